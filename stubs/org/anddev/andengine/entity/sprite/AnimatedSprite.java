// Stand-in for AndEngine's animated sprite: steps through its tiles in a loop, one every frame duration.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private float mFrameSeconds, mElapsed;

	public AnimatedSprite(float x, float y, float width, float height, TiledTextureRegion region) {
		super(x, y, width, height, region);
	}
	public void animate(long frameDurationMs) { mFrameSeconds = frameDurationMs / 1000f; mElapsed = 0; }
	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		if (mFrameSeconds <= 0) return;
		for (mElapsed += secondsElapsed; mElapsed >= mFrameSeconds; mElapsed -= mFrameSeconds)
			setCurrentTileIndex((getCurrentTileIndex() + 1) % getTileCount());
	}
}
