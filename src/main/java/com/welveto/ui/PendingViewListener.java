/*
 * Banner listener that shows the overlay whenever the pending count is above zero, and animates it
 * out when the count drops to zero or below.
 */
package com.welveto.ui;

import com.welveto.panels.BannerManager;

/**
 * iOS 7 style: the overlay dims the screen while banners are pending, and fades once none are.
 */
class PendingViewListener implements BannerManager.OnPendingViewsListener {
	private final LockscreenActivity activity;

	PendingViewListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPendingViewsChanged(int count) {
		if (count > 0) {
			LockscreenActivity.showOverlay(activity);
		} else {
			LockscreenActivity.animateOverlayOut(activity);
		}
	}
}
