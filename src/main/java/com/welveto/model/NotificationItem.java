/*
 * Wraps a received Notification with the system key it is opened and dismissed by; the package
 * name is read through the wrapped notification rather than stored here.
 */
package com.welveto.model;

import com.welveto.notification.Notification;

/**
 * A status-bar notification of a monitored app, as version Q's store keeps it: its key in the
 * system (the id it is opened and dismissed by) and what it says, read as the main version reads
 * notifications.
 */
public class NotificationItem {
    /**
     * Package-private so Reminder, in the same package, reads id and notification directly.
     */
    final String id;
    final Notification notification;

    public NotificationItem(String id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public String getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getPackageName() {
        return notification.getPackageName();
    }
}
