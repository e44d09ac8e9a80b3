/*
 * Checks game rules on model objects without starting the activity. It covers map unlocking and
 * ticket use, the order in which missions clear, the hatch cap, the binary save format with its
 * nested sections, and the bit-flag test. The first test installs its runner as SceneBase.mRunner
 * before building the MapManager.
 */
package com.evvolia.games.run_world;

import static org.junit.Assert.*;

import android.content.Context;

import com.evvolia.games.run_world.objects.Partner;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.maps.MapManager;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;
import com.evvolia.util.IOUtilBinary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void mapUnlocksWithThePreviousMapClearedAndItsPartnerHatchedOrItsOwnMissionsCleared() {
		Runner r = SceneBase.mRunner = new Runner(0);
		MapManager m = new MapManager();
		assertFalse(m.isLockedMap(0));
		// Partner 1 hatched on its own leaves map 1 locked, because map 0's missions are not
		// cleared yet.
		r.getPartner(1).doHatchCmplt();
		assertTrue(m.isLockedMap(1));
		// A distance of 500 reaches each of map 0's five goals here, so each call clears the next
		// mission.
		for (int i = 0; i < 5; i++) m.clearNextMission(0, 500);
		assertFalse(m.isLockedMap(1));
		for (int i = 0; i < 5; i++) m.clearNextMission(1, 1000);
		// Map 1 is cleared, but map 2's partner is not hatched, so map 2 stays locked.
		assertTrue(m.isLockedMap(2));
		// Clearing map 3's own missions unlocks it, even though map 2 was never cleared.
		for (int i = 0; i < 5; i++) m.clearNextMission(3, 2000);
		assertFalse(m.isLockedMap(3));
		// addItem(8, 1) makes getTickets 1. Entering the unlocked map 1 keeps that ticket, and
		// entering the locked map 2 spends it.
		r.addItem(8, 1);
		m.setMap(1);
		assertEquals(1, r.getTickets());
		m.setMap(2);
		assertEquals(0, r.getTickets());
	}

	@Test
	public void missionsClearInOrderAtTheirGoalNotBelow() {
		MapManager m = new MapManager();
		// 299 falls short and 300 clears mission 0. The same 300 then fails, because the next
		// mission is tested, not the one already cleared.
		assertFalse(m.clearNextMission(1, 299));
		assertTrue(m.clearNextMission(1, 300));
		assertFalse(m.clearNextMission(1, 300));
		assertTrue(m.isClearMission(1, 0) && !m.isClearMission(1, 1));
	}

	@Test
	public void hatchPointsStopAt100() {
		Partner p = new Partner(3);
		p.addHatch(70);
		assertFalse(p.isCompleteHatch());
		// 70 + 70 = 140 is capped, so getHatch reports 100.
		p.addHatch(70);
		assertEquals(100, p.getHatch());
		assertTrue(p.isCompleteHatch());
	}

	@Test
	public void binarySaveGivesBackEveryValueAndOtherFilesLoadNothing() {
		Context c = RuntimeEnvironment.getApplication();
		// Writes a version header, then high section 48 holding mid section 49 with a byte and an
		// int, then high section 80 with one int.
		IOUtilBinary.startIO();
		IOUtilBinary.setSaveVersion();
		IOUtilBinary.setSaveHighStart((byte)48);
		IOUtilBinary.setSaveMidStart((byte)49);
		IOUtilBinary.setSaveData((byte)7);
		IOUtilBinary.setSaveData(-123456);
		IOUtilBinary.setSaveMidEnd();
		IOUtilBinary.setSaveHighEnd();
		IOUtilBinary.setSaveHighStart((byte)80);
		IOUtilBinary.setSaveData(99999);
		IOUtilBinary.setSaveHighEnd();
		IOUtilBinary.saveDataFile(c, "t.sav");
		IOUtilBinary.loadDataFile(c, "t.sav");
		assertEquals(11, IOUtilBinary.getDataSize(IOUtilBinary.getLoadIndex(1)));
		assertTrue(IOUtilBinary.checkMidDataSize((byte)49));
		assertEquals(7, IOUtilBinary.getByte());
		assertEquals(-123456, IOUtilBinary.getInt());
		assertEquals(-15, IOUtilBinary.getByte());
		assertNotEquals(-1, IOUtilBinary.getLoadIndex(2));
		assertEquals(99999, IOUtilBinary.getInt());
		// Only two high sections were written, so index 3 is -1.
		assertEquals(-1, IOUtilBinary.getLoadIndex(3));
		byte[] other = IOUtil.loadDataFile(c, "t.sav");
		// After byte 1 of the raw file is changed, the binary load finds no sections. A missing
		// file gives the same result.
		other[1]++;
		IOUtil.saveDataFile(c, "t.sav", other);
		IOUtilBinary.loadDataFile(c, "t.sav");
		assertEquals(-1, IOUtilBinary.getLoadIndex(1));
		IOUtilBinary.loadDataFile(c, "none.sav");
		assertEquals(-1, IOUtilBinary.getLoadIndex(1));
	}

	@Test
	public void flagsHoldOnlyWithEveryBit() {
		// Both bits of 12288 (4096 + 8192) must be set. 4096 | 512 lacks 8192, while 12288 | 5 has
		// both.
		assertFalse(GameUtil.isAndValue(4096 | 512, 12288));
		assertTrue(GameUtil.isAndValue(12288 | 5, 12288));
	}
}
