/*
 * Runs the store screen. The five ring-pack buttons send pay types 0 to 4 to the pay handler, the
 * ticket button trades rings for tickets through the runner, and the free button sends message
 * 67108864. setEncPrices fills PRICES and ITEMS and must run before any price lookup. touchUp
 * never leaves a touch action, so the caller learns where to return from getCallback. Each frame
 * redraws the player's ring count.
 */
package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.PopupOwner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

// The store (ring packs for money, a ticket pack for rings, free rings) and the price tables.
public class Store extends UI {
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_BTN_TICKET = 2;
	public static final int UI_BTN_FREE = 3;
	public static final int UI_BTN_RING0 = 4;
	public static final int UI_TXT_PAY0 = 9;
	public static final int UI_TXT_RING = 14;
	public static final int[][] RSRCS = {
		{R.drawable.ui_store_bg, 0, 0, 800, 480},
		{R.drawable.ui_store_btn_close, 700, 10, 180, 90, 33554690},
		{R.drawable.ui_store_btn_ticket, 20, 320, 400, 130, 33554690},
		{R.drawable.ui_store_btn_free, 580, 320, 400, 130, 33554690},
		{R.drawable.ui_store_btn_ring, 20, 110, 280, 140, 33554690},
		{R.drawable.ui_store_btn_ring, 175, 110, 280, 140, 33554690},
		{R.drawable.ui_store_btn_ring, 330, 110, 280, 140, 33554690},
		{R.drawable.ui_store_btn_ring, 485, 110, 280, 140, 33554690},
		{R.drawable.ui_store_btn_ring, 640, 110, 280, 140, 33554690},
		{0, 20, 255, 140, 30, 1},
		{0, 175, 255, 140, 30, 1},
		{0, 330, 255, 140, 30, 1},
		{0, 485, 255, 140, 30, 1},
		{0, 640, 255, 140, 30, 1},
		{0, 20, 20, 300, 40, 0},
	};
	/**
	 * Indexes 5 to 8 are the other four ring-pack buttons after UI_BTN_RING0.
	 */
	public static final int[] TOUCH_UIS = {UI_BTN_CLOSE, UI_BTN_TICKET, UI_BTN_FREE, UI_BTN_RING0, 5, 6, 7, 8};

	// table 0: rings per hatch point of each partner; ITEMS: rings (0) and count (1) of each item, 8 tickets
	private static int[][] PRICES, ITEMS;
	/**
	 * Set by openStore and only read back through getCallback.
	 */
	private int mCallback;

	public static void setEncPrices() {
		PRICES = new int[][]{{30, 40, 50, 60, 70}};
		ITEMS = new int[2][9];
		// Only item 8, the ticket pack, is priced: 2000 rings for 3 tickets, and every other item
		// reads as 0.
		ITEMS[0][8] = 2000;
		ITEMS[1][8] = 3;
	}
	public static int getPrice(int table, int partner) { return PRICES[table][partner]; }
	public static int getItemPrice(int item) { return ITEMS[0][item]; }
	public static int getItemCount(int item) { return ITEMS[1][item]; }
	public static void openPayConfirmPopupLackRing(PopupOwner owner) { Popup.openPopup(5, owner); }
	public static void openPay() { TelecomUtil.openPay(0); }

	public void createTextures() { createTextures(RSRCS); }
	public void createSprites() {
		// Sprites run up to the last ring button, index 8, and the five pay titles are then
		// centred below the buttons; TelecomUtil.setEncPayPrice must have filled those titles
		// first.
		mUiSprites = SpriteManager.createSprites(mUiScene, null, RSRCS, UI_BG, UI_BTN_RING0 + 4, 0, 0);
		for (int i = 0; i < 5; i++) setTxtSprites(mUiScene, UI_TXT_PAY0 + i, TelecomUtil.getPayTitle(i), 20, -1, RSRCS[UI_TXT_PAY0 + i]);
	}

	// callback: 0 main menu, 1 world map, 2 game prepare. One page shows every pack: tab and map change nothing.
	public void openStore() { openStore(0); }
	public void openStore(int callback) { mCallback = callback; openUI(); }
	public void openStore(int callback, int tab) { openStore(callback); }
	public void openStore(int callback, int tab, int map) { openStore(callback); }
	public int getCallback() { return mCallback; }

	@Override
	protected void setVisible() {
		super.setVisible();
		// The free-rings button shows only in a free build on the Google market.
		setVisible(UI_BTN_FREE, GameUtil.IS_FREE && TelecomUtil.isGoogle());
	}
	@Override
	protected void touchPopup() {
		// A yes to the lack-of-rings popup opens pay type 0, the smallest ring pack.
		if (Popup.isTouchAction(1) && Popup.isPopup(5)) openPay();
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
		case UI_BTN_TICKET:
			buyTickets();
			break;
		case UI_BTN_FREE:
			GameUtil.sendMessage(67108864);
			break;
		default:
			// Ring buttons 4 to 8 map to pay types 0 to 4, and the guard skips -1, a release with
			// no button pressed.
			if (mTouchDownUi >= UI_BTN_RING0) TelecomUtil.openPay(mTouchDownUi - UI_BTN_RING0);
		}
		initTouchDatas(-1);
	}
	private void buyTickets() {
		int price = getItemPrice(8);
		// Example: with 1500 rings the popup opens; with exactly 2000 the player gets 3 tickets
		// and 0 rings remain.
		if (SceneBase.mRunner.getRing() < price) openPayConfirmPopupLackRing(this);
		else {
			SceneBase.mRunner.addItem(8, getItemCount(8));
			SceneBase.mRunner.addRing(-price);
			SceneBase.playSoundIndex(15);
		}
	}

	@Override
	public void doAction() {
		appearUI();
		for (int ui : TOUCH_UIS) setTouchTile(ui);
		// Rewritten every frame, so a purchase shows at once; zone 0 keeps the text at the area's
		// top-left corner.
		setTxtSprites(mUiScene, UI_TXT_RING, StringUtil.setThousandUnit(SceneBase.mRunner.getRing()) + "R", 20, -1, RSRCS[UI_TXT_RING]);
		super.doAction();
	}
}
