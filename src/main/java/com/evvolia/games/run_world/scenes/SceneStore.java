/*
 * Runs the shared Store as a scene of its own. The store's and the popup's textures and sprites
 * are built here, and the store opens at load. Touches and key ups are passed to the store once
 * the scene shows. Popups here belong to the store, so getPopupOwner returns it. Each frame drives
 * the store while it is open; once it closes, scene 2 is asked for once.
 */
package com.evvolia.games.run_world.scenes;

import com.evvolia.base.actMain;
import com.evvolia.games.run_world.ui.Popup;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

// The store on its own (action 131072); closing it returns to the title.
public class SceneStore extends SceneBase {
	public SceneStore(actMain act, Engine engine) {
		super(act, engine);
		mSceneId = 6;
	}
	@Override
	protected void createTextures() {
		super.createTextures();
		mStore.createTextures();
		Popup.createTextures();
	}
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();
		mStore.createSprites();
		mStore.attachUiScene(mScene);
		Popup.createSprites();
		Popup.attachUiScene(mScene);
		mStore.openStore();
		setState(0);
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		return mScene;
	}
	@Override
	protected void clearSprites() {
		super.clearSprites();
		mStore.clearSprites();
		Popup.clearSprites();
	}
	@Override
	protected PopupOwner getPopupOwner() {
		return mStore;
	}
	@Override
	protected boolean applyKeyUp(int keyCode) {
		if (isShowScene()) mStore.checkKeyUp(keyCode);
		return false;
	}
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent e) {
		// Before loading finishes, touches are reported as not consumed.
		return isShowScene() && mStore.checkTouch(e);
	}
	@Override
	public void actionScene() {
		checkFinishLoading();
		if (mStore.isOpen()) mStore.doAction();
		else if (mState == 0) {
			setState(1);
			changeScene(2);
		}
	}
}
