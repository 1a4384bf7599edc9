package util;

import android.util.Log;

/**
 * Tracks the game's events. No tracking service is named, so an event goes to the log.
 */
public class EventTracker {

	public void track(String event) {
		// Nothing is sent or stored; an event leaves only a log line.
		Log.i("EventTracker", event);
	}
}
