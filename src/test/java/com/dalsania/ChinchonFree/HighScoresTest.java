/*
 * Checks the high score screen, opened through the menu's entry, after wins have been written
 * through DataHelper into the app's storage. store must run before openFromMenu, because a screen
 * opened earlier still shows the old rows, as the first test shows. The five rows are text views;
 * an empty row shows only its number and a dash.
 */
package com.dalsania.ChinchonFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

	private static HighScores openFromMenu() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.openHigh).performClick();
		return Robolectric.buildActivity(HighScores.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void store(int... scores) {
		DataHelper dh = new DataHelper(RuntimeEnvironment.getApplication());
		dh.openToWrite();
		for (int score : scores) {
			dh.setScore(score);
		}
		dh.close();
	}

	private static String row(HighScores screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aStoredWinIsShownAndExitReturnsToTheMenu() {
		HighScores empty = openFromMenu();
		assertEquals("1. -", row(empty, R.id.high1));

		store(84);
		HighScores screen = openFromMenu();
		// A stored row starts with today's date in year-month-day form.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today + " - 84 " + screen.getString(R.string.points), row(screen, R.id.high1));
		assertEquals("2. -", row(screen, R.id.high2));

		screen.findViewById(R.id.exitHigh).performClick();
		// Exit starts the menu again and finishes this screen.
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFiveBestAreShownBestFirst() {
		// Six wins for five rows, so the lowest, 10, is left out.
		store(10, 50, 30, 70, 20, 60);
		HighScores screen = openFromMenu();
		int[] rows = { R.id.high1, R.id.high2, R.id.high3, R.id.high4, R.id.high5 };
		int[] best = { 70, 60, 50, 30, 20 };
		for (int i = 0; i < rows.length; i++) {
			assertTrue(row(screen, rows[i]).endsWith(" - " + best[i] + " " + screen.getString(R.string.points)));
		}
	}
}
