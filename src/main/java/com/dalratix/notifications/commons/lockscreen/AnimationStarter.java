/*
 * A CardAnimator whose delay is the platform's long animation time, read from system resources;
 * once start() has waited that long it calls LockScreenActivity.markReady.
 */
package com.dalratix.notifications.commons.lockscreen;

import com.dalratix.notifications.commons.anim.CardAnimator;

/**
 * Marks the lock screen ready once its show animations are over.
 */
class AnimationStarter extends CardAnimator {
	private final LockScreenActivity activity;

	AnimationStarter(LockScreenActivity activity) {
		super(activity.getResources().getInteger(android.R.integer.config_longAnimTime));
		this.activity = activity;
	}

	@Override
	public void run() {
		LockScreenActivity.markReady(activity);
	}
}
