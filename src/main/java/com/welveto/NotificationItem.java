/*
 * A Reminder subclass that adds no state, only other accessor names. getText, isReplyable,
 * isActionable and refresh each forward to a Reminder or Notification method.
 */
package com.welveto;

import com.welveto.model.Reminder;
import com.welveto.notification.Notification;

/**
 * A notification as version C's popup shows it: version Q's {@link Reminder} (the main version's
 * notification, when it came, its reply action) under C's names.
 */
public class NotificationItem extends Reminder {
    public NotificationItem(String id, Notification notification, long time, boolean dismissable,
            android.app.Notification.Action replyAction) {
        super(id, notification, time, dismissable, replyAction);
    }

    public String getText() {
        return getMessage();
    }

    public boolean isReplyable() {
        return canReply();
    }

    /** It has an intent of its own to open. */
    public boolean isActionable() {
        // The null check on the content intent is the whole test.
        return getNotification().getContentIntent() != null;
    }

    /** The reminder shows it again: as of now, as a reminder. */
    public void refresh() {
        // Resets the item's time first, then marks its notification for reminder display; only the
        // order is fixed here.
        advance();
        getNotification().prepareForReminder();
    }
}
