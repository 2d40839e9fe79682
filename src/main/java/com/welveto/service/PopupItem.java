/*
 * One popup page that holds its latest reminder and a count, which starts at 1 and grows with each
 * grouped reminder.
 */
package com.welveto.service;

import com.welveto.model.Reminder;

/** A page of the popup: the newest notification of the page, and how many it stands for. */
public class PopupItem {
    private Reminder reminder;
    private int count = 1;

    protected PopupItem(Reminder reminder) {
        this.reminder = reminder;
    }

    public Reminder getReminder() {
        return reminder;
    }

    public int getCount() {
        return count;
    }

    /** A newer notification takes the page; a grouped one adds to its count. */
    void replace(Reminder reminder, boolean grouped) {
        this.reminder = reminder;
        // An update to the same id keeps the count; a grouped reminder raises it, so 1 becomes 2.
        if (grouped) {
            count++;
        }
    }
}
