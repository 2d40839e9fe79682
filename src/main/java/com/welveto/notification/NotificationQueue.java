/*
 * Holds the popup's pending notifications along with a reminder counter and a shown flag. The
 * popup adds and removes entries, and flips the flag as it opens and closes.
 */
package com.welveto.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications waiting in the popup, oldest first, and the popup's state.
 */
public class NotificationQueue {
    /**
     * A raw list that getNotifications hands out live; setNotifications swaps in the caller's list
     * itself.
     */
    private List notifications = new ArrayList();
    private boolean popupShown;
    private int reminderCount;

    public List getNotifications() {
        return notifications;
    }

    public void setNotifications(List notifications) {
        this.notifications = notifications;
    }

    /** Queues a notification once; a reminder of a queued one counts as a reminder. */
    public void add(Notification notification) {
        // Counted before the duplicate check, so a reminder raises the count even when its
        // notification is already queued.
        if (notification.isReminder()) {
            reminderCount++;
        }
        // Duplicates are judged by the notification's equals, leaving a single entry.
        if (!notifications.contains(notification)) {
            notifications.add(notification);
        }
    }

    public void remove(Notification notification) {
        notifications.remove(notification);
    }

    /** How often the reminder re-posted since the popup was last reset. */
    public int getReminderCount() {
        return reminderCount;
    }

    /**
     * Zeroes only the reminder count; the queued notifications and the shown flag stay as they
     * are.
     */
    public void reset() {
        reminderCount = 0;
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    public void onPopupShown() {
        popupShown = true;
    }

    public void onPopupClosed() {
        popupShown = false;
    }

    /** The user went to the notification's app: nothing is left to remind of. */
    public void onLaunched() {
        reset();
    }
}
