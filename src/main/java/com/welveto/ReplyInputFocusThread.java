/*
 * A ReplyFocusThread subclass with no behaviour of its own.
 */
package com.welveto;

import android.widget.EditText;

import com.welveto.ui.ReplyFocusThread;

/** Puts the focus and the keyboard on the reply field once it shows (version Q's thread). */
final class ReplyInputFocusThread extends ReplyFocusThread {
    ReplyInputFocusThread(PopupActivity activity, EditText editView) {
        super(activity, editView);
    }
}
