/*
 * Dismisses the dialog whichever button was pressed; subclasses inherit this.
 */
package dk.lantevik.snipergame.billing;

import android.content.DialogInterface;

/**
 * Closes its dialog.
 */
public class OkListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
