/*
 * Holds the popup's pages as PopupItems, in the order they first arrived. It also holds the index
 * of the page in view, which callers set, and an open flag. add() merges a reminder into an
 * existing page or appends a page made by newItem().
 */
package com.welveto.service;

import android.content.Context;

import com.welveto.model.Reminder;
import com.welveto.utils.NotificationActions;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup's pages, one per notification (one per app when the app groups its notifications),
 * the page in view, and whether the popup is open.
 */
public class PopupQueue {
    private final Context context;
    private final List items = new ArrayList();
    /**
     * It is not checked against the size of items, and only clear() resets it.
     */
    private int currentIndex = 0;
    private boolean open = false;

    protected PopupQueue(Context context) {
        this.context = context;
    }

    public List getItems() {
        return items;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /** The same notification again (a reminder, an update) keeps its page. */
    protected void add(Reminder reminder, boolean group) {
        // The first page in queue order that matches wins. Per page, an id match is tested before
        // a package match, so an earlier page from the same app takes a grouped reminder before a
        // later page with the same id is reached.
        for (Object queued : items) {
            PopupItem item = (PopupItem) queued;
            if (item.getReminder().getId().equals(reminder.getId())) {
                item.replace(reminder, false);
                return;
            }
            // String.valueOf keeps a queued page with a null package from throwing; a reminder
            // with a null package never groups.
            if (group && String.valueOf(item.getReminder().getPackageName()).equals(reminder.getPackageName())) {
                item.replace(reminder, true);
                return;
            }
        }
        items.add(newItem(reminder));
    }

    /** The page of a new notification (version C's queue makes its own). */
    protected PopupItem newItem(Reminder reminder) {
        return new PopupItem(reminder);
    }

    /** Dismisses each queued notification in the status bar. */
    public void dismissAll() {
        // The pages stay queued; clear() must be called on its own to empty the queue.
        for (Object item : items) {
            NotificationActions.dismiss(context, ((PopupItem) item).getReminder());
        }
    }

    public void clear() {
        // The open flag is left as it is.
        items.clear();
        currentIndex = 0;
    }

    boolean isOpen() {
        return open;
    }

    void open() {
        open = true;
    }

    public void close() {
        open = false;
    }
}
