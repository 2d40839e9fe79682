/*
 * Extends a notification item with what the popup needs: a mutable shown-at time, a dismiss flag
 * and an optional reply action. The presence of that action alone decides canReply, and advance
 * resets the time to now each time the reminder shows it again.
 */
package com.welveto.model;

import com.welveto.notification.Notification;

/**
 * A notification as the popup shows it, and as the reminder shows it again: its text, when it
 * came, and what the popup may do with it (reply through the app's reply action, dismiss it).
 */
public class Reminder extends NotificationItem {
    /**
     * Not final, because advance overwrites it.
     */
    long time;
    final boolean dismissable;
    final android.app.Notification.Action replyAction;

    public Reminder(String id, Notification notification, long time, boolean dismissable,
            android.app.Notification.Action replyAction) {
        super(id, notification);
        this.time = time;
        this.dismissable = dismissable;
        this.replyAction = replyAction;
    }

    public String getTitle() {
        return notification.getTitle();
    }

    public String getMessage() {
        return notification.getText();
    }

    /** When it came, or was last shown again by the reminder. */
    public long getTime() {
        return time;
    }

    public boolean hasActions() {
        // Always false, whatever the wrapped notification carries.
        return false;
    }

    public boolean canReply() {
        // A null action, which the constructor accepts, means no reply is offered.
        return replyAction != null;
    }

    public boolean canDismiss() {
        return dismissable;
    }

    /** The reminder's next round: it is shown again as of now. */
    public void advance() {
        time = System.currentTimeMillis();
    }

    /** The app's reply action, which takes the text as its remote input. */
    public android.app.Notification.Action getReplyAction() {
        return replyAction;
    }
}
