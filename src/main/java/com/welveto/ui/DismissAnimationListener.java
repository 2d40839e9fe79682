/*
 * Animation listener that acts only at the end of the exit animation. The page is made invisible
 * first, then the activity drops the item from the popup.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.welveto.service.PopupItem;

/** The page's exit animation has run: its item leaves the popup. */
final class DismissAnimationListener implements Animation.AnimationListener {
    private final PopupActivity activity;
    private final RelativeLayout page;
    private final Context context;
    private final PopupItem item;

    DismissAnimationListener(PopupActivity activity, RelativeLayout page, Context context, PopupItem item) {
        this.activity = activity;
        this.page = page;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps the page's space in its parent layout.
        page.setVisibility(android.view.View.INVISIBLE);
        activity.dismissNotification(context, item);
    }
}
