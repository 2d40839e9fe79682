package com.welveto;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Puts the focus and the keyboard on the reply field once it shows. */
final class CountdownThread extends Thread {
    private final PopupActivity activity;
    private final EditText editView;

    CountdownThread(PopupActivity activity, EditText editView) {
        this.activity = activity;
        this.editView = editView;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editView.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
