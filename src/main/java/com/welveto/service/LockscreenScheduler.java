package com.welveto.service;

import com.welveto.model.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications for version Q's lockscreen list, oldest first, until the lockscreen clears
 * them.
 */
public class LockscreenScheduler {
    private static final List items = new ArrayList();

    public static List getItems() {
        return items;
    }

    void add(Reminder reminder) {
        items.add(reminder);
    }

    public void clear() {
        items.clear();
    }
}
