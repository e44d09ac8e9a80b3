// Stand-in for AndEngine's tiled texture region: an image cut into columns x rows tiles.
package org.anddev.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(Bitmap bitmap, int columns, int rows) {
		super(bitmap);
		mTileCount = columns * rows;
	}
	public int getTileCount() { return mTileCount; }
}
