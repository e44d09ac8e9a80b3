// Stand-in for Tapjoy: points balance callback.
package com.tapjoy;
public interface TapjoyNotifier { void getUpdatePoints(String currencyName, int pointTotal); void getUpdatePointsFailed(String error); }
