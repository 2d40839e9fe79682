/*
 * Uses the same delay as AnimationStarter, config_longAnimTime; once start() has waited that long
 * it calls resetAnimating for the activity given at construction.
 */
package com.dalratix.notifications.commons.lockscreen;

import com.dalratix.notifications.commons.anim.CardAnimator;

/**
 * Lets the cards animate again once this run of their animations is over.
 */
class CardAnimationTask extends CardAnimator {
	private final LockScreenActivity activity;

	CardAnimationTask(LockScreenActivity activity) {
		super(activity.getResources().getInteger(android.R.integer.config_longAnimTime));
		this.activity = activity;
	}

	@Override
	public void run() {
		LockScreenActivity.resetAnimating(activity);
	}
}
