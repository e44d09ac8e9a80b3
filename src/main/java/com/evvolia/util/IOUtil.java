/*
 * Reads or writes a whole app-private file in one call.
 */
package com.evvolia.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Reads and writes whole app-private files.
public class IOUtil{
	public static byte[] loadDataFile(Context c, String name){
		try(InputStream in = c.openFileInput(name)){
			return in.readAllBytes();
		}catch(IOException e){
			// A missing or unreadable file gives null, so callers must check for it.
			return null;
		}
	}

	public static void saveDataFile(Context c, String name, byte[] data){
		try(OutputStream out = c.openFileOutput(name, Context.MODE_PRIVATE)){
			// Null data leaves an empty file, since opening the output already truncates it; write
			// failures are only logged.
			if(data != null)out.write(data);
		}catch(IOException e){
			GameUtil.logD("save " + name + ": " + e);
		}
	}
}
