/*
 * Shows the full-screen logo sprite and counts frames. Once 60 frames have passed and setNotice
 * has been called, it asks for scene 2. mIsNotice is volatile because setNotice runs on another
 * thread while actionScene reads the flag each frame.
 */
package com.evvolia.games.run_world.scenes;

import com.evvolia.base.actMain;
import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

// The logo: shown about two seconds, then the title once the start-up request has answered.
public class SceneLogo extends SceneBase {
	public static final int[][] RSRCS = {{R.drawable.logo, 0, 0, 800, 480}};
	private volatile boolean mIsNotice = false;
	private int mFrame = 0;

	public SceneLogo(actMain act, Engine engine) {
		super(act, engine);
		mSceneId = 0;
	}
	@Override
	protected void createTextures() {
		super.createTextures();
		SpriteManager.loadTextures(RSRCS);
	}
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();
		mSprites = SpriteManager.createSprites(mScene, null, RSRCS, 0, 0, 0, 0);
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		return mScene;
	}
	// called from the start-up request's thread
	public void setNotice(String notice) {
		mIsNotice = true;
	}
	@Override
	public void actionScene() {
		checkFinishLoading();
		// mFrame counts only while mState is 0, and setState(1) makes the change be asked for only
		// once.
		if (mState == 0 && ++mFrame >= 60 && mIsNotice) {
			setState(1);
			changeScene(2);
		}
	}
}
