/*
 * Hosts the game's engine-driven activity and acts as a switchboard between the game scenes and
 * the Android, ad, purchase and server services. Scenes post Bundles with an "action" code to the
 * shared handlers; doHandle turns each code into a scene change, a save, a purchase, an ad toggle
 * or a close. Scene changes show a looping loading overlay. Purchase and free-charge results wait
 * in ring counters until stopLoading shows them. The scene array is indexed by scene state, and
 * mSceneId being -1 means no scene is active. Pausing saves game data and resuming restores
 * pending purchases before reloading the current scene.
 */
package com.evvolia.games.run_world;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.iap.MobirixGoogleInApp;
import com.evvolia.base.actMain;
import com.evvolia.base.actScene;
import com.evvolia.door.FileUtil;
import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.SceneCallBack;
import com.evvolia.games.run_world.scenes.SceneLogo;
import com.evvolia.games.run_world.scenes.SceneRun;
import com.evvolia.games.run_world.scenes.SceneStore;
import com.evvolia.games.run_world.scenes.SceneTitle;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.games.run_world.ui.MainMenu;
import com.evvolia.games.run_world.ui.Store;
import com.evvolia.pay.PayActivity;
import com.evvolia.telecom.TelecomUtil;
import com.evvolia.util.GameUtil;
import com.evvolia.util.IOUtil;
import com.evvolia.util.IOUtilBinary;
import com.evvolia.util.OptionDatas;
import com.evvolia.util.StringUtil;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

/**
 * Scenes reach this activity through SceneCallBack and the static handlers. The Tapjoy notifier
 * interfaces are implemented with empty bodies, while point checks use their own anonymous
 * notifiers.
 */
public class RunRunRun extends actMain implements SceneCallBack, TapjoyNotifier, TapjoyFeaturedAppNotifier, TapjoySpendPointsNotifier, TapjoyDisplayAdNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier, TapjoyVideoNotifier{
	/**
	 * Serves both as the message action that starts a purchase and as the bit in a pay result that
	 * marks a completed payment.
	 */
	static final int ADDMOB_TYPE_EXCEPT = 256;
	public static final int DEFAULT_ADDMOB_TIME = 5;
	static final String EXAM_PREM_KEY = "_premkey";
	public static final int GAME_STATE_NONE = 0;
	public static final int GAME_STATE_LOADING = 1;
	public static final int GAME_STATE_LOGO = 2;
	public static final int GAME_STATE_OPENNING = 8;
	public static final int GAME_STATE_TITLE = 4;
	
	private ImageView mLoadingView;
	private BitmapDrawable[] mDrawLoadings=null;
	/**
	 * Loops through the seven loading frames; it is started in startLoading and stopped in
	 * stopLoading.
	 */
	private AnimationDrawable mAniDraw = null;
	private RelativeLayout mLoadingLayout = null;
	
	private PowerManager.WakeLock mWakeLock;
	/**
	 * True from startLoading until stopLoading, so results that arrive during a scene load are
	 * held back until the overlay hides.
	 */
	private boolean mIsLoading = false;
	/**
	 * Stays false until the engine is built, so key events before that skip the volume and scene
	 * handling.
	 */
	private boolean mIsArmOK=false;

	AudioManager mAudioManager = null;
	/**
	 * Indexed directly by scene state (0 logo, 2 title, 5 run, 6 store); slots are created lazily
	 * in changeScene and then reused.
	 */
	SceneBase[] mScenes = null;
	int mSceneId = -1;
	/**
	 * Set when onResume finds the keyguard active, so the resume is deferred to onResumeGame.
	 */
	boolean mIsSystemResume = false;
	
	/**
	 * Rings from the last completed purchase, shown and reset by showPayResult.
	 */
	private int mPayRing = 0;
	/**
	 * Rings reported by the free-charge activity; showChargeResult scales them by 2.5 before
	 * crediting.
	 */
	private int mChargeRing = 0;
	private Intent mPayActivity = null;
	
	private AdView mAddMobView = null;
	private RelativeLayout mAddMobLayout = null;
	
	private static TapjoyConnect mTapjoyConnectInstance = null;
	private boolean mIsOpenTapjoy = false;
	/**
	 * Points spent in the last Tapjoy check, held here when they arrive during loading and
	 * credited in stopLoading.
	 */
	private int mTapjoyRing = 0;

