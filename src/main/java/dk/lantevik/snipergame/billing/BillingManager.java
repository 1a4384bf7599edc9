package dk.lantevik.snipergame.billing;

import android.content.Context;

import com.airpush.android.Airpush;

/**
 * The free offers that pay the game: brings up the AirPush notification-tray ads.
 */
public final class BillingManager {

	public static void initialize(Context context) {
		// Called on each start while the stored flag is set, and on acceptance.
		Airpush.enableSdk(context);
	}
}
