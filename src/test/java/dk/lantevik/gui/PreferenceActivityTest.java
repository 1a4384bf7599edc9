/*
 * Opens the preferences screen, changes the stored settings behind it and checks that stopping the
 * screen applies them. The changes cover a campaign reset, a help reset, AirPush turned off and
 * sound turned on.
 */
package dk.lantevik.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.airpush.android.Airpush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import dk.lantevik.snipergame.R;
import util.Prefs;
import util.SoundSettings;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

	@Test
	public void stopAppliesTheChangedSettings() {
		// AirPush starts on both in the stored preference and in the stub SDK, so turning it off
		// is a visible change. The played-sounds record is cleared so the last check sees only
		// this test's click.
		Prefs.putBoolean(R.string.prefKeyAirPush, true);
		Airpush.enabled = true;
		shadowOf(SoundSettings.soundPool).clearPlayed();
		ActivityController<PreferenceActivity> screen = Robolectric.buildActivity(PreferenceActivity.class).setup();
		// These writes come after setup, as a user's edits would, and are expected to take effect
		// only on pause and stop.
		Prefs.putInt("campaign.level", 4);
		Prefs.putBoolean("GameEventOccured_1", true);
		Prefs.putBoolean(R.string.prefKeyResetCampaign, true);
		Prefs.putBoolean(R.string.prefKeyResetHelp, true);
		Prefs.putBoolean(R.string.prefKeyAirPush, false);
		Prefs.putBoolean(R.string.prefKeySoundOn, true);

		screen.pause().stop();

		// The campaign reset removes the level and the event flag and clears both reset switches.
		// It leaves campaign.dollars at -1000; that value can't come from the read default of 0,
		// so the key must have been written.
		assertEquals(-1, Prefs.getInt("campaign.level", -1));
		assertFalse(Prefs.getBoolean(R.string.prefKeyResetCampaign));
		assertFalse(Prefs.getBoolean("GameEventOccured_1"));
		assertFalse(Prefs.getBoolean(R.string.prefKeyResetHelp));
		assertEquals(-1000, Prefs.getInt("campaign.dollars", 0));
		assertFalse(Airpush.enabled);
		// Turning AirPush off is also expected to log WWSAPDISABLE under the EventTracker tag.
		assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(l -> l.msg.equals("WWSAPDISABLE")));
		SoundSettings.play(SoundSettings.clickSound);
		assertTrue(shadowOf(SoundSettings.soundPool).wasResourcePlayed(R.raw.click));
	}
}
