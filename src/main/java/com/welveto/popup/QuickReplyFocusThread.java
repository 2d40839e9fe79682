/*
 * Runs on its own thread only to post the focus work back to the UI thread. There the quick reply
 * box takes focus and the soft keyboard is asked to show for it.
 */
package com.welveto.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts the focus and the keyboard on the quick reply box once the page is shown.
 */
final class QuickReplyFocusThread extends Thread {
    private final PopupActivity activity;
    private final EditText replyBox;

    QuickReplyFocusThread(PopupActivity activity, EditText replyBox) {
        this.activity = activity;
        this.replyBox = replyBox;
    }

    @Override
    public void run() {
        // Views may only be touched on the UI thread, so all of the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Focus comes first, as the keyboard opens for the focused view.
                replyBox.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(replyBox, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
