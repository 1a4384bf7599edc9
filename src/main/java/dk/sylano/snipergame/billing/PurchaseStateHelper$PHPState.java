package dk.sylano.snipergame.billing;

// this holds order status for a single purchase
public enum PurchaseStateHelper$PHPState {
	/**
	 * Order matters: each constant's ordinal is what gets persisted.
	 */
	PURCHASE_ISSUED_PENDING_RESPONSE_FROM_MARKET, PURCHASED, REFUNDED, CANCELLED;

	/**
	 * Maps each state to the label shown in the order summary.
	 */
	@Override
	public final String toString() {
		String message;
		if (this == PURCHASE_ISSUED_PENDING_RESPONSE_FROM_MARKET) {
			message = "Processing";
		} else if (this == PURCHASED) {
			message = "Purchased";
		} else if (this == CANCELLED) {
			message = "Cancelled";
		} else if (this == REFUNDED) {
			message = "Refunded";
		} else {
			throw new RuntimeException("error" + this);
		}
		return message;
	}
}
