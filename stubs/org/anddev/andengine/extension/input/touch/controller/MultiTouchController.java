// Stand-in for AndEngine's multitouch controller: touches reach the scene one pointer at a time.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

public class MultiTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) throw new MultiTouchException();
	}
}
