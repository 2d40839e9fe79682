/*
 * Fragment pager adapter whose page count is the activity's currentPage, and whose pages are
 * fragments the activity already holds.
 */
package com.welveto.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welveto.preferences.AppPrefs;

/**
 * The container pager's pages: the side panel (when on), the main page with the banners, and the
 * widget panel (when on).
 */
class ContainerAdapter extends FragmentPagerAdapter {
	private final LockscreenActivity activity;

	ContainerAdapter(LockscreenActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.currentPage;
	}

	@Override
	public Fragment getItem(int position) {
		if (AppPrefs.isSidePanelEnabled(activity.context)) {
			if (position == 0) {
				return activity.widgetPanelHolder;
			}
			// With the side-panel preference on, position 0 is taken. Shifting down lets the rest
			// map the same way, so position 1 becomes 0 and returns bannerManager.
			position--;
		}
		return position == 0 ? activity.bannerManager : activity.widgetPanelFragment;
	}
}
