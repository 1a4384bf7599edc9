/*
 * Activity that, once created, shows one alert dialog warning that the install may be in a bad
 * state and advising an uninstall and a reinstall. The OK button is handled by a DialogOkListener
 * given this activity.
 */
package dk.lantevik.androidbug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import dk.lantevik.snipergame.R;

public class ReinstallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Id 0 is passed, but onCreateDialog ignores the id and builds the same alert for any
		// value.
		showDialog(0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Android bug problem detected")
                .setMessage("We have detected that the current install may be in a bad state. The problem is caused by a bug which is resolved in Android 2.3. If the game force closes, please uninstall the app, and then reinstall from the market. This message will not be shown again.")
                .setPositiveButton(R.string.button_ok, new DialogOkListener(this))
                .create();
	}

}
