package com.evvolia.games.run_world.scenes;

// The activity that changes the scenes.
public interface SceneCallBack {
	void changeScene(int state, int... obj);
}
