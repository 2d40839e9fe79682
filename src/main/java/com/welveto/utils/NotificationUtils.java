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
}
