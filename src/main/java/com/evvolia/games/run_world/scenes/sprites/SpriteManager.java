// Builds the sprites of the RSRCS rows {drawable, x, y, width, height[, zone]} and keeps textures and fonts.
package com.evvolia.games.run_world.scenes.sprites;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.evvolia.base.actMain;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Textures are cached per resource id and fonts per size and colour for as long as the process
 * lives. Every created shape gets the next rising z-index until initEntityZIndex resets it.
 */
public class SpriteManager {
	// zone: top byte the kind, next byte the animation step (10 ms units), then rows, then columns
	public static final int KIND_BUTTON = 2;
	public static final int KIND_TILES = 3;
	public static final int KIND_ANIMATE = 6;
	/**
	 * This bit of a zone asks for a plain rectangle instead of a textured sprite.
	 */
	public static final int ZONE_RECT = 0x40000000;

	public static actMain mAct = null;
	private static final HashMap<Integer, Bitmap> mTextures = new HashMap<Integer, Bitmap>();
	private static final HashMap<String, Font> mFonts = new HashMap<String, Font>();
	private static int mZIndex = 0;

	public static void loadTextures(int[][] rsrcs) {
		for (int[] r : rsrcs) if (r[0] != 0) getTexture(r[0]);
	}
	private static Bitmap getTexture(int id) {
		// Each resource is decoded once and then kept. mAct must be set before the first load.
		if (!mTextures.containsKey(id)) mTextures.put(id, BitmapFactory.decodeResource(mAct.getResources(), id));
		return mTextures.get(id);
	}
	public static Font getFont(int size, int color) {
		// Fonts are keyed by size and colour together, for example "24,-1".
		String key = size + "," + color;
		if (!mFonts.containsKey(key)) mFonts.put(key, new Font(Typeface.DEFAULT, size, true, color));
		return mFonts.get(key);
	}
	public static void clearFontDatas() {
		mFonts.clear();
	}
	public static Scene createScene(int layerCount, boolean isBackground) {
		Scene scene = new Scene(layerCount);
		scene.setBackgroundEnabled(isBackground);
		return scene;
	}

	private static int getZone(int[] rsrc) {
		// A row of five values has no zone, which reads as 0 and means a plain sprite.
		return (rsrc.length > 5) ? rsrc[5] : 0;
	}
	private static boolean isTiled(int zone) {
		int kind = zone >>> 24;
		return kind == KIND_BUTTON || kind == KIND_TILES || kind == KIND_ANIMATE;
	}
	// the width (0) or height (1) of one tile of the row
	public static int getTileSize(int[] rsrc, int i) {
		int zone = getZone(rsrc);
		// For a tiled kind, the width is split by the column byte (i = 0) and the height by the
		// row byte (i = 1), each at least 1. For example, 4 columns split a 200 px width into 50
		// px tiles.
		return rsrc[3 + i] / (isTiled(zone) ? Math.max(1, (zone >> (8 * i)) & 0xff) : 1);
	}

