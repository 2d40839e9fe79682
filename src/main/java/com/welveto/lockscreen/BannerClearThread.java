/*
 * work() sleeps for the length of the item animation so the banners finish leaving. finished()
 * then removes each banner view, empties the shared list, clears the animating flag and refreshes
 * the badge.
 */
package com.welveto.lockscreen;

import com.welveto.banner.Banner;
import com.welveto.task.WorkerThread;

/**
 * Waits while the banners animate out, then removes them and clears the hub's banners.
 */
class BannerClearThread extends WorkerThread {
	private final LockscreenActivity activity;

	BannerClearThread(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void work() {
		try {
			Thread.sleep(activity.evenItemAnimation.getDuration());
		} catch (InterruptedException e) {
			// clear at once
		}
	}

	@Override
	protected void finished() {
		for (Banner banner : BannerManager.getBanners()) {
			activity.removeBanner(banner.getView());
		}
		LockscreenActivity.getBannerManager().clearAll();
		LockscreenActivity.resetAnimating(activity);
		activity.updateBadge();
	}
}
