/*
 * Static wrapper that sets a canvas's density by calling Canvas.setDensity.
 */
package dk.lantevik.androidapi4;

import android.graphics.Canvas;

public class CanvasChanger {

    public static void setDensity(Canvas c, int d) {
        c.setDensity(d);
    }

}
