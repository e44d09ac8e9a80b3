// Stand-in for AndEngine's multitouch extension: thrown where the platform has no multitouch API.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
}
