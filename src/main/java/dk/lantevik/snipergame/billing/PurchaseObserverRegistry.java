/*
 * Passes market answers on to the last registered observer, or drops them when none is set.
 */
package dk.lantevik.snipergame.billing;

/**
 * Keeps the one observer that the market's answers reach.
 */
public final class PurchaseObserverRegistry {
	private static PurchaseObserver observer;

	public static void register(PurchaseObserver purchaseObserver) {
		// Replaces any earlier observer.
		observer = purchaseObserver;
	}

	public static void unregister() {
		observer = null;
	}

	/**
	 * With no observer registered, the answer is lost, not queued.
	 */
	public static void billingSupported(boolean supported) {
		if (observer != null) {
			observer.onBillingSupported(supported);
		}
	}

	public static void purchaseStateChanged(PurchaseState state, String itemId, String orderId, String payload) {
		if (observer != null) {
			observer.onPurchaseStateChange(state, itemId, orderId, payload);
		}
	}
}
