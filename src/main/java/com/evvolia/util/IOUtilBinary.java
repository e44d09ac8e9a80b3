/*
 * Builds the save file in a growing byte buffer and indexes a loaded one for reading. Writing goes
 * startIO, setSaveVersion, then chunks whose size slots are patched when they end; saveDataFile
 * writes exactly the bytes written so far. Reading goes loadDataFile, getLoadIndex to jump to a
 * chunk, then getByte and getInt moving one shared cursor.
 */
package com.evvolia.util;

import android.content.Context;

import java.util.Arrays;

// The binary save file: a version header, then top chunks (id, int size, data, end byte);
// a mid chunk inside one is id, int size, data ending with -15 (mid chunks do not nest).
public class IOUtilBinary{
	static final byte MAGIC = 82, VERSION = 1, HIGH_END = -1;
	public static final byte MID_END = -15;
	static byte[] mBuf, mLoad;
	static int mLen, mHigh, mMid, mPos, mCnt;
	static int[] mIdx;

	public static boolean startIO(){
		mBuf = new byte[256];
		mLen = 0;
		return true;
	}

	static void put(int b){
		if(mLen == mBuf.length)mBuf = Arrays.copyOf(mBuf, mLen * 2);
		mBuf[mLen++] = (byte)b;
	}

	static void setSize(int at){
		// The size counts the bytes after the 4-byte slot at at, and is written big-endian.
		int v = mLen - at - 4;
		for(int i = 0; i < 4; i++)mBuf[at + i] = (byte)(v >> (24 - 8 * i));
	}

	public static void setSaveVersion(){ put(MAGIC); put(VERSION); }
	public static void setSaveHighStart(byte id){ put(id); mHigh = mLen; setSaveData(0); }
	/**
	 * The size is patched before the end byte, so it leaves that byte out: one int of data after
	 * header bytes 0 and 1 gives id at 2, a size slot at 3 to 6 holding 4, data at 7 to 10 and the
	 * end byte at 11.
	 */
	public static void setSaveHighEnd(){ setSize(mHigh); put(HIGH_END); }
	public static void setSaveMidStart(byte id){ put(id); mMid = mLen; setSaveData(0); }
	/**
	 * The end byte is written before the patch, so a mid chunk's size counts it: one int of data
	 * gives size 5.
	 */
	public static void setSaveMidEnd(){ put(MID_END); setSize(mMid); }
	public static void setSaveData(byte b){ put(b); }
	public static void setSaveData(int v){ for(int s = 24; s >= 0; s -= 8)put(v >> s); }
	public static void saveDataFile(Context c, String name){ IOUtil.saveDataFile(c, name, Arrays.copyOf(mBuf, mLen)); }

	public static void loadDataFile(Context c, String name){
		clearLoadData();
		byte[] d = IOUtil.loadDataFile(c, name);
		// A missing file or wrong header leaves nothing loaded, so getLoadIndex then returns -1
		// for every n.
		if(d == null || d.length < 2 || d[0] != MAGIC || d[1] != VERSION)return;
		mLoad = d;
		// Each top chunk takes at least 6 bytes, so d.length / 6 slots always suffice.
		mIdx = new int[d.length / 6];
		for(int p = 2; p + 6 <= d.length; mCnt++){
			int s = readInt(p + 1);
			// A negative size, or one running past the file, stops indexing; the chunks before it
			// stay readable.
			if(s < 0 || p + 6 + s > d.length)break;
			// Points at the chunk's data past id and size; the next chunk starts 6 + s further on,
			// counting the end byte.
			mIdx[mCnt] = p + 5;
			p += 6 + s;
		}
	}

	static int readInt(int p){
		return (mLoad[p] & 255) << 24 | (mLoad[p + 1] & 255) << 16 | (mLoad[p + 2] & 255) << 8 | mLoad[p + 3] & 255;
	}

	public static int getLoadIndex(int n){
		// n is 1-based, and an out-of-range n gives -1 and leaves the cursor where it was.
		if(n < 1 || n > mCnt)return -1;
		mPos = mIdx[n - 1];
		return n - 1;
	}

	public static int getDataSize(int idx){ return readInt(mIdx[idx] - 4); }

	public static boolean checkMidDataSize(byte id){
		byte b = getByte();
		// The non-short-circuit & always reads the size, so the cursor moves 5 bytes even when the
		// id differs.
		return b == id & getInt() > 0;
	}

	public static byte getByte(){ return mLoad[mPos++]; }
	public static int getInt(){ mPos += 4; return readInt(mPos - 4); }
	public static void skipByte(int n){ mPos += n; }
	public static void clearLoadIndex(){ mIdx = null; mCnt = 0; }
	public static void clearLoadData(){ mLoad = null; clearLoadIndex(); }
}
