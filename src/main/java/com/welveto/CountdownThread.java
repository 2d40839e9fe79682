package com.welveto;

import android.widget.EditText;

import com.welveto.ui.ReplyFocusThread;

/** Puts the focus and the keyboard on the reply field once it shows (version Q's thread). */
final class CountdownThread extends ReplyFocusThread {
    CountdownThread(PopupActivity activity, EditText editView) {
        super(activity, editView);
    }
}
