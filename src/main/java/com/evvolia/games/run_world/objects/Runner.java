/*
 * Holds the player's saved state and totals. endRun folds one run's distance and rings into the
 * ring balance, the best distance, the run count, the ring total and the distance total.
 * setTrophyProgress turns those totals into percentages. setSaveData and setLoadData write and
 * read the same fields in the same order through IOUtilBinary, so the two must always change
 * together. The rank list is volatile so that a write on one thread is seen by the others.
 */
package com.evvolia.games.run_world.objects;

import com.evvolia.door.WSEvvoliaDoor;
import com.evvolia.util.IOUtilBinary;

// The player: rings, items (8 tickets), one partner per map, best distance, counts and trophies.
public class Runner {
	private static final int TROPHY_GOALS[] = {10, 1000, 5000, 1000};
	private int mRing, mBest, mRuns, mRings, mDistance;
	private int mItems[] = new int[9], mTrophy[] = new int[4];
	private Partner mPartners[] = new Partner[5];
	private volatile WSEvvoliaDoor.MX_RANKLIST mRankList;

	public Runner(int type) {
		for (int i = 0; i < 5; i++) mPartners[i] = new Partner(i);
		// The first map's partner starts already hatched.
		mPartners[0].mHatch = 100;
	}
	public int getRing() { return mRing; }
	public void addRing(int n) { mRing += n; }
	public void addItem(int item, int count) { mItems[item] += count; }
	public int getTickets() { return mItems[8]; }
	public Partner getPartner(int map) { return mPartners[map]; }
	public void endRun(int distance, int rings) {
		mRing += rings;
		mBest = Math.max(mBest, distance);
		mRuns++;
		mRings += rings;
		mDistance += distance;
	}
	public int[] getMyRankData() { return new int[] {mBest, mRing, mRuns, 0}; }
	/**
	 * A null list keeps the last one.
	 */
	public void updateRank(WSEvvoliaDoor.MX_RANKLIST list) { if (list != null) mRankList = list; }
	public WSEvvoliaDoor.MX_RANKLIST getRankList() { return mRankList; }
	public void setTrophyProgress() {
		int v[] = {mRuns, mRings, mDistance, mBest};
		// Each value becomes a percent of its goal, capped at 100. The long product keeps v × 100
		// from overflowing. For example, 2500 m in all gives 2500 × 100 / 5000 = 50.
		for (int i = 0; i < 4; i++) mTrophy[i] = (int) Math.min(100, v[i] * 100L / TROPHY_GOALS[i]);
	}
	public int getTrophyProgress(int i) { return mTrophy[i]; }
	public void setLoadData() {
		mRing = IOUtilBinary.getInt();
		for (int i = 0; i < 9; i++) mItems[i] = IOUtilBinary.getInt();
		// One byte per partner is enough while hatch points stay within 0 to 100.
		for (Partner p : mPartners) p.mHatch = IOUtilBinary.getByte();
		mBest = IOUtilBinary.getInt();
		mRuns = IOUtilBinary.getInt();
		mRings = IOUtilBinary.getInt();
		mDistance = IOUtilBinary.getInt();
	}
	public void setSaveData() {
		IOUtilBinary.setSaveData(mRing);
		for (int n : mItems) IOUtilBinary.setSaveData(n);
		for (Partner p : mPartners) IOUtilBinary.setSaveData((byte) p.mHatch);
		IOUtilBinary.setSaveData(mBest);
		IOUtilBinary.setSaveData(mRuns);
		IOUtilBinary.setSaveData(mRings);
		IOUtilBinary.setSaveData(mDistance);
	}
}
