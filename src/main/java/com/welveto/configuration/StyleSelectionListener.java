/*
 * Copies each newly selected page index into the activity's selectedIndex. That index is the same
 * position the adapter used to pick clockStyles[position].
 */
package com.welveto.configuration;

import android.support.v4.view.ViewPager;

/** Keeps the style on screen as the one the save action stores. */
class StyleSelectionListener extends ViewPager.SimpleOnPageChangeListener {
    private final ClockStyleSelectorActivity activity;

    StyleSelectionListener(ClockStyleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
    }
}
