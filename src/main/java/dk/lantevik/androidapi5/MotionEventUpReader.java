/*
 * Static helpers that read and classify motion event actions, masking off the pointer index bits
 * before comparing.
 */
package dk.lantevik.androidapi5;

import android.view.MotionEvent;

public class MotionEventUpReader {
    
    public static int readActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
    
    public static boolean isUp(int action) {
        // Masking strips the pointer index, so a second finger lifting still counts as up.
        action = action & MotionEvent.ACTION_MASK;
        return MotionEvent.ACTION_POINTER_UP == action || MotionEvent.ACTION_UP == action;
    }
    
    public static boolean isDown(int action) {
    	action = action & MotionEvent.ACTION_MASK;
    	// Only secondary pointers count; a first finger's ACTION_DOWN returns false.
    	return MotionEvent.ACTION_POINTER_DOWN == action;
    }

}
