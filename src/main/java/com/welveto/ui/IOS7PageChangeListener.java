/*
 * Page-change listener for the three-page iOS 7 pager. Page 0 starts the unlock task, page 2 hides
 * the status bar and shows the overlay, and page 1 brings both back.
 */
package com.welveto.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

/**
 * iOS 7 style: swiping to the left page unlocks; the right page shows under the overlay, with the
 * status bar hidden; back on the middle page the overlay fades.
 */
class IOS7PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LockscreenActivity activity;
	private final FrameLayout statusBar;

	IOS7PageChangeListener(LockscreenActivity activity, FrameLayout statusBar, ContainerViewPager pager) {
		this.activity = activity;
		this.statusBar = statusBar;
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.startBackgroundTask();
		} else if (position == 2) {
			statusBar.setVisibility(View.INVISIBLE);
			LockscreenActivity.showOverlay(activity);
		} else {
			// Any position other than 0 and 2 lands here, which on this three-page pager is only
			// 1.
			statusBar.setVisibility(View.VISIBLE);
			LockscreenActivity.animateOverlayOut(activity);
		}
	}
}
