/*
 * Shows the main menu and turns each press of its five texts into an action: new game, high scores
 * and settings each start their activity, about opens a dialog and exit finishes the menu.
 * setUpButtons gives all five the font, the dimming touch listener and this activity as click
 * listener, so onClick receives every press.
 */
package com.dalsania.ChinchonFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// El menú principal: nueva partida, récords, opciones, acerca de y salir.
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		CustomTouchListener.setUpButtons(this, this, R.id.start, R.id.openHigh, R.id.settings, R.id.about, R.id.exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.start: {
			startActivity(new Intent(this, Game.class));
			break;
		}
		case R.id.openHigh: {
			startActivity(new Intent(this, HighScores.class));
			break;
		}
		case R.id.settings: {
			startActivity(new Intent(this, Settings.class));
			break;
		}
		case R.id.about: {
			// The positive button has no listener of its own, so pressing it only closes the
			// dialog.
			new AlertDialog.Builder(this)
					.setTitle(R.string.menuAbout)
					.setMessage(R.string.aboutText)
					.setPositiveButton(R.string.aboutButton1, null)
					.show();
			break;
		}
		case R.id.exit: {
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}
}
