/*
 * Keeps one popup shared by every screen in static state. openPopup records the owner screen,
 * fills the text and picks the buttons, and the owner then routes its touches, back key and
 * per-frame animation here while isOpenPopup(owner) holds. An answer closes the popup and leaves
 * touch action 0 for no or back and 1 for yes or OK, which the owner consumes once with
 * isTouchAction, using isPopup to tell which popup it was. createTextures must run before
 * createSprites, and both before any open.
 */
package com.evvolia.games.run_world.ui;

import android.view.KeyEvent;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.gamedatas.TextData;
import com.evvolia.games.run_world.scenes.PopupOwner;
import com.evvolia.games.run_world.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

// The message popup over every screen: TextData.POPUP_TEXTS[id] with yes / no, or OK. Touch action 1 is yes / OK.
public class Popup {
	public static final int UI_BG = 0;
	public static final int UI_BTN_YES = 1;
	public static final int UI_BTN_NO = 2;
	public static final int UI_BTN_OK = 3;
	public static final int UI_TEXT = 4;
	public static final int[][] RSRCS = {
		{R.drawable.ui_popup_bg, 200, 110, 400, 260},
		{R.drawable.ui_popup_btn_yes, 230, 290, 320, 60, 33554690},
		{R.drawable.ui_popup_btn_no, 410, 290, 320, 60, 33554690},
		{R.drawable.ui_popup_btn_ok, 320, 290, 320, 60, 33554690},
		{0, 220, 130, 360, 150, 1},
	};
	public static final int POPUP_PAY_FAIL = 2;
	// popups answered with OK alone
	private static final int[] OK_POPUPS = {POPUP_PAY_FAIL, 15};

	private static Scene mScene = null;
	private static Shape[] mSprites = null;
	private static PopupOwner mOwner = null;
	/**
	 * Id of the last popup opened; it is kept after closing so an owner can still tell which popup
	 * its answer came from.
	 */
	private static int mId = -1;
	private static int mFrame = 0;
	private static int mTouchDownUi = -1;
	private static int mTouchAction = -1;

	public static void createTextures() {
		SpriteManager.loadTextures(RSRCS);
		mScene = SpriteManager.createScene(0, false);
		mScene.setVisible(false);
	}
	public static void createSprites() {
		mSprites = SpriteManager.createSprites(mScene, null, RSRCS, UI_BG, UI_BTN_OK, 0, 0);
		// The text sprite is outside the UI_BG to UI_BTN_OK range made above, so it is built here
		// with an empty string and filled by openPopup.
		mSprites[UI_TEXT] = new Text(RSRCS[UI_TEXT][1], RSRCS[UI_TEXT][2], SpriteManager.getFont(24, -1), "");
		mScene.attachChild(mSprites[UI_TEXT]);
	}
	public static void attachUiScene(Scene scene) {
		scene.attachChild(mScene);
	}
	public static void clearSprites() {
		// Closing first drops the owner, so isOpenPopup is false for every screen before the
		// sprites are cleared.
		closePopup();
		SpriteManager.clearShapes(mSprites);
		mSprites = null;
		mScene.detachSelf();
	}

	public static void openPopup(int id, PopupOwner owner) {
		openPopup(id, owner, null, null);
	}
	// title (or null) goes above the text; value fills its %s
	public static void openPopup(int id, PopupOwner owner, String title, String value) {
		mId = id;
		mOwner = owner;
		mFrame = 0;
		mTouchDownUi = mTouchAction = -1;
		// Each %s becomes value, or is removed when value is null.
		String text = TextData.POPUP_TEXTS[id].replace("%s", (value == null) ? "" : value);
		((Text)mSprites[UI_TEXT]).setText(SpriteManager.getBoundString((title == null) ? text : title + "\n" + text, RSRCS[UI_TEXT], 24));
		boolean isOk = false;
		// OK_POPUPS picks the buttons: id 2 shows OK alone, while id 1 shows yes and no.
		for (int ok : OK_POPUPS) isOk |= (ok == id);
		mSprites[UI_BTN_YES].setVisible(!isOk);
		mSprites[UI_BTN_NO].setVisible(!isOk);
		mSprites[UI_BTN_OK].setVisible(isOk);
		mScene.setVisible(true);
	}
	public static void closePopup() {
		mOwner = null;
		// mScene is still null before createTextures.
		if (mScene != null) mScene.setVisible(false);
	}
	public static boolean isOpenPopup(PopupOwner owner) {
		// The null check keeps a null owner from matching while no popup is open.
		return mOwner != null && mOwner == owner;
	}
	public static boolean isPopup(int id) {
		return mId == id;
	}
	public static boolean isTouchAction(int action) {
		// Reading an action consumes it, so a second call for the same action returns false.
		if (mTouchAction != action) return false;
		mTouchAction = -1;
		return true;
	}

	// the back key answers no
	public static void checkKeyUp(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return;
		mTouchAction = 0;
		closePopup();
	}
	public static void checkTouch(TouchEvent e) {
		if (e.isActionDown()) {
			mTouchDownUi = -1;
			// Among yes, no and OK, the last one under the finger wins, and a down outside all of
			// them leaves -1.
			for (int ui = UI_BTN_YES; ui <= UI_BTN_OK; ui++) if (SpriteManager.contains(mSprites[ui], e.getX(), e.getY())) mTouchDownUi = ui;
		} else if (e.isActionUp() && mTouchDownUi != -1) {
			// A release after a down outside the buttons does nothing; a release after pressing a
			// button answers with that button wherever the finger lifts.
			mTouchAction = (mTouchDownUi == UI_BTN_NO) ? 0 : 1;
			mTouchDownUi = -1;
			closePopup();
		}
	}
	public static void doAction() {
		// Post-increment, so the animation gets frame 0 on the first call after openPopup.
		SpriteAnimate.appearUI(mSprites[UI_BG], mFrame++);
		for (int ui = UI_BTN_YES; ui <= UI_BTN_OK; ui++) ((TiledSprite)mSprites[ui]).setCurrentTileIndex((mTouchDownUi == ui) ? 1 : 0);
	}
}
