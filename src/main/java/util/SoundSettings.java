package util;

import android.media.AudioManager;
import android.media.SoundPool;

import common.AppContext;

import dk.lantevik.snipergame.R;

/**
 * The game's sound effects, on one SoundPool; they play only while sound is on.
 */
public final class SoundSettings {
	public static final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Loaded when the class first initialises, which needs AppContext.context to be set already.
	 */
	public static final int clickSound = soundPool.load(AppContext.context, R.raw.click, 1);
	/**
	 * False until setSoundOn is called, so nothing plays before AppStartup runs.
	 */
	private static boolean soundOn;

	public static void setSoundOn(boolean on) {
		soundOn = on;
	}

	public static void play(int sound) {
		if (soundOn) {
			soundPool.play(sound, 1f, 1f, 1, 0, 1f);
		}
	}
}
