/*
 * A Reminder that also carries its notification's own actions. hasActions always answers true
 * here, and getActions returns the array as it was given.
 */
package com.welveto.model;

import com.welveto.notification.Notification;

/**
 * A notification that brings actions of its own (other than its reply); the popup's action button
 * runs the first.
 */
public class ActionReminder extends Reminder {
    private final ReminderAction[] actions;

    public ActionReminder(String id, Notification notification, long time, boolean dismissable,
            android.app.Notification.Action replyAction, ReminderAction[] actions) {
        super(id, notification, time, dismissable, replyAction);
        this.actions = actions;
    }

    @Override
    public boolean hasActions() {
        return true;
    }

    public ReminderAction[] getActions() {
        return actions;
    }
}
