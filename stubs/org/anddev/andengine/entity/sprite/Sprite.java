// Stand-in for AndEngine's sprite: a shape showing a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	protected final TextureRegion mTextureRegion;

	public Sprite(float x, float y, float width, float height, TextureRegion region) {
		super(x, y, width, height);
		mTextureRegion = region;
	}
}
