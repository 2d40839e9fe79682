/*
 * Click listener that closes the reply field. It hides the keyboard, swaps the reply layout and
 * close button back for the message, send and dismiss buttons, restores the action button and
 * dividers when due, and resets the page's scroll height.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveto.model.Theme;
import com.welveto.service.PopupItem;

/**
 * The close button of the reply field: puts the page back as it was before the reply (message,
 * buttons, dividers, scroll height) and hides the keyboard.
 */
final class ReplyCloseClickListener implements View.OnClickListener {
    private final PopupActivity activity;
    private final EditText replyText;
    private final TextView message;
    private final FrameLayout replyLayout;
    private final Button close;
    private final Button send;
    private final Button dismiss;
    private final Button action;
    private final Theme theme;
    private final View divider;
    private final View dividerRight;
    private final PopupItem item;
    private final RelativeLayout page;

    ReplyCloseClickListener(PopupActivity activity, EditText replyText, TextView message, FrameLayout replyLayout,
            Button close, Button reply, Button send, Button dismiss, Button action, Theme theme, View divider,
            View dividerRight, PopupItem item, RelativeLayout page) {
        this.activity = activity;
        this.replyText = replyText;
        this.message = message;
        this.replyLayout = replyLayout;
        this.close = close;
        this.send = send;
        this.dismiss = dismiss;
        this.action = action;
        this.theme = theme;
        this.divider = divider;
        this.dividerRight = dividerRight;
        this.item = item;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(replyText.getWindowToken(), 0);
        replyLayout.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        send.setVisibility(View.VISIBLE);
        dismiss.setVisibility(View.VISIBLE);
        // The action button comes back where the page had given it a label.
        if (action.getText().length() > 0) {
            action.setVisibility(View.VISIBLE);
            // Dividers come back only together with the action button. They also need a non-null
            // theme with footer dividers and both divider views present; otherwise they stay as
            // they are.
            if (theme != null && theme.hasFooterDividers() && divider != null && dividerRight != null) {
                divider.setVisibility(View.VISIBLE);
                dividerRight.setVisibility(View.VISIBLE);
            }
        }
        // This is the last step, after every visibility is set. The item and page tell the
        // activity which page to resize.
        activity.setScrollHeight(item, page, false);
    }
}
