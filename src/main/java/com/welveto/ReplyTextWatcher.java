/*
 * Keeps exactly one of send and cancel visible while a reply is typed.
 */
package com.welveto;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/** Send shows once the reply holds some text, cancel while it is empty. */
final class ReplyTextWatcher implements TextWatcher {
    private final Button sendButton;
    private final Button cancelButton;

    ReplyTextWatcher(PopupActivity activity, Button sendButton, Button cancelButton) {
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so whitespace-only text counts as empty. "  " trims to length 0: send
        // hides and cancel shows. Any visible character shows send instead.
        boolean text = s.toString().trim().length() > 0;
        sendButton.setVisibility(text ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(text ? View.GONE : View.VISIBLE);
    }
}
