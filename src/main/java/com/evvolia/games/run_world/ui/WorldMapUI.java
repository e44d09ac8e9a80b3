/*
 * World map screen: it draws five map icons with their paths, clear marks and locks, drifting
 * clouds and a ticket counter, then turns taps into map starts, ticket use, store visits or a map
 * popup. Tapping a map whose main missions are all cleared passes TOUCH_ACTION_MAP at once.
 * Otherwise a popup slides in on mSubScene showing mission progress, a start or ticket button, and
 * for locked maps an unlock-case panel where the partner egg can be hatched for rings. Each frame,
 * doAction calls setUIAll, and setUIAll calls setMapPopup, which drives the open, unlock-case,
 * hatch and close states. mSelMap and mIsUseTicket are shared by all popup steps, and
 * createTextures must run before createSprites because it builds the sub scene.
 */
package com.evvolia.games.run_world.ui;

import android.view.Gravity;

import com.evvolia.games.run_world.R;
import com.evvolia.games.run_world.gamedatas.TextData;
import com.evvolia.games.run_world.objects.Partner;
import com.evvolia.games.run_world.objects.Runner;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.games.run_world.scenes.maps.MapManager;
import com.evvolia.games.run_world.scenes.sprites.SpriteAnimate;
import com.evvolia.games.run_world.scenes.sprites.SpriteManager;
import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Sprites live in mUiSprites indexed by the UI_ constants, and the popup state is kept with
 * setState/isState from the base class.
 */
public class WorldMapUI extends UI {
	/**
	 * Each UI_ value is both a row of RSRCS and a slot of mUiSprites. Each per-map group lists
	 * maps 0 to 4 in order, so code adds the map number to the group's first constant; for
	 * example, the lock of map 2 is 14 + 2 = 16. Range calls such as setVisible(from, to) and
	 * createSprites also depend on this order.
	 */
	public static final int UI_BG = 0;
	public static final int UI_BTN_CLOSE = 1;
	public static final int UI_BTN_TICKET = 2;
	public static final int UI_BTN_STORE = 3;
	
	public static final int UI_MAP0 = 4;
	public static final int UI_MAP1 = 5;
	public static final int UI_MAP2 = 6;
	public static final int UI_MAP3 = 7;
	public static final int UI_MAP4 = 8;
	
	public static final int UI_MAP0_PATH = 9;
	public static final int UI_MAP1_PATH = 10;
	public static final int UI_MAP2_PATH = 11;
	public static final int UI_MAP3_PATH = 12;
	public static final int UI_MAP4_PATH = 13;
	
	public static final int UI_MAP0_LOCK = 14;
	public static final int UI_MAP1_LOCK = 15;
	public static final int UI_MAP2_LOCK = 16;
	public static final int UI_MAP3_LOCK = 17;
	public static final int UI_MAP4_LOCK = 18;
	
	public static final int UI_MAP0_CLEAR = 19;
	public static final int UI_MAP1_CLEAR = 20;
	public static final int UI_MAP2_CLEAR = 21;
	public static final int UI_MAP3_CLEAR = 22;
	public static final int UI_MAP4_CLEAR = 23;
	
	public static final int UI_CLOUD0 = 24;
	public static final int UI_CLOUD1 = 25;
	public static final int UI_CLOUD2 = 26;
	public static final int UI_CLOUD3 = 27;
	public static final int UI_CLOUD4 = 28;
	public static final int UI_CURTAIN = 29;
	
	public static final int UI_POPUP_UNLOCK_CASE_BG = 30;
	public static final int UI_POPUP_BTN_UNLOCK_CASE = 31;
	public static final int UI_POPUP_BG = 32;
	public static final int UI_POPUP_BTN_CLOSE = 33;

	public static final int UI_POPUP_MAP0_TITLE = 34;
	public static final int UI_POPUP_MAP1_TITLE = 35;
	public static final int UI_POPUP_MAP2_TITLE = 36;
	public static final int UI_POPUP_MAP3_TITLE = 37;
	public static final int UI_POPUP_MAP4_TITLE = 38;
	
	public static final int UI_POPUP_MAP0_ICON = 39;
	public static final int UI_POPUP_MAP1_ICON = 40;
	public static final int UI_POPUP_MAP2_ICON = 41;
	public static final int UI_POPUP_MAP3_ICON = 42;
	public static final int UI_POPUP_MAP4_ICON = 43;

	
	public static final int UI_POPUP_MAP_LOCK = 44;
	
	public static final int UI_POPUP_MISSION_SEL = 45;
	public static final int UI_POPUP_MISSION0_ICON = 46;
	public static final int UI_POPUP_MISSION1_ICON = 47;
	public static final int UI_POPUP_MISSION2_ICON = 48;
	public static final int UI_POPUP_MISSION3_ICON = 49;
	public static final int UI_POPUP_MISSION4_ICON = 50;
	public static final int UI_POPUP_MISSION_PARTNER0 = 51;
	public static final int UI_POPUP_MISSION_PARTNER1 = 52;
	public static final int UI_POPUP_MISSION_PARTNER2 = 53;
	public static final int UI_POPUP_MISSION_PARTNER3 = 54;
	public static final int UI_POPUP_MISSION_PARTNER4 = 55;
	public static final int UI_POPUP_MISSION_TEXT = 56;
	
	public static final int UI_POPUP_BTN_START = 57;
	public static final int UI_POPUP_BTN_TICKET = 58;
	
