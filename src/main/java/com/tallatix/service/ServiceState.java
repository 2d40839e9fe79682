/*
 * Answers two status questions: whether BackgroundService reports itself running, and whether
 * notification access is granted. The second is read from the secure setting that lists the
 * enabled listeners.
 */
package com.tallatix.service;

import android.content.Context;
import android.provider.Settings;

import com.tallatix.BackgroundService;

public class ServiceState {

    public static boolean isRunning(Context context) {
        return BackgroundService.isRunning();
    }

    /** The system lists this app among the enabled notification listeners. */
    public static boolean isNotificationAccessEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Entries are component names of the form package/class, so matching "ourpackage/" does
        // not match a package whose name merely starts with ours. A null setting means no listener
        // is enabled.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
