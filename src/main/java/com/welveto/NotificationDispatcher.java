/*
 * Static helpers with no state of their own. One turns an accessibility event into notification
 * data. One cancels a status-bar notification through the running NotificationListener. One opens
 * a stored notification by its tag. The private constructor keeps the class from being
 * instantiated.
 */
package com.welveto;

import android.app.Activity;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.welveto.notification.NotificationData;
import com.welveto.notification.NotificationFactory;
import com.welveto.utils.NotificationActions;

/** Version C's notifications in and out: read from the system, dismissed, opened. */
public final class NotificationDispatcher {
    private NotificationDispatcher() {
    }

    /**
     * A notification-state event of another app as the main version reads it (null for any other
     * event); the given notification, when there is one, instead of the event's own.
     */
    public static NotificationData fromAccessibilityEvent(Context context, AccessibilityEvent event,
            android.app.Notification notification) {
        // The supplied notification wins only when the event also names a package, because that
        // name is passed along with it. Otherwise the event alone is parsed, even if a
        // notification was given.
        if (notification != null && event.getPackageName() != null) {
            return NotificationFactory.fromNotification(context, event.getPackageName().toString(), notification, "");
        }
        return NotificationFactory.fromAccessibilityEvent(context, event);
    }

    /** Clears it from the status bar, through C's listener while it runs. */
    public static void dismiss(Context context, NotificationItem item) {
        // Nothing happens, and nothing is reported, when the item is not dismissable or no
        // listener instance exists. The listener cancels by the item's id.
        if (item.canDismiss() && NotificationListener.getInstance() != null) {
            NotificationListener.getInstance().cancelNotification(item.getId());
        }
    }

    /** Opens the stored notification of that id (version Q's store, what the widget lists). */
    public static void show(Activity activity, String tag) {
        NotificationActions.open(activity, tag);
    }
}