	public static final int UI_POPUP_UNLOCK_CASE0_OX = 59;
	public static final int UI_POPUP_UNLOCK_CASE0_TEXT = 60;
	public static final int UI_POPUP_UNLOCK_CASE1_OX = 61;
	public static final int UI_POPUP_UNLOCK_CASE1_TEXT = 62;
	public static final int UI_POPUP_UNLOCK_CASE1_EGG = 63;
	public static final int UI_POPUP_UNLOCK_CASE1_EGG_TOUCH = 64;
	
	/**
	 * Each row holds a drawable id, x, y, width, height and an optional sixth value passed on to
	 * SpriteManager. Rows with id 0 are text or rectangle areas. For UI_POPUP_UNLOCK_CASE_BG and
	 * UI_POPUP_BTN_UNLOCK_CASE, x is also the slide target used by slideUI. The mission icons are
	 * spaced 74 apart, and the x of UI_POPUP_MISSION_SEL is an offset added to an icon's x.
	 */
	public static final int[][] RSRCS = {
		//ui rsrc, x, y, width, height, zone
		new int[]{R.drawable.ui_worldmap_bg, 0, 0, 801, 481}, 						//UI_BG
		new int[]{R.drawable.ui_worldmap_btn_close, 731, 1, 142, 71, 33554690},		//UI_BTN_CLOSE
		new int[]{R.drawable.ui_worldmap_btn_ticket, 5, 355, 206, 119, 33554690},	//UI_BTN_TICKET
		new int[]{R.drawable.ui_worldmap_btn_store, 684, 407, 222, 67, 33554690},	//UI_BTN_STORE
		
		new int[]{R.drawable.ui_worldmap_map00, 644, 34, 94, 121},					//UI_MAP0
		new int[]{R.drawable.ui_worldmap_map01, 473, 186, 118, 128},				//UI_MAP1
		new int[]{R.drawable.ui_worldmap_map02, 290, 362, 131, 121},				//UI_MAP2
		new int[]{R.drawable.ui_worldmap_map03, 25, 15, 130, 118},					//UI_MAP3
		new int[]{R.drawable.ui_worldmap_map04, 195, 100, 115, 115},				//UI_MAP4

		new int[]{R.drawable.ui_worldmap_map00_path, 586, 153, 105, 134},			//UI_MAP0_PATH
		new int[]{R.drawable.ui_worldmap_map01_path, 423, 305, 104, 160},			//UI_MAP1_PATH
		new int[]{R.drawable.ui_worldmap_map02_path, 75, 131, 201, 293},			//UI_MAP2_PATH
		new int[]{R.drawable.ui_worldmap_map03_path, 119, 116, 81, 68},				//UI_MAP3_PATH
		new int[]{R.drawable.ui_worldmap_map04_path, 308, 116, 343, 58},			//UI_MAP4_PATH

		new int[]{R.drawable.ui_worldmap_map_lock, 661, 63, 63, 65},				//UI_MAP0_LOCK
		new int[]{R.drawable.ui_worldmap_map_lock, 499, 222, 63, 65},				//UI_MAP1_LOCK
		new int[]{R.drawable.ui_worldmap_map_lock, 338, 394, 63, 65},				//UI_MAP2_LOCK
		new int[]{R.drawable.ui_worldmap_map_lock, 61, 44, 63, 65},					//UI_MAP3_LOCK
		new int[]{R.drawable.ui_worldmap_map_lock, 218, 124, 63, 65},				//UI_MAP4_LOCK

		new int[]{R.drawable.ui_worldmap_map_clear, 623, 29, 141, 61},				//UI_MAP0_CLEAR
		new int[]{R.drawable.ui_worldmap_map_clear, 461, 178, 141, 61},				//UI_MAP1_CLEAR
		new int[]{R.drawable.ui_worldmap_map_clear, 300, 354, 141, 61},				//UI_MAP2_CLEAR
		new int[]{R.drawable.ui_worldmap_map_clear, 23, 2, 141, 61},				//UI_MAP3_CLEAR
		new int[]{R.drawable.ui_worldmap_map_clear, 180, 75, 141, 61},				//UI_MAP4_CLEAR
		
		new int[]{R.drawable.ui_worldmap_cloud00, 0, 0, 163, 73},					//UI_CLOUD0
		new int[]{R.drawable.ui_worldmap_cloud01, 0, 0, 244, 74},					//UI_CLOUD1
		new int[]{R.drawable.ui_worldmap_cloud02, 0, 0, 243, 78},					//UI_CLOUD2
		new int[]{R.drawable.ui_worldmap_cloud03, 0, 0, 309, 100},					//UI_CLOUD3
		new int[]{R.drawable.ui_worldmap_cloud04, 0, 0, 220, 95},					//UI_CLOUD4
		new int[]{0, 0, 0, 800, 480, SpriteManager.ZONE_RECT},								//UI_CURTAIN
		
		new int[]{R.drawable.ui_worldmap_openc_bg, 429, 106, 286, 318},			//UI_POPUP_UNLOCK_CASE_BG
		new int[]{R.drawable.ui_worldmap_openc_btn, 429, 139, 182, 251, 33554690},	//UI_POPUP_BTN_UNLOCK_CASE
		new int[]{R.drawable.ui_worldmap_popup, 14, 65, 416, 404},				//UI_POPUP_BG
		new int[]{R.drawable.ui_worldmap_popup_close, 348, 77, 162, 81, 33554690},	//UI_POPUP_BTN_CLOSE
		
		new int[]{R.drawable.ui_worldmap_map00_title, 14, 10, 273, 71},				//UI_POPUP_MAP0_TITLE
		new int[]{R.drawable.ui_worldmap_map01_title, 14, 10, 282, 67},				//UI_POPUP_MAP1_TITLE
		new int[]{R.drawable.ui_worldmap_map02_title, 14, 10, 264, 65},				//UI_POPUP_MAP2_TITLE
		new int[]{R.drawable.ui_worldmap_map03_title, 14, 10, 274, 59},				//UI_POPUP_MAP3_TITLE
		new int[]{R.drawable.ui_worldmap_map04_title, 14, 10, 280, 60},				//UI_POPUP_MAP4_TITLE
		
		new int[]{R.drawable.ui_worldmap_map00, 179, 75, 94, 121},					//UI_POPUP_MAP0_ICON
		new int[]{R.drawable.ui_worldmap_map01, 166, 71, 118, 128},					//UI_POPUP_MAP1_ICON
		new int[]{R.drawable.ui_worldmap_map02, 160, 78, 131, 121},					//UI_POPUP_MAP2_ICON
		new int[]{R.drawable.ui_worldmap_map03, 160, 79, 130, 118},					//UI_POPUP_MAP3_ICON
		new int[]{R.drawable.ui_worldmap_map04, 173, 80, 115, 115},					//UI_POPUP_MAP4_ICON
		
		
		new int[]{R.drawable.ui_worldmap_map_lock, 197, 99, 63, 65},				//UI_POPUP_MAP_LOCK
		
		new int[]{R.drawable.ui_worldmap_sel_mission,-6, 251, 82, 58, 101319169}, //UI_POPUP_MISSION_SEL
		new int[]{R.drawable.ui_worldmap_mission,38, 202, 148, 75, 50331906},	//UI_POPUP_MISSION0_ICON
		new int[]{R.drawable.ui_worldmap_mission,112, 202, 148, 75, 50331906},	//UI_POPUP_MISSION1_ICON
		new int[]{R.drawable.ui_worldmap_mission,186, 202, 148, 75, 50331906},	//UI_POPUP_MISSION2_ICON
		new int[]{R.drawable.ui_worldmap_mission,260, 202, 148, 75, 50331906},	//UI_POPUP_MISSION3_ICON
		new int[]{R.drawable.ui_worldmap_mission,334, 202, 148, 75, 50331906},	//UI_POPUP_MISSION4_ICON
		
		new int[]{R.drawable.ui_run_icon_partner00, 70, 274, 44, 47}, //UI_POPUP_MISSION_PARTNER0
		new int[]{R.drawable.ui_run_icon_partner01, 70, 274, 37, 48}, //UI_POPUP_MISSION_PARTNER1
		new int[]{R.drawable.ui_run_icon_partner02, 70, 274, 35, 44}, //UI_POPUP_MISSION_PARTNER2
		new int[]{R.drawable.ui_run_icon_partner03, 70, 274, 37, 44}, //UI_POPUP_MISSION_PARTNER3
		new int[]{R.drawable.ui_run_icon_partner04, 70, 274, 39, 45}, //UI_POPUP_MISSION_PARTNER4
		new int[]{0, 71, 295, 303, 60, 0}, //UI_POPUP_MISSION_TEXT
		new int[]{R.drawable.ui_worldmap_btn_start, 73, 362, 295, 154, 33554945}, //UI_POPUP_BTN_START
		new int[]{R.drawable.ui_worldmap_btn_use_ticket, 73, 362, 295, 154, 33554945}, //UI_POPUP_BTN_TICKET
		
		new int[]{R.drawable.ui_worldmap_openc_mark, 189, 54, 108, 119},	//UI_POPUP_UNLOCK_CASE0_OX
		new int[]{0, 45, 92, 191, 46, 1},								//UI_POPUP_UNLOCK_CASE0_TEXT
		new int[]{R.drawable.ui_worldmap_openc_mark, 189, 169, 108, 119},	//UI_POPUP_UNLOCK_CASE1_OX
		new int[]{0, 95, 202, 140, 95, 1},								//UI_POPUP_UNLOCK_CASE1_TEXT
		
		new int[]{ 0, 11, 162, 92, 112},									//UI_POPUP_UNLOCK_CASE1_EGG
		new int[]{R.drawable.ui_mark_touch,18, 200, 234, 51, 101712131},	//UI_POPUP_UNLOCK_CASE1_EGG_TOUCH
	};
	/**
	 * Digit sheet for the ticket count. createSprites builds 4 digits of it at the ticket button's
	 * x and y.
	 */
	public static final int[] RSRC_NUMS = {
		R.drawable.ui_result_num_ring, 15, 90, 230, 28, 50331914,
	};
	
