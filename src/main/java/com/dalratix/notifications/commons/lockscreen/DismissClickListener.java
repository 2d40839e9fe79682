/*
 * Empties the static card list and removes every child of the activity's notification container,
 * keeping data and views in step; as the list is static, the cards go for every holder of it.
 */
package com.dalratix.notifications.commons.lockscreen;

import android.view.View;

/**
 * The dismiss button clears the notification cards.
 */
class DismissClickListener implements View.OnClickListener {
	private final LockScreenActivity activity;

	DismissClickListener(LockScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LockScreenActivityService.cards.clear();
		activity.getNotificationContainer().removeAllViews();
	}
}
