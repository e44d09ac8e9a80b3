package com.evvolia.games.run_world;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.SceneTitle;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.games.run_world.ui.MainMenu;
import com.evvolia.games.run_world.ui.Store;
import com.evvolia.games.run_world.ui.UI;
import com.evvolia.games.run_world.ui.WorldMapUI;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

// The host's part: starts RunRunRun, runs the main looper's clock, touches the engine's view and sends keys.
public class Game {
	public final ActivityController<RunRunRun> ctrl;
	public final RunRunRun act;

	// a new process: the game's statics start afresh
	public Game() {
		SceneBase.mRunner = null;
		SceneBase.mMapManager = null;
		SceneBase.mStore = new Store();
		SceneBase.mIsShowPremPop = false;
		SceneBase.mv.setInt("PREM", 0);
		TelecomUtil.mTelecom = TelecomUtil.TELECOM_GOOGLE;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		ctrl = Robolectric.buildActivity(RunRunRun.class).setup();
		act = ctrl.get();
	}
	public void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	// moves the clock until cond holds (background threads get time too); false after 20 s
	public boolean until(BooleanSupplier cond) {
		for (int i = 0; i < 200; i++) {
			if (cond.getAsBoolean()) return true;
			try { Thread.sleep(2); } catch (InterruptedException e) { }
			idle(100);
		}
		return cond.getAsBoolean();
	}
	public SceneBase scene() {
		return act.checkCurrentScene() ? act.mScenes[act.mSceneId] : null;
	}
	public boolean loading() {
		return act.findViewById(R.id.loadingLayout).getVisibility() == View.VISIBLE;
	}
	public Game toTitle() {
		until(() -> scene() instanceof SceneTitle && !loading());
		idle(300);
		return this;
	}
	// the title with the premium popup closed
	public Game menu() {
		toTitle().tap(SceneTitle.RSRCS[SceneTitle.UI_PREM_BTN_CLOSE]);
		return this;
	}
	// game prepare for map 0, opened from its world map popup
	public void prepare() {
		menu().tap(MainMenu.RSRCS[MainMenu.UI_BTN_MAP]);
		tap(WorldMapUI.RSRCS[WorldMapUI.UI_MAP0]);
		idle(500);
		tap(WorldMapUI.RSRCS[WorldMapUI.UI_POPUP_BTN_START]);
	}
	// a touch down and up at x, y of the 800 x 480 screen
	public void tap(float x, float y) {
		View v = act.findViewById(R.id.RenderSurfaceView_Main);
		long t = SystemClock.uptimeMillis();
		for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x * v.getWidth() / 800, y * v.getHeight() / 480, 0));
		idle(200);
	}
	// the centre of the first tile of an RSRCS row
	public void tap(int[] row) {
		tap(row[1] + SpriteManager.getTileSize(row, 0) / 2f, row[2] + SpriteManager.getTileSize(row, 1) / 2f);
	}
	public void key(int code) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(200);
	}
	public void send(int action) {
		GameUtil.sendMessage(action);
		idle(200);
	}
	@SuppressWarnings("unchecked")
	public <T> T title(String field) {
		try {
			Field f = SceneTitle.class.getDeclaredField(field);
			f.setAccessible(true);
			return (T)f.get(act.mScenes[2]);
		} catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}
	// the scene and the open screens
	public String showing() {
		StringBuilder s = new StringBuilder(String.valueOf(scene() == null ? null : scene().getClass().getSimpleName()));
		if (scene() instanceof SceneTitle) {
			if (((SceneTitle)scene()).isOpenPremPopup()) s.append(" PremiumPopup");
			for (Field f : SceneTitle.class.getDeclaredFields())
				if (UI.class.isAssignableFrom(f.getType()) && this.<UI>title(f.getName()).isOpen()) s.append(' ').append(f.getType().getSimpleName());
			if (SceneBase.mStore.isOpen()) s.append(" Store");
		}
		return s.toString();
	}
}
