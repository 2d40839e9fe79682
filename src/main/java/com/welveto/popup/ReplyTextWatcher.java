/*
 * Enables the send button only while the reply holds non-blank text, checking after every edit.
 */
package com.welveto.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Send is enabled while the reply holds some text.
 */
final class ReplyTextWatcher implements TextWatcher {
    private final PopupActivity activity;
    private final Button sendButton;

    ReplyTextWatcher(PopupActivity activity, Button sendButton) {
        this.activity = activity;
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means a reply of spaces alone, e.g. "   ", keeps send disabled.
        sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
