package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the AirPush notification-tray ad SDK, which can't be had here. It shows no ads; it
 * keeps whether it is on, nothing more.
 */
public class Airpush {
	public static boolean enabled;

	public static void enableSdk(Context context) {
		enabled = true;
	}

	public static void disableSdk(Context context) {
		enabled = false;
	}
}
