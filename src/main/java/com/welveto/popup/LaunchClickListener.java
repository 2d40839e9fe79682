/*
 * Gives haptic feedback, then hands the activity, its context, the page's layout and the page's
 * notification to PopupActivity.launchNotification. That method decides what the launch does.
 */
package com.welveto.popup;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.notification.Notification;

/**
 * Runs the page's launch action (open, quick reply, call back).
 */
final class LaunchClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final RelativeLayout popupLayout;
    private final Notification notification;

    LaunchClickListener(PopupActivity activity, RelativeLayout popupLayout, Notification notification) {
        this.activity = activity;
        this.popupLayout = popupLayout;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        activity.hapticFeedback(view);
        PopupActivity.launchNotification(activity, activity.context, popupLayout, notification);
    }
}
