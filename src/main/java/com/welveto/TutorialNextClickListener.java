/*
 * Handles a click on the tutorial's next button. It reads the pager's current page and either
 * moves forward one page or finishes the activity.
 */
package com.welveto;

import android.view.View;

/** Next: the following page, or on the last page the end of the tutorial. */
final class TutorialNextClickListener implements View.OnClickListener {
    private final TutorialActivity activity;

    TutorialNextClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int page = activity.pager.getCurrentItem();
        // With pageCount 3, pages 0 and 1 advance and page 2 finishes. With pageCount 0, the test
        // 0 < -1 fails, so the activity finishes at once.
        if (page < activity.pageCount - 1) {
            activity.pager.setCurrentItem(page + 1);
        } else {
            activity.finish();
        }
    }
}
