// Stand-in for Google AdMob: the banner size.
package com.google.ads;
public enum AdSize { BANNER }