	/**
	 * Values passed to initTouchDatas as the next touch action; in this class only MAP, STORE and
	 * STORE_BIRD are passed.
	 */
	public static final int TOUCH_ACTION_MAP = 0;
	public static final int TOUCH_ACTION_START = 1;
	public static final int TOUCH_ACTION_STORE = 2;
	public static final int TOUCH_ACTION_STORE_ITEM = 3;
	public static final int TOUCH_ACTION_STORE_BIRD = 4;
	public static final int TOUCH_ACTION_HELP = 5;
	
	/**
	 * Row 0 lists the targets hit-tested on the bare map, and row 1 the targets while the map
	 * popup is open, so map buttons cannot be hit behind the popup.
	 */
	public static final int[][] TOUCH_UIS = {
		new int[]{UI_BTN_CLOSE, UI_BTN_TICKET, UI_BTN_STORE, UI_MAP0, UI_MAP1, UI_MAP2, UI_MAP3, UI_MAP4},
		new int[]{UI_POPUP_BTN_CLOSE, UI_POPUP_BTN_START, UI_POPUP_BTN_TICKET, UI_POPUP_BTN_UNLOCK_CASE, UI_POPUP_UNLOCK_CASE1_EGG},
	};
	
	private static final int FRAME_UNLOCK_CASE = 5;
	/**
	 * The code tests UI_STATE_OPEN_MAP_POPUP while in the unlock-case, hatch-complete and closing
	 * states (see keyBack and setMapPopup), so those act as sub-states of an open popup.
	 */
	public static final int UI_STATE_HATCH_COMPLETE = 14;
	public static final int UI_STATE_OPEN_MAP_POPUP = 2;
	public static final int UI_STATE_OPEN_UNLOCK_CASE = 6;
	public static final int UI_STATE_CLOSE_MAP_POPUP = 18;	
	 
