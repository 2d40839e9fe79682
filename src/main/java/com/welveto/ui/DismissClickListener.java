/*
 * Click listener that clears the item's reminder through NotificationActions, then removes the
 * item from the popup through the activity.
 */
package com.welveto.ui;

import android.view.View;

import com.welveto.service.PopupItem;
import com.welveto.utils.NotificationActions;

/** The action button of a plain notification: clears it from the status bar and from the popup. */
final class DismissClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final PopupItem item;

    DismissClickListener(PopupActivity activity, PopupItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The reminder is cleared first, taken from the item while it is still in hand; the
        // popup's own entry goes second.
        NotificationActions.dismiss(activity.context, item.getReminder());
        activity.dismissNotification(activity.context, item);
    }
}
