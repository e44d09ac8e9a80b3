/*
 * Lists each trophy's name with its progress percent from the runner, and closes on the close
 * button or back. Progress is read only when openTrophy runs, not each frame.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.gamedatas.TextData;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

// The trophies: each one's name and progress from the runner.
public class TrophyUI extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_TROPHY0 = 2;
	public static final int[][] RSRCS = {
		{R.drawable.ui_trophy_bg, 0, 0, 800, 480},
		{R.drawable.ui_trophy_btn_close, 700, 10, 180, 90, 33554690},
		{0, 150, 120, 500, 50, 0},
		{0, 150, 190, 500, 50, 0},
		{0, 150, 260, 500, 50, 0},
		{0, 150, 330, 500, 50, 0},
	};
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE};

	public void createTextures() {
		createTextures(RSRCS);
	}
	public void createSprites() {
		// RSRCS.length - 1 covers the four text slots, so openTrophy can fill up to four trophies
		// starting at UI_TROPHY0, index 2.
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, RSRCS.length - 1, 0, 0);
	}
	public void openTrophy() {
		openUI();
		for (int i = 0; i < TextData.TROPHY_NAMES.length; i++)
			setTxtSprites(mUiScene, UI_TROPHY0 + i, TextData.TROPHY_NAMES[i] + " " + SceneBase.mRunner.getTrophyProgress(i) + "%", 24, -1, RSRCS[UI_TROPHY0 + i]);
	}

	@Override
	protected int checkSpriteTouch(float x, float y) {
		return checkSpriteTouch(TOUCH_UIS, x, y);
	}
	@Override
	protected void touchUp(float x, float y) {
		if (mTouchDownUi == UI_BTN_CLOSE) keyBack();
		initTouchDatas();
	}

	@Override
	public void doAction() {
		setTouchTile(UI_BTN_CLOSE);
		super.doAction();
	}
}
