/*
 * Exercises the title scene by tapping sprites on the 800 x 480 screen through Game. It covers the
 * premium popup, the main menu buttons, the sound and music toggles, the quit popup, help,
 * ranking, trophies, the store and game prepare. Screens are read from SceneTitle's private fields
 * by name through Game.title, so renaming one of those fields breaks these tests. Each test starts
 * from a fresh Game.
 */
package com.evvolia.games.run_world.ui;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.evvolia.games.run_world.Game;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.SceneRun;
import com.evvolia.games.run_world.scenes.SceneTitle;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;
import com.google.iap.MobirixGoogleInApp;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	Game g = new Game();

	private void tapMenu(int ui) {
		g.tap(MainMenu.RSRCS[ui]);
	}
	private UI ui(String field) {
		return g.title(field);
	}

	@Test
	public void premiumPopupOpensClosesAndItsPayLeavesTheGameUnpaid() {
		SceneTitle t = (SceneTitle)g.toTitle().scene();
		assertTrue(t.isOpenPremPopup());
		g.tap(SceneTitle.RSRCS[SceneTitle.UI_PREM_BTN_CLOSE]);
		assertFalse(t.isOpenPremPopup());
		tapMenu(MainMenu.UI_BTN_PREM);
		assertTrue(t.isOpenPremPopup());
		// Pay asks billing for the premium id, but nothing is bought, so premium stays off.
		g.tap(SceneTitle.RSRCS[SceneTitle.UI_PREM_BTN_PAY]);
		assertEquals("premium", MobirixGoogleInApp.lastAskedId);
		assertFalse(SceneBase.isPremium());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		g.menu();
		// Screens follow the main menu buttons in order from UI_BTN_MAP. The null slot is the
		// store, which is the static SceneBase.mStore rather than a SceneTitle field.
		String[] screens = {"mWorldMapUI", "mRanking", "mTrophyUi", null, "mHelp"};
		for (int i = 0; i < screens.length; i++) {
			tapMenu(MainMenu.UI_BTN_MAP + i);
			assertTrue(screens[i], (screens[i] == null) ? SceneBase.mStore.isOpen() : ui(screens[i]).isOpen());
			// Back must close each screen and leave only the main menu open.
			g.key(KeyEvent.KEYCODE_BACK);
			assertTrue(ui("mMainMenu").isOpen() && !ui("mWorldMapUI").isOpen() && !SceneBase.mStore.isOpen());
		}
	}

	@Test
	public void togglesFlipSaveAndComeBackOnTheNextStart() {
		g.menu();
		tapMenu(MainMenu.UI_BTN_SOUND);
		tapMenu(MainMenu.UI_BTN_MUSIC);
		// With both toggles off, the music player is released and the sound button shows tile 1.
		// option.sav holds {0, 0}, which a new Game loads back.
		assertFalse(GameUtil.mOption.isPlaySound() || GameUtil.mOption.isPlayMusic());
		assertNull(GameUtil.mOption.mMediaPlayer);
		assertEquals(1, ((TiledSprite)ui("mMainMenu").mUiSprites[MainMenu.UI_BTN_SOUND]).getCurrentTileIndex());
		assertArrayEquals(new byte[]{0, 0}, IOUtil.loadDataFile(g.act, "option.sav"));
		new Game();
		assertFalse(GameUtil.mOption.isPlaySound() || GameUtil.mOption.isPlayMusic());
	}

	@Test
	public void backOnTheMenuAsksToQuitAndYesCloses() {
		g.menu().key(KeyEvent.KEYCODE_BACK);
		// Back opens popup 1 over the main menu. No keeps the activity running and Yes finishes
		// it.
		assertTrue(Popup.isPopup(1) && Popup.isOpenPopup(ui("mMainMenu")));
		g.tap(Popup.RSRCS[Popup.UI_BTN_NO]);
		assertFalse(g.act.isFinishing());
		g.key(KeyEvent.KEYCODE_BACK);
		g.tap(Popup.RSRCS[Popup.UI_BTN_YES]);
		assertTrue(g.act.isFinishing());
	}

	@Test
	public void helpPagesTurnAndCloseReturns() {
		g.menu();
		tapMenu(MainMenu.UI_BTN_HELP);
		Help h = g.title("mHelp");
		String page0 = ((Text)h.mUiSprites[Help.UI_TEXT]).getText();
		g.tap(Help.RSRCS[Help.UI_BTN_NEXT]);
		assertNotEquals(page0, ((Text)h.mUiSprites[Help.UI_TEXT]).getText());
		g.tap(Help.RSRCS[Help.UI_BTN_CLOSE]);
		assertFalse(h.isOpen());
	}

	@Test
	public void rankingRegistersTheBestAndShowsTheAnswer() {
		g.menu();
		SceneBase.mRunner.endRun(321, 0);
		tapMenu(MainMenu.UI_BTN_RANK);
		Ranking r = g.title("mRanking");
		// The ranking answer arrives later, so the test waits until the my-rank text exists before
		// reading it.
		assertTrue(g.until(() -> r.mUiSprites[Ranking.UI_MY_RANK] != null));
		assertEquals("My rank: 1", ((Text)r.mUiSprites[Ranking.UI_MY_RANK]).getText());
		assertTrue(((Text)r.mUiSprites[Ranking.UI_LINE0]).getText().endsWith(" 321"));
	}

	@Test
	public void trophiesShowTheRunnersProgress() {
		g.menu();
		SceneBase.mRunner.endRun(500, 0);
		tapMenu(MainMenu.UI_BTN_MAP);
		g.key(KeyEvent.KEYCODE_BACK);
		tapMenu(MainMenu.UI_BTN_TROPHY);
		// A best of 500 against the 1000 m goal shows as 50%.
		assertEquals("Best run 1000 m 50%", ((Text)ui("mTrophyUi").mUiSprites[TrophyUI.UI_TROPHY0 + 3]).getText());
	}

	@Test
	public void storeSellsTicketsForRingsAndRingPacksForMoney() {
		g.menu();
		tapMenu(MainMenu.UI_BTN_STORE);
		SceneBase.mRunner.addRing(2500);
		// 2500 rings become 500 and three tickets, so this purchase costs 2000 rings. The second
		// try cannot pay, so popup 5 offers rings, and its Yes asks billing for ring_1000.
		g.tap(Store.RSRCS[Store.UI_BTN_TICKET]);
		assertEquals(3, SceneBase.mRunner.getTickets());
		assertEquals(500, SceneBase.mRunner.getRing());
		g.tap(Store.RSRCS[Store.UI_BTN_TICKET]);
		assertTrue(Popup.isPopup(5) && Popup.isOpenPopup(SceneBase.mStore));
		g.tap(Popup.RSRCS[Popup.UI_BTN_YES]);
		assertEquals("ring_1000", MobirixGoogleInApp.lastAskedId);
		// A ring pack button asks billing directly, and the rings stay at 500 until it is paid.
		g.tap(Store.RSRCS[Store.UI_BTN_RING0 + 2]);
		assertEquals("ring_6000", MobirixGoogleInApp.lastAskedId);
		assertEquals(500, SceneBase.mRunner.getRing());
	}

	private GamePrepare prepare() {
		g.prepare();
		return g.title("mGamePrepare");
	}

	@Test
	public void storeFromPrepareReopensPrepareAndFromTheMapShowsTheMap() {
		GamePrepare p = prepare();
		g.tap(GamePrepare.RSRCS[GamePrepare.UI_BTN_STORE]);
		assertTrue(SceneBase.mStore.isOpen() && !p.isOpen());
		// The store keeps its caller: 2 from prepare, so closing reopens prepare, and 1 from the
		// world map, so back returns to the map.
		assertEquals(2, SceneBase.mStore.getCallback());
		g.tap(Store.RSRCS[Store.UI_BTN_CLOSE]);
		assertTrue(p.isOpen());
		g.tap(GamePrepare.RSRCS[GamePrepare.UI_BTN_CLOSE]);
		g.tap(WorldMapUI.RSRCS[WorldMapUI.UI_BTN_STORE]);
		assertEquals(1, SceneBase.mStore.getCallback());
		g.key(KeyEvent.KEYCODE_BACK);
		assertTrue(ui("mWorldMapUI").isOpen() && !SceneBase.mStore.isOpen());
	}

	@Test
	public void prepareStartsTheRunAndBackReturnsToTheMap() {
		GamePrepare p = prepare();
		// Back on prepare returns to the world map. A second prepare then starts the run.
		g.key(KeyEvent.KEYCODE_BACK);
		assertTrue(!p.isOpen() && ui("mWorldMapUI").isOpen());
		p = prepare();
		g.tap(GamePrepare.RSRCS[GamePrepare.UI_BTN_START]);
		assertTrue(g.until(() -> g.scene() instanceof SceneRun));
	}
}
