// Popup open / close steps and the appear (grow in) animation of a screen.
package com.evvolia.games.run_world.scenes.sprites;

import org.anddev.andengine.entity.Entity;

public class SpriteAnimate {
	private static final int APPEAR_FRAME = 5;
	private static int mFrame = 0;

	public static void initAnimate() {
		mFrame = 0;
	}
	// one step of anim {0, x, y, w, h, 0, flags, frames}: flag bit 0 opens (grows to full size), else it
	// closes (shrinks away); false once its frames are done, until initAnimate
	public static boolean animate(Entity e, int[] anim) {
		if (mFrame >= anim[7]) return false;
		float t = (float)++mFrame / anim[7];
		e.setScale(((anim[6] & 1) != 0) ? t : 1 - t);
		return true;
	}
	public static boolean appearUI(Entity e, int frame) {
		e.setScale(Math.min(1f, (frame + 1f) / APPEAR_FRAME));
		return frame < APPEAR_FRAME;
	}
	public static int getAppearFrame() {
		return APPEAR_FRAME;
	}
}
