package com.dalsania.ChinchonFree;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

/**
 * Background music shared by the activities. Music 1 is the game's: one of the two tracks, chosen
 * at random the first time and looping; pause() keeps its place for the next start().
 */
public class MusicManager {

	private static final int[] GAME_TRACKS = { R.raw.desertcity, R.raw.homebasegroove };

	static MediaPlayer player;

	public static void start(Context context, int music) {
		if (player == null) {
			player = MediaPlayer.create(context.getApplicationContext(),
					GAME_TRACKS[new Random().nextInt(GAME_TRACKS.length)]);
			player.setLooping(true);
		}
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}
}
