/*
 * Receives a broadcast and only writes a debug log line; it starts no work and changes no state.
 */
package dk.lantevik.snipergame.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AirPushBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AppLog", "airphusbootreceiver");
	}

}
