/*
 * Click listener that passes its page and popup item, with the activity's context, to the
 * activity's animateDismiss, whichever view was clicked.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.PopupItem;

/**
 * The dismiss button: the page, its main and its button layouts, leaves with the exit animation,
 * and its item leaves the popup.
 */
final class DismissButtonClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final RelativeLayout page;
    private final PopupItem item;

    DismissButtonClickListener(PopupActivity activity, RelativeLayout page, View expandLayout, PopupItem item, View mainLayout) {
        this.activity = activity;
        this.page = page;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Nothing is removed here directly; what becomes of the item is left to animateDismiss.
        activity.animateDismiss(activity.context, page, item);
    }
}
