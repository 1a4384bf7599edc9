package dk.sylano.snipergame.billing;

// this holds properties for a single purchase
public enum PurchaseStateHelper$OrderProperty {
	/**
	 * Constant names form part of preference keys, so renaming one hides previously saved values.
	 */
	Item, OrderDate, MarketOrderId;
}
