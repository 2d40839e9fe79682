/*
 * Long-click handler that calls dismissCurrent on the popup with its context. It returns true,
 * which consumes the press so that no ordinary click follows.
 */
package com.welveto;

import android.view.View;

/** A long press on close dismisses every notification of the popup. */
final class ButtonLongClickListener implements View.OnLongClickListener {
    private final PopupActivity activity;

    ButtonLongClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.dismissCurrent(activity.context);
        return true;
    }
}
