/*
 * Carries the timer's background ticks to the UI: each run posts the given updater to the
 * activity's UI thread, where views may be touched.
 */
package com.welveto.lockscreen;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Each tick of the clock timer runs the clock update on the UI thread (the main version's lock
 * screen and version B's).
 */
public class ClockTimerTask extends TimerTask {
	private final Activity activity;
	private final Runnable updater;

	public ClockTimerTask(Activity activity, Runnable updater) {
		this.activity = activity;
		this.updater = updater;
	}

	@Override
	public void run() {
		activity.runOnUiThread(updater);
	}
}
