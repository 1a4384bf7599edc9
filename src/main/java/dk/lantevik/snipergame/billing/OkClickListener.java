package dk.lantevik.snipergame.billing;

import android.app.Activity;

/**
 * Closes its dialog; the screen stays.
 */
public class OkClickListener extends OkListener {

	/**
	 * The activity is not kept; a click only dismisses the dialog.
	 */
	public OkClickListener(Activity activity) {
	}
}
