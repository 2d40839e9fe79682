/*
 * Sends the intent of an ActionNotificationItem's first ReminderAction and then removes the entry
 * from the popup. Unlike the close and content buttons, it does not call
 * NotificationDispatcher.dismiss.
 */
package com.welveto;

import android.app.PendingIntent;
import android.view.View;

/** The action button: runs the notification's first action, and its page leaves the popup. */
final class ActionClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final ActionNotificationItem item;
    private final NotificationEntry entry;

    ActionClickListener(PopupActivity activity, ActionNotificationItem item, NotificationEntry entry) {
        this.activity = activity;
        this.item = item;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only index 0 is used, so the actions array needs at least one element or this line
            // throws. A cancelled intent is logged, and the entry still leaves the popup.
            item.getActions()[0].getIntent().send();
        } catch (PendingIntent.CanceledException e) {
            android.util.Log.d("Welveto", "[ActionClickListener] The app cancelled its action");
        }
        activity.dismissNotification(activity.context, entry);
    }
}
