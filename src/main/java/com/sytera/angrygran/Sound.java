/*
 * Wraps one static SoundPool of at most eight streams. load fills in the sample ids, and each play
 * call keeps the stream id it gets, so stop, pause and resume act on the latest stream of that
 * slot. Before load, every call is skipped.
 */
package com.sytera.angrygran;

import android.content.Context;
import android.media.SoundPool;

/**
 * Effects 1 to 28, 30 and 31 and music track 0 from res/raw, on one SoundPool. Nothing plays before load.
 */
public class Sound {

	private static SoundPool pool;
	private static int[] sounds = new int[32], streams = new int[32];
	private static int[] music = new int[1], musicStreams = new int[1];

	public static void load(Context context) {
		pool = new SoundPool.Builder().setMaxStreams(8).build();
		// Slots 0 and 29 hold 0 and the loop skips them, so their sample ids stay 0.
		int[] raw = {0, R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5, R.raw.sound6, R.raw.sound7,
				R.raw.sound8, R.raw.sound9, R.raw.sound10, R.raw.sound11, R.raw.sound12, R.raw.sound13, R.raw.sound14,
				R.raw.sound15, R.raw.sound16, R.raw.sound17, R.raw.sound18, R.raw.sound19, R.raw.sound20, R.raw.sound21,
				R.raw.sound22, R.raw.sound23, R.raw.sound24, R.raw.sound25, R.raw.sound26, R.raw.sound27, R.raw.sound28,
				0, R.raw.sound30, R.raw.sound31};
		for (int i = 1; i < raw.length; i++) {
			if (raw[i] != 0) {
				sounds[i] = pool.load(context, raw[i], 1);
			}
		}
		music[0] = pool.load(context, R.raw.music0, 1);
	}

	public static void playSound(int sound) {
		if (pool != null) {
			// A loop value of 0 plays once and -1 repeats until stopped. Each call overwrites the
			// stored stream id, so stopSound reaches only the most recent play.
			streams[sound] = pool.play(sounds[sound], 1, 1, 1, 0, 1);
		}
	}

	public static void playLoopedSound(int sound) {
		if (pool != null) {
			streams[sound] = pool.play(sounds[sound], 1, 1, 1, -1, 1);
		}
	}

	public static void stopSound(int sound) {
		if (pool != null) {
			pool.stop(streams[sound]);
		}
	}

	public static void playMusic(int track) {
		if (pool != null) {
			// Stopping the earlier stream first keeps two copies of the track from overlapping.
			pool.stop(musicStreams[track]);
			musicStreams[track] = pool.play(music[track], 1, 1, 1, -1, 1);
		}
	}

	public static void pauseMusic(int track) {
		if (pool != null) {
			pool.pause(musicStreams[track]);
		}
	}

	public static void resumeMusic(int track) {
		if (pool != null) {
			pool.resume(musicStreams[track]);
		}
	}
}
