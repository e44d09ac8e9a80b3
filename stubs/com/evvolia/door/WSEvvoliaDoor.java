// Stand-in for the game's server: keeps the user and ranking scores in memory; no gift, no house ads.
package com.evvolia.door;
import android.app.Activity;
import android.content.Context;
import java.util.*;
public class WSEvvoliaDoor {
	public static class MX_DOORINFO { public int RET = 1; public String RETSTRING; public long GIFT; public HashMap<String, String> VARLIST = new HashMap<>(); }
	public static class MX_RANK { public String NAME; public int SCORE; }
	public static class MX_RANKLIST { public int RET, MYRANK; public ArrayList<MX_RANK> LIST = new ArrayList<>(); }
	public static final ArrayList<Long> giftsReceived = new ArrayList<>();
	private static String mUser;
	private static final HashMap<Integer, HashMap<String, Integer>> mBoards = new HashMap<>();
	public static void EvvoliaSetUserInfo(Context c, String appId, String platform, String phone, boolean b) { mUser = phone; }
	public static MX_DOORINFO EvvoliaDoorInfo(boolean a, boolean b, boolean c, String premKey, byte d, int e, int f) { return new MX_DOORINFO(); }
	public static synchronized MX_RANKLIST EvvoliaRankRegister(int board, int score, int d1, int d2, int d3, String name, int count) {
		HashMap<String, Integer> m = mBoards.computeIfAbsent(board, k -> new HashMap<>());
		m.merge(mUser, score, Math::max);
		ArrayList<Map.Entry<String, Integer>> l = new ArrayList<>(m.entrySet());
		l.sort((x, y) -> y.getValue() - x.getValue());
		MX_RANKLIST r = new MX_RANKLIST();
		r.RET = 1;
		for (int i = 0; i < l.size(); i++) {
			Map.Entry<String, Integer> e = l.get(i);
			if (i < count) { MX_RANK k = new MX_RANK(); k.NAME = e.getKey(); k.SCORE = e.getValue(); r.LIST.add(k); }
			if (Objects.equals(e.getKey(), mUser)) r.MYRANK = i + 1;
		}
		return r;
	}
	public static synchronized void EvvoliaGiftReceived(long id) { giftsReceived.add(id); }
	public static int ChargeCheckComplete(Context c) { return 0; }
	public static Object AdsLoadLocal(Activity a) { return null; }
}
