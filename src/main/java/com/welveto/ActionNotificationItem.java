/*
 * NotificationItem variant that also carries an array of ReminderActions. It overrides hasActions
 * to return true, which sets items of this type apart from plain ones.
 */
package com.welveto;

import com.welveto.model.ReminderAction;
import com.welveto.notification.Notification;

/** A notification that brings actions of its own (other than its reply). */
public class ActionNotificationItem extends NotificationItem {
    private final ReminderAction[] actions;

    public ActionNotificationItem(String id, Notification notification, long time, boolean dismissable,
            android.app.Notification.Action replyAction, ReminderAction[] actions) {
        super(id, notification, time, dismissable, replyAction);
        this.actions = actions;
    }

    @Override
    public boolean hasActions() {
        return true;
    }

    public ReminderAction[] getActions() {
        // Returns the array that was passed in, not a copy, so changes to it show through.
        return actions;
    }
}
