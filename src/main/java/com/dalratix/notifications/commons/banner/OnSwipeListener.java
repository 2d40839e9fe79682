/*
 * Adapts a ViewPager's page-change callbacks to two abstract swipe callbacks; only onPageSelected
 * matters, the scroll callbacks stay empty.
 */
package com.dalratix.notifications.commons.banner;

import android.support.v4.view.ViewPager;

/**
 * Turns the banner pager's page changes into swipes: the banner sits on the middle page (1), a
 * swipe to the right brings page 0 in, a swipe to the left page 2.
 */
public abstract class OnSwipeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageSelected(int position) {
		// Returning to page 1, or any position other than 0 and 2, calls neither callback.
		if (position == 0) {
			onSwipeRight();
		} else if (position == 2) {
			onSwipeLeft();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public abstract void onSwipeLeft();

	public abstract void onSwipeRight();
}
