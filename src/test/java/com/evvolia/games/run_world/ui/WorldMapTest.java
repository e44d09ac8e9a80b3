/*
 * Checks the title's world map. It covers the lock, path and clear marks, the ticket count,
 * drifting clouds, the missions in the map popup, starting cleared and locked maps, buying and
 * spending tickets, and hatching an egg for rings. tap() waits 500 ms after each tap so popups and
 * slides can finish. answer() first asserts which popup is over the map, then taps its button.
 */
package com.evvolia.games.run_world.ui;

import static com.evvolia.games.run_world.ui.WorldMapUI.*;
import static org.junit.Assert.*;

import com.evvolia.games.run_world.Game;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.maps.MapManager;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldMapTest {
	Game g = new Game();
	WorldMapUI w;
	Runner r;

	// the title's world map, with the first maps all cleared
	private void open(int clearedMaps) {
		g.menu();
		r = SceneBase.mRunner;
		// There are five missions per map and i / 5 picks the map, so open(2) clears maps 0 and 1
		// at 1000 each.
		for (int i = 0; i < 5 * clearedMaps; i++) SceneBase.mMapManager.clearNextMission(i / 5, 1000);
		g.tap(MainMenu.RSRCS[MainMenu.UI_BTN_MAP]);
		w = g.title("mWorldMapUI");
	}
	private boolean shown(int ui) {
		return w.mUiSprites[ui].isVisible();
	}
	private String text(int ui) {
		return ((Text)w.mUiSprites[ui]).getText();
	}
	private void tap(int ui) {
		g.tap(RSRCS[ui]);
		g.idle(500);
	}
	private void answer(int popup, int button) {
		assertTrue(Popup.isPopup(popup) && Popup.isOpenPopup(w));
		g.tap(Popup.RSRCS[button]);
	}

	@Test
	public void mapShowsMarksTicketsAndDriftingCloudsAndCloses() throws Exception {
		open(1);
		assertTrue(shown(UI_MAP0_PATH) && shown(UI_MAP0_CLEAR) && !shown(UI_MAP0_LOCK));
		assertTrue(shown(UI_MAP1_LOCK) && !shown(UI_MAP1_PATH) && !shown(UI_MAP1_CLEAR));
		r.addItem(8, 7);
		g.idle(100);
		// mUiNumSprites is private and static, so it is read by reflection. Its element 1 shows
		// tile 7 once seven tickets are held.
		java.lang.reflect.Field f = WorldMapUI.class.getDeclaredField("mUiNumSprites");
		f.setAccessible(true);
		assertEquals(7, ((TiledSprite)((Shape[])f.get(null))[1]).getCurrentTileIndex());
		// Clouds move left each frame and wrap around: one set to x -200 comes back at 800 or
		// beyond.
		Shape cloud = w.mUiSprites[UI_CLOUD0];
		float x = cloud.getX();
		g.idle(100);
		assertTrue(cloud.getX() < x);
		cloud.setPosition(-200, 0);
		g.idle(100);
		assertTrue(cloud.getX() >= 800);
		tap(UI_BTN_CLOSE);
		assertTrue(!w.isOpen() && g.title("mMainMenu") != null);
	}

	@Test
	public void popupMarksTheMissionsAndPointsAtTheNext() {
		open(0);
		// With mission 0 cleared, its icon shows tile 0 and mission 1's icon shows tile 1. The
		// selector sits at x 106, and the text is mission 1's.
		SceneBase.mMapManager.clearNextMission(0, 100);
		tap(UI_MAP0);
		assertTrue(w.isState(UI_STATE_OPEN_MAP_POPUP) && shown(UI_POPUP_MAP0_TITLE) && shown(UI_POPUP_MAP0_ICON) && !shown(UI_POPUP_MAP1_TITLE));
		assertEquals(0, ((TiledSprite)w.mUiSprites[UI_POPUP_MISSION0_ICON]).getCurrentTileIndex());
		assertEquals(1, ((TiledSprite)w.mUiSprites[UI_POPUP_MISSION1_ICON]).getCurrentTileIndex());
		assertEquals(106, w.mUiSprites[UI_POPUP_MISSION_SEL].getX(), 0.01);
		assertEquals(MapManager.getMainMissionText(0, 1), text(UI_POPUP_MISSION_TEXT));
		tap(UI_POPUP_BTN_CLOSE);
		assertTrue(w.isState(1) && !w.isState(UI_STATE_OPEN_MAP_POPUP));
	}

	@Test
	public void clearedMapStartsStraightAwayWithoutATicket() {
		open(2);
		// A cleared, unlocked map goes straight to prepare and takes no ticket.
		assertTrue(shown(UI_MAP1_PATH) && shown(UI_MAP1_CLEAR) && !shown(UI_MAP1_LOCK));
		tap(UI_MAP1);
		assertTrue(g.<UI>title("mGamePrepare").isOpen());
		assertEquals(1, SceneBase.mMapManager.getMap());
		assertEquals(0, r.getTickets());
	}

	@Test
	public void lockedMapShowsItsLockAndSlidesInTheUnlockCases() {
		open(1);
		tap(UI_MAP1);
		// The unlock case panel ends at its RSRCS x. Case 0 is marked because map 0 is cleared,
		// and case 1 is not because the partner is unhatched.
		assertTrue(shown(UI_POPUP_MAP_LOCK) && shown(UI_POPUP_BTN_TICKET) && !shown(UI_POPUP_BTN_START) && w.isState(UI_STATE_OPEN_UNLOCK_CASE));
		assertEquals(RSRCS[UI_POPUP_UNLOCK_CASE_BG][1], w.mUiSprites[UI_POPUP_UNLOCK_CASE_BG].getX(), 0.01);
		assertEquals("Green Field all cleared", text(UI_POPUP_UNLOCK_CASE0_TEXT));
		assertEquals("Parrot hatched", text(UI_POPUP_UNLOCK_CASE1_TEXT));
		assertTrue(shown(UI_POPUP_UNLOCK_CASE0_OX) && !shown(UI_POPUP_UNLOCK_CASE1_OX));
	}

	@Test
	public void ticketsAreBoughtUsedAndTakenOnALockedStart() {
		open(0);
		// Without rings, popup 9's Yes leads to popup 5, answered No. With 2000 rings, the same
		// purchase gives three tickets and uses all the rings.
		tap(UI_BTN_TICKET);
		answer(9, Popup.UI_BTN_YES);
		answer(5, Popup.UI_BTN_NO);
		r.addRing(2000);
		tap(UI_BTN_TICKET);
		answer(9, Popup.UI_BTN_YES);
		assertEquals(3, r.getTickets());
		assertEquals(0, r.getRing());
		tap(UI_BTN_TICKET);
		// After popup 10's Yes the locks of maps 1 and 4 are hidden. The next press only gets
		// popup 15 with OK.
		answer(10, Popup.UI_BTN_YES);
		assertFalse(shown(UI_MAP1_LOCK) || shown(UI_MAP4_LOCK));
		tap(UI_BTN_TICKET);
		answer(15, Popup.UI_BTN_OK);
		// Starting map 1 here goes to prepare and leaves two of the three tickets.
		tap(UI_MAP1);
		assertTrue(shown(UI_POPUP_BTN_START) && !shown(UI_POPUP_MAP_LOCK));
		tap(UI_POPUP_BTN_START);
		assertTrue(g.<UI>title("mGamePrepare").isOpen());
		assertEquals(1, SceneBase.mMapManager.getMap());
		assertEquals(2, r.getTickets());
		g.key(android.view.KeyEvent.KEYCODE_BACK);
		// On map 2, the popup's ticket button, confirmed in popup 10, goes to prepare with one
		// ticket fewer.
		tap(UI_MAP2);
		tap(UI_POPUP_BTN_TICKET);
		answer(10, Popup.UI_BTN_YES);
		g.idle(500);
		assertTrue(g.<UI>title("mGamePrepare").isOpen());
		assertEquals(2, SceneBase.mMapManager.getMap());
		assertEquals(1, r.getTickets());
	}

	@Test
	public void eggHatchesForItsPriceInRings() {
		open(1);
		r.getPartner(1).addHatch(40);
		tap(UI_MAP1);
		// Taps 50, 220 inside the unlock case panel, measured from its RSRCS position.
		g.tap(RSRCS[UI_POPUP_UNLOCK_CASE_BG][1] + 50, RSRCS[UI_POPUP_UNLOCK_CASE_BG][2] + 220);
		// Without rings, popup 16's Yes leads to popup 5. With 3000 rings, completing partner 1
		// from 40 points costs 2400 and leaves 600.
		answer(16, Popup.UI_BTN_YES);
		answer(5, Popup.UI_BTN_NO);
		r.addRing(3000);
		g.tap(RSRCS[UI_POPUP_UNLOCK_CASE_BG][1] + 50, RSRCS[UI_POPUP_UNLOCK_CASE_BG][2] + 220);
		answer(16, Popup.UI_BTN_YES);
		assertEquals(600, r.getRing());
		assertTrue(r.getPartner(1).isCompleteHatch() && w.isState(UI_STATE_HATCH_COMPLETE));
		// A second later the hatch-complete state gives way to the unlock case with case 1 marked.
		// Map 1 unlocks because map 0 is cleared as well.
		g.idle(1000);
		assertTrue(w.isState(UI_STATE_OPEN_UNLOCK_CASE) && !w.isState(UI_STATE_HATCH_COMPLETE) && shown(UI_POPUP_UNLOCK_CASE1_OX));
		assertFalse(SceneBase.mMapManager.isLockedMap(1));
	}
}
