/*
 * Page listener that refreshes the device on every selection. On the last page it shows the widget
 * panel dialog while widget_panel_dialog_shown is false.
 */
package com.welveto.ui;

import android.support.v4.view.ViewPager;

import com.welveto.utils.AppUtils;

/**
 * Paging keeps the screen on for another timeout; the first visit to the widget panel (the last
 * page) explains it once.
 */
class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
	private final LockscreenActivity activity;

	IndicatorPageListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.refreshDevice();
		// The null check comes first, so without a widget panel the position and the preference
		// are never read.
		if (activity.widgetPanelFragment != null && position == activity.currentPage - 1
				&& !AppUtils.getPrefs(activity.context).getBoolean("widget_panel_dialog_shown", false)) {
			LockscreenActivity.showWidgetPanelDialog(activity);
		}
	}
}
