/*
 * Keeps one static, ordered list of NotificationItems, one per id, with the oldest first. add()
 * and remove() match items by id. refresh() compares the list with the status bar's active
 * notifications through the NotificationListener instance and drops the rest.
 */
package com.welveto.service;

import android.service.notification.StatusBarNotification;

import com.welveto.model.NotificationItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The status-bar notifications of the monitored apps that are still there, oldest first: what the
 * widget lists. The listener adds and removes them; one store for all of version Q.
 */
public class NotificationStore {
    /**
     * Static and returned directly by getAll(), so every caller sees the same list.
     */
    private static final List items = new ArrayList();

    public static List getAll() {
        return items;
    }

    void add(NotificationItem item) {
        // Removing first prevents duplicates and moves a re-posted id to the end: [a, b] plus a
        // gives [b, a].
        remove(item.getId());
        items.add(item);
    }

    void remove(String id) {
        // Removes every item with this id, not only the first.
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (((NotificationItem) it.next()).getId().equals(id)) {
                it.remove();
            }
        }
    }

    /** Drops what the status bar no longer holds, once the listener is connected. */
    public void refresh() {
        NotificationListener listener = NotificationListener.getInstance();
        StatusBarNotification[] active;
        try {
            active = listener == null ? null : listener.getActiveNotifications();
        } catch (SecurityException e) {
            // not connected yet
            return;
        }
        // With no listener connected, the list is left unchanged.
        if (active == null) {
            return;
        }
        Set<String> keys = new HashSet<String>();
        for (StatusBarNotification sbn : active) {
            keys.add(sbn.getKey());
        }
        // Items whose id is not an active key are dropped: keys {k1} with items [k1, k2] leaves
        // [k1].
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (!keys.contains(((NotificationItem) it.next()).getId())) {
                it.remove();
            }
        }
    }
}
