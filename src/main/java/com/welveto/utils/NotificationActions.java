/*
 * Acts on notifications by their id. dismiss cancels the notification through the running
 * NotificationListener. open searches NotificationStore for the matching item and launches it past
 * the keyguard through KeyguardHelper.
 */
package com.welveto.utils;

import android.app.Activity;
import android.content.Context;

import com.welveto.lock.KeyguardHelper;
import com.welveto.model.NotificationItem;
import com.welveto.model.Reminder;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationStore;

/**
 * What the user does with a status-bar notification from version Q's outputs, by its id (its key).
 */
public final class NotificationActions {
    private NotificationActions() {
    }

    /** Clears it from the status bar (through the listener, while it runs). */
    public static void dismiss(Context context, String id) {
        // With no listener instance the call does nothing, and the notification stays.
        if (NotificationListener.getInstance() != null) {
            NotificationListener.getInstance().cancelNotification(id);
        }
    }

    public static void dismiss(Context context, Reminder reminder) {
        dismiss(context, reminder.getId());
    }

    /** Opens the stored notification's app, past the keyguard, as the main version launches one. */
    public static void open(Activity activity, String id) {
        // A linear scan: every stored item must be a NotificationItem for the cast to succeed. The
        // first id match launches, and an unknown id does nothing.
        for (Object item : NotificationStore.getAll()) {
            if (((NotificationItem) item).getId().equals(id)) {
                KeyguardHelper.dismissAndLaunch(activity, ((NotificationItem) item).getNotification());
                return;
            }
        }
    }
}
