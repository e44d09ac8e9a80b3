// Stand-in for Tapjoy: logging switch; logs nothing.
package com.tapjoy;
public class TapjoyLog { public static void enableLogging(boolean on) {} }
