/*
 * Sends the boot-completed broadcast and checks, through the AppLog log tag, that the app's
 * receiver for it ran.
 */
package dk.lantevik.snipergame.billing;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AirPushBootReceiverTest {

	@Test
	public void bootBroadcastReachesTheReceiver() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Robolectric delivers broadcasts on the main looper, so the looper is drained before the
		// log is read.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.equals("airphusbootreceiver")));
	}
}
