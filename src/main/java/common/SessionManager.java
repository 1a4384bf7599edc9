package common;

import util.SoundSettings;

/**
 * Keeps the game's sounds going only while one of its screens is in front.
 */
public final class SessionManager {
	private static final SessionManager instance = new SessionManager();

	public static SessionManager getInstance() {
		return instance;
	}

	/**
	 * Acts on every stream of the one shared SoundPool.
	 */
	public void onResume() {
		SoundSettings.soundPool.autoResume();
	}

	public void onPause() {
		SoundSettings.soundPool.autoPause();
	}
}
