// Stand-in for Tapjoy: spend points callback.
package com.tapjoy;
public interface TapjoySpendPointsNotifier { void getSpendPointsResponse(String currencyName, int pointTotal); void getSpendPointsResponseFailed(String error); }
