/*
 * Click handler bound to a popup and one of its entries. It fires the notification's content
 * intent, dismisses the item through NotificationDispatcher, and then removes the entry from the
 * popup.
 */
package com.welveto;

import android.app.PendingIntent;
import android.view.View;

/** The action button of a notification without actions: runs its own intent; its page leaves. */
final class ActionButtonClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final NotificationEntry entry;

    ActionButtonClickListener(PopupActivity activity, NotificationEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        try {
            // A cancelled intent is only logged, so the dismissal below still happens.
            entry.getItem().getNotification().getContentIntent().send();
        } catch (PendingIntent.CanceledException e) {
            android.util.Log.d("Welveto", "[ActionButtonClickListener] The app cancelled its intent");
        }
        NotificationDispatcher.dismiss(activity.context, entry.getItem());
        activity.dismissNotification(activity.context, entry);
    }
}
