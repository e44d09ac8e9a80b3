package com.evvolia.games.run_world.scenes;

// The scene or screen that opened the popup; only its touches and keys reach the popup.
public interface PopupOwner {
}
