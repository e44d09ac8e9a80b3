// Stand-in for Tapjoy: video ad callback.
package com.tapjoy;
public interface TapjoyVideoNotifier { void videoComplete(); void videoError(int statusCode); void videoReady(); }
