/*
 * Walks the tree depth first and sets the typeface on each TextView it finds.
 */
package util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives every text in a view tree the game's typeface.
 */
public final class FontApplier {

	public static void apply(ViewGroup group, Typeface typeface) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Buttons and other TextView subclasses are matched here too, and their children are
			// not searched.
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				apply((ViewGroup) child, typeface);
			}
		}
	}
}
