/*
 * Both public methods prepare their content and hand it to post. post sets up the notification
 * channel where the platform needs one and shows a single auto-cancelling notification. The id
 * decides which earlier notification gets replaced.
 */
package com.welveto.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welveto.StringIds;
import com.welveto.notification.Notification;

/**
 * The app's own status-bar notifications: its messages to the user, and the status-bar output
 * of the hub.
 */
public final class NotificationUtil {
    /** Id of the app's message (service running, home helper); each source has its own id. */
    static final int MESSAGE_ID = 1;
    static final String CHANNEL_ID = "welveto";

    private NotificationUtil() {
    }

    /** Shows a message of the app; tapping it opens the app. */
    public static void showNotification(Context context, String title, String text) {
        // getLaunchIntentForPackage returns null when the app has no launcher activity; the
        // notification is then posted with no tap action.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        post(context, MESSAGE_ID, title, text, android.R.drawable.ic_dialog_info,
                intent == null ? null : PendingIntent.getActivity(context, 0, intent, 0));
    }

    /** Shows a received notification in the status bar, one entry per source. */
    public static void showNotification(Context context, Notification notification) {
        // The id is the hash of the source package name, so a new notification from the same
        // package replaces the previous one. A null package name hashes the text "null".
        post(context, String.valueOf(notification.getPackageName()).hashCode(), notification.getTitle(),
                notification.getText(), android.R.drawable.stat_notify_chat, notification.getContentIntent());
    }

    private static void post(Context context, int id, String title, String text, int icon, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed and keeps the user's settings for
            // it, so calling this before every post needs no existence check.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(StringIds.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        manager.notify(id, builder.build());
    }
}
