package com.dalsania.ChinchonFree;

//interface for joystick clicked events.
public interface JoystickClickedListener {
	/**
	 * OnClicked fires when the stick is pressed and OnReleased when that press ends.
	 */
	void OnClicked();
	void OnReleased();
}
