// Stand-in for AndEngine's camera: the 800 x 480 area that touches are scaled to.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mWidth, mHeight;

	public Camera(float x, float y, float width, float height) {
		mWidth = width;
		mHeight = height;
	}
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
