/*
 * Writes each newly selected page position into the activity's selectedStyleIndex, so that field
 * tracks the page the pager has settled on.
 */
package com.welveto.preferences;

import android.support.v4.view.ViewPager;

/** Keeps the style on screen as the one Select stores. */
class StylePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final LockyClockStyleSelectorActivity activity;

    StylePageChangeListener(LockyClockStyleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedStyleIndex = position;
    }
}
