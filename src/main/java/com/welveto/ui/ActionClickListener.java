/*
 * A button handler that sends the reminder's first action intent and then has the activity dismiss
 * the popup page, even when the intent was cancelled.
 */
package com.welveto.ui;

import android.app.PendingIntent;
import android.view.View;

import com.welveto.model.ActionReminder;
import com.welveto.service.PopupItem;

/** The action button: runs the notification's first action, and its page leaves the popup. */
final class ActionClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final ActionReminder reminder;
    private final PopupItem item;

    ActionClickListener(PopupActivity activity, ActionReminder reminder, PopupItem item) {
        this.activity = activity;
        this.reminder = reminder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // At least one action is needed; PostNotificationTask builds an ActionReminder only
            // when its action list is not empty.
            reminder.getActions()[0].getIntent().send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent is logged and not rethrown.
            android.util.Log.d("Welveto", "[ActionClickListener] The app cancelled its action");
        }
        // The page is dismissed whether or not the action was sent.
        activity.dismissNotification(activity.context, item);
    }
}