	/**
	 * Row 0 is played while the popup opens and row 1 while it closes. The code treats a false
	 * result from SpriteAnimate.animate as the end of the animation.
	 */
	public static final int[][] POPUP_ANIMATE = {
		new int[]{0, 0, 0, 445, 480, 0, -2147483647, 6},
		new int[]{0, 0, 0, 445, 480, 0, 48, 3},
	};
	
	/**
	 * Entry [0] is the text for a locked map and [1] the text once a ticket was chosen. The
	 * unlock-case texts are appended to the previous map's name and to the partner name.
	 */
	public static final String TEXT_LOCK_MISSIONS[] = TextData.WORLDMAP_TEXT_LOCK_MISSIONS;
	public static final String TEXT_UNLOCK_CASES[] = TextData.WORLDMAP_TEXT_UNLOCK_CASES;
	
	/**
	 * Matches the x and y of UI_POPUP_UNLOCK_CASE1_EGG, so the bird sprites sit where the egg
	 * touch area is.
	 */
	public static final int BIRD_POSITIONS[][] = {{11,162}};
	/**
	 * Static, so clearSprites must release and null it explicitly.
	 */
	private static Shape mUiNumSprites[] = null;
	
	/**
	 * Holds every popup sprite. It is hidden until openMapPopup and hidden again by closeMapPopup.
	 */
	private Scene mSubScene = null;
	/**
	 * Horizontal step per frame for each cloud, always negative (leftward); it is set by setCloud.
	 */
	private float[] mCloudSpeeds = new float[5];
	/**
	 * Index 0 to 4 of the tapped map; it stays -1 until a map is tapped.
	 */
	private int mSelMap = -1;
	/**
	 * True after the player confirms the ticket popup. It is cleared by openWorldMap and by
	 * initTouchDatas(TOUCH_ACTION_MAP).
	 */
	private boolean mIsUseTicket = false;

	public void createTextures() {
		createTextures(RSRCS);
		mSubScene = SpriteManager.createScene(0, false);
		mSubScene.setVisible(false);
		
		// All text sprites in this class are drawn at size 20 with this same -1 argument.
		SpriteManager.getFont(20, -1);
	}

