package dk.lantevik.snipergame.billing;

import android.content.Context;

/**
 * Stand-in for the game's link to the Android Market's billing service, which can't be had here.
 * It answers unpaid: billing is not supported and every purchase request is refused. Only a test's
 * own call to setBillingSupported makes it supported; a request is then answered PURCHASED with a
 * new order id. Every answer goes on through the PurchaseObserverRegistry.
 */
public class BillingService {
	private static boolean billingSupported;
	private static int orders;

	public static void setBillingSupported(boolean supported) {
		billingSupported = supported;
	}

	public void setContext(Context context) {
	}

	public boolean isBillingSupported() {
		PurchaseObserverRegistry.billingSupported(billingSupported);
		return billingSupported;
	}

	public boolean requestPurchase(String sku, String payload) {
		if (billingSupported) {
			PurchaseObserverRegistry.purchaseStateChanged(PurchaseState.PURCHASED, sku, "order." + (++orders), payload);
		}
		return billingSupported;
	}

	public void unbind() {
	}
}
