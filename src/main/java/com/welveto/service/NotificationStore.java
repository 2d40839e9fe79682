package com.welveto.service;

import com.welveto.model.NotificationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The status-bar notifications of the monitored apps that are still there, oldest first: what the
 * widget lists. The listener adds and removes them; one store for all of version Q.
 */
public class NotificationStore {
    private static final List items = new ArrayList();

    public static List getAll() {
        return items;
    }

    void add(NotificationItem item) {
        remove(item.getId());
        items.add(item);
    }

    void remove(String id) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (((NotificationItem) it.next()).getId().equals(id)) {
                it.remove();
            }
        }
    }
}
