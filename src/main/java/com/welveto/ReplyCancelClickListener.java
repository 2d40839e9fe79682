/*
 * Undoes reply mode on one popup page. The input field and send and cancel buttons are hidden. The
 * message, the view, close and action buttons, and the theme's dividers are shown again. The
 * page's scroll is reset. Every view it touches is passed in when the page is bound.
 */
package com.welveto;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveto.util.PopupTheme;

/** Cancel in reply mode: the reply field goes and the message and the button row come back. */
final class ReplyCancelClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final EditText editView;
    private final TextView descView;
    private final Button cancelButton;
    private final Button sendButton;
    private final Button viewButton;
    private final Button closeButton;
    private final Button actionButton;
    /**
     * May be null; then the dividers are left as they are.
     */
    private final PopupTheme theme;
    private final View dividerStart;
    private final View dividerEnd;
    private final NotificationEntry entry;
    private final RelativeLayout page;

    ReplyCancelClickListener(PopupActivity activity, EditText editView, TextView descView, Button cancelButton,
            Button sendButton, Button viewButton, Button closeButton, Button actionButton, PopupTheme theme,
            View dividerStart, View dividerEnd, NotificationEntry entry, RelativeLayout page) {
        this.activity = activity;
        this.editView = editView;
        this.descView = descView;
        this.cancelButton = cancelButton;
        this.sendButton = sendButton;
        this.viewButton = viewButton;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.theme = theme;
        this.dividerStart = dividerStart;
        this.dividerEnd = dividerEnd;
        this.entry = entry;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Cleared before the buttons are hidden: a text watcher on this field, such as
        // ReplyTextWatcher, shows cancel when the text empties, and the line below hides it again.
        editView.setText("");
        editView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        descView.setVisibility(View.VISIBLE);
        viewButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        // Dividers come back only for a theme that has them.
        if (theme != null && theme.hasDividers()) {
            dividerStart.setVisibility(View.VISIBLE);
            dividerEnd.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility changes, so the reset works on the restored layout.
        PopupActivity.resetScroll(activity, entry, page);
    }
}