	KeyguardManager keyguardManager = null;
	/***
	 * @Method Name: onCreate
	 * @Description : Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGame();
	}

	/**
	 * Builds the loading animation, the free Google build's banner, the wake lock and the shared
	 * GameUtil state, then registers this activity as the scene callback. The handlers are created
	 * here, on the main thread, so doHandle always runs on the UI thread.
	 */
	public void initGame() {
		mLoadingView = (ImageView) findViewById(R.id.loadingView);
		
		/////////////////////////////////////////////////////////////AniDraw
		if(mAniDraw == null){
			mAniDraw = new AnimationDrawable();
			mAniDraw.setBounds(100, 100, 200, 200);
			
			mDrawLoadings = new BitmapDrawable[7];
			int dur = 50;
			for(int i = 0; i < mDrawLoadings.length; i++){
				// Relies on the seven frame drawables having consecutive resource ids starting at
				// load_plus; at 50 ms per frame one loop takes 350 ms.
				mDrawLoadings[i] = (BitmapDrawable)getResources().getDrawable(R.drawable.load_plus+i);
				mAniDraw.addFrame(mDrawLoadings[i], dur);
			}
			mAniDraw.setOneShot(false);
			mLoadingView.setBackgroundDrawable(mAniDraw);
		}
		/////////////////////////////////////////////////////////////
		mLoadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		mLoadingLayout.setVisibility(View.GONE);
		
		// The banner exists only on the Google free build, so showAddMob and hideAddMob do nothing
		// on other builds.
		if(TelecomUtil.isGoogle() && GameUtil.IS_FREE){//구글이며 프리버전일 경우
			String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
			
			  // Create an ad request.
			  AdRequest adRequest = new AdRequest();
			
			  mAddMobLayout = (RelativeLayout) findViewById(R.id.admobLayout);
			  mAddMobLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			  mAddMobView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
			  mAddMobLayout.addView(mAddMobView);
			  mAddMobView.loadAd(adRequest);
			  SceneBase.mPosAddmob = Gravity.CENTER_HORIZONTAL; 
			}
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE); 
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getName());
		
		SpriteManager.mAct = this; //데이터 로드 및 페인트 등을 생성하기 위한 실제 엑티비티 지정

		GameUtil.setPhoneNo(((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
		GameUtil.mOption = new OptionDatas();
		// Both handlers route to the same doHandle, so it does not matter which one a scene posts
		// to.
		GameUtil.mHandler = createHandle();
		GameUtil.mHandlerAD = createHandle();
		WSEvvoliaDoor.EvvoliaSetUserInfo(this, "1076", TelecomUtil.getAdsPlatform(), GameUtil.mPhoneNo, !GameUtil.IS_STORE);
		
		
		SceneBase.mSceneCallback = this;
		// Seven slots so that state 6, the highest scene state used, is a valid index.
		mScenes = new SceneBase[7];
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		IOUtilBinary.clearLoadIndex();
		
		GameUtil.checkHeap();
		
		TelecomUtil.setEncPayPrice();
		Store.setEncPrices();
	}
	
	private Handler createHandle() {
		return new Handler(){
        	@Override
        	public void handleMessage(Message m) {
        		doHandle(m);
        	}
		};
	}
	
	/**
	 * Returns null when the package cannot be found. In initFront a null result never equals the
	 * server value, so the premium popup is then shown for any non-empty value.
	 */
	private String getVersionCode(){
		String verCode = null;
		try {
			PackageInfo i = getPackageManager().getPackageInfo(getPackageName(), 0);
			verCode = "" + i.versionCode;
		} catch(PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}
	
	/*******************************************     Base     ************************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Before onLoadEngine runs, events go straight to the default dispatch.
		if(!mIsArmOK)return super.dispatchKeyEvent(event);
		// Volume keys change the music stream only while sound or music is on. The event is then
		// still passed to the scene.
		if(mAudioManager != null && (GameUtil.mOption.isPlaySound() || GameUtil.mOption.isPlayMusic())){
			int action = event.getAction();
			if(action == KeyEvent.ACTION_DOWN){
				int keyCode = event.getKeyCode();
				switch(keyCode){
					case KeyEvent.KEYCODE_VOLUME_UP:
						mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
						break;
				}
			}
		}
		// With no active scene the event is reported as consumed.
		return checkCurrentScene() ? mScenes[mSceneId].applyKeyEvent(event) : true;
	}
	
	@Override
	public Engine onLoadEngine() { 
		// Marks the engine as built so dispatchKeyEvent starts handling keys.
		mIsArmOK = true;
		super.onLoadEngine();
		
		try{
			// Installs the multi-touch controller when the device supports it. Otherwise the
			// engine keeps its default controller.
			if(MultiTouch.isSupported(this)){
				mEngine.setTouchController(new MultiTouchController());
				if(MultiTouch.isSupportedDistinct(this)){
					toast("MultiTouch detected --> Both controls will work properly!");
				}else{
					toast("MultiTouch detected, but your device has problems distinguishing between fingers.\n\nControls are placed at different vertical locations.");
				}
			}else{
				toast("Sorry your device does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.");
			}
		}catch (final MultiTouchException e){
			toast("Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)\n\nControls are placed at different vertical locations.");
		}
		
		return mEngine;
	}
    /**
     * Discards its message, so the multi-touch notices are never shown.
     */
    private void toast(final String pMessage){  }
	
	/***
	 * @Method Name: onLoadResources
	 * @Description : 전체 resource 로드
	 */
	@Override
	public void onLoadResources() {
		super.onLoadResources();
	}

	@Override
	public Scene onLoadScene() {
		return super.onLoadScene();
	}

    @Override
    protected void onDestroy() {
    	// Destroy an AdView.
    	if(mAddMobView != null){
    	  mAddMobView.destroy();
    	  mAddMobView = null;
    	}
    	mLoadingView.destroyDrawingCache();
        super.onDestroy(); 
        GameUtil.logD("onDestroy!!!!");
        // finish resets mSceneId to -1, so after a close from the game the process is exited here.
        if(!checkCurrentScene())System.exit(0);
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
	}
	
	@Override
	protected void onResume(){
		GameUtil.logD("onResume !!!!! ");
		super.onResume();
		// On the first resume only the keyguard manager is fetched and no scene resume runs. Later
		// resumes run at once unless the screen is still locked.
		if(keyguardManager==null)keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		else{
			mIsSystemResume = keyguardManager.inKeyguardRestrictedInputMode();
			if(!mIsSystemResume)resume();
		}
	}
	
	@Override
	public void onResumeGame(){
		GameUtil.logD("onResumeGame !!!!!" + mIsSystemResume);
		super.onResumeGame();
		// Completes a resume that onResume deferred because the keyguard was up.
		if(mIsSystemResume)resume();
	}
	
	/**
	 * Clears the deferral flag first, so the scene is resumed only once per deferral.
	 */
	private void resume(){
		mIsSystemResume = false;
		if(checkCurrentScene()){
			if(TelecomUtil.isGoogle()){
				// On Google builds, pending purchases are replayed. The product id is mapped to a
				// pay type, and ids with no mapping are ignored.
				MobirixGoogleInApp.PurchaseProcess(this,
			            new MobirixGoogleInApp.PurchaseListener(){
							@Override
							public void onPurchased(String productID, String orderID) {
								int payType = TelecomUtil.getPayTypePayID(productID);
								GameUtil.logD("Google onPurchased : " + payType);
								// A negative pay type means the product is unknown; otherwise the
								// purchase is passed on as a success with the order id cut to its
								// first ten characters.
								if(payType < 0)return;
								doPayResult(payType, ADDMOB_TYPE_EXCEPT, orderID.substring(0, 10), false);
							}
				});
			}
			// The loading overlay goes up before the scene resumes; the scene is expected to post
			// action 32768 to take it down.
			startLoading();
			mScenes[mSceneId].resume();
		}
	}
	@Override
	protected void onPause() {
		GameUtil.logD("onPause !!!!! ");
		super.onPause();
		pause();
	}
	@Override
	public void onPauseGame(){
		GameUtil.logD("onPauseGame !!!!! ");
		super.onPauseGame();
	}
	
	/**
	 * Scene states 2 and above keep game data, so pausing there saves it; the logo scene (0) does
	 * not.
	 */
	private void pause(){
		if(checkCurrentScene()){
			mScenes[mSceneId].pause();
			if(mSceneId >= 2)doSaveGameDatas();
		}
		if(mTapjoyConnectInstance != null){
			mTapjoyConnectInstance.enableBannerAdAutoRefresh(false);
		}
	}
	
	
	/*******************************************     abstract     ************************************************/
	/***
	 * @Method Name: getLayoutID
	 * @Description : 레이아웃 아이디  리턴
	 * @return int
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	/***
	 * @Method Name: getRenderSurfaceViewID
	 * @Description : 렌더링 아이디  리턴
	 * @return int
	 */
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.RenderSurfaceView_Main;
	}

	/***
	 * @Method Name: onLoadGlobalResources
	 * @Description : 전체(프로잭트) 리소스 로딩 - 씬에 따른 개별 리소스는 개별 씬에서 로딩    (!Engine!)
	 */
	@Override
	protected void onLoadGlobalResources() {
	}

	/***
	 * @Method Name: onLoadGlobalRelease
	 * @Description : 전체(프로젝트) 리소스 릴리즈 
	 */
	@Override
	protected void onLoadGlobalRelease() {
	}

	/***
	 * @Method Name: firstScene
	 * @Description : 최초 시작 장면
	 *
	 * @return actScene
	 */
	@Override
	protected actScene firstScene() {
		startGame();
		return mScenes[mSceneId];
	}
	
	/*******************************************     funcs     ************************************************/

	protected boolean checkCurrentScene(){
		// Both checks are needed because mSceneId can name a slot that has not been filled.
		return mSceneId!=-1 && mScenes[mSceneId]!=null;
	}
	
	/**
	 * Runs only when no scene is active, so a second firstScene call does not reload options or
	 * rebuild the logo.
	 */
	protected void startGame(){
		if(!checkCurrentScene()){
			System.gc();
			OptionDatas.BGM_RSRCS = SceneBase.BGM_RSRCS;
			OptionDatas.SND_RSRCS = SceneBase.SND_RSRCS;
			// Options must be loaded before initOptions and before the logo scene starts using
			// sound.
			GameUtil.mOption.setLoadData(IOUtil.loadDataFile(this, OPTION_FILE));//sd카드 접근으로 에러 시 사용 금지
			GameUtil.mOption.initOptions(this.getBaseContext());
			
			// The logo is entered without the loading overlay, and initFront then fetches server
			// info for it in the background.
			changeScene(0);
			initFront();
		}
	}
	
	/**
	 * Exact codes are checked first. Any other value is read as bit flags 8 (save game), 16 (save
	 * options), 32 (clear data) and 1 (close), tested through GameUtil.isAndValue in that order,
	 * so data is saved before the game closes. Flag combinations add up to at most 57, below every
	 * exact code.
	 */
	void doHandle(Message m){
		Bundle data = m.getData();
		int action = data.getInt("action");
		
		if(action == ADDMOB_TYPE_EXCEPT){
			doPay(data);
		}else if(action == 1024){
			TelecomUtil.callShop(this);
		}else if(action == 4096){
			// no action
		}else if(action == 2097152){
			changeScene(2, SceneTitle.OPEN_UI_WORLD_MAP);
		}else if(action == 8192){
			// The target scene comes from the "SCENE" entry and goes through changeScene, so only
			// states 0, 2, 5 and 6 take effect.
			int sceneId = data.getInt("SCENE");
			changeScene(sceneId);
		}else if(action == 131072){
			changeScene(6);
		}else if(action == 32768){
			stopLoading(data);
		}else if(action == 65536){
			doUpdateRanking();
		}else if(action == 4194304){
			long giftID = MainMenu.getGiftID();
			if(giftID != 0)WSEvvoliaDoor.EvvoliaGiftReceived(giftID);
		}else if(action == 8388608){
			int value = data.getInt("ADDMOB_DATA");
			showAddMob(value);
		}else if(action == 16777216){
			hideAddMob();
		}else if(action == 33554432){
			checkPayPremium();
		}else if(action == 67108864){
			doOpenTapjoy();
		}else{
			// remaining actions are bit flags
			if(GameUtil.isAndValue(action, 8))doSaveGameDatas();
			if(GameUtil.isAndValue(action, 16))doSaveOptionData();
			if(GameUtil.isAndValue(action, 32))doClearGameDatas();
			if(GameUtil.isAndValue(action, 1))doCloseGame();
		}
	}

	@Override
	public void finish(){
		super.finish();
		// Clearing the scene id after finishing makes onDestroy treat the game as closed and exit
		// the process.
		mSceneId = -1;
		GameUtil.logD("finish !!!!!!!!!!");
	}
	
	/**
	 * Media is stopped and font data cleared before finishing, while the current scene is still
	 * reachable.
	 */
	void doCloseGame(){
		if(checkCurrentScene())mScenes[mSceneId].stopMedia();
		SpriteManager.clearFontDatas();
		finish();
	}

	///////////////////////////////////////     GameDatas     ///////////////////////////////////////
	static final String SAVE_FILE = "run.sav";
	public void loadGameData(){
		IOUtilBinary.loadDataFile(this, SAVE_FILE);
	}
	
	void doSaveGameDatas(){
		// Skips the whole save when startIO reports false. Otherwise the version is written first,
		// then each created scene adds its data, and the file is written last.
		if(IOUtilBinary.startIO()){
			IOUtilBinary.setSaveVersion();
			for(int i=0;i<mScenes.length;i++)if(mScenes[i] != null)mScenes[i].setSaveData();
			IOUtilBinary.saveDataFile(this, SAVE_FILE);
			GameUtil.logD("doSaveGameDatas !!!!!!!!!!");
		}
	}
	
	///////////////////////////////////////     OptionDatas     ///////////////////////////////////////
	static final String OPTION_FILE = "option.sav";
	
	void doSaveOptionData(){
		IOUtil.saveDataFile(this, OPTION_FILE, GameUtil.mOption.getSaveData());
		GameUtil.logD("doSaveOptionData !!!!!!!!!!");
	}
	
	void doClearGameDatas(){
		if(checkCurrentScene()){
				// Passes null data for the save file and clears the loaded binary data. The
				// current scene is then told with result code 32.
				IOUtil.saveDataFile(this, SAVE_FILE, null);
				IOUtilBinary.clearLoadData();
				mScenes[mSceneId].resultHandle(32);
		}
	}
	
	///////////////////////////////////////     pay     ///////////////////////////////////////
	void doPay(Bundle data){		
		// Builds with IS_PAY set report the purchase as done at once, with the cancel notice;
		// others go through doPurchase.
		int id = data.getInt("PAYTYPE");
		if(GameUtil.IS_PAY)doPayResult(id, ADDMOB_TYPE_EXCEPT, true);
		else doPurchase(id);
	}
	
	protected void doPurchase(int id){
		doPurchase(id, false);
	}
	
	/**
	 * isCheckPay marks a premium check rather than a normal purchase. It changes the offline
	 * result code (20480 instead of 2560) and the PayActivity extras.
	 */
	protected void doPurchase(int id, boolean isCheckPay){
		if(!FileUtil.isNetworkConnected(this)){
			if(isCheckPay)doPayResult(-1, 20480);
			else doPayResult(-1, 2560);
		}else{
			String strPayID = TelecomUtil.getPayID(id);
			
			if(strPayID != null){
				// Google purchases start with request code 9009, which onActivityResult does not
				// handle; results arrive through the purchase helper instead.
				if(TelecomUtil.isGoogle()){//GLOBAL
		    		MobirixGoogleInApp.CallPurchaseActivity(this, strPayID, 9009);
				}else{
					mPayActivity = new Intent(this, PayActivity.class);
					mPayActivity.putExtra("APP_ID", TelecomUtil.getAPPPayID());
					mPayActivity.putExtra("PAY_ID", strPayID);
					mPayActivity.putExtra("TITLE", TelecomUtil.getPayTitle(id));
					mPayActivity.putExtra("TYPE", id);
					mPayActivity.putExtra("CHECK_PAY", isCheckPay);//결제결과 연장 or 요금 부족 확인 여부
					if(isCheckPay)showToast("Check Premium...");
					showToastTest(TelecomUtil.getAPPPayID() + ", " + strPayID + (isCheckPay ? " - Check Pay" : ""));
					// Request code 4096 ties the result to the pay branch of onActivityResult.
					startActivityForResult(mPayActivity, 4096);
				}
			}
		}
	}
	
	/**
	 * Opens the offer wall only on a networked Google free build. The connection is made once and
	 * reused, with keys chosen by language.
	 */
	private void doOpenTapjoy(){
		if(FileUtil.isNetworkConnected(this) && TelecomUtil.isGoogle() && GameUtil.IS_FREE ){
			if(mTapjoyConnectInstance == null){
				TapjoyLog.enableLogging(true);
				String appID = null;
				String secret = null;
				if(GameUtil.isLanguage(5)){
					appID = "YOUR_TAPJOY_APP_ID_1";
					secret = "YOUR_TAPJOY_SECRET_KEY_1";
				}else if(GameUtil.isLanguage(1)){
					appID = "YOUR_TAPJOY_APP_ID_2";
					secret = "YOUR_TAPJOY_SECRET_KEY_2";
				}else if(GameUtil.isLanguage(2)){
					appID = "YOUR_TAPJOY_APP_ID_3";
					secret = "YOUR_TAPJOY_SECRET_KEY_3";
				}
				TapjoyConnect.requestTapjoyConnect(getApplicationContext(), appID, secret);
				mTapjoyConnectInstance = TapjoyConnect.getTapjoyConnectInstance();
			}
			// Setting mIsOpenTapjoy makes the next startLoading check for earned points.
			mTapjoyConnectInstance.showOffers();
			mIsOpenTapjoy = true;
		}
	}
	
	/**
	 * Runs once per offer-wall visit: it reads the point balance, spends it all, and credits the
	 * spent amount as rings.
	 */
	private void checkTapjoyResult(){
		if(mIsOpenTapjoy && mTapjoyConnectInstance != null){
			mTapjoyRing = 0;
			GameUtil.showToastShort("Check Free Ring...", this);
			mIsOpenTapjoy = false;
			mTapjoyConnectInstance.getTapPoints(new TapjoyNotifier() {
				
				int mRing = 0;
				@Override
				public void getUpdatePoints(String strCurrencyName, int pointTotal) {
					if(pointTotal > 0){
						mRing = pointTotal;
						// mRing keeps the balance before spending so the spend response can work
						// out how many points were used.
						mTapjoyConnectInstance.spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {
							
							@Override
							public void getSpendPointsResponse(String strCurrencyName, int pointTotal) {
								// The spend response gives the remaining balance, so a balance of
								// 40 spent down to 0 credits 40 rings.
								mTapjoyRing = mRing - pointTotal;//전부 소모
								// Credits at once only when no load is running, using the
								// UI-thread toast because this callback may come from another
								// thread. During loading the amount waits for stopLoading.
								if(!mIsLoading){
									showChargeResult(mTapjoyRing, true);
									mTapjoyRing = 0;
								}
							}
							
							@Override
							public void getSpendPointsResponseFailed(String error) {
							}
						});
					}
				}
				
				@Override
				public void getUpdatePointsFailed(String error) {
				}
			});
		}
	}
	
	///////////////////////////////////////     change     ///////////////////////////////////////
	static final int FREE_CHARGE = 999;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The free-charge activity's ring count is only stored here and shown by the next
		// stopLoading.
		if(requestCode == FREE_CHARGE){
			mChargeRing = WSEvvoliaDoor.ChargeCheckComplete(this);
		}else if(requestCode == 4096){
			// The low byte of the result code is the pay type and the full code carries the status
			// bits. For example, 0x1005 gives type 5 and keeps 4096 set.
			doPayResult(resultCode & 0xff, resultCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void doPayResult(int type, int result){
		doPayResult(type, result, false);
	}
	protected void doPayResult(int type, int result, boolean showPayCancel){
		doPayResult(type, result, null, showPayCancel);
	}
	
	/**
	 * Needs an active scene; otherwise the result is dropped, though mPayActivity is still
	 * cleared.
	 */
	protected void doPayResult(int type, int result, String orderID, boolean showPayCancel){
		mPayActivity = null;
		if(checkCurrentScene()){
			// Results carrying the 4096 bit lead back to the title scene, which may be marked
			// premium first, instead of crediting a purchase.
			if(GameUtil.isAndValue(result, 4096)){
				if(GameUtil.isAndValue(result, 12288)){
					mScenes[2].setPremium();
				}
				changeSceneLoading(2);
			}else{
				// The scene returns the rings it credited, which are held until showPayResult.
				mPayRing = mScenes[mSceneId].donePay(type, result);
				// Only completed payments are logged and saved at once.
				if(GameUtil.isAndValue(result, ADDMOB_TYPE_EXCEPT)){
					TelecomUtil.sendBillLog(this, type, orderID);
					doSaveGameDatas();
				}
				if(showPayCancel)showPayResult();
			}
		}
	}
	
	/**
	 * Maps a boolean outcome to 256 for success and 512 otherwise.
	 */
	protected void doPayResult(int type, boolean payState){
		doPayResult(type, payState?ADDMOB_TYPE_EXCEPT:512);
	}

	/**
	 * Runs the ranking upload on its own thread because the server call blocks.
	 */
	protected void doUpdateRanking(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				WSEvvoliaDoor.MX_RANKLIST ret = null;
				try {
					int[] rankData = SceneBase.mRunner.getMyRankData();
					ret = WSEvvoliaDoor.EvvoliaRankRegister(1, rankData[0], rankData[1], rankData[2], rankData[3], "", 3);
				}catch (Exception e) {
					e.printStackTrace();
				}
				// If the upload throws, ret stays null and updateRank still gets called with null.
				SceneBase.mRunner.updateRank(ret);
			}
		}).start();
	}
	
	protected void checkPayPremium(){
		doPurchase(5, true);
	}

	///////////////////////////////////////     change     ///////////////////////////////////////
	@Override
	public void changeScene(int state, int... obj) {
		// States other than 0, 2, 5 and 6 do nothing. State 0 sets the scene directly, while the
		// others go through changeSceneLoading.
		switch(state){
			case 0:
				mSceneId = state;
				if(mScenes[state] == null)mScenes[state] = new SceneLogo(this, mEngine);
				break;
			case 2:
				boolean isCheckPrem = false;
				if(mScenes[state] == null){
					setAds();//광고 관련 처리용
					mScenes[state] = new SceneTitle(this, mEngine);
					loadGameData();//데이터 로드(sd데이터 접근으로 에러 가능성 있음...)
					mScenes[state].setLoadData();
				}else{
					// Reopening an existing title saves the game data first.
					doSaveGameDatas();
				}
				// The optional first argument tells the title which screen to open, as action
				// 2097152 does for the world map.
				if(obj != null && obj.length > 0)((SceneTitle)mScenes[state]).openTitle(obj[0]);//스크린 오픈 처리...
				if(isCheckPrem)checkPayPremium();
				else changeSceneLoading(state);
				break;
			case 5:
				if(mScenes[state] == null)mScenes[state] = new SceneRun(this, mEngine);
				doSaveGameDatas();
				changeSceneLoading(state);
				break;
			case 6:
				if(mScenes[state] == null)mScenes[state] = new SceneStore(this, mEngine);
				changeSceneLoading(state);
				break;
		}
	}
	

	protected void changeSceneLoading(int state){
		startLoading();
		// The outgoing scene resets its load-check data before mSceneId moves to the new state.
		if(checkCurrentScene())mScenes[mSceneId].initLoadCheckData();
		mSceneId = state;
		changeScene(mScenes[state]);
	}
	
	/**
	 * Also triggers the pending Tapjoy point check, so that credit is held until this load
	 * finishes.
	 */
	protected void startLoading(){
		checkTapjoyResult();
		mAniDraw.start();
		mLoadingLayout.setVisibility(View.VISIBLE);
		mIsLoading = true;
	}
	
	/**
	 * Runs only while a load is in progress, so repeated stop messages show each pending result
	 * once.
	 */
	protected void stopLoading(Bundle d){
		if(mIsLoading){
			mAniDraw.stop();
			mLoadingLayout.setVisibility(View.GONE);
			
			showPayResult();
			showChargeResult();
			// Tapjoy rings are credited unscaled, unlike the free-charge rings, which pass through
			// getRingPerPay.
			if(mTapjoyRing > 0){
				showChargeResult(mTapjoyRing, false);
				mTapjoyRing = 0;
			}
			mIsLoading = false;
		}
	}
	
	///////////////////////////////////////     ads     ///////////////////////////////////////
	protected void showPayResult(){
		// The purchased rings are shown once and then reset, so a later call shows nothing.
		if(mPayRing > 0){
			showToast(StringUtil.setThousandUnit(mPayRing)+"R bought.");
			mPayRing = 0;
			SceneBase.playSoundIndex(15);
		}
	}
	
	protected int getRingPerPay(int ring){
		// Truncates toward zero: 3 rings give 7, not 7.5.
		return (int)(ring * 2.5f);
	}
	
	protected void showChargeResult(){
		// The counter is reset after crediting, so the same charge is not credited twice.
		showChargeResult(mChargeRing);
		mChargeRing = 0;
	}
	
	protected void showChargeResult(int ring){
		showChargeResult(getRingPerPay(ring), false);
	}
	
	private static String mToastMsg = null;
	/**
	 * Does nothing for zero or negative rings or with no active scene. isToastOnThread picks the
	 * UI-thread toast for callers off the main thread.
	 */
	protected void showChargeResult(int ring, boolean isToastOnThread){
		if(ring > 0 && checkCurrentScene()){
			mScenes[mSceneId].doneFreeCharge(ring);
			mToastMsg = StringUtil.setThousandUnit(ring)+"R Free Charging!";
			if(isToastOnThread)showToastInThread(mToastMsg);
			else showToast(mToastMsg);
			SceneBase.playSoundIndex(15);
		}
	}

	/**
	 * pos is a Gravity value used to place the banner in its layout.
	 */
	protected void showAddMob(int pos){
		if(mAddMobView != null){
			mAddMobLayout.setGravity(pos);
			mAddMobView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void hideAddMob(){
		if(mAddMobView != null){
			mAddMobView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The server call runs on a background thread, and the logo's notice is set when it ends, even
	 * after an exception. With no network the notice is set at once.
	 */
	public void initFront(){
		if(GameUtil.IS_NETWORK && FileUtil.isNetworkConnected(this)){
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				String noti = "";
				try {
					String premKey =  null;
					// Only SK builds send the premium key and read it back.
					if(TelecomUtil.isSK())premKey = EXAM_PREM_KEY;
					mDoorInfo = WSEvvoliaDoor.EvvoliaDoorInfo(false, true, false, premKey, (byte)15, 72, 480);
					if(mDoorInfo.RET != 1)showToastTest(mDoorInfo.RETSTRING);
					else{
						MainMenu.mGIFT = mDoorInfo.GIFT;
						if(TelecomUtil.isSK() && mDoorInfo.VARLIST != null){
							String val = mDoorInfo.VARLIST.get(EXAM_PREM_KEY);
							GameUtil.logD(val);
							// The popup flag is set only when the server value is non-empty and
							// differs from the installed version code.
							SceneBase.mIsShowPremPop = (val != null && val.length() > 0 && !val.equals(getVersionCode()));
						}
					}
				}catch (Exception e) {}
				setNotice(noti);
			}}).start();
		}else setNotice(null);
	}
	
	/**
	 * A null notice becomes an empty string, and nothing happens before the logo scene exists.
	 */
	private void setNotice(String n){
		if(mScenes[0] != null)((SceneLogo)mScenes[0]).setNotice(n == null ? "" : n);
	}
	
	/**
	 * Loads the local ads only once, while MainMenu.mAds is still null, and ignores any failure.
	 */
	public void setAds(){
		if(GameUtil.IS_NETWORK && MainMenu.mAds == null){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					try {
						MainMenu.mAds = WSEvvoliaDoor.AdsLoadLocal(RunRunRun.this);
					} catch (Exception e) {}
				}});
		}
	}

	private WSEvvoliaDoor.MX_DOORINFO mDoorInfo = null;
	
	public void showToastTest(String msg){
		GameUtil.showToastTest(msg, this);
	}
	
	public void showToast(String msg){
		GameUtil.showToast(msg, this);
	}
	
	/**
	 * The message is stored in the static field before posting, so a later call can replace it
	 * before the posted toast runs.
	 */
	public void showToastInThread(String msg){
		mToastMsg = msg;
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					showToast(mToastMsg);
				} catch (Exception e) {}
			}});
	}
	
	///////////////////////////////////////     tapjoy     ///////////////////////////////////////
	@Override
	public void earnedTapPoints(int amount) {
	}

	/**
	 * These Tapjoy callbacks have empty bodies; point checks use the anonymous notifiers in
	 * checkTapjoyResult.
	 */
	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
	}

	@Override
	public void getAwardPointsResponseFailed(String error) {
	}

	@Override
	public void getDisplayAdResponse(View adView) {
	}

	@Override
	public void getDisplayAdResponseFailed(String error) {
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
	}

	@Override
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) {
	}

	@Override
	public void getFeaturedAppResponseFailed(String error) {
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	@Override
	public void videoComplete() {
	}

	@Override
	public void videoError(int statusCode) {
	}

	@Override
	public void videoReady() {
	}
}
