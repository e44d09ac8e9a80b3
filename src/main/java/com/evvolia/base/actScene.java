// A scene of the game: its engine Scene, updated each frame (actionScene) and touched through onSceneTouchEvent.
package com.evvolia.base;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Each frame, onUpdate forwards to actionScene once a subclass registers the scene as an update
 * handler. Touches arrive through the listener that onLoadScene sets.
 */
public abstract class actScene implements IUpdateHandler, Scene.IOnSceneTouchListener {
	protected actMain mAct;
	protected Engine mEngine;
	protected Scene mScene = null;

	public actScene(actMain act, Engine engine) {
		mAct = act;
		mEngine = engine;
	}
	protected void createTextures() {
	}
	protected Scene onLoadScene() {
		// A scene loaded again after clearSprites gets a fresh one-layer Scene rather than its old
		// one.
		mScene = new Scene(1);
		mScene.setOnSceneTouchListener(this);
		return mScene;
	}
	protected void clearSprites() {
		// There is nothing to clear before onLoadScene has built a Scene.
		if (mScene == null) return;
		mScene.clearUpdateHandlers();
		mScene.detachChildren();
	}
	public abstract void actionScene();

	@Override
	public void onUpdate(float secondsElapsed) {
		actionScene();
	}
	@Override
	public void reset() {
	}
}
