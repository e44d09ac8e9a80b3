package com.evvolia.games.run_world.ui;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.objects.Partner;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;

// The partner egg / bird (a tile per partner) on the world map's unlock-case panel, and the hatch effect.
public class BirdUI {
	public static final int UI_EGG = 0;
	public static final int UI_BIRD = 1;
	public static final int UI_HATCH = 2;
	public static final int[][] RSRCS = {
		{R.drawable.ui_bird_egg, 0, 0, 460, 112, 50331909},
		{R.drawable.ui_bird_bird, 0, 0, 460, 112, 50331909},
		{R.drawable.ui_bird_hatch, 0, 0, 460, 112, 50331909},
	};
	private static Shape[] mSprites;
	private static int[] mPos;
	private static int mHatchFrame;

	public static void createSprites(Entity parent, int index, int[][] positions) {
		mSprites = SpriteManager.createSprites(null, null, RSRCS, UI_EGG, UI_HATCH, 0, 0);
		if (parent != null) attachSprites(parent, index, positions);
	}
	// at the child index on, under what followed it
	public static void attachSprites(Entity parent, int index, int[][] positions) {
		mPos = positions[0];
		for (int i = UI_EGG; i <= UI_HATCH; i++) {
			mSprites[i].setPosition(mPos[0], mPos[1]);
			parent.attachChild(index + i, mSprites[i]);
		}
	}
	public static boolean isAttached(Entity parent) {
		return mSprites[UI_EGG].getParent() == parent;
	}
	public static void clearSprites() {
		SpriteManager.clearShapes(mSprites);
		mSprites = null;
	}
	public static void initUIAll() {
		for (Shape s : mSprites) s.setVisible(false);
	}
	// the egg steps -2, 0, 2, 0 px every three frames
	public static void doPartnerEgg(Partner p, int frame) {
		show(UI_EGG, p.getPartner(), (frame / 3 % 4 - 1) % 2 * 2, true);
	}
	public static void doPartnerBird(Partner p, int frame, boolean b) {
		mSprites[UI_EGG].setVisible(false);
		show(UI_BIRD, p.getPartner(), 0, b);
	}
	public static void initCmpltHatch() {
		mHatchFrame = 0;
	}
	// the effect shows its five tiles for three frames each, then the bird
	public static boolean applyCmpltHatch(Partner p) {
		boolean ret = mHatchFrame >= 15;
		doPartnerBird(p, 0, ret);
		show(UI_HATCH, ret ? 0 : mHatchFrame++ / 3, 0, !ret);
		return ret;
	}
	private static void show(int ui, int tile, int dx, boolean b) {
		((TiledSprite)mSprites[ui]).setCurrentTileIndex(tile);
		mSprites[ui].setPosition(mPos[0] + dx, mPos[1]);
		mSprites[ui].setVisible(b);
	}
}
