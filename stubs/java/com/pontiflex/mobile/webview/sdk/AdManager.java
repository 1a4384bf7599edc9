package com.pontiflex.mobile.webview.sdk;

/**
 * Stand-in for the Pontiflex SDK's ad manager, which can't be had here. Its registration screen
 * shows nothing, so a registration never completes unless a test's own call sets it.
 */
public class AdManager {
	private static boolean registered;

	public static void setRegistered(boolean done) {
		registered = done;
	}

	public void startRegistrationActivity() {
	}

	public boolean hasValidRegistrationData() {
		return registered;
	}
}
