/*
 * Closes the whole popup on a long press of the dismiss button.
 */
package com.welveto.popup;

import android.view.View;

/**
 * A long press on dismiss dismisses all.
 */
final class DismissLongClickListener implements View.OnLongClickListener {
    private final PopupActivity activity;

    DismissLongClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        PopupActivity.closePopup(activity.context);
        // True consumes the press, so the plain click that dismisses a single page does not also
        // run.
        return true;
    }
}
