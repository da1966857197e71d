/*
 * Changes every option on the settings screen, opened from the menu. It checks what is stored
 * under "GameSettings" and what the labels show, then starts a game and checks that it follows the
 * new values. The 640 by 360 landscape screen is below the 1000 limit, so graphics default to low.
 * MusicManager.player is static and outlives activities, so the test clears it before the game so
 * that MusicManager creates a new player.
 */
package com.dalsania.ChinchonFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class SettingsTest {

	private static String text(Settings screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void togglesAreStoredAndTheNextGameFollowsThem() throws Exception {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.settings).performClick();
		Settings screen = Robolectric.buildActivity(Settings.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// With nothing stored, the defaults give sound on, music and vibrate off, and low
		// graphics.
		assertEquals(screen.getString(R.string.menuSoundOn), text(screen, R.id.sound));
		assertEquals(screen.getString(R.string.menuMusicOff), text(screen, R.id.music));
		assertEquals(screen.getString(R.string.menuVibrateOff), text(screen, R.id.vibrate));
		assertEquals(screen.getString(R.string.menuGraphicsLow), text(screen, R.id.graphics));

		SharedPreferences stored = screen.getSharedPreferences("GameSettings", Context.MODE_PRIVATE);
		// The screen and the test read the same preferences file, and toggle commits, so a press
		// shows in stored at once.
		screen.findViewById(R.id.sound).performClick();
		assertTrue(stored.getBoolean("sound", false));
		assertEquals(screen.getString(R.string.menuSoundOff), text(screen, R.id.sound));
		// Sound is pressed a second time, back to false. Music, vibrate and graphics, true by
		// default here, each go to false with one press.
		screen.findViewById(R.id.sound).performClick();
		screen.findViewById(R.id.music).performClick();
		screen.findViewById(R.id.vibrate).performClick();
		screen.findViewById(R.id.graphics).performClick();
		assertFalse(stored.getBoolean("sound", true));
		assertFalse(stored.getBoolean("music", true));
		assertFalse(stored.getBoolean("vibrate", true));
		assertFalse(stored.getBoolean("graphics", true));
		assertEquals(screen.getString(R.string.menuMusicOn), text(screen, R.id.music));
		assertEquals(screen.getString(R.string.menuVibrateOn), text(screen, R.id.vibrate));
		assertEquals(screen.getString(R.string.menuGraphicsHigh), text(screen, R.id.graphics));
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());

		// A game started now plays the music, the sound and the vibration, in high quality.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MusicManager.player = null;
		menu.findViewById(R.id.start).performClick();
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, shadowOf(menu).getNextStartedActivity()).setup();
		Game game = controller.get();
		assertTrue(MusicManager.player.isPlaying());
		// With high graphics, the test expects card1e's drawable to be 48 wide.
		assertEquals(48, ((ImageView) game.findViewById(R.id.card1e)).getDrawable().getIntrinsicWidth());

		GameTest.computerTurn();
		GameTest.takeAndDiscard(game);
		GameTest.computerTurn();
		// sounds is private, so it is read by reflection to reach the shadow of its SoundPool.
		Field sounds = Game.class.getDeclaredField("sounds");
		sounds.setAccessible(true);
		assertTrue(shadowOf((SoundPool) sounds.get(game)).wasResourcePlayed(R.raw.sonidoraro));
		// 100 is the length in milliseconds of the last vibration requested.
		assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Pausing the game activity is expected to pause the shared player.
		controller.pause();
		assertFalse(MusicManager.player.isPlaying());
	}
}
