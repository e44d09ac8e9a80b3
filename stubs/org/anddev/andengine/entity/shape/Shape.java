// Stand-in for AndEngine's shape: an entity with a size.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

public abstract class Shape extends Entity {
	protected float mWidth, mHeight;

	public Shape(float x, float y, float width, float height) {
		super(x, y);
		mWidth = width;
		mHeight = height;
	}
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setSize(float width, float height) { mWidth = width; mHeight = height; }
}
