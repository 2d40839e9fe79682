/*
 * Static helpers for licence and notification-listener state, with one process-wide mutable flag.
 * The licence check always fails, and the licence dialog only informs the user through a plain OK
 * button.
 */
package com.welveto.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.welveto.StringIds;

/**
 * State of the app's services, and its licence.
 */
public final class ServiceUtil {
    /** Set once monitoring starts; the intake services drop events until then. */
    public static boolean enabled = false;

    private ServiceUtil() {
    }

    /** No licence server is reached from this build, so no licence is ever granted. */
    public static boolean isLicensed(Context context) {
        // Always false; Settings2.isRestricted combines it with the edition check.
        return false;
    }

    public static void showLicenseDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.licenseDialogTitle)
                .setMessage(StringIds.licenseDialogText)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // ---------------------------------------- Notification listener

    public static boolean isNotificationListenerRunning(Context context) {
        return com.welveto.service.StatusBarNotificationListener.getInstance() != null;
    }

    /** Asks the system to bind the listener; it does once the user granted notification access. */
    public static void startNotificationListener(android.app.Service service) {
        // requestRebind exists from Android 7.0 (API 24). On older versions the call is skipped,
        // and the system binds an enabled listener by itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.service.notification.NotificationListenerService.requestRebind(new android.content.ComponentName(
                    service, com.welveto.service.StatusBarNotificationListener.class));
        }
    }
}
