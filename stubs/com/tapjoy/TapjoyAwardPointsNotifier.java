// Stand-in for Tapjoy: award points callback.
package com.tapjoy;
public interface TapjoyAwardPointsNotifier { void getAwardPointsResponse(String currencyName, int pointTotal); void getAwardPointsResponseFailed(String error); }
