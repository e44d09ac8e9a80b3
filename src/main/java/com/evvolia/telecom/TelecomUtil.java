/*
 * Records which market the build targets and holds the pay table for ring packs 0 to 4 and premium
 * at 5. setEncPayPrice fills the tables and must run before any getter; openPay hands a pay type
 * to the shared handler as message 256, and getPayTypePayID maps a product id back to its type.
 */
package com.evvolia.telecom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evvolia.util.GameUtil;
import com.evvolia.util.StringUtil;

import java.util.Arrays;

// The market this build is for and its pay table (types 0-4 ring packs, 5 premium).
public class TelecomUtil{
	public static final int TELECOM_GOOGLE = 0, TELECOM_SK = 1;
	public static int mTelecom = TELECOM_GOOGLE;
	static int[] PAY_RINGS;
	static String[] PAY_IDS, PAY_TITLES;

	public static boolean isGoogle(){ return mTelecom == TELECOM_GOOGLE; }
	public static boolean isSK(){ return mTelecom == TELECOM_SK; }
	public static boolean isCheckPremium(){ return GameUtil.IS_FREE; }
	public static String getAdsPlatform(){ return isSK() ? "sk" : "google"; }

	public static void setEncPayPrice(){
		PAY_RINGS = new int[]{1000, 3000, 6000, 12000, 30000, 0};
		PAY_IDS = new String[6];
		PAY_TITLES = new String[6];
		for(int i = 0; i < 5; i++){
			// Example: type 1 gets id ring_3000.
			PAY_IDS[i] = "ring_" + PAY_RINGS[i];
			PAY_TITLES[i] = StringUtil.setThousandUnit(PAY_RINGS[i]) + " Rings";
		}
		PAY_IDS[5] = "premium";
		PAY_TITLES[5] = "Premium";
	}

	/**
	 * Out-of-range types give null rather than throwing.
	 */
	public static String getPayID(int type){ return type < 0 || type >= PAY_IDS.length ? null : PAY_IDS[type]; }
	/**
	 * Gives -1 for an id not in the table.
	 */
	public static int getPayTypePayID(String productId){ return Arrays.asList(PAY_IDS).indexOf(productId); }
	public static String getPayTitle(int type){ return PAY_TITLES[type]; }
	public static int getPayRing(int type){ return PAY_RINGS[type]; }
	public static String getAPPPayID(){ return "RW0001076"; }
	public static void openPay(int type){ GameUtil.sendMessage(GameUtil.mHandler, 256, "PAYTYPE", type); }

	public static void callShop(Activity a){
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
	}

	/**
	 * Only logs the product id and the order id.
	 */
	public static void sendBillLog(Activity a, int type, String orderId){ GameUtil.logD("bill " + getPayID(type) + " " + orderId); }
}
