// Stand-in for Google AdMob: an empty view that loads and shows no ad.
package com.google.ads;
import android.app.Activity;
import android.view.View;
public class AdView extends View {
	public AdView(Activity a, AdSize s, String unitId) { super(a); }
	public void loadAd(AdRequest r) {}
	public void destroy() {}
}
