/*
 * Shows the map chosen for the next run with start, store and close buttons. A release on start or
 * store leaves touch action 0 or 1 for a caller polling isTouchAction, while close only closes the
 * screen.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.maps.MapManager;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

// The screen before a run on the chosen map: start (touch action 0), store (1), close.
public class GamePrepare extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_BTN_START = 2;
	public static final int UI_BTN_STORE = 3;
	public static final int UI_TXT_MAP = 4;
	public static final int[][] RSRCS = {
		{R.drawable.ui_prepare_bg, 0, 0, 800, 480},
		{R.drawable.ui_prepare_btn_close, 700, 10, 180, 90, 33554690},
		{R.drawable.ui_prepare_btn_start, 200, 300, 400, 100, 33554690},
		{R.drawable.ui_prepare_btn_store, 400, 300, 400, 100, 33554690},
		{0, 100, 150, 600, 60, 1},
	};
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE, UI_BTN_START, UI_BTN_STORE};

	public void createTextures() { createTextures(RSRCS); }
	public void createSprites() {
		// Only the background and the three buttons are made here; the map name text in slot
		// UI_TXT_MAP is set by setTxtSprites in openPrepare.
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_BTN_STORE, 0, 0);
	}
	public void openPrepare() {
		openUI();
		// Zone 1 in RSRCS[UI_TXT_MAP] centres the name in the 600 by 60 area that starts at x 100,
		// y 150.
		setTxtSprites(mUiScene, UI_TXT_MAP, MapManager.getMapName(SceneBase.mMapManager.getMap()), 20, -1, RSRCS[UI_TXT_MAP]);
	}
	@Override
	protected int checkSpriteTouch(float x, float y) {
		return checkSpriteTouch(TOUCH_UIS, x, y);
	}
	@Override
	protected void touchUp(float x, float y) {
		int nextTouchAction = -1;
		switch (mTouchDownUi) {
		case UI_BTN_CLOSE:
			keyBack();
			break;
		case UI_BTN_START:
			nextTouchAction = 0;
			SceneBase.playSoundIndex(2);
			break;
		case UI_BTN_STORE:
			// closed so the store gets the touches; SceneTitle reopens it
			closeUI();
			nextTouchAction = 1;
			SceneBase.playSoundIndex(1);
			break;
		}
		// Close leaves -1 here, so the caller sees no action, and a release off every button also
		// just clears the pressed state.
		initTouchDatas(nextTouchAction);
	}
	@Override
	public void doAction() {
		// The appear animation reads mFrame, which super.doAction advances afterwards.
		appearUI();
		for (int ui : TOUCH_UIS) setTouchTile(ui);
		super.doAction();
	}
}
