package dk.lantevik.snipergame;

import android.app.Activity;

import common.SessionManager;

/**
 * Base of the game's screens: keeps the session's sounds going while one of them is in front.
 */
public class SniperBaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		// Every screen extending this resumes and pauses the shared sound pool.
		SessionManager.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionManager.getInstance().onPause();
	}
}
