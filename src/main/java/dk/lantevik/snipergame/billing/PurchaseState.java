package dk.lantevik.snipergame.billing;

/**
 * The market's answers to a purchase; the dialog reads them by ordinal.
 */
public enum PurchaseState {
	/**
	 * Read by ordinal; PurchaseObserver's array follows this order.
	 */
	PURCHASED, CANCELED, REFUNDED;
}
