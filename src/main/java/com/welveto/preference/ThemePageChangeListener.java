/*
 * Copies each newly selected page position into the activity's selectedIndex, so that field tracks
 * the page on screen after every selection.
 */
package com.welveto.preference;

import android.support.v4.view.ViewPager;

/** Keeps the theme on screen as the one Done saves. */
class ThemePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ThemeSelectorActivity activity;

    ThemePageChangeListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
    }
}
