// Stand-in for Tapjoy: featured app callback.
package com.tapjoy;
public interface TapjoyFeaturedAppNotifier { void getFeaturedAppResponse(TapjoyFeaturedAppObject o); void getFeaturedAppResponseFailed(String error); }
