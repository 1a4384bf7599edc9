/*
 * Static wrapper that returns the number of pointers a motion event carries.
 */
package dk.lantevik.androidapi5;

import android.view.MotionEvent;

public class MotionEventReader {

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

}
