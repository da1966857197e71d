/*
 * Shows one text per option and flips a stored boolean in "GameSettings" on each press. onCreate
 * must load the preferences before setUpButtons and showSettings, because toggle and showSettings
 * both read them. Each toggle writes the negated value with commit, which saves at once, and then
 * redraws every label from storage, so the labels follow what is stored.
 */
package com.dalsania.ChinchonFree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

/**
 * Writes the options that Game.getSettings() reads from "GameSettings". True means off for sound,
 * music and vibrate, and low quality for graphics, with the same defaults as Game.
 */
public class Settings extends Activity implements View.OnClickListener {

	private SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		settings = getSharedPreferences("GameSettings", MODE_PRIVATE);

		CustomTouchListener.setUpButtons(this, this, R.id.sound, R.id.music, R.id.vibrate, R.id.graphics, R.id.back);
		showSettings();
	}

	// Game reads the width in landscape, that is the longer side of the screen.
	private boolean lowGraphicsDefault() {
		Display display = getWindowManager().getDefaultDisplay();
		// For example, a 1280 by 720 screen gives 1280, which is not below 1000, so high quality
		// is the default; 800 by 480 gives low.
		return Math.max(display.getWidth(), display.getHeight()) < 1000;
	}

	private void showSettings() {
		((TextView) findViewById(R.id.sound)).setText(settings.getBoolean("sound", false)
				? R.string.menuSoundOff : R.string.menuSoundOn);
		((TextView) findViewById(R.id.music)).setText(settings.getBoolean("music", true)
				? R.string.menuMusicOff : R.string.menuMusicOn);
		((TextView) findViewById(R.id.vibrate)).setText(settings.getBoolean("vibrate", true)
				? R.string.menuVibrateOff : R.string.menuVibrateOn);
		((TextView) findViewById(R.id.graphics)).setText(settings.getBoolean("graphics", lowGraphicsDefault())
				? R.string.menuGraphicsLow : R.string.menuGraphicsHigh);
	}

	private void toggle(String key, boolean byDefault) {
		// The default passed here must match the one in showSettings. If they differed, the first
		// press would store the value the label already shows, and the label would not change.
		settings.edit().putBoolean(key, !settings.getBoolean(key, byDefault)).commit();
		showSettings();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.sound: {
			toggle("sound", false);
			break;
		}
		case R.id.music: {
			toggle("music", true);
			break;
		}
		case R.id.vibrate: {
			toggle("vibrate", true);
			break;
		}
		case R.id.graphics: {
			toggle("graphics", lowGraphicsDefault());
			break;
		}
		case R.id.back: {
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}
}
