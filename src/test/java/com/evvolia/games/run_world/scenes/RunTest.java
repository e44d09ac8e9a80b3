/*
 * Plays a run on map 0 through the real screens, from the prepare popup to the run scene and back
 * to the title's world map. It then checks rings, best distance, missions, hatch points and the
 * save file.
 */
package com.evvolia.games.run_world.scenes;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.evvolia.games.run_world.Game;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.ui.GamePrepare;
import com.evvolia.games.run_world.ui.UI;
import com.evvolia.util.IOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	Game g = new Game();

	private SceneRun start() {
		g.prepare();
		g.tap(GamePrepare.RSRCS[GamePrepare.UI_BTN_START]);
		assertTrue(g.until(() -> g.scene() instanceof SceneRun && !g.loading()));
		return (SceneRun)g.scene();
	}
	private void ended() {
		assertTrue(g.until(() -> g.scene() instanceof SceneTitle && !g.loading()));
		g.idle(200);
		assertTrue(g.<UI>title("mWorldMapUI").isOpen());
	}

	@Test
	public void runJumpsCollectsEndsOnABlockAndCountsOnTheMap() {
		SceneRun run = start();
		// A tap at the screen centre lifts sprite 0 above y 320.
		g.tap(400, 240);
		assertTrue(run.mSprites[0].getY() < 320);
		ended();
		Runner r = SceneBase.mRunner;
		assertTrue(r.getRing() > 0);
		assertTrue(r.getMyRankData()[0] >= 100);
		assertTrue(SceneBase.mMapManager.isClearMission(0, 0) && !SceneBase.mMapManager.isClearMission(0, 1));
		// Partner 1 gains a tenth of the best distance, so 250 m would give 25.
		assertEquals(r.getMyRankData()[0] / 10, r.getPartner(1).getHatch());
		assertTrue(IOUtil.loadDataFile(g.act, "run.sav").length > 0);
	}

	@Test
	public void backEndsTheRun() {
		start();
		g.idle(1000);
		// Back ends the run early, under 100 m, so mission 0 stays uncleared.
		g.key(KeyEvent.KEYCODE_BACK);
		ended();
		assertTrue(SceneBase.mRunner.getMyRankData()[0] > 0 && SceneBase.mRunner.getMyRankData()[0] < 100);
		assertFalse(SceneBase.mMapManager.isClearMission(0, 0));
	}
}
