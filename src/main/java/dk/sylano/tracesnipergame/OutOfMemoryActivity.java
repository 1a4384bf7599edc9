/*
 * Shows one alert telling the user that memory ran out, as soon as the activity is created.
 * onCreateDialog builds it with a title, a message, the alert icon and an OK button, whose click
 * goes to a DialogOkListener given this activity.
 */
package dk.sylano.tracesnipergame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import dk.lantevik.androidbug.DialogOkListener;

import dk.lantevik.snipergame.R;

public class OutOfMemoryActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The id 0 is arbitrary, since onCreateDialog ignores it.
		showDialog(0);
	}

	/**
	 * Every id gets the same out-of-memory alert; the OK action is handled by
	 * DialogOkListener.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.errordialog_title);
		builder.setMessage(R.string.errordialog_out_of_memory);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setNeutralButton(R.string.button_ok, new DialogOkListener(this));

		return builder.create();
	}

}
