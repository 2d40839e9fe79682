/*
 * Click listener that finishes the tutorial activity it holds, whatever view was clicked.
 */
package com.welveto.ui;

import android.view.View;

/** The close button ends the tutorial. */
final class ButtonClickListener implements View.OnClickListener {
    private final TutorialActivity activity;

    ButtonClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
