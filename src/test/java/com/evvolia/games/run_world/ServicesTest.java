/*
 * Drives the running activity through its outside services: held purchases delivered on resume,
 * the carrier pay screen and premium check, offer-wall rings, ads, saving on pause, gift reports,
 * music, volume keys, the market page and the store scene. The Game field builds a fresh activity
 * for each test and resets the shared statics first. pay() plays the host's part: it takes the
 * intent the game started for a result, runs it as its own activity and hands that activity's
 * result code back.
 */
package com.evvolia.games.run_world;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.SceneStore;
import com.evvolia.games.run_world.scenes.SceneTitle;
import com.evvolia.games.run_world.ui.MainMenu;
import com.evvolia.games.run_world.ui.Popup;
import com.evvolia.games.run_world.ui.Store;
import com.evvolia.pay.PayActivity;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;
import com.google.iap.MobirixGoogleInApp;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	Game g = new Game();

	private void resume() {
		g.ctrl.pause().resume();
		g.idle(300);
	}
	// the host runs the carrier pay screen the game started and hands its result back
	private Intent pay() {
		// The result goes back with null data, so the game sees only the code that PayActivity
		// chose for this intent.
		Intent i = shadowOf(g.act).getNextStartedActivityForResult().intent;
		PayActivity p = Robolectric.buildActivity(PayActivity.class, i).setup().get();
		shadowOf(g.act).receiveResult(i, shadowOf(p).getResultCode(), null);
		g.idle(200);
		return i;
	}
	private View ad() {
		return ((RelativeLayout)g.act.findViewById(R.id.admobLayout)).getChildAt(0);
	}

	@Test
	public void heldGooglePurchasesAreDeliveredOnResume() {
		SceneTitle t = (SceneTitle)g.toTitle().scene();
		// A purchase held before resume is delivered on resume: 3000 rings, and a toast showing
		// the amount with a thousands separator.
		MobirixGoogleInApp.addPurchase("ring_3000", "GPA.1234567890");
		resume();
		assertEquals(3000, SceneBase.mRunner.getRing());
		assertEquals("3,000R bought.", ShadowToast.getTextOfLatestToast());
		// A held premium purchase turns premium on, leaves the premium popup closed and hides the
		// ad.
		MobirixGoogleInApp.addPurchase("premium", "GPA.0987654321");
		resume();
		assertTrue(SceneBase.isPremium() && !t.isOpenPremPopup());
		assertEquals(View.GONE, ad().getVisibility());
	}

	@Test
	public void carrierPayAnswersUnpaidAndNoNetworkAtOnce() {
		// With TELECOM_SK, openPay starts a pay activity for a result.
		TelecomUtil.mTelecom = TelecomUtil.TELECOM_SK;
		g.toTitle();
		TelecomUtil.openPay(1);
		g.idle(200);
		// openPay(1) asks for ring_3000. The pay activity answers unpaid, so a pay-fail popup
		// opens over the main menu and no rings are added.
		assertEquals("ring_3000", pay().getStringExtra("PAY_ID"));
		MainMenu m = g.title("mMainMenu");
		assertTrue(Popup.isPopup(Popup.POPUP_PAY_FAIL) && Popup.isOpenPopup(m));
		assertEquals(0, SceneBase.mRunner.getRing());
		Popup.closePopup();
		// With no active network, openPay starts nothing and opens a popup over the main menu at
		// once.
		shadowOf((ConnectivityManager)g.act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TelecomUtil.openPay(1);
		g.idle(200);
		assertNull(shadowOf(g.act).getNextStartedActivityForResult());
		assertTrue(Popup.isOpenPopup(m));
	}

	@Test
	public void premiumCheckAnswersUnpaidAndAPaidCheckSetsPremium() {
		TelecomUtil.mTelecom = TelecomUtil.TELECOM_SK;
		// This message starts a pay activity with CHECK_PAY set. Its unpaid answer leaves premium
		// off, while doPayResult with these two values turns premium on.
		g.toTitle().send(33554432);
		assertTrue(pay().getBooleanExtra("CHECK_PAY", false));
		g.toTitle();
		assertFalse(SceneBase.isPremium());
		g.act.doPayResult(5, 12288);
		assertTrue(SceneBase.isPremium());
	}

	@Test
	public void freeRingsFromTheOfferWallComeOnTheNextLoading() {
		// The store's free button shows the offer wall. Points awarded there arrive on the next
		// resume as rings and a toast.
		g.menu().tap(MainMenu.RSRCS[MainMenu.UI_BTN_STORE]);
		g.tap(Store.RSRCS[Store.UI_BTN_FREE]);
		assertTrue(TapjoyConnect.offersShown);
		TapjoyConnect.awardTapPoints(250);
		resume();
		assertEquals(250, SceneBase.mRunner.getRing());
		assertEquals("250R Free Charging!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adsShowAtTheAskedGravityHideAndStayHiddenOncePremium() {
		g.toTitle();
		// The gravity comes in the ADDMOB_DATA extra, and the layout is set to it as given.
		GameUtil.sendMessage(GameUtil.mHandlerAD, 8388608, "ADDMOB_DATA", 53);
		g.idle(100);
		assertEquals(53, ((RelativeLayout)g.act.findViewById(R.id.admobLayout)).getGravity());
		assertEquals(View.VISIBLE, ad().getVisibility());
		// This message hides the ad. Once premium is set, a later request to show it keeps it
		// hidden.
		g.send(16777216);
		assertEquals(View.GONE, ad().getVisibility());
		g.scene().setPremium();
		SceneBase.showAddMob(3);
		g.idle(100);
		assertEquals(View.GONE, ad().getVisibility());
	}

	@Test
	public void saveOnPauseLoadsOnTheNextStartAndClearStartsAfresh() {
		// Progress made on the title is written when the activity pauses. The second Game resets
		// the statics and loads it back on start.
		g.menu();
		Runner r = SceneBase.mRunner;
		r.addRing(1234);
		r.addItem(8, 2);
		r.getPartner(2).addHatch(30);
		// endRun(250, 0) makes 250 the best, which is read back from getMyRankData()[0].
		r.endRun(250, 0);
		SceneBase.mMapManager.clearNextMission(0, 100);
		g.scene().setPremium();
		g.ctrl.pause();
		Game h = new Game().toTitle();
		r = SceneBase.mRunner;
		assertEquals(1234, r.getRing());
		assertEquals(2, r.getTickets());
		assertEquals(30, r.getPartner(2).getHatch());
		assertEquals(250, r.getMyRankData()[0]);
		assertTrue(SceneBase.mMapManager.isClearMission(0, 0) && SceneBase.isPremium());
		// Message 32 clears everything: run.sav is left empty and the rings go back to 0.
		h.send(32);
		assertEquals(0, IOUtil.loadDataFile(h.act, "run.sav").length);
		assertEquals(0, SceneBase.mRunner.getRing());
	}

	@Test
	public void giftIsReportedReceived() {
		g.toTitle();
		// The id in MainMenu.mGIFT is the one reported as received.
		MainMenu.mGIFT = 77;
		g.send(4194304);
		assertTrue(WSEvvoliaDoor.giftsReceived.contains(77L));
	}

	@Test
	public void pauseStopsMusicAndSavesResumePlaysBehindTheLoadingView() {
		g.menu();
		MediaPlayer mp = GameUtil.mOption.mMediaPlayer;
		assertTrue(mp.isPlaying());
		// Pause stops the music and writes run.sav. Resume starts the same player again at once
		// while the loading view shows, and the view is gone after 200 ms.
		g.ctrl.pause();
		assertFalse(mp.isPlaying());
		assertNotNull(IOUtil.loadDataFile(g.act, "run.sav"));
		g.ctrl.resume();
		assertTrue(g.loading() && mp.isPlaying());
		g.idle(200);
		assertFalse(g.loading());
	}

	@Test
	public void volumeKeysChangeTheMusicVolumeWhileSoundOrMusicIsOn() {
		g.menu();
		AudioManager am = (AudioManager)g.act.getSystemService(Context.AUDIO_SERVICE);
		// Each volume key moves STREAM_MUSIC by one step. Once both sound and music are turned
		// off, the key leaves the volume at 5.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		g.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		g.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		g.tap(MainMenu.RSRCS[MainMenu.UI_BTN_SOUND]);
		g.tap(MainMenu.RSRCS[MainMenu.UI_BTN_MUSIC]);
		g.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void shopOpensTheMarketPage() {
		// This message starts an ACTION_VIEW intent for the game's market page.
		g.toTitle().send(1024);
		Intent i = shadowOf(g.act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.evvolia.games.run_world", i.getDataString());
	}

	@Test
	public void storeSceneShowsTheStoreAndItsCloseReturnsToTheTitle() {
		// The switch to the store scene passes through loading, so the test waits with until. The
		// store opens there, and its close button leads back to the title scene.
		g.menu().send(131072);
		assertTrue(g.until(() -> g.scene() instanceof SceneStore && !g.loading()));
		assertTrue(SceneBase.mStore.isOpen());
		g.tap(Store.RSRCS[Store.UI_BTN_CLOSE]);
		assertTrue(g.until(() -> g.scene() instanceof SceneTitle));
	}
}
