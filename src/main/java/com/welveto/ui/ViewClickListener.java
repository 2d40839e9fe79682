/*
 * A click first hands the item's reminder notification to KeyguardHelper to be opened past the
 * keyguard. It then has the popup activity dismiss that item, using the activity's own context.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.lock.KeyguardHelper;
import com.welveto.service.PopupItem;

/** The view button: opens the notification past the keyguard, and its page leaves the popup. */
final class ViewClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final PopupItem item;

    ViewClickListener(PopupActivity activity, RelativeLayout page, PopupItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        KeyguardHelper.dismissAndLaunch(activity.context, item.getReminder().getNotification());
        activity.dismissNotification(activity.context, item);
    }
}
