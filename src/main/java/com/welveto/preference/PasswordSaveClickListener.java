/*
 * Runs a two-step entry held in the activity's password field. Null means the first entry is
 * pending, and non-null means the next save is the confirmation. A match commits and closes, while
 * a mismatch resets the field and shows the mismatch prompt; the type "pin" only chooses which
 * prompts appear.
 */
package com.welveto.preference;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.StringIds;
import com.welveto.util.Settings2;

/**
 * The first save takes the password or PIN, the second confirms it: when both match it is stored
 * as "lockscreen_password" and the screen closes, else the entry starts over.
 */
class PasswordSaveClickListener implements View.OnClickListener {
    private final PasswordSetActivity activity;
    private final String type;
    private final TextView title;
    private final Button saveButton;
    private final EditText passwordEdit;

    PasswordSaveClickListener(PasswordSetActivity activity, String type, TextView title, Button saveButton, EditText passwordEdit) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.saveButton = saveButton;
        this.passwordEdit = passwordEdit;
    }

    public void onClick(View v) {
        boolean pin = type.equals("pin");
        if (activity.password == null) {
            activity.password = passwordEdit.getText().toString();
            title.setText(pin ? StringIds.confirmPinPrompt : StringIds.confirmPasswordPrompt);
        } else {
            activity.confirmPassword = passwordEdit.getText().toString();
            if (activity.confirmPassword.equals(activity.password)) {
                Settings2.getPreferences(activity).edit().putString("lockscreen_password", activity.password).commit();
                activity.finish();
                return;
            }
            // Clearing the first entry sends the next save back to step one, so "1234" followed by
            // "1243" asks for a new first entry.
            activity.password = null;
            title.setText(pin ? StringIds.pinMismatchPrompt : StringIds.passwordMismatchPrompt);
        }
        // After either step the field is emptied and save disabled for the next entry; on a match,
        // finish returns before reaching this.
        passwordEdit.setText("");
        saveButton.setEnabled(false);
    }
}
