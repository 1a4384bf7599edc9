/*
 * Checks that two warning screens each show an alert dialog on start, and that pressing that
 * dialog's button closes it and finishes the activity. Both tests go through okEnds, each passing
 * the button its screen uses.
 */
package dk.lantevik.androidbug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dk.sylano.tracesnipergame.OutOfMemoryActivity;

@RunWith(RobolectricTestRunner.class)
public class WarningScreensTest {

	/**
	 * button is a DialogInterface.BUTTON_* constant; AlertDialog.getButton returns null for a
	 * button the dialog lacks, and the click would then throw.
	 */
	private static void okEnds(Class<? extends Activity> type, int button) {
		Activity activity = Robolectric.buildActivity(type).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// AlertDialog dismisses itself after a button click through a message on the main looper,
		// so the looper is drained before the dialog and finish are checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reinstallWarningOkEndsTheScreen() {
		okEnds(ReinstallActivity.class, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void outOfMemoryOkEndsTheScreen() {
		okEnds(OutOfMemoryActivity.class, DialogInterface.BUTTON_NEUTRAL);
	}
}
