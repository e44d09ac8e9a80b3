// Stand-in for Tapjoy: display ad callback.
package com.tapjoy;
public interface TapjoyDisplayAdNotifier { void getDisplayAdResponse(android.view.View adView); void getDisplayAdResponseFailed(String error); }
