package dk.lantevik.androidbug;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of a warning dialog: closes the dialog and ends its activity.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public DialogOkListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so no showing dialog outlives the finished activity.
		dialog.dismiss();
		activity.finish();
	}
}
