// Stand-in for AndEngine's update handler: called once a frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);
	void reset();
}
