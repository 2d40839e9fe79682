/*
 * Page listener that shows the close button only when the selected position is the last, pageCount
 * - 1, and hides it otherwise.
 */
package com.welveto.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

/** Shows the close button on the last page of the tutorial only. */
final class IndicatorListener extends ViewPager.SimpleOnPageChangeListener {
    private final TutorialActivity activity;
    private final Button closeButton;

    IndicatorListener(TutorialActivity activity, Button closeButton) {
        this.activity = activity;
        this.closeButton = closeButton;
    }

    @Override
    public void onPageSelected(int position) {
        // INVISIBLE rather than GONE keeps the button's room, so the layout does not shift between
        // pages.
        closeButton.setVisibility(position == activity.pageCount - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
