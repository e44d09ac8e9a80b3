package com.evvolia.games.run_world.scenes;

import android.view.KeyEvent;

import com.evvolia.base.actMain;
import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

// One run: the runner runs by itself, a touch jumps, rings are collected, a block or the back key ends it.
public class SceneRun extends SceneBase {
	public static final int[][] RSRCS = {
		{R.drawable.ui_run_runner, 100, 320, 80, 80},
		{R.drawable.ui_run_ring, 0, 340, 40, 40},
		{R.drawable.ui_run_block, 0, 320, 60, 80},
		{R.drawable.ui_run_num, 20, 20, 230, 28, 50331914},
	};
	// N slots of 100 px (10 m) on the way at once, rings [j] and blocks [N + j]; 8 px a frame
	static final int N = 10, GROUND = 320;
	private Shape[] mObjs, mDist, mRings;
	private final int[] mSlots = new int[N];
	private int mPx, mY, mVy, mRing;

	public SceneRun(actMain act, Engine engine) {
		super(act, engine);
		mSceneId = 5;
	}
	@Override
	protected void createTextures() {
		super.createTextures();
		SpriteManager.loadTextures(RSRCS);
	}
	@Override
	protected Scene onLoadScene() {
		super.onLoadScene();
		GameUtil.mOption.playMediaPlayer(1);
		hideAddMob();
		mPx = mVy = mRing = 0;
		mY = GROUND;
		setState(0);
		mSprites = SpriteManager.createSprites(mScene, null, RSRCS, 0, 0, 0, 0);
		mObjs = new Shape[N * 2];
		for (int j = 0; j < N; j++) {
			mObjs[j] = SpriteManager.createSprite(mScene, RSRCS[1]);
			mObjs[N + j] = SpriteManager.createSprite(mScene, RSRCS[2]);
			setSlot(j, j);
		}
		mDist = SpriteManager.createNumSprite(mScene, RSRCS[3], 5, 0, 0);
		mRings = SpriteManager.createNumSprite(mScene, RSRCS[3], 4, 0, 40);
		mScene.registerUpdateHandler(this);
		mIsLoadScene = true;
		return mScene;
	}
	@Override
	protected void clearSprites() {
		super.clearSprites();
		SpriteManager.clearShapes(mObjs);
		SpriteManager.clearShapes(mDist);
		SpriteManager.clearShapes(mRings);
	}
	// slot i: blocks from slot 10 on, the gaps shrinking from 9 slots to 4; else rings in lines of 5
	private void setSlot(int j, int i) {
		boolean block = false;
		for (int b = 10, g = 9; b <= i; b += g, g = Math.max(4, g - 1)) block |= b == i;
		mSlots[j] = i;
		mObjs[j].setVisible(!block && i % 8 < 5);
		mObjs[N + j].setVisible(block);
	}
	private boolean hit(Shape s) {
		return s.isVisible() && s.getX() < 170 && s.getX() + s.getWidth() > 110 && s.getY() < mY + 80 && s.getY() + s.getHeight() > mY;
	}
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent e) {
		if (isShowScene() && e.isActionDown() && mY == GROUND) {
			mVy = -18;
			playSoundIndex(4);
		}
		return true;
	}
	@Override
	protected boolean applyKeyUp(int keyCode) {
		if (isShowScene() && keyCode == KeyEvent.KEYCODE_BACK) endRun();
		return false;
	}
	@Override
	public void actionScene() {
		checkFinishLoading();
		if (mState != 0) return;
		mPx += 8;
		mY = Math.min(GROUND, mY + ++mVy);
		if (mY == GROUND) mVy = 0;
		mSprites[0].setPosition(100, mY);
		for (int j = 0; j < N; j++) {
			int x = 800 + mSlots[j] * 100 - mPx;
			if (x < -100) {
				setSlot(j, mSlots[j] + N);
				x += N * 100;
			}
			SpriteManager.setSpritePosX(mObjs[j], x);
			SpriteManager.setSpritePosX(mObjs[N + j], x);
			if (hit(mObjs[j])) {
				mObjs[j].setVisible(false);
				mRing++;
				playSoundIndex(0);
			}
			if (hit(mObjs[N + j])) {
				playSoundIndex(5);
				endRun();
			}
		}
		SpriteManager.setNumSprites(mDist, mPx / 10, 1);
		SpriteManager.setNumSprites(mRings, mRing, 1);
	}
	// once: rings and best, the next mission, the next map's egg, save, the title with the world map
	private void endRun() {
		if (mState != 0) return;
		setState(1);
		int d = mPx / 10, map = mMapManager.getMap();
		mRunner.endRun(d, mRing);
		mMapManager.clearNextMission(map, d);
		if (map + 1 < 5) mRunner.getPartner(map + 1).addHatch(d / 10);
		GameUtil.sendMessage(8);
		GameUtil.sendMessage(2097152);
	}
}
