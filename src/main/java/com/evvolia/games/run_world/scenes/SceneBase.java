/*
 * Extends actScene with what every game scene shares: static game state (Runner, MapManager,
 * Store, named int values) that outlives scene changes, the loading check, a UI opened on the next
 * frame, touch routing, and key, pause and pay handling. Android-side work is sent as numbered
 * messages through GameUtil.sendMessage. A subclass builds its sprites in onLoadScene, sets
 * mIsLoadScene, and calls checkFinishLoading from actionScene. While getPopupOwner's popup is
 * open, touches go to the popup. Otherwise a touch down records the touched UI, and the up turns
 * it into mTouchAction.
 */
package com.evvolia.games.run_world.scenes;

import java.util.HashMap;

import android.view.KeyEvent;

import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.maps.MapManager;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.games.run_world.ui.Popup;
import com.evvolia.games.run_world.ui.Store;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;

// The base of the game's scenes: shared game objects, loading check, opening of screens, touches, keys, pay results.
public abstract class SceneBase extends actScene implements PopupOwner {
	public static final int[] BGM_RSRCS = {R.raw.bgm_title, R.raw.bgm_run, R.raw.bgm_map};
	public static final int[] SND_RSRCS = {
		R.raw.snd_00, R.raw.snd_01, R.raw.snd_02, R.raw.snd_03, R.raw.snd_04, R.raw.snd_05, R.raw.snd_06, R.raw.snd_07, R.raw.snd_08, R.raw.snd_09,
		R.raw.snd_10, R.raw.snd_11, R.raw.snd_12, R.raw.snd_13, R.raw.snd_14, R.raw.snd_15, R.raw.snd_16, R.raw.snd_17, R.raw.snd_18,
	};

	// named int values of the game; PREM is 99 once premium
	public static class IntValues {
		private final HashMap<String, Integer> mValues = new HashMap<String, Integer>();
		public void setInt(String name, int value) { mValues.put(name, value); }
		/**
		 * Unset names read as 0, so PREM is 0 until setPremium runs.
		 */
		public int getInt(String name) { return mValues.containsKey(name) ? mValues.get(name) : 0; }
	}

	public static SceneCallBack mSceneCallback = null;
	public static int mPosAddmob = 0;
	public static Runner mRunner = null;
	public static MapManager mMapManager = null;
	public static Store mStore = new Store();
	public static boolean mIsShowPremPop = false;
	public static final IntValues mv = new IntValues();
	/**
	 * The current and previous ad gravity are kept so that showAddMobOldPosition can put the ad
	 * back where it was.
	 */
	private static int mAddMobPos = 0;
	private static int mAddMobOldPos = 0;

	protected int mSceneId = -1;
	protected int mState = 0;
	protected Shape[] mSprites = null;
	protected boolean mIsLoadScene = false;
	private boolean mIsFinishLoading = false;
	protected int mOpenUi = 0;
	protected int[] mOpenUiValues = new int[4];
	protected int mOpenUiValuesCnt = 0;
	protected int mTouchDownUi = -1;
	protected int mTouchAction = -1;

	public SceneBase(actMain act, Engine engine) {
		super(act, engine);
	}

	public static void playSoundIndex(int i) {
		GameUtil.mOption.playSound(i);
	}
	public static void showAddMob() {
		showAddMob(mPosAddmob);
	}
	public static void showAddMob(int gravity) {
		// For a premium player nothing is sent and both stored positions stay as they were.
		if (isPremium()) return;
		mAddMobOldPos = mAddMobPos;
		mAddMobPos = gravity;
		GameUtil.sendMessage(GameUtil.mHandlerAD, 8388608, "ADDMOB_DATA", gravity);
	}
	protected void showAddMobOldPosition() {
		showAddMob(mAddMobOldPos);
	}
	public static void hideAddMob() {
		GameUtil.sendMessage(GameUtil.mHandlerAD, 16777216, null, 0);
	}

	@Override
	protected void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mSprites);
		mSprites = null;
		// Clearing this makes isShowScene false until the scene is loaded again.
		mIsLoadScene = false;
	}
	public void setState(int state) {
		mState = state;
	}
	public boolean isState(int state) {
		// This is true only when every bit of the argument is set. With mState 3, isState(1) and
		// isState(2) are true and isState(4) is false; isState(0) is always true.
		return (mState & state) == state;
	}

