/*
 * Text watcher that, after each edit, enables the reply button only while the text holds something
 * other than whitespace.
 */
package com.welveto.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/** The reply button sends once the reply holds some text; close stays as it is. */
final class ReplyTextWatcher implements TextWatcher {
    private final Button reply;

    ReplyTextWatcher(PopupActivity activity, Button reply, Button close) {
        this.reply = reply;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, a reply of only spaces such as "   " leaves the button disabled,
        // while " hi " enables it.
        reply.setEnabled(s.toString().trim().length() > 0);
    }
}
