/*
 * Shows the top three names and scores and the player's rank. openRanking sends message 65536 to
 * ask for the ranking; doAction then compares the list the runner holds with the one last drawn,
 * by reference, and rewrites all four texts only when it changes.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;

// The ranking: asks the door for it (action 65536) and shows the list the runner keeps, with the player's rank.
public class Ranking extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_LINE0 = 2;
	public static final int UI_MY_RANK = 5;
	public static final int[][] RSRCS = {
		{R.drawable.ui_rank_bg, 0, 0, 800, 480},
		{R.drawable.ui_rank_btn_close, 700, 10, 180, 90, 33554690},
		{0, 150, 120, 500, 50, 0},
		{0, 150, 180, 500, 50, 0},
		{0, 150, 240, 500, 50, 0},
		{0, 150, 330, 500, 50, 0},
	};
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE};

	// the list on show; a new one from the door replaces it
	private WSEvvoliaDoor.MX_RANKLIST mList = null;

	public void createTextures() {
		createTextures(RSRCS);
	}
	public void createSprites() {
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_MY_RANK, 0, 0);
	}
	public void openRanking() {
		openUI();
		// Clearing the drawn list makes the next doAction redraw from whatever list the runner
		// holds, even the one shown before, until a new one replaces it.
		mList = null;
		GameUtil.sendMessage(65536);
	}
	private void setText(int ui, String text) {
		setTxtSprites(mUiScene, ui, text, 24, -1, RSRCS[ui]);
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
		WSEvvoliaDoor.MX_RANKLIST list = SceneBase.mRunner.getRankList();
		if (list != mList) {
			mList = list;
			for (int i = 0; i < 3; i++) {
				WSEvvoliaDoor.MX_RANK r = (i < list.LIST.size()) ? list.LIST.get(i) : null;
				// Example: an entry at index 0 with NAME null and SCORE 1200 reads 1. - 1200, and
				// a list of two entries leaves the third line blank.
				setText(UI_LINE0 + i, (r == null) ? "" : (i + 1) + ". " + ((r.NAME == null) ? "-" : r.NAME) + " " + r.SCORE);
			}
			setText(UI_MY_RANK, "My rank: " + list.MYRANK);
		}
		setTouchTile(UI_BTN_CLOSE);
		super.doAction();
	}
}
