/*
 * Runs the title scene: it builds and tears down the menu screens (main menu, world map, game
 * prepare, store, ranking, trophies, help), a premium purchase popup and shared popups, and saves
 * and loads base data and the runner. Each frame, key and touch is routed to the topmost open
 * screen in a fixed priority order: premium popup, then help, game prepare, store, ranking,
 * trophies, world map and finally the main menu. Screen changes requested through setOpenUi are
 * not applied at once; actionScene applies them on the next frame through openUi. Starting a run
 * sets the state to 0, closes every screen and switches scenes.
 */
package com.evvolia.games.run_world.scenes;

import android.view.Gravity;

import com.evvolia.base.actMain;
import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.maps.MapManager;
import com.evvolia.games.run_world.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.games.run_world.ui.BirdUI;
import com.evvolia.games.run_world.ui.GamePrepare;
import com.evvolia.games.run_world.ui.Help;
import com.evvolia.games.run_world.ui.MainMenu;
import com.evvolia.games.run_world.ui.Popup;
import com.evvolia.games.run_world.ui.Ranking;
import com.evvolia.games.run_world.ui.TrophyUI;
import com.evvolia.games.run_world.ui.WorldMapUI;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtilBinary;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class SceneTitle extends SceneBase
{
    /**
     * Scene states are single bits, but code elsewhere compares them with >= STATE_OPEN_MAIN_MENU,
     * so any positive state counts as the menu area and only 0 or less falls outside it.
     */
    public static final int STATE_OPEN_MAIN_MENU = (1 << 0);
    public static final int STATE_OPEN_WORLD_MAP = (1 << 1);
    public static final int STATE_OPEN_STORE = (1 << 4);
    public static final int STATE_OPEN_RANKING = (1 << 5);
    public static final int STATE_OPEN_TROPHY = (1 << 6);
    public static final int STATE_OPEN_GAME_PREPARE = (1 << 7);
    public static final int STATE_CLOSE_GAME = (1 << 12);

    /**
     * Requested-screen codes use their own numbering; openUi maps each one to the matching
     * STATE_OPEN_* value.
     */
    public static final int OPEN_UI_MAIN_MENU = (1 << 0);
    public static final int OPEN_UI_STORE = (1 << 1);
    public static final int OPEN_UI_WORLD_MAP = (1 << 2);
    public static final int OPEN_UI_RANKING = (1 << 3);
    public static final int OPEN_UI_TROPHY = (1 << 4);
    public static final int OPEN_UI_GAME_PREPARE = (1 << 5);

    public static final int UI_PREM_POPUP = 0;
    public static final int UI_PREM_BTN_CLOSE = 1;
    public static final int UI_PREM_BTN_PAY = 2;
    /**
     * Row order matches the UI_PREM_* indexes; the first value of each row is the drawable, and
     * rows are consumed by SpriteManager.
     */
    public static final int[][] RSRCS = {
        {R.drawable.ui_prem_pop,  0, 0,  800,  480},
        {R.drawable.ui_prem_btn_close,  697, 9,  92,  184,  33554945},
        {R.drawable.ui_prem_btn_pay,  97, 325,  411,  274,  33554945},
    };
    /**
     * Only the two buttons are hit-tested by checkSpriteTouch, so touching the popup background
     * selects nothing.
     */
    public static final int[] TOUCH_UIS = {
        UI_PREM_BTN_CLOSE,
        UI_PREM_BTN_PAY,
    };

    // objects
    private MainMenu mMainMenu = new MainMenu();
    /**
     * Each screen is created with the scene, but it gets textures and sprites only in
     * createTextures and onLoadScene.
     */
    private WorldMapUI mWorldMapUI = new WorldMapUI();
    private GamePrepare mGamePrepare = new GamePrepare();
    private Ranking mRanking = new Ranking();
    private TrophyUI mTrophyUi = new TrophyUI();
    private Help mHelp = new Help();

    // variables
    private int mFramePrem = 0;
    /**
     * Set when the premium sprites are built and cleared by actionScene, so the popup opens
     * automatically only on the first frame after loading. It is static, so the flag is shared by
     * every instance.
     */
    private static boolean mCheckLoadSprite = false;

    public SceneTitle(actMain act, Engine engine) {
        super(act, engine);

        mSceneId = 2;

        // An existing runner and map manager are reused; new ones are made only when unset.
        if (mRunner==null) mRunner = new Runner(0);
        if (mMapManager==null) mMapManager = new MapManager();
    }

    @Override
    protected void createTextures() {
        super.createTextures();

        mMainMenu.createTextures();
        mWorldMapUI.createTextures();
        mGamePrepare.createTextures();
        // mStore is not declared here, so it comes from SceneBase; it is handled like the local
        // screens in every lifecycle method.
        mStore.createTextures();
        mRanking.createTextures();
        mTrophyUi.createTextures();
        mHelp.createTextures();

        Popup.createTextures();
    }

    @Override
    protected Scene onLoadScene() {
        super.onLoadScene();

        // Map attempt data is reset before any screen builds sprites from the map manager.
        mMapManager.initMapTryType();

        // background
        mScene.getBackground().setColor(1f, 1f, 1f);

        SpriteManager.initEntityZIndex();

        mMainMenu.createSprites();
        mMainMenu.attachUiScene(mScene);

        mWorldMapUI.createSprites();
        mWorldMapUI.attachUiScene(mScene);

        mGamePrepare.createSprites();
        mGamePrepare.attachUiScene(mScene);

        mStore.createSprites();
        mStore.attachUiScene(mScene);

        mRanking.createSprites();
        mRanking.attachUiScene(mScene);

        mTrophyUi.createSprites();
        mTrophyUi.attachUiScene(mScene);

        mHelp.createSprites();
        mHelp.attachUiScene(mScene);

        BirdUI.createSprites(null, -1, null);

        // Outside the SK carrier the premium popup may auto-open; actionScene checks this flag.
        if (!TelecomUtil.isSK()) {
            mIsShowPremPop = true;
        }
        // The premium sprites are built only when premium checking is on and premium is not yet
        // owned; otherwise mSprites is left as SceneBase set it, and every premium-popup method
        // checks it for null.
        if (TelecomUtil.isCheckPremium() && !isPremium()) {
            mCheckLoadSprite = true;
            mSprites = new Shape[RSRCS.length];
            mSprites[UI_PREM_POPUP] = SpriteManager.createSprite(mScene, RSRCS[UI_PREM_POPUP]);
            // Creates the close and pay buttons under the popup sprite, so they show, hide and
            // animate with it.
            SpriteManager.createSprites(mSprites[UI_PREM_POPUP], mSprites, RSRCS, UI_PREM_BTN_CLOSE, UI_PREM_BTN_PAY, 0f, 0f);
        }

        Popup.createSprites();
        Popup.attachUiScene(mScene);

        // Opening the main menu here also shows the ad on the left through setState.
        setState(STATE_OPEN_MAIN_MENU);

        // The scene is registered as its own update handler, which is what drives the per-frame
        // work.
        mScene.registerUpdateHandler(this);

        mIsLoadScene = true;

        SpriteManager.initEntityZIndex();

        return mScene;
    }
    @Override
    protected void clearSprites() {
        // Screens are closed before their sprites are released.
        closeAllUIs();

        super.clearSprites();

        mMainMenu.clearSprites();
        mWorldMapUI.clearSprites();
        mGamePrepare.clearSprites();
        mStore.clearSprites();
        mRanking.clearSprites();
        mTrophyUi.clearSprites();
        mHelp.clearSprites();

        BirdUI.clearSprites();

        Popup.clearSprites();
    }
    protected void closeAllUIs() {
        mMainMenu.closeUI();
        mWorldMapUI.closeUI();
        mGamePrepare.closeUI();
        mStore.closeUI();
        mRanking.closeUI();
        mTrophyUi.closeUI();
        mHelp.closeUI();

        Popup.closePopup();
    }
    public void openTitle(int ui) {
        // When the store is the pending request, OPEN_UI_STORE is passed on as an extra value with
        // the new request.
        if (mOpenUi == OPEN_UI_STORE) setOpenUi(ui, OPEN_UI_STORE);
        else setOpenUi(ui);
    }

    @Override
    public void setLoadData() {
        // Each chunk loads only when found with a positive size, but its trailing byte is skipped
        // whenever it is found, even if it is empty.
        int idx = IOUtilBinary.getLoadIndex(1);
        if (idx != -1) {
            if (IOUtilBinary.getDataSize(idx) > 0) {
                loadBaseData();
            }
            IOUtilBinary.skipByte(1);
        }
        idx = IOUtilBinary.getLoadIndex(2);
        if (idx != -1) {
            if (IOUtilBinary.getDataSize(idx) > 0) {
                mRunner.setLoadData();
            }
            IOUtilBinary.skipByte(1);
        }

    }
    /**
     * Reads in the order saveBaseData writes: the marker 49, map manager data, then one premium
     * byte.
     */
    protected void loadBaseData() {
        // baseData
        if (IOUtilBinary.checkMidDataSize((byte)49)) {
            // mapManager
            mMapManager.setLoadData();

            // premium
            byte premium = IOUtilBinary.getByte();
            // The premium byte counts only when premium checking is on: 99 unlocks premium, 33 is
            // stored under "PREM".
            if (TelecomUtil.isCheckPremium()) {
                if (premium == 99) {
                    setPremium();
                } else if (premium == 33) {
                    mv.setInt("PREM", 33);
                }
            }

            // skip remaining bytes up to the end marker
            for ( ; premium!=IOUtilBinary.MID_END ; premium=IOUtilBinary.getByte());
        }
    }

    @Override
    public void setSaveData() {
        // Base data and the runner are written as two separate sections, each closed before the
        // next starts.
        IOUtilBinary.setSaveHighStart((byte)48);
        saveBaseData();
        IOUtilBinary.setSaveHighEnd();

        IOUtilBinary.setSaveHighStart((byte)80);
        mRunner.setSaveData();
        IOUtilBinary.setSaveHighEnd();
    }
    protected void saveBaseData() {
        IOUtilBinary.setSaveMidStart((byte)49);

        // mapManager
        mMapManager.setSaveData();

        // premium
        IOUtilBinary.setSaveData((byte)((isPremium()) ? 99 : 33));

        IOUtilBinary.setSaveMidEnd();
    }

    @Override
    public void setState(int state) {
        super.setState(state);

        // Switches on mState rather than the argument, so it acts on whatever SceneBase stored.
        switch (mState) {
        case STATE_OPEN_MAIN_MENU:
            if (!mMainMenu.isOpen()) mMainMenu.openMainMenu();
            mRunner.setTrophyProgress();
            showAddMob(Gravity.LEFT);
            break;
        default:
            break;
        }
    }

// popup
    @Override
    protected PopupOwner getPopupOwner() {
        // Follows the same priority order as key and touch routing. With no state set (below
        // STATE_OPEN_MAIN_MENU) no screen owns popups.
        return (isOpenPremPopup()) ? this :
            (mState < STATE_OPEN_MAIN_MENU) ? null :
            (mHelp.isOpen()) ? mHelp :
            (mGamePrepare.isOpen()) ? mGamePrepare :
            (mStore.isOpen()) ? mStore :
            (mRanking.isOpen()) ? mRanking :
            (mTrophyUi.isOpen()) ? mTrophyUi :
            (mWorldMapUI.isOpen()) ? mWorldMapUI : mMainMenu;
    }

// ui
    protected void openUi() {
        // mOpenUi is 0 when no screen change is pending.
        if (mOpenUi == 0) return;

        int state = 0;
        switch (mOpenUi) {
        case OPEN_UI_STORE:
            // The number of stored values picks the openStore overload; at 3 or more only the
            // first three are used. Example: setOpenUi(OPEN_UI_STORE, 1, 4096) gives a count of 2
            // and calls openStore(1, 4096).
            if (mOpenUiValuesCnt <= 0) {
                mStore.openStore();
            } else if (mOpenUiValuesCnt == 1) {
                mStore.openStore(mOpenUiValues[0]);
            } else if (mOpenUiValuesCnt == 2) {
                mStore.openStore(mOpenUiValues[0], mOpenUiValues[1]);
            } else if (mOpenUiValuesCnt >= 3) {
                mStore.openStore(mOpenUiValues[0], mOpenUiValues[1], mOpenUiValues[2]);
            }
            state = STATE_OPEN_STORE;
            break;
        case OPEN_UI_WORLD_MAP:
            mWorldMapUI.openWorldMap();
            state = STATE_OPEN_WORLD_MAP;
            break;
        case OPEN_UI_RANKING:
            mRanking.openRanking();
            state = STATE_OPEN_RANKING;
            break;
        case OPEN_UI_TROPHY:
            mTrophyUi.openTrophy();
            state = STATE_OPEN_TROPHY;
            break;
        case OPEN_UI_GAME_PREPARE:
            mGamePrepare.openPrepare();
            state = STATE_OPEN_GAME_PREPARE;
            break;
        default:
            break;
        }
        // An unknown request leaves the state alone, but the request is still cleared below so it
        // is not retried every frame.
        if (state != 0) setState(state);
        initOpenUi();
    }

// premium
    @Override
    public void setPremium() {
        super.setPremium();
        // The base class records premium first, then the main menu updates itself.
        mMainMenu.setPremium();
    }

// touch
    @Override
    protected boolean applyKeyUp(int keyCode) {
        // Always returns false, even when a screen handled the key.
        if (!isShowScene()) return false;

        if (isOpenPremPopup()) {
            if (Popup.isOpenPopup(this)) {
                Popup.checkKeyUp(keyCode);
            }
        } else if (mState >= STATE_OPEN_MAIN_MENU) {
            if (mHelp.isOpen()) {
                mHelp.checkKeyUp(keyCode);
            } else if (mGamePrepare.isOpen()) {
                mGamePrepare.checkKeyUp(keyCode);
            } else if (mStore.isOpen()) {
                mStore.checkKeyUp(keyCode);
                if (!mStore.isOpen()) {
                    // Callback 2 returns the player to game prepare; game prepare itself opens the
                    // store with value 2.
                    if (mStore.getCallback() == 2) setOpenUi(OPEN_UI_GAME_PREPARE);
                }
            } else if (mRanking.isOpen()) {
                mRanking.checkKeyUp(keyCode);
            } else if (mTrophyUi.isOpen()) {
                mTrophyUi.checkKeyUp(keyCode);
            } else if (mWorldMapUI.isOpen()) {
                mWorldMapUI.checkKeyUp(keyCode);
            } else {
                mMainMenu.checkKeyUp(keyCode);
            }
        }
        return false;
    }
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (!isShowScene()) return false;

        boolean ret = false;
        if (isOpenPremPopup()) {
            // While the premium popup is open, SceneBase handles the touch and ends in
            // checkSpriteTouch and touchUp below.
            ret = super.onSceneTouchEvent(pScene, pSceneTouchEvent);
        } else if (mState >= STATE_OPEN_MAIN_MENU) {
            // Help is checked first because it opens directly over the world map or main menu, not
            // through setOpenUi.
            if (mHelp.isOpen()) {
                ret = mHelp.checkTouch(pSceneTouchEvent);
            } else if (mGamePrepare.isOpen()) {
                ret = mGamePrepare.checkTouch(pSceneTouchEvent);
                // Action 0 starts a run immediately; every other screen change here is deferred to
                // the next frame's openUi.
                if (mGamePrepare.isTouchAction(0)) doRun();
                else if (mGamePrepare.isTouchAction(1)) setOpenUi(OPEN_UI_STORE, 2);
            } else if (mStore.isOpen()) {
                ret = mStore.checkTouch(pSceneTouchEvent);
                if (!mStore.isOpen()) {
                    if (mStore.getCallback() == 2) setOpenUi(OPEN_UI_GAME_PREPARE);
                }
            } else if (mRanking.isOpen()) {
                ret = mRanking.checkTouch(pSceneTouchEvent);
            } else if (mTrophyUi.isOpen()) {
                ret = mTrophyUi.checkTouch(pSceneTouchEvent);
            } else if (mWorldMapUI.isOpen()) {
                ret = mWorldMapUI.checkTouch(pSceneTouchEvent);
                // Action 5 is tested before action 0, so help wins when both are set.
                if (mWorldMapUI.isTouchAction(5)) {
                    mHelp.openHelp(1);
                } else if (mWorldMapUI.isTouchAction(0)) {
                    // The selected map is set before game prepare opens, so the prepare screen
                    // sees that map.
                    mMapManager.setMap(mWorldMapUI.getSelMap());
                    setOpenUi(OPEN_UI_GAME_PREPARE);
                } else if (mWorldMapUI.isTouchAction(2)) {
                    setOpenUi(OPEN_UI_STORE, 1);
                } else if (mWorldMapUI.isTouchAction(3)) {
                    setOpenUi(OPEN_UI_STORE, 1, 4096);
                } else if (mWorldMapUI.isTouchAction(4)) {
                    setOpenUi(OPEN_UI_STORE, 1, 3, mWorldMapUI.getSelMap());
                }
            } else {
                ret = mMainMenu.checkTouch(pSceneTouchEvent);
                if (mMainMenu.isTouchAction(0)) setOpenUi(OPEN_UI_WORLD_MAP);
                else if (mMainMenu.isTouchAction(1)) setOpenUi(OPEN_UI_RANKING);
                else if (mMainMenu.isTouchAction(2)) setOpenUi(OPEN_UI_TROPHY);
                else if (mMainMenu.isTouchAction(3)) setOpenUi(OPEN_UI_STORE);
                else if (mMainMenu.isTouchAction(4)) mHelp.openHelp(0);
                else if (mMainMenu.isTouchAction(5)) openPremPopup();
            }
        } else ret = super.onSceneTouchEvent(pScene, pSceneTouchEvent);

        return ret;
    }
    @Override
    protected void touchUp(float x, float y) {
        // mTouchDownUi is the button from TOUCH_UIS hit on touch-down; touch data is reset
        // afterwards whichever button it was.
        switch(mTouchDownUi) {
        case UI_PREM_BTN_CLOSE:
            closePremPopup();
            break;
        case UI_PREM_BTN_PAY:
            openPremPay();
            break;
        }
        initTouchDatas();
    }
    @Override
    protected int checkSpriteTouch(float x, float y) {
        return checkSpriteTouch(TOUCH_UIS, x, y);
    }
    public boolean isTouchUp(int ui) {
        // A matching action is consumed, so a second call for the same action returns false.
        boolean ret = (mTouchAction == ui);
        if (ret) initTouchDatas();
        return ret;
    }

    @Override
    protected void touchPopup() {
        if (Popup.isTouchAction(1)) {
            // Popup 18 is the one openPremPayConfirmPopup opens; its button 1 starts the payment.
            if (Popup.isPopup(18)) {
                openPremPay();
            }
        }
    }

