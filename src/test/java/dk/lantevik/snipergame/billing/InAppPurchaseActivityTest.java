/*
 * Drives the in-app shop through the stub BillingService and Pontiflex AdManager. A supported
 * purchase is credited, shown in a dialog and listed in the history. The Pontiflex offer shows
 * only to unregistered users and pays its reward once. ManagedDialogsShadow prepares a managed
 * dialog again on each showing, as Android does.
 */
package dk.lantevik.snipergame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pontiflex.mobile.webview.sdk.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.Prefs;

import dk.lantevik.snipergame.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogsShadow.class)
public class InAppPurchaseActivityTest {

	@After
	public void unpaid() {
		// Both stubs keep their flags in statics that outlive a test, so each test ends by putting
		// back the unpaid, unregistered default.
		BillingService.setBillingSupported(false);
		AdManager.setRegistered(false);
	}

	private static String shownMessage() {
		// Draining the looper lets a posted dialog show before the latest one is read. The dialog
		// must be an AlertDialog with the standard message view.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void supportedPurchaseIsCreditedShownAndListed() {
		BillingService.setBillingSupported(true);
		InAppPurchaseActivity shop = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();

		shop.findViewById(R.id.btnBuy10000Dollars).performClick();

		assertTrue(shownMessage().startsWith("You successfully purchased Ten Thousand Dollars."));
		// campaign.dollars reads 0 by default at the start, so 10000 means exactly one credit.
		assertEquals(10000, Prefs.getInt("campaign.dollars", 0));
		shop.findViewById(R.id.btnInAppPurchaseHistory).performClick();
		assertTrue(shownMessage().contains("Item:    Ten Thousand Dollars\n"));
	}

	@Test
	public void pontiflexButtonOnlyForUnregisteredUsersAndRewardOnce() {
		InAppPurchaseActivity shop = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
		assertEquals(View.VISIBLE, shop.findViewById(R.id.btnBuyPontiflex).getVisibility());

		// The second screen, built once registration is set, is expected to pay the reward. The
		// dollars are then zeroed so the third screen shows whether it pays again: it must not,
		// and only one toast is shown in all.
		AdManager.setRegistered(true);
		Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
		Prefs.putInt("campaign.dollars", 0);
		shop = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();

		assertEquals(View.GONE, shop.findViewById(R.id.btnBuyPontiflex).getVisibility());
		assertEquals(0, Prefs.getInt("campaign.dollars", -1));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
