package com.dalsania.ChinchonFree;

//interface for the joystick movement notifications. 
public interface JoystickMovedListener {
	/**
	 * Called repeatedly while the stick moves, with the current pan and tilt.
	 */
	void OnMoved(int pan, int tilt);
	void OnReleased();
	void OnReturnedToCenter();
}
