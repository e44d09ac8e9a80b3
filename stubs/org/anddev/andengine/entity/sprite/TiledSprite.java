// Stand-in for AndEngine's tiled sprite: shows one tile of its region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	private int mTileIndex;

	public TiledSprite(float x, float y, float width, float height, TiledTextureRegion region) {
		super(x, y, width, height, region);
	}
	public int getTileCount() { return ((TiledTextureRegion)mTextureRegion).getTileCount(); }
	public int getCurrentTileIndex() { return mTileIndex; }
	public void setCurrentTileIndex(int index) { mTileIndex = index; }
}
