/*
 * Runs the main menu under Robolectric and presses each entry. It checks the activity each press
 * starts, the about dialog and its button, and that exit finishes the menu.
 */
package com.dalsania.ChinchonFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuOpensEachScreen() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		assertEquals(menu.getString(R.string.menuNewGame), ((TextView) menu.findViewById(R.id.start)).getText().toString());

		int[] entries = { R.id.start, R.id.openHigh, R.id.settings };
		Class<?>[] screens = { Game.class, HighScores.class, Settings.class };
		for (int i = 0; i < entries.length; i++) {
			// performClick returns true only when a click listener is attached, so this also
			// checks that setUpButtons ran for the entry.
			assertTrue(menu.findViewById(entries[i]).performClick());
			// getNextStartedActivity removes each intent from the queue, so each check sees the
			// one just started.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}

		menu.findViewById(R.id.about).performClick();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(menu.getString(R.string.aboutText), shadowOf(about).getMessage().toString());
		// Idling the main looper after the press lets the dialog's closing take effect before
		// isShowing is checked.
		about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(about.isShowing());

		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.exit).performClick();
		assertTrue(menu.isFinishing());
	}
}
