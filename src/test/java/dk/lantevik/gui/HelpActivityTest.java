/*
 * Starts the help screen and checks its dialog. It holds the help text and an OwnAdView in two ad
 * slots, one tap on an ad opens exactly one market link, and Back on the dialog finishes the
 * activity.
 */
package dk.lantevik.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dk.lantevik.ads.OwnAdView;
import dk.lantevik.snipergame.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsHelpAndHouseAdsWhoseTapOpensTheMarketOnce() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(help.getString(R.string.help_text), ((TextView) dialog.findViewById(R.id.help_text)).getText().toString());
		// The ad slots use ids from the com.google.ads resources, and each OwnAdView is expected
		// as its slot's first child.
		ViewGroup slot = (ViewGroup) dialog.findViewById(com.google.ads.R.id.admob_adView_320_50_test_2);
		OwnAdView ad = (OwnAdView) slot.getChildAt(0);
		assertTrue(((ViewGroup) dialog.findViewById(com.google.ads.R.id.admob_adView_320_50_test_4)).getChildAt(0) instanceof OwnAdView);

		// A down, a one-pixel move and an up back at (5, 5) make one tap. Each event must be
		// consumed, and together they must start exactly one activity.
		assertTrue(ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertTrue(ad.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 6, 5, 0)));
		assertTrue(ad.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 5, 5, 0)));
		// getNextStartedActivity takes the intent off Robolectric's queue, so the second call
		// checks that no further activity was started.
		assertEquals("market://details?id=dk.lantevik.snipergame", shadowOf(help).getNextStartedActivity().getDataString());
		assertNull(shadowOf(help).getNextStartedActivity());

		// Back is pressed on the dialog, not on the activity, yet the help activity is expected to
		// finish.
		dialog.onBackPressed();
		assertTrue(help.isFinishing());
	}
}
