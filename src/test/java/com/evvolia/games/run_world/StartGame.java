package com.evvolia.games.run_world;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Starts the game as its host does and prints what shows while it runs to the title.
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		Game g = new Game();
		String last = "";
		for (int ms = 0; ms <= Integer.getInteger("seconds", 6) * 1000; ms += 100) {
			String now = g.showing() + (g.loading() ? " (loading view)" : "");
			if (!now.equals(last)) System.out.println(ms + " ms: " + now);
			last = now;
			g.until(() -> true);
			g.idle(100);
		}
	}
}
