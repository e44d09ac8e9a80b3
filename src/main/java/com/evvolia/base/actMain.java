// The game activity base: an 800 x 480 engine and the change from one actScene to another.
package com.evvolia.base;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Only one scene runs at a time. Each scene builds its own engine Scene when it is loaded, and
 * this activity hands that Scene to the engine.
 */
public abstract class actMain extends LayoutGameActivity {
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	/**
	 * This stays null until onLoadScene sets the first scene. The null check in changeScene covers
	 * a change asked for before then.
	 */
	private actScene mCurScene = null;

	@Override
	public Engine onLoadEngine() {
		mEngine = new Engine(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
		return mEngine;
	}
	@Override
	public void onLoadResources() {
		onLoadGlobalResources();
	}
	@Override
	public Scene onLoadScene() {
		mCurScene = firstScene();
		// Textures must exist before onLoadScene builds the sprites that use them.
		mCurScene.createTextures();
		return mCurScene.onLoadScene();
	}
	@Override
	public void onLoadComplete() {
	}
	public void changeScene(actScene scene) {
		// The old scene's handlers and children go first. Then the new scene loads its textures
		// and builds the Scene that the engine shows.
		if (mCurScene != null) mCurScene.clearSprites();
		mCurScene = scene;
		scene.createTextures();
		mEngine.setScene(scene.onLoadScene());
	}
	@Override
	protected void onDestroy() {
		// Global resources are released before the activity's own teardown runs.
		onLoadGlobalRelease();
		super.onDestroy();
	}

	protected abstract void onLoadGlobalResources();
	protected abstract void onLoadGlobalRelease();
	protected abstract actScene firstScene();
}
