package com.welveto.utils;

import android.content.Context;

import com.welveto.util.ServiceUtil;

/**
 * Version Q's view of the notification intake.
 */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** The listener passes notifications on once monitoring has started, as the main version's does. */
    public static boolean isListenerEnabled(Context context) {
        return ServiceUtil.enabled;
    }

    // --- version Q: lockscreen, background service, boot and home helper (q-r) ---

    /**
     * Without notification listeners the main version's accessibility intake reads the
     * notifications: monitoring is turned on so that it passes them on.
     */
    public static void startPolling(android.app.Service service) {
        com.welveto.monitoring.Monitor.startMonitoring(service);
    }
}
