/*
 * Handles the popup's view button. It launches the entry's notification past the keyguard,
 * dismisses the notification through NotificationDispatcher, then removes the entry from the popup
 * activity. The activity and entry are held for the click; the layout argument is not kept.
 */
package com.welveto;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.lock.KeyguardHelper;

/** The view button: opens the notification past the keyguard, and its page leaves the popup. */
final class ViewButtonClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final NotificationEntry entry;

    ViewButtonClickListener(PopupActivity activity, RelativeLayout page, NotificationEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        // Three steps run in this order: launch through KeyguardHelper, dismiss the item through
        // NotificationDispatcher, then drop the entry from the popup using the activity's context.
        KeyguardHelper.dismissAndLaunch(activity, entry.getItem().getNotification());
        NotificationDispatcher.dismiss(activity.context, entry.getItem());
        activity.dismissNotification(activity.context, entry);
    }
}
