/*
 * Handles answers that reach it through PurchaseObserverRegistry. Billing support becomes the
 * activity's billingReady flag. A purchase state is saved, credited when bought, and then shown as
 * a dialog posted through the handler.
 */
package dk.lantevik.snipergame.billing;

import android.os.Bundle;
import android.os.Handler;

import util.Prefs;

import dk.sylano.snipergame.billing.PurchaseStateHelper;
import dk.sylano.snipergame.billing.PurchaseStateHelper.PHPState;

/**
 * Takes the market's answers for the shop: billing support, and a purchase's state, which is saved,
 * credited and shown.
 */
public class PurchaseObserver {
	private final InAppPurchaseActivity activity;
	private final Handler handler;

	public PurchaseObserver(InAppPurchaseActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void onBillingSupported(boolean supported) {
		activity.billingReady = supported;
	}

	public void onPurchaseStateChange(PurchaseState state, String itemId, String orderId, String payload) {
		// Indexed by the PurchaseState ordinal, so this array must follow the enum's order:
		// PURCHASED, CANCELED, REFUNDED.
		PHPState[] saved = { PHPState.PURCHASED, PHPState.CANCELLED, PHPState.REFUNDED };
		PurchaseStateHelper.saveOrder(payload, saved[state.ordinal()], itemId, orderId);
		if (state == PurchaseState.PURCHASED) {
			// Stores 10000 for "ten_thousand_dollars" and 1000 for any other item, but only for
			// PURCHASED.
			Prefs.putInt("campaign.dollars", itemId.equals("ten_thousand_dollars") ? 10000 : 1000);
		}
		final Bundle args = new Bundle();
		args.putString("bundlekeyitemid", itemId);
		args.putString("bundlekeyorderid", orderId);
		args.putInt("bundlekeystatus", state.ordinal());
		// Posting puts showDialog on the handler's thread; the bundle carries the item, the order
		// and the status ordinal.
		handler.post(new Runnable() {
			public void run() {
				activity.showDialog(InAppPurchaseActivity.DIALOG_MANAGED_PURCHASE_ID, args);
			}
		});
	}
}
