// Stand-in for Tapjoy: the offer wall completes no offer; only a test's awardTapPoints adds points.
package com.tapjoy;
import android.content.Context;
public class TapjoyConnect {
	private static TapjoyConnect mInstance;
	private static int mPoints;
	public static boolean offersShown;
	public static void requestTapjoyConnect(Context c, String appId, String secret) { mInstance = new TapjoyConnect(); }
	public static TapjoyConnect getTapjoyConnectInstance() { return mInstance; }
	public static void awardTapPoints(int n) { mPoints += n; }
	/**
	 * This stub only sets offersShown, unlike the Tapjoy SDK, which opens its offer wall screen.
	 */
	public void showOffers() { offersShown = true; }
	public void getTapPoints(TapjoyNotifier n) { n.getUpdatePoints("Rings", mPoints); }
	public void spendTapPoints(int n, TapjoySpendPointsNotifier s) {
		if (n > mPoints) s.getSpendPointsResponseFailed("Balance too low");
		else s.getSpendPointsResponse("Rings", mPoints -= n);
	}
	public void enableBannerAdAutoRefresh(boolean on) {}
}
