// Stand-in for Google in-app billing: buys nothing; only a test's addPurchase leaves a purchase to hand over.
package com.google.iap;
import android.app.Activity;
import java.util.ArrayList;
public class MobirixGoogleInApp {
	public interface PurchaseListener { void onPurchased(String productID, String orderID); }
	public static String lastAskedId;
	private static final ArrayList<String[]> mPending = new ArrayList<>();
	public static void CallPurchaseActivity(Activity a, String productId, int request) { lastAskedId = productId; }
	public static void addPurchase(String productId, String orderId) { mPending.add(new String[] { productId, orderId }); }
	public static void PurchaseProcess(Activity a, PurchaseListener l) {
		ArrayList<String[]> p = new ArrayList<>(mPending);
		mPending.clear();
		for (String[] x : p) l.onPurchased(x[0], x[1]);
	}
}
