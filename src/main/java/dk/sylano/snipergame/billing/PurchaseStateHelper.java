/*
 * Records in-app purchase orders in Prefs and turns them into a readable summary. saveOrder first
 * adds the payload to a comma-separated index under SET_OF_ALL_PAYLOADS. It then stores the state
 * ordinal and the order properties under keys made of a prefix plus the payload. hasState and
 * getOrderSummary read those keys back, and the summary walks the index, so it lists only orders
 * saved through saveOrder.
 */
package dk.sylano.snipergame.billing;

import util.Prefs;

import dk.lantevik.snipergame.billing.InAppPurchaseActivity;

import java.util.Date;

public final class PurchaseStateHelper {

	public static boolean hasState(String payload, PHPState state) {
		// A payload that was never saved reads as -1, which matches no ordinal, so the result is
		// false.
		return Prefs.getInt(PREFIX_STATE + payload, -1) == state.ordinal();
	}

	// prefKeys
	private static final String PREFIX_STATE = "PREF_KEY_PREFIX_STATE";
	private static final String PREFIX_ORDER_PROPERTY = "PREF_KEY_PROP";
	private static final String SET_OF_ALL_PAYLOADS = "PREF_KEY_SET_OF_ALL_PAYLOADS";

	private static void addPayload(String payload) {
		// Null or empty payloads are rejected with a RuntimeException before anything is written.
		if (payload == null || payload.length() == 0) {
			throw new RuntimeException("null payload");
		}

		// keep the list of all payloads
		if (!containsPayload(SET_OF_ALL_PAYLOADS, payload)) {
			String payloadsString = Prefs.getString(SET_OF_ALL_PAYLOADS, "");
			// The comma goes only between entries: adding "a" to an empty index gives "a", then
			// adding "b" gives "a,b".
			if (!payloadsString.equals("")) {
				payloadsString += ",";
			}
			payloadsString += payload;
			Prefs.putString(SET_OF_ALL_PAYLOADS, payloadsString);
		}
	}

	private static void setOrderProperty(String payload,
			OrderProperty property, String strvalue) {
		// The key joins prefix, enum name and payload, so Item for payload "p1" is stored under
		// "PREF_KEY_PROPItemp1".
		Prefs.putString(PREFIX_ORDER_PROPERTY + property + payload, strvalue);
	}

	private static String getOrderProperty(String payload,
			OrderProperty property) {
		return Prefs.getString(PREFIX_ORDER_PROPERTY + property + payload, null);
	}

	private static boolean containsPayload(String prefKey, String payload) {
		String payloadsString = Prefs.getString(prefKey, "");
		// Splitting an empty index gives one empty element, which never equals a saved payload
		// because empty payloads are rejected.
		String[] payloads = payloadsString.split(",");
		boolean contains = false;
		for (String p : payloads) {
			if (p.equals(payload)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public static void saveOrder(String payload, PHPState state,
			String itemId, String marketOrderId) {

		addPayload(payload);

		Prefs.putInt(PREFIX_STATE + payload, state.ordinal());
		setOrderProperty(payload, OrderProperty.Item,
				itemId);
		setOrderProperty(payload, OrderProperty.OrderDate,
				new Date(System.currentTimeMillis()).toLocaleString());
		// A null market id leaves any id stored earlier for this payload unchanged.
		if (marketOrderId != null) {
			setOrderProperty(payload, OrderProperty.MarketOrderId,
					marketOrderId);

		}
	}

	public static String getOrderSummary() {

		// read orders from prefs
		String payloadsString = Prefs.getString(SET_OF_ALL_PAYLOADS, null);
		if (payloadsString == null) {
			return "No orders yet.\n";
		}

		String[] payloads = payloadsString.split(",");
		String s = "";
		for (String p : payloads) {
			String item = InAppPurchaseActivity
					.getItemName(getOrderProperty(p, OrderProperty.Item));
			String marketOrderId = getOrderProperty(p,
					OrderProperty.MarketOrderId);
			String dateOrder = getOrderProperty(p, OrderProperty.OrderDate);
			int ord = Prefs.getInt(PREFIX_STATE + p, -1);
			// A payload that is in the index but has no stored state throws instead of being
			// skipped.
			if (ord == -1) {
				throw new RuntimeException("order not found! " + p);
			}
			// The stored ordinal indexes values(), so the meaning of saved states depends on the
			// constants keeping their order.
			String statedescription = PHPState.values()[ord].toString();
			// make summary
			s += "Item:    " + item + "\n";
			s += "Date:    " + dateOrder + "\n";
			if (marketOrderId != null) {
				s += "Id:      " + marketOrderId + "\n";
			}
			s += "Status:  " + statedescription + "\n";
			s += "---------------------\n";
		}
		return s;
	}

	// this holds properties for a single purchase
	public enum OrderProperty {
		Item, OrderDate, MarketOrderId;
	}

	// this holds order status for a single purchase
	public enum PHPState {
		PURCHASE_ISSUED_PENDING_RESPONSE_FROM_MARKET, PURCHASED, REFUNDED, CANCELLED;

		@Override
		public final String toString() {
			// Maps each constant to the status label shown in getOrderSummary.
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
}
