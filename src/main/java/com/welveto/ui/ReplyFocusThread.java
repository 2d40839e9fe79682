/*
 * Thread whose only work is to post a runnable to the activity's UI thread; that runnable focuses
 * the reply field and asks for the soft keyboard.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Puts the focus and the keyboard on the reply field once it shows. */
public class ReplyFocusThread extends Thread {
    private final android.app.Activity activity;
    private final EditText replyText;

    protected ReplyFocusThread(android.app.Activity activity, EditText replyText) {
        this.activity = activity;
        this.replyText = replyText;
    }

    @Override
    public void run() {
        // Focus and keyboard calls belong on the UI thread, so this thread posts them instead of
        // making them itself.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replyText.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(replyText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
