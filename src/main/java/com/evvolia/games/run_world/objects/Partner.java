/*
 * Tracks one map's partner egg as hatch points, which addHatch caps at 100, where 100 means
 * hatched. Runner reads and writes mHatch directly when saving, loading and marking the first
 * partner as hatched.
 */
package com.evvolia.games.run_world.objects;

import com.evvolia.games.run_world.gamedatas.TextData;

// A map's partner: an egg that hatches at 100 hatch points.
public class Partner {
	private int mPartner;
	int mHatch;

	public Partner(int partner) { mPartner = partner; }
	public int getPartner() { return mPartner; }
	public int getHatch() { return mHatch; }
	public boolean isCompleteHatch() { return mHatch >= 100; }
	public void doHatchCmplt() { mHatch = 100; }
	public void addHatch(int n) { mHatch = Math.min(100, mHatch + n); }
	public static String getName(int partner, int type) { return TextData.PARTNER_NAMES[partner]; }
}
