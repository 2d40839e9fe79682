/*
 * Animates a popup page's content off screen, along with its small icon when there is one. Once
 * the animation's duration has passed, it tells the activity the notification is handled.
 */
package com.welveto.popup;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.welveto.AnimationIds;
import com.welveto.notification.Notification;

/**
 * Swipes the page's content away, then drops its notification.
 */
final class DismissClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final View smallIcon;
    private final RelativeLayout popupLayout;
    private final Notification notification;
    private final View content;

    DismissClickListener(PopupActivity activity, View smallIcon, RelativeLayout popupLayout, Notification notification,
            View content) {
        this.activity = activity;
        this.smallIcon = smallIcon;
        this.popupLayout = popupLayout;
        this.notification = notification;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        activity.hapticFeedback(view);
        Animation swipe = AnimationUtils.loadAnimation(activity.context, AnimationIds.swipe);
        // Keeps the views at the animation's end so they don't snap back before the page goes
        // away.
        swipe.setFillAfter(true);
        content.startAnimation(swipe);
        // The same Animation object drives both views, so they move in step; pages without a small
        // icon pass null.
        if (smallIcon != null) {
            smallIcon.startAnimation(swipe);
        }
        // Waits for the swipe's duration so the notification is dropped only after the swipe has
        // played.
        popupLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.onNotificationHandled(activity.context, notification);
            }
        }, swipe.getDuration());
    }
}
