package com.pontiflex.mobile.webview.sdk;

import android.app.Application;

/**
 * Stand-in for the Pontiflex registration-ad SDK, which can't be had here: hands out the one
 * AdManager.
 */
public class AdManagerFactory {
	private static final AdManager adManager = new AdManager();

	public static AdManager createInstance(Application application) {
		return adManager;
	}
}