// loading: 32768 hides the loading view once a loaded scene runs
	protected void checkFinishLoading() {
		// The message goes out at most once until initLoadCheckData, which resume calls, clears
		// the flag.
		if (!mIsLoadScene || mIsFinishLoading) return;
		mIsFinishLoading = true;
		GameUtil.sendMessage(32768);
	}
	public void initLoadCheckData() {
		mIsFinishLoading = false;
	}
	protected boolean isShowScene() {
		return mIsLoadScene && mIsFinishLoading;
	}
	protected void changeScene(int scene) {
		// The scene number travels as the SCENE value of message 8192; the change itself happens
		// where that message is handled.
		GameUtil.sendMessage(GameUtil.mHandler, 8192, "SCENE", scene);
	}

// ui to open on the next frame
	protected void setOpenUi(int ui, int... values) {
		mOpenUi = ui;
		mOpenUiValuesCnt = values.length;
		// Up to four values fit; mOpenUiValuesCnt tells how many of them are valid.
		System.arraycopy(values, 0, mOpenUiValues, 0, values.length);
	}
	protected void initOpenUi() {
		mOpenUi = 0;
		mOpenUiValuesCnt = 0;
	}

// touch
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent e) {
		// While the owner's popup is open, every touch goes to it and the scene's own touch state
		// is left as it is.
		if (Popup.isOpenPopup(getPopupOwner())) {
			Popup.checkTouch(e);
			touchPopup();
		} else if (e.isActionDown()) mTouchDownUi = checkSpriteTouch(e.getX(), e.getY());
		else if (e.isActionUp()) touchUp(e.getX(), e.getY());
		return true;
	}
	protected void touchUp(float x, float y) {
		// The UI pressed at touch down becomes the action, even if the up lands elsewhere; -1
		// means none.
		mTouchAction = mTouchDownUi;
		mTouchDownUi = -1;
	}
	protected void initTouchDatas() {
		mTouchDownUi = -1;
		mTouchAction = -1;
	}
	protected int checkSpriteTouch(float x, float y) {
		return -1;
	}
	protected int checkSpriteTouch(int[] uis, float x, float y) {
		// The first listed UI under the point wins where several overlap. Every index must be
		// valid in mSprites.
		for (int ui : uis) if (SpriteManager.contains(mSprites[ui], x, y)) return ui;
		return -1;
	}
	protected void setTouchTileUi(int ui) {
		((TiledSprite)mSprites[ui]).setCurrentTileIndex((mTouchDownUi == ui) ? 1 : 0);
	}
	protected void touchPopup() {
	}
	protected PopupOwner getPopupOwner() {
		return this;
	}

// keys: consumed; the up of a key is the scene's
	public boolean applyKeyEvent(KeyEvent e) {
		// Every key event is reported as consumed, downs included, but only ups reach the scene.
		if (e.getAction() == KeyEvent.ACTION_UP) applyKeyUp(e.getKeyCode());
		return true;
	}
	protected boolean applyKeyUp(int keyCode) {
		return false;
	}

// media and data
	public void resume() {
		initLoadCheckData();
		GameUtil.mOption.resumeMediaPlayer();
	}
	public void pause() {
		GameUtil.mOption.pauseMediaPlayer();
	}
	public void stopMedia() {
		GameUtil.mOption.stopMediaPlayer();
	}
	public void setSaveData() {
	}
	public void setLoadData() {
	}
	// 32: the save was cleared
	public void resultHandle(int result) {
		// Any result other than 32 leaves the game state alone.
		if (result != 32) return;
		mRunner = new Runner(0);
		mMapManager = new MapManager();
	}

// pay: rings of the paid pack (premium for type 5), or a not-paid popup
	public int donePay(int type, int result) {
		// Without the 256 flag, the pay-fail popup opens for the owner and no rings are given.
		if (!GameUtil.isAndValue(result, 256)) {
			Popup.openPopup(Popup.POPUP_PAY_FAIL, getPopupOwner());
			return 0;
		}
		// Type 5 buys premium instead of rings, so it returns 0.
		if (type == 5) {
			setPremium();
			return 0;
		}
		// The pack's rings are added to the balance and returned as the count given.
		int ring = TelecomUtil.getPayRing(type);
		mRunner.addRing(ring);
		return ring;
	}
	public void doneFreeCharge(int ring) {
		mRunner.addRing(ring);
	}
	public void setPremium() {
		// 99 is the marker isPremium checks, and ads are hidden at once.
		mv.setInt("PREM", 99);
		hideAddMob();
	}
	public static boolean isPremium() {
		return mv.getInt("PREM") == 99;
	}
}
