package dk.lantevik.gui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import dk.lantevik.ads.OwnAdView;

/**
 * Fills a dialog's ad slots. No ad network is named, so each slot gets the house ad.
 */
public class AdLoader {
	private final Activity activity;
	private final Dialog dialog;
	private final int[] slotIds;

	public AdLoader(Activity activity, Dialog dialog, int slotId, int otherSlotId, int dialogId) {
		this.activity = activity;
		this.dialog = dialog;
		this.slotIds = new int[] { slotId, otherSlotId };
	}

	public void load() {
		// Each slot id must name a ViewGroup in the dialog's layout; a missing or other view
		// throws.
		for (int slotId : slotIds) {
			((ViewGroup) dialog.findViewById(slotId)).addView(new OwnAdView(activity));
		}
	}
}
