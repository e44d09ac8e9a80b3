// Stand-in for AndEngine's scene: an entity tree with a background colour and a touch listener.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene scene, TouchEvent event);
	}

	private final float[] mBackgroundColor = new float[3];
	private boolean mBackgroundEnabled = true;
	private IOnSceneTouchListener mTouchListener;

	/**
	 * The layer count is ignored, so the scene starts with no children. AndEngine's scene creates
	 * that many layers as children.
	 */
	public Scene(int layerCount) { super(0, 0); }
	public IBackground getBackground() {
		return (r, g, b) -> { mBackgroundColor[0] = r; mBackgroundColor[1] = g; mBackgroundColor[2] = b; };
	}
	public void setBackgroundEnabled(boolean enabled) { mBackgroundEnabled = enabled; }
	public void setOnSceneTouchListener(IOnSceneTouchListener listener) { mTouchListener = listener; }
	/**
	 * Only the scene touch listener gets the event here. AndEngine's scene first offers it to
	 * child scenes and registered touch areas.
	 */
	public boolean onSceneTouchEvent(TouchEvent event) {
		return mTouchListener != null && mTouchListener.onSceneTouchEvent(this, event);
	}
}
