/*
 * Holds build flags and the shared handlers and options, with small helpers for random numbers,
 * language checks, logging, toasts and posting action messages to a handler.
 */
package com.evvolia.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

// Build flags, shared handlers and options, random numbers, logging, toasts and handler messages.
public class GameUtil{
	public static boolean IS_FREE = true, IS_PAY = false, IS_STORE = false, IS_NETWORK = true;
	public static Handler mHandler, mHandlerAD;
	public static OptionDatas mOption;
	public static String mPhoneNo;
	static final String[] LANGS = {"en", "ko", "ja", "zh", "de", "fr"};
	static final Random RND = new Random();

	public static void setPhoneNo(String no){ mPhoneNo = no; }
	/**
	 * True only when every bit of f is set in v: v 6 with f 2 gives true, and with f 3 gives
	 * false.
	 */
	public static boolean isAndValue(int v, int f){ return (v & f) == f; }
	/**
	 * Uniform in [min, max), since nextFloat lies in [0, 1).
	 */
	public static float getRandom(float min, float max){ return min + RND.nextFloat() * (max - min); }
	public static boolean isLanguage(int i){ return Locale.getDefault().getLanguage().equals(LANGS[i]); }
	public static void logD(String msg){ Log.d("RunWorld", msg); }

	public static void checkHeap(){
		Runtime r = Runtime.getRuntime();
		// Logs the used heap and the heap limit, both in KB.
		logD("heap " + (r.totalMemory() - r.freeMemory()) / 1024 + "K / " + r.maxMemory() / 1024 + "K");
	}

	public static void showToast(String msg, Context c){ Toast.makeText(c, msg, Toast.LENGTH_LONG).show(); }
	public static void showToastShort(String msg, Context c){ Toast.makeText(c, msg, Toast.LENGTH_SHORT).show(); }
	/**
	 * Logs instead of showing a toast.
	 */
	public static void showToastTest(String msg, Context c){ logD(msg); }

	/**
	 * Posts to mHandler with no extra value, so the bundle holds only the action.
	 */
	public static void sendMessage(int action){ sendMessage(mHandler, action, null, 0); }

	public static void sendMessage(Handler h, int action, String key, int value){
		Bundle b = new Bundle();
		b.putInt("action", action);
		// The extra int is added only when a key is given.
		if(key != null)b.putInt(key, value);
		Message m = h.obtainMessage();
		m.setData(b);
		h.sendMessage(m);
	}
}
