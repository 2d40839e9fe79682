/*
 * Delays its own run() on the main thread by the duration given at construction, so a subclass
 * acts once animations of that length have ended.
 */
package com.dalratix.notifications.commons.anim;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs once the card animations, started with it, are over.
 */
public abstract class CardAnimator implements Runnable {
	private final long duration;

	protected CardAnimator(long duration) {
		this.duration = duration;
	}

	public final void start() {
		// postDelayed counts in milliseconds, and the handler is bound to the main looper, so
		// run() executes on the UI thread whichever thread calls start().
		new Handler(Looper.getMainLooper()).postDelayed(this, duration);
	}
}
