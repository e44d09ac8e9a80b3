/*
 * Checks launch. At first the logo scene shows with a seven-frame loading animation, one ad view
 * and sound on. After a second it is still on the logo. Later the title shows with its main menu
 * open and the loading view hidden.
 */
package com.evvolia.games.run_world;

import static org.junit.Assert.*;

import android.graphics.drawable.AnimationDrawable;
import android.widget.RelativeLayout;

import com.evvolia.games.run_world.scenes.SceneLogo;
import com.evvolia.games.run_world.scenes.SceneTitle;
import com.evvolia.games.run_world.ui.MainMenu;
import com.evvolia.util.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheLogoWithLoadingViewAdAndEngine() {
		Game g = new Game();
		assertTrue(g.scene() instanceof SceneLogo);
		assertEquals(7, ((AnimationDrawable)g.act.findViewById(R.id.loadingView).getBackground()).getNumberOfFrames());
		assertEquals(1, ((RelativeLayout)g.act.findViewById(R.id.admobLayout)).getChildCount());
		assertFalse(g.loading());
		assertTrue(GameUtil.mOption.isPlaySound());
	}

	@Test
	public void logoGoesToTheTitleWithTheMainMenu() {
		Game g = new Game();
		// One second is not enough to leave the logo.
		g.idle(1000);
		assertTrue(g.scene() instanceof SceneLogo);
		g.toTitle();
		assertTrue(g.scene() instanceof SceneTitle);
		assertTrue(g.<MainMenu>title("mMainMenu").isOpen());
		assertFalse(g.loading());
	}
}
