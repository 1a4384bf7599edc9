package dk.lantevik.snipergame.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import util.Prefs;

import dk.lantevik.snipergame.R;

/**
 * Accepting the notification-tray ads: switches them on, credits the promised $1000 and hides the
 * offer.
 */
public class AirPushAcceptListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public AirPushAcceptListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Stored first, so AppStartup enables the ads again on later starts.
		Prefs.putBoolean(R.string.prefKeyAirPush, true);
		Prefs.putInt("campaign.dollars", 1000);
		BillingManager.initialize(activity);
		// The activity's layout must hold btnBuyAirPush, or this throws.
		activity.findViewById(R.id.btnBuyAirPush).setVisibility(View.GONE);
	}
}
