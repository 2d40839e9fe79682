/*
 * Opens the reply input for the page it was created for.
 */
package com.welveto;

import android.view.View;
import android.widget.RelativeLayout;

/** The reply button shows the reply field. */
final class ReplyClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final NotificationEntry entry;
    private final RelativeLayout page;

    ReplyClickListener(PopupActivity activity, NotificationEntry entry, RelativeLayout page) {
        this.activity = activity;
        this.entry = entry;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The entry and page are fixed when the listener is made, so each page's button acts on
        // its own notification.
        activity.showReplyInput(entry, page);
    }
}
