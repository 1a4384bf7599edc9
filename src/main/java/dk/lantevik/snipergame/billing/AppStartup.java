package dk.lantevik.snipergame.billing;

import common.AppContext;

import util.Prefs;
import util.SoundSettings;

import dk.lantevik.snipergame.R;

/**
 * Brings the game in line with its stored settings.
 */
public final class AppStartup {

	public static void start() {
		SoundSettings.setSoundOn(Prefs.getBoolean(R.string.prefKeySoundOn));
		// The flag defaults to false, so the ads start only once the user has accepted them.
		if (Prefs.getBoolean(R.string.prefKeyAirPush)) {
			BillingManager.initialize(AppContext.context);
		}
	}
}