	@Override
	public void createSprites() {
		// Sprites are created in three passes so the ticket digits are attached right after the
		// ticket button, and the store, maps, clouds and curtain are attached after them.
		mUiSprites = SpriteManager.createSprites(mUiScene,null, RSRCS, UI_BG, UI_BTN_TICKET, 0, 0);
		mUiNumSprites = SpriteManager.createNumSprite(mUiScene, RSRC_NUMS, 4, RSRCS[UI_BTN_TICKET][1], RSRCS[UI_BTN_TICKET][2]);

		SpriteManager.createSprites(mUiScene,mUiSprites, RSRCS, UI_BTN_STORE, UI_CURTAIN, 0, 0);
		
		// Half-transparent black, dimming the map behind the popup.
		mUiSprites[UI_CURTAIN].setColor(0, 0, 0,0.5f);
		
		//Popup
		SpriteManager.createSprites(mSubScene,mUiSprites, RSRCS, UI_POPUP_UNLOCK_CASE_BG, UI_POPUP_BTN_TICKET, 0, 0);
		//UnLock Case
		SpriteManager.createSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG],mUiSprites, RSRCS, UI_POPUP_UNLOCK_CASE0_OX, UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, 0, 0);
		
		// Attached after every map sprite, so the popup draws above the curtain.
		mUiScene.attachChild(mSubScene);
		createTouchSprite();
	}

	@Override
	public void clearSprites() {
		super.clearSprites();
		// The digit sprites are outside mUiSprites, so super.clearSprites does not release them.
		SpriteManager.clearShapes(mUiNumSprites);
		mUiNumSprites = null;	
		
		mSubScene = null;
	}

	public void openWorldMap() {
		openUI();
		mIsUseTicket = false;
		// Called with no argument, unlike openMapPopup, which passes Gravity.TOP | Gravity.RIGHT.
		SceneBase.showAddMob();
	}
	@Override
	protected void setVisible() {
		// Shows the background, buttons and the five map icons, then sets each map's marks. A path
		// and clear mark appear only when the map is unlocked and all its main missions are
		// cleared, and a lock appears only when the map is locked. For example, unlocked but
		// uncleared map 1 hides rows 10, 20 and 15.
		setVisible(UI_BG, UI_MAP4, true);
		for ( int i = 0 ; i < 5 ; i++ ) {
			boolean isOpenedMap = SceneBase.mMapManager.isLockedMap(i) == false;
			boolean isClearedMap = false;
			if ( isOpenedMap )
				isClearedMap = isClearMainMission(i);
			
			setVisible(i + UI_MAP0_PATH, isClearedMap);
			setVisible(i + UI_MAP0_CLEAR, isClearedMap);
			setVisible(i + UI_MAP0_LOCK, isOpenedMap == false);
		}
		
		setUIAll();
		appearUI();
	}
	public void closeWorldMap() {
		SceneBase.playSoundIndex(3);
		closeUI();
	}
	@Override
	protected void keyBack() {
		if ( isState(UI_STATE_OPEN_MAP_POPUP) ) {
			if ( isState(UI_STATE_CLOSE_MAP_POPUP) == false )
				doCloseMapPopup();
		} else {
			closeWorldMap();
		}
	}
	
	@Override
	protected void touchPopup(){
		if ( Popup.isTouchAction(1) ) {
			if ( Popup.isPopup(9) ) {
				doBuyTickets();
			} else if ( Popup.isPopup(10) ) {
				if ( isState(UI_STATE_OPEN_MAP_POPUP) ) {
					initTouchDatas(TOUCH_ACTION_MAP);
					closeMapPopup();
				} else {
					mIsUseTicket = true;
					setLockState();
				}
			} else if ( Popup.isPopup(13) ) {
				initTouchDatas(TOUCH_ACTION_STORE_BIRD);
				mIsFocus = false;
			} else if ( Popup.isPopup(5) ) {
				Store.openPay();
			} else if ( Popup.isPopup(16) ){
				doHatch();
			}
		}
	}
	
	@Override
	protected void touchDown(float x, float y) {
	}
	@Override
	protected void touchMove(float x, float y) {
		// A press that began on the egg is cancelled once the finger leaves the egg's area, tested
		// against the unlock-case panel.
		if ( mTouchDownUi == UI_POPUP_UNLOCK_CASE1_EGG ) {
			if ( SpriteManager.contains(RSRCS, UI_POPUP_UNLOCK_CASE1_EGG, UI_POPUP_UNLOCK_CASE_BG, x, y) == false )
				initTouchDatas();
		} else {
			super.touchMove(x, y);
		}
	}

	@Override
	protected void touchUp(float x, float y) {	
		// Stays -1 unless a branch chooses an action; initTouchDatas always receives it last.
		int nextTouchAction = -1;
		
		switch ( mTouchDownUi ) {
		case UI_BTN_CLOSE:
			closeWorldMap();
			break;
		case UI_BTN_TICKET:
			useTicket();
			SceneBase.playSoundIndex(1);
			break;
		case UI_BTN_STORE:
			nextTouchAction = TOUCH_ACTION_STORE;
			SceneBase.playSoundIndex(1);
			break;	
			case UI_MAP0:
			case UI_MAP1:
			case UI_MAP2:
			case UI_MAP3:
			case UI_MAP4:
				// The map number is the offset from UI_MAP0; for example UI_MAP3 (7) - 4 = 3.
				mSelMap = mTouchDownUi - UI_MAP0;
				nextTouchAction = checkSelMap();
				SceneBase.playSoundIndex(1);
				
			break;
		case UI_POPUP_BTN_CLOSE:
			doCloseMapPopup();
			break;
		case UI_POPUP_BTN_START:
			nextTouchAction = TOUCH_ACTION_MAP;
			// Closes the popup at once, without the slide-out animation, since a map is about to
			// start.
			closeMapPopup();
			SceneBase.playSoundIndex(2);
			break;
		case UI_POPUP_BTN_UNLOCK_CASE:
			doOpenUnLockCase(true);
			SceneBase.playSoundIndex(2);
			break;
		case UI_POPUP_BTN_TICKET:
			useTicket();	
		SceneBase.playSoundIndex(2);
			break;
		case UI_POPUP_UNLOCK_CASE1_EGG:
			{
				// An unhatched egg opens popup 16 with the remaining hatch price formatted in
				// thousands. A hatched partner plays its own sound, except during the frames right
				// after hatching.
				Partner p = SceneBase.mRunner.getPartner(mSelMap);
				if ( p.isCompleteHatch() ==  false ) {
					Popup.openPopup(16,this,null,StringUtil.setThousandUnit(getHatchPrice(p)));
					SceneBase.playSoundIndex(2);
					 
				} else {
					if ( isState(UI_STATE_HATCH_COMPLETE) == false )
						SceneBase.playSoundIndex(7 + p.getPartner());
				}
			}
			break;
		}
		
		initTouchDatas(nextTouchAction);
	}
	
	/**
	 * Price is the remaining hatch percent times the store unit price of this partner. For
	 * example, hatch 40 with a unit price of 50 gives (100 - 40) * 50 = 3000. A completed hatch
	 * costs 0.
	 */
	private int getHatchPrice(Partner p) {
		int ret = 0;
		if ( p.isCompleteHatch() == false ) {
			int rmHatch = 100 - p.getHatch();
			ret = Store.getPrice(0, p.getPartner()) * rmHatch;
		}
		return ret;
	}
	
	private void doHatch() {
		// A price of 0, meaning already hatched, does nothing. Rings are deducted only after
		// checkPayRing passes. The UI_STATE_HATCH_COMPLETE state is then picked up by doPartner on
		// later frames.
		if ( Popup.isOpenPopup(this) == false ) {
			Partner p = SceneBase.mRunner.getPartner(mSelMap);
			int price = getHatchPrice(p);
			if ( price != 0 && checkPayRing(price) ) {
				p.doHatchCmplt();
				
				SceneBase.mRunner.addRing(0 - price);
				setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, false);
				setVisible(UI_POPUP_UNLOCK_CASE1_OX, true);
				setState(UI_STATE_HATCH_COMPLETE);
				BirdUI.initCmpltHatch();
				
				SceneBase.playSoundIndex(18);
			}
		}
	}

	private void doBuyTickets() {
		if ( Popup.isOpenPopup(this) == false) {//중복으로 열리는 팝업 막기
			// Pays Store.getItemPrice(8) rings for Store.getItemCount(8) units of item 8. When
			// rings are short, checkPayRing has already opened the lack-of-rings popup.
			int ringPrice = Store.getItemPrice(8);
			if(checkPayRing(ringPrice))
			{
				SceneBase.mRunner.addItem(8, Store.getItemCount(8));
				SceneBase.mRunner.addRing(0-ringPrice);
			}
		}
	}
	
	/**
	 * Returns true when the ring count is at least price, so an exact balance passes. Otherwise it
	 * opens the lack-of-rings popup and returns false.
	 */
	public boolean checkPayRing(int price){
		boolean ret = true;
		if(SceneBase.mRunner.getRing() < price ){
			Store.openPayConfirmPopupLackRing(this);
			ret = false;
		}
		return ret;
	}
	
	
	@Override
	protected int checkSpriteTouch(float x, float y) {
		// The egg is tested first and only in the unlock-case state, because it is not in either
		// TOUCH_UIS row.
		if ( isState(UI_STATE_OPEN_UNLOCK_CASE) && SpriteManager.contains(RSRCS, UI_POPUP_UNLOCK_CASE1_EGG, UI_POPUP_UNLOCK_CASE_BG, x, y) )
			return UI_POPUP_UNLOCK_CASE1_EGG;
		
		return checkSpriteTouch((isState(UI_STATE_OPEN_MAP_POPUP) ? TOUCH_UIS[1] : TOUCH_UIS[0]), x, y);
	}
	
	@Override
	protected void initTouchDatas(int nextTouchAction) {
		super.initTouchDatas(nextTouchAction);
		if ( nextTouchAction == TOUCH_ACTION_MAP ) {
			mIsUseTicket = false;
		}
	}
	
	private boolean isClearMainMission(int map) {
		return SceneBase.mMapManager.isClearAllMainMission(map);
	}
	
	/**
	 * Returns TOUCH_ACTION_MAP for a map whose main missions are all cleared, skipping the popup.
	 * Otherwise it opens the popup and returns -1.
	 */
	private int checkSelMap() {
		int ret = -1;
		if ( isClearMainMission(mSelMap) )  {
			ret = TOUCH_ACTION_MAP;
			initTouchSprite();
		} else {
			openMapPopup();
		}
		return ret;
	}
	private void openMapPopup() {
		setVisible(UI_CURTAIN, true);
		// The state is set before the popup is filled, because setMapPopup branches on it every
		// frame.
		setState(UI_STATE_OPEN_MAP_POPUP);
		
		SpriteAnimate.initAnimate();
		initMapPopup();
		mSubScene.setVisible(true);
		SceneBase.showAddMob(Gravity.TOP | Gravity.RIGHT);
	}
	private void initMapPopup() {
		// Hides the unlock-case panel and button, then shows only the title and icon of the
		// selected map; for map 2 these are rows 36 and 41.
		setVisible(UI_POPUP_UNLOCK_CASE_BG, UI_POPUP_BTN_UNLOCK_CASE, false);
		setVisible(UI_POPUP_BG, UI_POPUP_BTN_CLOSE,true);
		setVisible(UI_POPUP_MAP0_TITLE, UI_POPUP_MAP4_ICON, false);
		setVisible(mSelMap + UI_POPUP_MAP0_TITLE, true);
		setVisible(mSelMap + UI_POPUP_MAP0_ICON, true);
		
		setLockStateMapPopup();
		setMapPopup();
	}
	//mission dot check & lock 
	private void setLockStateMapPopup() {
		setVisible(UI_POPUP_BTN_UNLOCK_CASE, false);
		setVisible(UI_POPUP_MAP_LOCK, UI_POPUP_BTN_TICKET, false);
		
		// completeCount ends one past the highest cleared mission, not the number of cleared
		// missions. For example, if missions 0 and 2 are cleared and mission 1 is not, it is 3.
		// Each mission icon shows tile 1 when not cleared and tile 0 when cleared.
		int countMainMission = MapManager.getCountMainMission(mSelMap);
		int completeCount = 0;
		for ( int i = 0 ; i < countMainMission ; i++ ) {
			boolean isLock = false;
			if ( SceneBase.mMapManager.isClearMission(mSelMap, i) ) {
				completeCount = i + 1;
				isLock = false;
			} else {
				isLock = true;
			}
			
			setTileUi(UI_POPUP_MISSION0_ICON + i , isLock?1:0, true);
		}
		
		String txtMission = TEXT_LOCK_MISSIONS[0];
		// For an unlocked map, the marker sits on the next mission icon. With completeCount 2 its
		// x is 186 + (-6) = 180. The marker and partner icon are shown only while missions remain.
		if(!SceneBase.mMapManager.isLockedMap(mSelMap)){
			if ( completeCount < countMainMission ) {
				SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_MISSION_SEL],RSRCS[UI_POPUP_MISSION0_ICON + completeCount][1]+RSRCS[UI_POPUP_MISSION_SEL][1]); 
				setVisible(UI_POPUP_MISSION_SEL, true);
				setVisible(mSelMap + UI_POPUP_MISSION_PARTNER0, true);
			}
			setVisible(UI_POPUP_BTN_START, true);
			
			txtMission = MapManager.getMainMissionText(mSelMap, completeCount);
		} else {
			// A locked map shows the start button only after a ticket was chosen, and shows the
			// lock and the ticket button before that.
			if(mIsUseTicket){
				txtMission = TEXT_LOCK_MISSIONS[1];
				setVisible(UI_POPUP_BTN_START, true);
			} else {
				setVisible(UI_POPUP_MAP_LOCK, true);
				setVisible(UI_POPUP_BTN_TICKET, true);
			}
			// Places the unlock button with its right edge on its RSRCS x, which is where slideUI
			// stops it.
			SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_BTN_UNLOCK_CASE], RSRCS[UI_POPUP_BTN_UNLOCK_CASE][1] - mUiSprites[UI_POPUP_BTN_UNLOCK_CASE].getWidth());
			setVisible(UI_POPUP_BTN_UNLOCK_CASE, true);
		}
		// Wraps the mission text to the width and height of its RSRCS row at size 20.
		setTxtSprites(mSubScene, UI_POPUP_MISSION_TEXT, SpriteManager.getBoundString(txtMission, RSRCS[UI_POPUP_MISSION_TEXT], 20), 20, -1, RSRCS[UI_POPUP_MISSION_TEXT]);
		setVisible(UI_POPUP_MISSION_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH,false);
	}	
	
	private void doOpenUnLockCase(boolean isAppear) {
		final Partner partner = SceneBase.mRunner.getPartner(mSelMap);
		
		setVisible(UI_POPUP_UNLOCK_CASE0_OX, UI_POPUP_UNLOCK_CASE1_TEXT, false);

		// Condition 0 names the previous map, mSelMap - 1, and its mark shows when all previous
		// maps' main missions are cleared. Condition 1 names the partner, and its mark shows when
		// the egg has hatched.
		setTxtSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], UI_POPUP_UNLOCK_CASE0_TEXT,MapManager.getMapName(mSelMap - 1) + TEXT_UNLOCK_CASES[0], 20, -1, RSRCS[UI_POPUP_UNLOCK_CASE0_TEXT]);
		setVisible(UI_POPUP_UNLOCK_CASE0_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE1_OX, isClearMainMission(mSelMap));
		
		setTxtSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG], UI_POPUP_UNLOCK_CASE1_TEXT,Partner.getName(mSelMap,0) + TEXT_UNLOCK_CASES[1], 20, -1, RSRCS[UI_POPUP_UNLOCK_CASE1_TEXT]);
		setVisible(UI_POPUP_UNLOCK_CASE1_TEXT, true);
		setVisible(UI_POPUP_UNLOCK_CASE0_OX, SceneBase.mMapManager.isClearAllPreMapMainMission(mSelMap));
		setVisible(UI_POPUP_UNLOCK_CASE1_OX, partner.isCompleteHatch());
		BirdUI.initUIAll();
		if ( partner.isCompleteHatch() == false ) {
			setVisible(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH, true);
		}
		
		// When appearing, the panel starts one width left of its target so slideUI can bring it
		// in. For width 286 and target 429, it starts at 143 and needs about five steps of 57.2.
		if ( isAppear ){
			setState(UI_STATE_OPEN_UNLOCK_CASE);
			SpriteManager.setSpritePosX(mUiSprites[UI_POPUP_UNLOCK_CASE_BG],RSRCS[UI_POPUP_UNLOCK_CASE_BG][1] - mUiSprites[UI_POPUP_UNLOCK_CASE_BG].getWidth());
		}
		setVisible(UI_POPUP_UNLOCK_CASE_BG, true);
	}
	private void doCloseMapPopup() {
		// Only marks the popup as closing; setMapPopup hides it over the following frames and ends
		// by calling closeMapPopup.
		SceneBase.playSoundIndex(3);
		
		setState(UI_STATE_CLOSE_MAP_POPUP);
		SpriteAnimate.initAnimate();
		
		SceneBase.showAddMob();
	}
	
	private void closeMapPopup() {
		setVisible(UI_CURTAIN, false);
		mSubScene.setVisible(false);
		// Returns to state 1, which doAction checks before counting appear frames, and resets
		// mFrame to the appear frame.
		setState(1);
		mFrame = SpriteAnimate.getAppearFrame();
	}
	
	private void useTicket() {
		// If a ticket was already chosen, popup 15 opens. With no tickets, popup 9 opens, and
		// touchPopup confirms it into doBuyTickets. Otherwise popup 10 opens, and touchPopup
		// confirms it into ticket use.
		if ( mIsUseTicket )
			Popup.openPopup(15,this);
		else if ( SceneBase.mRunner.getTickets() <= 0 )
			Popup.openPopup(9,this);
		else
			Popup.openPopup(10,this);
	}
	
	private void setLockState() {
		for ( int i = 0 ; i < 5 ; i++ ) {
			// Once a ticket is chosen, every lock is hidden, whether or not its map is locked.
			boolean isLockState = mIsUseTicket == false && SceneBase.mMapManager.isLockedMap(i);
			setVisible(i + UI_MAP0_LOCK, isLockState);
		}
	}

	@Override
	public void doAction() {
		// Called every frame, including the frames that only count.
		GameUtil.mOption.playMediaPlayer(2);
		
		// The full update runs unless the state is 1, the UI is not appearing, and appearUI
		// returns true. In that case only mFrame advances. appearUI runs only when the first two
		// tests fail.
		if ( isState(1) == false || isAppear() || appearUI() == false ) {
			// After focus returns, for example after popup 13, the popup contents are rebuilt
			// once, because rings, tickets or the hatch may have changed.
			if ( mIsFocus == false ) {
				if ( isState(UI_STATE_OPEN_MAP_POPUP) ) {
					setLockStateMapPopup();
					doOpenUnLockCase(false);
				}
				mIsFocus = true;
			}
			
			setUIAll();
			super.doAction();
		} else {
			mFrame++;
		}
	}

	private void setUIAll() {
		setTouchTile(UI_BTN_CLOSE);
		setTouchTile(UI_BTN_TICKET);
		setTouchTile(UI_BTN_STORE);
		setLockState();
		
		// Refreshes the ticket digits every frame, so buying or using tickets shows at once.
		SpriteManager.setNumSprites(mUiNumSprites, SceneBase.mRunner.getTickets(), 2);
		
		setTouchUiNoTile(UI_MAP0);
		setTouchUiNoTile(UI_MAP1);
		setTouchUiNoTile(UI_MAP2);
		setTouchUiNoTile(UI_MAP3);
		setTouchUiNoTile(UI_MAP4);
		
		// A hidden cloud appears at a random x from 100 to 700. A cloud whose right edge has
		// passed 0 restarts at x 800 to 900. Any other cloud moves by its speed.
		for ( int ci = UI_CLOUD0; ci <= UI_CLOUD4 ; ci++ ) {
			if ( mUiSprites[ci].isVisible() == false ) {
				setCloud(GameUtil.getRandom(100.0f, 700.0f), ci);
				setVisible(ci, true);
			} else if ( SpriteManager.getSpriteRight(mUiSprites[ci]) < 0 ) {
				setCloud(800 + GameUtil.getRandom(0.0f, 100.0f), ci);
			} else {
				SpriteManager.moveSprite(mUiSprites[ci], mCloudSpeeds[ci-UI_CLOUD0], 0);
			}
		}
		
		setMapPopup();
	}
	
	public int getSelMap() {
		return mSelMap;
	}
	private void setMapPopup() {
		// Three branches run here. In the unlock-case state, the panel slides in and the partner
		// animates. In the closing state, the button slides out first, and only then the panel,
		// because && skips the second slide while the first still moves; after both, the close
		// animation runs. Otherwise the opening animation runs, and when it ends on a locked map,
		// the unlock case opens by itself.
		if ( isState(UI_STATE_OPEN_MAP_POPUP) ) {
			if ( isState(UI_STATE_OPEN_UNLOCK_CASE) ) {
				slideUI(UI_POPUP_UNLOCK_CASE_BG, true);
				slideUI(UI_POPUP_BTN_UNLOCK_CASE, false);
				doPartner(SceneBase.mRunner, mSelMap);
			} else if ( isState(UI_STATE_CLOSE_MAP_POPUP) ) {
				if ( slideUI(UI_POPUP_BTN_UNLOCK_CASE, false) == false
						&& slideUI(UI_POPUP_UNLOCK_CASE_BG, false) == false ) {
					setVisible(UI_POPUP_BTN_UNLOCK_CASE, false);
					if ( SpriteAnimate.animate(mSubScene, POPUP_ANIMATE[1]) == false ) {
						closeMapPopup();
					}
				}
			} else if ( SpriteAnimate.animate(mSubScene, POPUP_ANIMATE[0]) == false ) {
				if ( mUiSprites[UI_POPUP_BTN_UNLOCK_CASE].isVisible() )
					doOpenUnLockCase(true);
			}

			setTouchTile(UI_POPUP_BTN_CLOSE);
			setTouchTile(UI_POPUP_BTN_START);
			setTouchTile(UI_POPUP_BTN_TICKET);
			setTouchTile(UI_POPUP_BTN_UNLOCK_CASE);
		}
	}
	/**
	 * Moves the sprite a fifth of its width per frame and returns true while it moved. Opening
	 * moves right until x reaches the RSRCS x. Closing moves left until the right edge reaches the
	 * RSRCS x, then hides the sprite. A hidden sprite returns false.
	 */
	private boolean slideUI(int ui, boolean isOpen) {
		boolean ret = true;
		if ( mUiSprites[ui].isVisible() ) {
			float move = 0;
			if ( isOpen ) {
				if ( mUiSprites[ui].getX() < RSRCS[ui][1] )
					move = mUiSprites[ui].getWidth() / 5.0f;
			} else {
				if ( SpriteManager.getSpriteRight(mUiSprites[ui]) > RSRCS[ui][1] )
					move = -(mUiSprites[ui].getWidth() / 5.0f);
				else
					setVisible(ui, false);
			}
			
			if ( move == 0 ) ret = false;
			else SpriteManager.moveSprite(mUiSprites[ui], move, 0);
		} else {
			ret = false;
		}
		return ret;
	}
	
	private void doPartner(Runner runner, int map) {
		// Bird sprites are attached once, at the child index of the egg touch mark, so they are
		// layered with the panel's other children.
		if ( BirdUI.isAttached(mUiSprites[UI_POPUP_UNLOCK_CASE_BG]) == false )
			BirdUI.attachSprites(mUiSprites[UI_POPUP_UNLOCK_CASE_BG],mUiSprites[UI_POPUP_UNLOCK_CASE_BG].getChildIndex(mUiSprites[UI_POPUP_UNLOCK_CASE1_EGG_TOUCH]), BIRD_POSITIONS);
		final Partner partner = runner.getPartner(map);
		if ( partner.isCompleteHatch() == false ) {
			BirdUI.doPartnerEgg(partner, mFrame);
			setTouchUiNoTile(UI_POPUP_UNLOCK_CASE1_EGG_TOUCH,UI_POPUP_UNLOCK_CASE1_EGG);
		} else if ( isState(UI_STATE_HATCH_COMPLETE) )  {
			if ( BirdUI.applyCmpltHatch(partner) ) {
				setState(UI_STATE_OPEN_UNLOCK_CASE);
				setLockStateMapPopup();
				doOpenUnLockCase(false);
			}
		} else {
			BirdUI.doPartnerBird(partner, mFrame,true);
		}
	}
	
	private void setCloud(float x, int ui) {
		// y is random from 0 to 380, and speed is 0.5 to 2 pixels per frame to the left. For
		// example, at 1.5 per frame, a 163-wide cloud starting at x 800 takes about 652 frames to
		// leave the screen.
		mUiSprites[ui].setPosition(x, GameUtil.getRandom(0.0f, 380.0f));
		mCloudSpeeds[ui-UI_CLOUD0] = -GameUtil.getRandom(0.5f, 2.0f);
	}
}
