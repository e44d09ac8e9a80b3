package com.evvolia.util;

import java.util.Locale;

// Text formatting of numbers.
public class StringUtil{
	public static String setThousandUnit(int v){ return String.format(Locale.US, "%,d", v); }
}