	public static Shape[] createSprites(Entity parent, Shape[] sprites, int[][] rsrcs, int from, int to, float x, float y) {
		// A null array is made to fit every row, but only rows from through to, both included, are
		// created.
		if (sprites == null) sprites = new Shape[rsrcs.length];
		// x and y are added to each row's own position.
		for (int i = from; i <= to; i++) sprites[i] = createSprite(parent, rsrcs[i], x, y);
		return sprites;
	}
	// a sprite on its own (a popup) starts hidden until it is shown
	public static Shape createSprite(Entity parent, int[] rsrc) {
		Shape s = createSprite(parent, rsrc, 0, 0);
		s.setVisible(false);
		return s;
	}
	// a row with drawable 0 makes a rectangle when its zone says so, else nothing (a text or touch area)
	public static Shape createSprite(Entity parent, int[] rsrc, float x, float y) {
		int zone = getZone(rsrc);
		float px = rsrc[1] + x, py = rsrc[2] + y, w = getTileSize(rsrc, 0), h = getTileSize(rsrc, 1);
		Shape s;
		// The rectangle flag is checked before the drawable, so a rectangle needs no texture.
		if ((zone & ZONE_RECT) != 0) s = new Rectangle(px, py, w, h);
		else if (rsrc[0] == 0) return null;
		else if (isTiled(zone)) {
			// The low byte gives the columns and the next byte gives the rows.
			TiledTextureRegion region = new TiledTextureRegion(getTexture(rsrc[0]), zone & 0xff, (zone >> 8) & 0xff);
			if (zone >>> 24 == KIND_ANIMATE) {
				AnimatedSprite a = new AnimatedSprite(px, py, w, h, region);
				// The step byte is in 10 ms units, so a step of 15 gives 150 ms per frame.
				a.animate(((zone >> 16) & 0xff) * 10L);
				s = a;
			} else s = new TiledSprite(px, py, w, h, region);
		} else s = new Sprite(px, py, w, h, new TextureRegion(getTexture(rsrc[0])));
		s.setZIndex(mZIndex++);
		// With a null parent the shape stays unattached, and the caller attaches it later.
		if (parent != null) parent.attachChild(s);
		return s;
	}
	public static Shape[] createNumSprite(Entity parent, int[] rsrcNums, int digits, float x, float y) {
		Shape[] nums = new Shape[digits];
		// Digits sit left to right, one tile width apart.
		for (int i = 0; i < digits; i++) nums[i] = createSprite(parent, rsrcNums, x + i * getTileSize(rsrcNums, 0), y);
		return nums;
	}
	// shows value from the left, with at least minDigits digits
	public static void setNumSprites(Shape[] nums, int value, int minDigits) {
		// The value is zero-padded to minDigits. Places past the string are hidden; for example,
		// 42 in five places shows two digits and hides three.
		String s = String.format("%0" + minDigits + "d", value);
		for (int i = 0; i < nums.length; i++) {
			nums[i].setVisible(i < s.length());
			if (i < s.length()) ((TiledSprite)nums[i]).setCurrentTileIndex(s.charAt(i) - '0');
		}
	}

	// the row ui placed on the resting position of the row parentUi
	public static boolean contains(int[][] rsrcs, int ui, int parentUi, float x, float y) {
		// This uses the table positions rather than the live shapes: the child row's offset is
		// added to the parent row's position.
		float l = rsrcs[parentUi][1] + rsrcs[ui][1], t = rsrcs[parentUi][2] + rsrcs[ui][2];
		return x >= l && y >= t && x < l + getTileSize(rsrcs[ui], 0) && y < t + getTileSize(rsrcs[ui], 1);
	}
	// a shown shape under the scene point x, y
	public static boolean contains(Shape s, float x, float y) {
		if (s == null) return false;
		float l = 0, t = 0;
		// Walks up the parents adding each position, so a child of a moved panel is tested at its
		// place in the scene. Any hidden ancestor means there is no hit.
		for (Entity e = s; e != null; e = e.getParent()) {
			if (!e.isVisible()) return false;
			l += e.getX();
			t += e.getY();
		}
		return x >= l && y >= t && x < l + s.getWidth() && y < t + s.getHeight();
	}
	public static String getBoundString(String text, int[] rsrc, int size) {
		Font font = getFont(size, -1);
		StringBuilder ret = new StringBuilder(), line = new StringBuilder();
		for (String word : text.split(" ")) {
			// Breaks at a space when the line plus the next word would pass the row width rsrc[3].
			// A single word wider than that still gets a line of its own.
			if (line.length() > 0 && font.getStringWidth(line + " " + word) > rsrc[3]) {
				ret.append(line).append('\n');
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		return ret.append(line).toString();
	}

	public static void setSpritePosX(Shape s, float x) {
		s.setPosition(x, s.getY());
	}
	public static float getSpriteRight(Shape s) {
		return s.getX() + s.getWidth();
	}
	public static void moveSprite(Shape s, float dx, float dy) {
		s.setPosition(s.getX() + dx, s.getY() + dy);
	}
	public static void clearShapes(Shape[] shapes) {
		// Null arrays and null entries, such as rows that made no shape, are skipped.
		if (shapes != null) for (Shape s : shapes) if (s != null) s.detachSelf();
	}
	public static void initEntityZIndex() {
		mZIndex = 0;
	}
}
