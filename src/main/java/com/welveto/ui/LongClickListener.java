/*
 * Long-click listener that calls the activity's dismissCurrent and returns true, so the press is
 * consumed and no click follows.
 */
package com.welveto.ui;

import android.view.View;

/** A long press on dismiss dismisses all, as Back does. */
final class LongClickListener implements View.OnLongClickListener {
    private final PopupActivity activity;

    LongClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.dismissCurrent(activity.context);
        return true;
    }
}
