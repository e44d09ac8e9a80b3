/*
 * Pages through the help texts in a loop: next advances the page and redraws one wrapped text
 * sprite, and close or back closes the screen through keyBack. No touch action is ever left for a
 * caller.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.gamedatas.TextData;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

// The help pages (TextData.HELP_PAGES): next turns the page, close or back closes.
public class Help extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_BTN_NEXT = 2;
	public static final int UI_TEXT = 3;
	public static final int[][] RSRCS = {
		{R.drawable.ui_help_bg, 0, 0, 800, 480},
		{R.drawable.ui_help_btn_close, 700, 10, 180, 90, 33554690},
		{R.drawable.ui_help_btn_next, 600, 380, 360, 90, 33554690},
		{0, 80, 110, 640, 260, 0},
	};
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE, UI_BTN_NEXT};

	/**
	 * Index into TextData.HELP_PAGES; openHelp needs a valid one.
	 */
	private int mPage = 0;

	public void createTextures() {
		createTextures(RSRCS);
	}
	public void createSprites() {
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_TEXT, 0, 0);
	}
	public void openHelp(int page) {
		openUI();
		setPage(page);
	}
	private void setPage(int page) {
		mPage = page;
		// getBoundString fits the page to the 640 by 260 area at size 24, and zone 0 leaves the
		// text at that area's top-left corner.
		setTxtSprites(mUiScene, UI_TEXT, SpriteManager.getBoundString(TextData.HELP_PAGES[page], RSRCS[UI_TEXT], 24), 24, -1, RSRCS[UI_TEXT]);
	}

	@Override
	protected int checkSpriteTouch(float x, float y) {
		return checkSpriteTouch(TOUCH_UIS, x, y);
	}
	@Override
	protected void touchUp(float x, float y) {
		switch (mTouchDownUi) {
		case UI_BTN_CLOSE:
			keyBack();
			break;
		case UI_BTN_NEXT:
			// Wraps to page 0 after the last: with three pages, page 2 goes to 0.
			setPage((mPage + 1) % TextData.HELP_PAGES.length);
			SceneBase.playSoundIndex(1);
			break;
		}
		initTouchDatas();
	}

	@Override
	public void doAction() {
		setTouchTile(UI_BTN_CLOSE);
		setTouchTile(UI_BTN_NEXT);
		super.doAction();
	}
}
