/*
 * Shows the settings screen from an XML resource and applies what the user changed each time the
 * activity stops. Depending on the settings it clears the help-shown flags, resets the campaign,
 * and turns the push ad service on or off. Each stop also passes the sound setting to
 * SoundSettings. Resume and pause are forwarded to the shared session manager.
 */
package dk.lantevik.gui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.airpush.android.Airpush;

import common.CampaignReset;
import util.EventTracker;
import common.GameEvent;
import util.Prefs;
import common.SessionManager;
import util.SoundSettings;

import dk.lantevik.snipergame.R;
import dk.lantevik.snipergame.billing.BillingManager;

public class PreferenceActivity extends android.preference.PreferenceActivity {

	boolean airPushWasEnabled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// Snapshot taken on create and refreshed at each stop, so onStop can detect a change of this
		// setting.
		airPushWasEnabled = Prefs.getBoolean(R.string.prefKeyAirPush);
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	SessionManager.getInstance().onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	SessionManager.getInstance().onPause();
    }
	
	@Override
	public void onStop() {
		super.onStop();
		// The reset settings work as one-shot triggers: each is cleared after it runs, so the
		// reset does not repeat at the next stop.
		if (Prefs.getBoolean(R.string.prefKeyResetHelp)) {
			for (int i = 0; i < GameEvent.values().length; i++) {
				// The keys are built from the loop index, so index and enum ordinal must agree; a
				// mismatch aborts with a RuntimeException before any key is written for that
				// entry.
				if (i != GameEvent.values()[i].ordinal()) {
					throw new RuntimeException("error");
				}
				Prefs.putBoolean("GameEventOccured_" + i, false);
			}
			Prefs.putBoolean(R.string.prefKeyResetHelp, false);
		}
		if (Prefs.getBoolean(R.string.prefKeyResetCampaign)) {
			CampaignReset.reset();
			Prefs.putBoolean(R.string.prefKeyResetCampaign, false);
		}
		boolean airPushIsEnabled = Prefs.getBoolean(R.string.prefKeyAirPush);
		// Only a false-to-true change since the last snapshot initializes billing; if the setting
		// stays on, nothing happens.
		if (airPushIsEnabled && !airPushWasEnabled) {
			BillingManager.initialize(getApplicationContext());
		}
		// On a true-to-false change, campaign.dollars is set to -1000, the SDK is disabled, the
		// setting is written back as false and an event is tracked.
		if (!airPushIsEnabled && airPushWasEnabled) {
			Prefs.putInt("campaign.dollars", -1000);
			Airpush.disableSdk(getApplicationContext());
			Prefs.putBoolean(R.string.prefKeyAirPush, false);
			new EventTracker().track("WWSAPDISABLE");
		}
		// Refreshes the snapshot so the next stop compares against the value seen now.
		airPushWasEnabled = airPushIsEnabled;
		SoundSettings.setSoundOn(Prefs.getBoolean(R.string.prefKeySoundOn));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The first Back press finishes the activity at once; repeats from a held key fall through
	    // to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        finish();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
