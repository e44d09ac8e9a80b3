/*
 * Base for each title screen: it owns one hidden scene with the screen's sprites, an open or
 * closed state, and the touch flow. A down records the pressed sprite from checkSpriteTouch, a
 * move off that sprite cancels it, and the subclass's touchUp turns the release into a touch
 * action that a caller reads once with isTouchAction. While the shared Popup is open for this
 * screen, touches, the back key and the popup animation go there instead, and touchPopup lets the
 * subclass read the answer. createTextures must run before createSprites, and both before openUI.
 */
package com.evvolia.games.run_world.ui;

import android.view.KeyEvent;

import com.evvolia.games.run_world.scenes.PopupOwner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

// A screen of the title scene: its sprites on a scene of its own, its state, touches and keys.
public abstract class UI implements PopupOwner {
	protected Shape[] mUiSprites = null;
	protected Scene mUiScene = null;
	protected int mFrame = 0;
	protected boolean mIsFocus = true;
	protected int mTouchDownUi = -1;
	private int mTouchAction = -1;
	/**
	 * 0 while closed and 1 after openUI; isState tests it as a bit mask.
	 */
	private int mState = 0;
	private Rectangle mTouchSprite = null;

	public abstract void createTextures();
	public abstract void createSprites();

	protected void createTextures(int[][] rsrcs) {
		SpriteManager.loadTextures(rsrcs);
		mUiScene = SpriteManager.createScene(0, false);
		mUiScene.setVisible(false);
	}
	public void clearSprites() {
		SpriteManager.clearShapes(mUiSprites);
		mUiSprites = null;
		mUiScene.detachSelf();
	}
	public void attachUiScene(Scene scene) {
		scene.attachChild(mUiScene);
	}

