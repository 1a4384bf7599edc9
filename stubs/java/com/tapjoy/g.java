package com.tapjoy;

/**
 * Stand-in for the Tapjoy offers SDK, which can't be had here: its two calls show no offers.
 */
public class g {

	public static void a() {
	}

	public static void b() {
	}
}
