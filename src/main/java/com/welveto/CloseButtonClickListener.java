/*
 * Click handler that first dismisses the entry's item through NotificationDispatcher, then hands
 * the page and the entry to PopupActivity.dismissWithAnimation, which animates the page out and
 * drops the entry from the popup.
 */
package com.welveto;

import android.view.View;
import android.widget.RelativeLayout;

/** The close button: the notification is dismissed and its page leaves the popup, animated. */
final class CloseButtonClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final RelativeLayout page;
    private final NotificationEntry entry;

    CloseButtonClickListener(PopupActivity activity, RelativeLayout page, View mainPane, NotificationEntry entry,
            View titleBar) {
        this.activity = activity;
        this.page = page;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        NotificationDispatcher.dismiss(activity.context, entry.getItem());
        PopupActivity.dismissWithAnimation(activity, activity.context, page, entry);
    }
}
