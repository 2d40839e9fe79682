/*
 * Animation callback bound to one popup page, one context and one entry. Start and repeat do
 * nothing; on end, the page is hidden and the entry is passed to the activity's
 * dismissNotification.
 */
package com.welveto;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/** The page's exit animation has run: its entry leaves the popup. */
final class DismissAnimationListener implements Animation.AnimationListener {
    private final PopupActivity activity;
    private final RelativeLayout page;
    private final Context context;
    private final NotificationEntry entry;

    DismissAnimationListener(PopupActivity activity, RelativeLayout page, Context context, NotificationEntry entry) {
        this.activity = activity;
        this.page = page;
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the page but keeps its space in the layout while dismissNotification
        // handles the entry.
        page.setVisibility(View.INVISIBLE);
        activity.dismissNotification(context, entry);
    }
}
