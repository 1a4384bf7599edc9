package common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The campaign's state is what the game keeps under the "campaign." prefix; a reset removes it.
 */
public final class CampaignReset {

	public static void reset() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
		SharedPreferences.Editor editor = prefs.edit();
		// Removals are only staged on the editor; the single commit below writes them all at once.
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("campaign.")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
