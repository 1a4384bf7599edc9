package util;

import android.graphics.Color;
import android.widget.TextView;

/**
 * The look of the game's titles and main buttons: a shadow that keeps the text readable.
 */
public final class ViewStyler {

	public static void apply(TextView view) {
		// Radius 2, offset 1 right and 1 down, in black.
		view.setShadowLayer(2f, 1f, 1f, Color.BLACK);
	}
}
