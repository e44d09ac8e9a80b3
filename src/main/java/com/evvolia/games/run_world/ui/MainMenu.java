/*
 * Runs the title's main menu. Releasing a screen button leaves touch action button index minus
 * UI_BTN_MAP, so map gives 0, rank 1, trophy 2, store 3, help 4 and premium 5, for a caller
 * polling isTouchAction. Sound and music toggle the shared options and send message 16 instead.
 * Back asks through popup 1, and a yes there sends message 1. Each frame the toggle tiles are
 * redrawn from the options, so they show on or off rather than pressed.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;

// The title's main menu: buttons to the other screens (touch action = button - UI_BTN_MAP), sound and music toggles, quit.
public class MainMenu extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_MAP = 1;
	public static final int UI_BTN_RANK = 2;
	public static final int UI_BTN_TROPHY = 3;
	public static final int UI_BTN_STORE = 4;
	public static final int UI_BTN_HELP = 5;
	public static final int UI_BTN_PREM = 6;
	public static final int UI_BTN_SOUND = 7;
	public static final int UI_BTN_MUSIC = 8;
	public static final int[][] RSRCS = {
		{R.drawable.ui_menu_bg, 0, 0, 800, 480},
		{R.drawable.ui_menu_btn_map, 300, 200, 400, 100, 33554690},
		{R.drawable.ui_menu_btn_rank, 130, 360, 200, 90, 33554690},
		{R.drawable.ui_menu_btn_trophy, 250, 360, 200, 90, 33554690},
		{R.drawable.ui_menu_btn_store, 370, 360, 200, 90, 33554690},
		{R.drawable.ui_menu_btn_help, 490, 360, 200, 90, 33554690},
		{R.drawable.ui_menu_btn_prem, 10, 10, 240, 90, 33554690},
		{R.drawable.ui_menu_btn_sound, 590, 10, 180, 90, 50331906},
		{R.drawable.ui_menu_btn_music, 690, 10, 180, 90, 50331906},
	};
	public static final int[] TOUCH_UIS = {UI_BTN_MAP, UI_BTN_RANK, UI_BTN_TROPHY, UI_BTN_STORE, UI_BTN_HELP, UI_BTN_PREM, UI_BTN_SOUND, UI_BTN_MUSIC};

	public static long mGIFT = 0;
	public static Object mAds = null;

	public static long getGiftID() {
		return mGIFT;
	}
	public void createTextures() {
		createTextures(RSRCS);
	}
	public void createSprites() {
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_BTN_MUSIC, 0, 0);
	}
	public void openMainMenu() {
		openUI();
	}
	@Override
	protected void setVisible() {
		super.setVisible();
		// super.setVisible has just shown every sprite; the premium button then stays only for a
		// player without premium.
		setVisible(UI_BTN_PREM, !SceneBase.isPremium());
		actionOption();
	}
	// the title loads premium before its sprites exist; openUI hides the button then
	public void setPremium() {
		if (mUiSprites != null) setVisible(UI_BTN_PREM, false);
	}
	public void actionOption() {
		// Tile 0 while the option is on, 1 while it is off, and the button is always made visible.
		setTileUi(UI_BTN_SOUND, GameUtil.mOption.isPlaySound() ? 0 : 1, true);
		setTileUi(UI_BTN_MUSIC, GameUtil.mOption.isPlayMusic() ? 0 : 1, true);
	}

	@Override
	protected void keyBack() {
		// Back does not close the menu: it opens popup 1 owned by this menu, so touches and keys
		// go to the popup until it is answered.
		Popup.openPopup(1, this);
	}
	@Override
	protected void touchPopup() {
		// isTouchAction consumes the yes answer, and isPopup still holds id 1 after the popup has
		// closed, since closePopup keeps the id.
		if (Popup.isTouchAction(1) && Popup.isPopup(1)) GameUtil.sendMessage(1);
	}
	@Override
	protected int checkSpriteTouch(float x, float y) {
		return checkSpriteTouch(TOUCH_UIS, x, y);
	}
	@Override
	protected void touchUp(float x, float y) {
		int nextTouchAction = -1;
		switch (mTouchDownUi) {
		// A release with no button pressed keeps action -1.
		case -1:
			break;
		case UI_BTN_SOUND:
			GameUtil.mOption.toggleSound();
			GameUtil.sendMessage(16);
			break;
		case UI_BTN_MUSIC:
			GameUtil.mOption.toggleMusic();
			GameUtil.sendMessage(16);
			break;
		default:
			nextTouchAction = mTouchDownUi - UI_BTN_MAP;
			SceneBase.playSoundIndex(1);
			break;
		}
		initTouchDatas(nextTouchAction);
	}

	@Override
	public void doAction() {
		GameUtil.mOption.playMediaPlayer(0);
		// Only map through premium get pressed tiles; the sound and music tiles come from
		// actionOption right after.
		for (int ui = UI_BTN_MAP; ui <= UI_BTN_PREM; ui++) setTouchTile(ui);
		actionOption();
		super.doAction();
	}
}
