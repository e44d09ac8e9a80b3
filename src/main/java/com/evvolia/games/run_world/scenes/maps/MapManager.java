/*
 * Keeps clear flags for five missions on each of five maps, and decides which maps are locked and
 * which map the next run uses. A map is open when its own missions are all cleared, or when the
 * previous map's are and this map's partner has hatched. Map 0 is never locked. Picking a locked
 * map through setMap takes one ticket (item 8). clearNextMission clears missions strictly in
 * order.
 */
package com.evvolia.games.run_world.scenes.maps;

import com.evvolia.games.run_world.gamedatas.TextData;
import com.evvolia.games.run_world.scenes.SceneBase;
import com.evvolia.util.IOUtilBinary;

// Five maps of five main missions (run a distance), their clears and the map of the next run.
public class MapManager {
	private boolean mClear[][] = new boolean[5][5];
	private int mMap, mTryType;

	public static int getCountMainMission(int map) { return 5; }
	public static String getMainMissionText(int map, int i) { return TextData.MISSION_TEXTS[map][i]; }
	public static String getMapName(int map) { return TextData.MAP_NAMES[map]; }
	public boolean isClearMission(int map, int i) { return mClear[map][i]; }
	public boolean isClearAllMainMission(int map) {
		for (boolean c : mClear[map]) if (!c) return false;
		return true;
	}
	public boolean isClearAllPreMapMainMission(int map) { return map == 0 || isClearAllMainMission(map - 1); }
	public boolean isLockedMap(int map) {
		return map != 0 && !isClearAllMainMission(map) && !(isClearAllPreMapMainMission(map) && SceneBase.mRunner.getPartner(map).isCompleteHatch());
	}
	public void setMap(int map) {
		mMap = map;
		mTryType = isLockedMap(map) ? 1 : 0;
		// A locked map is played as a try, which takes one ticket.
		if (mTryType == 1) SceneBase.mRunner.addItem(8, -1);
	}
	public int getMap() { return mMap; }
	public void initMapTryType() { mTryType = 0; }
	public boolean clearNextMission(int map, int distance) {
		for (int i = 0; i < 5; i++) if (!mClear[map][i]) {
			// Mission i of map m needs 100 × (i + 1) + 200 × m metres; on map 1 the third mission
			// needs 500 m. Only the first uncleared mission is checked, so one run clears at most
			// one mission.
			if (100 * (i + 1) + 200 * map > distance) return false;
			return mClear[map][i] = true;
		}
		return false;
	}
	public void setLoadData() {
		for (boolean c[] : mClear) for (int i = 0; i < 5; i++) c[i] = IOUtilBinary.getByte() == 1;
	}
	public void setSaveData() {
		for (boolean c[] : mClear) for (boolean b : c) IOUtilBinary.setSaveData((byte) (b ? 1 : 0));
	}
}
