// Network state from the ConnectivityManager.
package com.evvolia.door;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
public class FileUtil {
	public static boolean isNetworkConnected(Context c) {
		NetworkInfo n = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// This is false when there is no active network, because getActiveNetworkInfo then returns
		// null, or when that network is not connected.
		return n != null && n.isConnected();
	}
}
