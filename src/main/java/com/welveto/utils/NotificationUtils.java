/*
 * Checks whether the app's notification listener is enabled, or starts monitoring from a service.
 * The check looks for this package's name in the support library's set of enabled listener
 * packages. startPolling only hands the service to Monitor.startMonitoring.
 */
package com.welveto.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Version Q's view of the notification intake.
 */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** The user enabled this app's notification listener. */
    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Without notification listeners the main version's accessibility intake reads the
     * notifications: monitoring is turned on so that it passes them on.
     */
    public static void startPolling(android.app.Service service) {
        com.welveto.monitoring.Monitor.startMonitoring(service);
    }
}
