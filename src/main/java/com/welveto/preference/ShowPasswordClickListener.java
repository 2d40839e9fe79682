/*
 * Flips the activity's passwordVisible flag and swaps the input's transformation to match, so the
 * input shows plain text or masked characters.
 */
package com.welveto.preference;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.welveto.ResourceIds;

/** Shows or hides the typed password. */
class ShowPasswordClickListener implements View.OnClickListener {
    private final PasswordSetActivity activity;

    ShowPasswordClickListener(PasswordSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EditText passwordEdit = (EditText) activity.findViewById(ResourceIds.passwordInput);
        // The flag lives on the activity, so its state persists across clicks because this
        // listener holds none of its own.
        activity.passwordVisible = !activity.passwordVisible;
        passwordEdit.setTransformationMethod(activity.passwordVisible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Replacing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordEdit.setSelection(passwordEdit.length());
    }
}
