/*
 * Each time the pager settles on a different page, the lockscreen activity's refreshDevice is
 * called.
 */
package com.welveto.ui;

import android.support.v4.view.ViewPager;

/**
 * Paging through the top pager keeps the screen on for another timeout.
 */
class WidgetPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LockscreenActivity activity;

	WidgetPageChangeListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.refreshDevice();
	}
}
