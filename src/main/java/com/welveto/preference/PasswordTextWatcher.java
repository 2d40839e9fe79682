/*
 * Re-checks the length of the whole text after every edit and enables the save button only at
 * MIN_LENGTH characters or more; the before and during callbacks do nothing.
 */
package com.welveto.preference;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

/** Lets the password or PIN be saved once it is long enough. */
class PasswordTextWatcher implements TextWatcher {
    /**
     * Example: "123" (3 characters) keeps saving disabled, while "1234" enables it.
     */
    static final int MIN_LENGTH = 4;
    private final Button saveButton;

    PasswordTextWatcher(PasswordSetActivity activity, String type, TextView title, Button saveButton) {
        this.saveButton = saveButton;
    }

    public void afterTextChanged(Editable s) {
        saveButton.setEnabled(s.length() >= MIN_LENGTH);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