// premium pop
    public boolean isOpenPremPopup() {
        return (mSprites != null && mSprites[UI_PREM_POPUP].isVisible());
    }
    public void openPremPopup() {
        // Does nothing when premium is owned, the sprites were never built, or the popup is
        // already visible.
        if (isPremium() || mSprites == null || mSprites[UI_PREM_POPUP].isVisible()) return;

        mSprites[UI_PREM_POPUP].setVisible(true);
        mFramePrem = 0;
        // Draws frame 0 and leaves the counter at 1 for the next frame in actionScene.
        SpriteAnimate.appearUI(mSprites[UI_PREM_POPUP], mFramePrem++);

        showAddMob();
    }
    private void closePremPopup() {
        if (!isOpenPremPopup()) return;

        mSprites[UI_PREM_POPUP].setVisible(false);
        // Moves the ad back to where it was before the popup opened.
        showAddMobOldPosition();
    }

    public static void openPremPayConfirmPopup(PopupOwner owner) {
        // Both languages open the same popup 18, which touchPopup answers.
        if (GameUtil.isLanguage(1)) {
            Popup.openPopup(18, owner);
        } else {
            Popup.openPopup(18, owner);
        }
    }

    public static void openPremPay() {
        TelecomUtil.openPay(5);
    }

    @Override
    public void actionScene() {
        // Loading is checked before the early return, so it advances even in state 65536.
        checkFinishLoading();

        // Returning here skips clearing mCheckLoadSprite, so a pending auto-open waits until this
        // state ends.
        if (isState(65536)) return;

        if (mSprites != null) {
            if (isPremium()) {
                // Closes the popup as soon as premium is granted, for example after a payment.
                if (mSprites[UI_PREM_POPUP].isVisible()) closePremPopup();
            } else {
                if (!mSprites[UI_PREM_POPUP].isVisible()) {
                    // Auto-opens only on the first frame after load, with no screen change
                    // pending, and only where mIsShowPremPop was set.
                    if (mCheckLoadSprite && mOpenUi == 0 && mIsShowPremPop) openPremPopup();
                } else {
                    SpriteAnimate.appearUI(mSprites[UI_PREM_POPUP], mFramePrem++);
                    // A popup owned by this scene takes the frame, and the buttons are made
                    // touchable only when none is open.
                    if (Popup.isOpenPopup(this)) Popup.doAction();
                    else {
                        setTouchTileUi(UI_PREM_BTN_CLOSE);
                        setTouchTileUi(UI_PREM_BTN_PAY);
                    }
                }
            }
        }
        mCheckLoadSprite = false;

        // Pending screen changes are applied after the premium popup is handled.
        openUi();

        if (mState >= STATE_OPEN_MAIN_MENU) {
            // Help runs alongside whichever screen lies under it, so it is not part of the else-if
            // chain.
            if (mHelp.isOpen()) {
                mHelp.doAction();
            }
            if (mGamePrepare.isOpen()) {
                mGamePrepare.doAction();
            } else if (mStore.isOpen()) {
                mStore.doAction();
            } else if (mRanking.isOpen()) {
                mRanking.doAction();
            } else if (mTrophyUi.isOpen()) {
                mTrophyUi.doAction();
            } else if (mWorldMapUI.isOpen()) {
                mWorldMapUI.doAction();
            } else if (mMainMenu.isOpen()) {
                // With only the main menu open, the state is reset to main menu, which also runs
                // setState's trophy and ad updates.
                if (mState != STATE_OPEN_MAIN_MENU) setState(STATE_OPEN_MAIN_MENU);
                mMainMenu.doAction();
            }
            // Main menu options still update while another screen holds the state.
            if (mState != STATE_OPEN_MAIN_MENU) mMainMenu.actionOption();
        }
        SpriteManager.initEntityZIndex();
    }

    private void doRun() {
        // Setting state 0 first drops below STATE_OPEN_MAIN_MENU, so menu routing stops before the
        // screens close and the scene changes.
        setState(0);
        closeAllUIs();
        changeScene(5);
    }
}
