/*
 * Pairs an action's visible label with the PendingIntent it fires; both are fixed at construction
 * and returned unchanged.
 */
package com.welveto.model;

import android.app.PendingIntent;

/** One action of a notification: its label and what it runs. */
public class ReminderAction {
    private final CharSequence label;
    private final PendingIntent intent;

    public ReminderAction(CharSequence label, PendingIntent intent) {
        this.label = label;
        this.intent = intent;
    }

    public CharSequence getLabel() {
        return label;
    }

    public PendingIntent getIntent() {
        return intent;
    }
}