	// every sprite is hidden, then setVisible shows what the screen shows
	public void openUI() {
		mUiScene.setVisible(true);
		mState = 1;
		mFrame = 0;
		// Drops any press or action left from the last time the screen was open.
		initTouchDatas();
		setVisible(0, mUiSprites.length - 1, false);
		setVisible();
	}
	public void closeUI() {
		if (mUiScene != null) mUiScene.setVisible(false);
		mState = 0;
	}
	public boolean isOpen() {
		return mState != 0;
	}
	protected void setVisible() {
		setVisible(0, mUiSprites.length - 1, true);
	}
	protected void setVisible(int ui, boolean b) {
		if (mUiSprites[ui] != null) mUiSprites[ui].setVisible(b);
	}
	protected void setVisible(int from, int to, boolean b) {
		for (int i = from; i <= to; i++) setVisible(i, b);
	}
	protected boolean appearUI() {
		return SpriteAnimate.appearUI(mUiScene, mFrame);
	}
	protected boolean isAppear() {
		return mFrame >= SpriteAnimate.getAppearFrame();
	}
	protected void setState(int state) {
		mState = state;
	}
	protected boolean isState(int state) {
		// Every bit of state must be set: with mState 1, isState(1) is true and isState(3) is
		// false.
		return (mState & state) == state;
	}

// key
	protected void keyBack() {
		SceneBase.playSoundIndex(3);
		closeUI();
	}
	public void checkKeyUp(int keyCode) {
		if (Popup.isOpenPopup(this)) {
			Popup.checkKeyUp(keyCode);
			// Popup.checkKeyUp turns back into a no answer, which touchPopup can then consume.
			touchPopup();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) keyBack();
	}

// touch
	public boolean checkTouch(TouchEvent e) {
		if (Popup.isOpenPopup(this)) {
			Popup.checkTouch(e);
			touchPopup();
			// The popup takes the whole event, so the screen's own touch handlers are skipped.
			return true;
		}
		float x = e.getX(), y = e.getY();
		if (e.isActionDown()) {
			mTouchDownUi = checkSpriteTouch(x, y);
			touchDown(x, y);
		} else if (e.isActionMove()) touchMove(x, y);
		else if (e.isActionUp()) touchUp(x, y);
		return true;
	}
	protected void touchDown(float x, float y) {
	}
	protected void touchMove(float x, float y) {
		// Sliding off the pressed sprite, or onto another, cancels the press so that the release
		// gives no action.
		if (mTouchDownUi != -1 && checkSpriteTouch(x, y) != mTouchDownUi) initTouchDatas();
	}
	protected void touchUp(float x, float y) {
		initTouchDatas();
	}
	protected void touchPopup() {
	}
	public boolean isTouchAction(int action) {
		// Reading consumes the action, so each release is handled only once.
		if (mTouchAction != action) return false;
		mTouchAction = -1;
		return true;
	}
	protected void initTouchDatas() {
		initTouchDatas(-1);
	}
	protected void initTouchDatas(int nextTouchAction) {
		mTouchDownUi = -1;
		mTouchAction = nextTouchAction;
	}
	protected int checkSpriteTouch(float x, float y) {
		return -1;
	}
	protected int checkSpriteTouch(int[] uis, float x, float y) {
		// When sprites overlap, the first hit in the array's order wins.
		for (int ui : uis) if (SpriteManager.contains(mUiSprites[ui], x, y)) return ui;
		return -1;
	}

// tiles: tile 1 shows a pressed button
	protected void setTouchTile(int ui) {
		// Tile 1 while this sprite is the pressed one; its visibility is kept as it was.
		setTileUi(ui, (mTouchDownUi == ui) ? 1 : 0, mUiSprites[ui].isVisible());
	}
	protected void setTileUi(int ui, int tile, boolean visible) {
		((TiledSprite)mUiSprites[ui]).setCurrentTileIndex(tile);
		mUiSprites[ui].setVisible(visible);
	}
	// a sprite without a pressed tile shows the touch sprite over it while touchUi is pressed
	protected void setTouchUiNoTile(int ui) {
		setTouchUiNoTile(ui, ui);
	}
	protected void setTouchUiNoTile(int ui, int touchUi) {
		Shape s = mUiSprites[ui];
		if (mTouchDownUi == touchUi) {
			// Moves the one shared touch sprite onto s, so only one no-tile sprite shows as
			// pressed at a time; createTouchSprite must have run first.
			if (mTouchSprite.getParent() != s) s.attachChild(mTouchSprite);
			mTouchSprite.setSize(s.getWidth(), s.getHeight());
			mTouchSprite.setVisible(true);
		} else if (mTouchSprite.getParent() == s) initTouchSprite();
	}
	protected void createTouchSprite() {
		mTouchSprite = new Rectangle(0, 0, 0, 0);
		mTouchSprite.setColor(1, 1, 1, 0.4f);
		mUiScene.attachChild(mTouchSprite);
		initTouchSprite();
	}
	protected void initTouchSprite() {
		mTouchSprite.setVisible(false);
	}

	// a text of size and colour in the area rsrc (zone 1 centres it), made on first use
	protected void setTxtSprites(Entity parent, int ui, String text, int size, int color, int[] rsrc) {
		if (mUiSprites[ui] == null) {
			mUiSprites[ui] = new Text(rsrc[1], rsrc[2], SpriteManager.getFont(size, color), text);
			parent.attachChild(mUiSprites[ui]);
		} else ((Text)mUiSprites[ui]).setText(text);
		// Centres on both axes: a text 100 wide in an area at x 20 that is 140 wide goes to x 20 +
		// (140 - 100) / 2 = 40.
		if (rsrc[5] == 1) mUiSprites[ui].setPosition(rsrc[1] + (rsrc[3] - mUiSprites[ui].getWidth()) / 2, rsrc[2] + (rsrc[4] - mUiSprites[ui].getHeight()) / 2);
	}

	public void doAction() {
		if (Popup.isOpenPopup(this)) Popup.doAction();
		mFrame++;
	}
}
