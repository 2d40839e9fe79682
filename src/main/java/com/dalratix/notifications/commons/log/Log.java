/*
 * Wraps android.util.Log.d under one fixed tag so every debug line can be filtered by it.
 */
package com.dalratix.notifications.commons.log;

/**
 * The commons' debug log (versions A and B): one tag for the whole program.
 */
public final class Log {
	private static final String TAG = "NotificationToaster";

	private Log() {
	}

	public static void d(String message) {
		android.util.Log.d(TAG, message);
	}
}
