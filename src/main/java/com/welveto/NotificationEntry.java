/*
 * Wraps a NotificationItem as a PopupItem page. getItem casts getReminder() back, and the only
 * constructor accepts NotificationItems alone.
 */
package com.welveto;

import com.welveto.service.PopupItem;

/** A page of version C's popup: version Q's {@link PopupItem} holding C's notification. */
public class NotificationEntry extends PopupItem {
    NotificationEntry(NotificationItem item) {
        super(item);
    }

    public NotificationItem getItem() {
        return (NotificationItem) getReminder();
    }
}
