/*
 * Sends the stored address to whatever activity handles a view intent for it.
 */
package dk.lantevik.snipergame.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the help address.
 */
public class LearnMoreListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final Uri uri;

	public LearnMoreListener(Activity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	public void onClick(DialogInterface dialog, int which) {
		// startActivity throws ActivityNotFoundException if no installed app can view this URI.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
