// Stand-in for Tapjoy: a featured app (none is ever offered).
package com.tapjoy;
public class TapjoyFeaturedAppObject {}
