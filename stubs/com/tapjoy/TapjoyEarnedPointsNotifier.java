// Stand-in for Tapjoy: earned points callback.
package com.tapjoy;
public interface TapjoyEarnedPointsNotifier { void earnedTapPoints(int amount); }
