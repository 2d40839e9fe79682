/*
 * Keeps the tutorial's next button label in step with the pager. The pager calls onPageSelected,
 * and the label switches on whether the page index is the activity's last one.
 */
package com.welveto;

import android.support.v4.view.ViewPager;
import android.widget.Button;

/** The next button reads "Done" on the last page. */
final class TutorialIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
    private final TutorialActivity activity;
    private final Button nextButton;

    TutorialIndicatorListener(TutorialActivity activity, Button nextButton) {
        this.activity = activity;
        this.nextButton = nextButton;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with pageCount 3, positions 0 and 1 show tutorial_next and position 2 shows
        // tutorial_done. Only page changes call this, so the label is not set here before the
        // first selection.
        nextButton.setText(position == activity.pageCount - 1 ? StringIds.tutorial_done : StringIds.tutorial_next);
    }
}
