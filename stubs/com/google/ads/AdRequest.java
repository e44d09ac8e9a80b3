// Stand-in for Google AdMob: an ad request that asks for nothing.
package com.google.ads;
public class AdRequest {}
