/*
 * Click listener that hands its item and page to the activity's showReplyView, whichever view was
 * clicked.
 */
package com.welveto.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.welveto.service.PopupItem;

/** The action button of a notification that takes a reply: opens the reply field. */
final class ReplyStarter implements View.OnClickListener {
    private final PopupActivity activity;
    private final PopupItem item;
    private final RelativeLayout page;

    ReplyStarter(PopupActivity activity, PopupItem item, RelativeLayout page) {
        this.activity = activity;
        this.item = item;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // How the reply view looks and behaves is left wholly to the activity.
        activity.showReplyView(item, page);
    }
}
