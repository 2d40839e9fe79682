/*
 * Turns a tap on the notification badge into the activity's animated clearing of all banners,
 * through the static clearBannersAnimated.
 */
package com.welveto.lockscreen;

import android.view.View;
import android.widget.ImageView;

/**
 * A click on the notification badge clears all banners.
 */
class BadgeClickListener implements View.OnClickListener {
	private final LockscreenActivity activity;

	BadgeClickListener(LockscreenActivity activity, ImageView badge) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		LockscreenActivity.clearBannersAnimated(activity);
	}
}
