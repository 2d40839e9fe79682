/*
 * Timer task that only posts an empty message, so the clock update runs on the handler's main
 * thread instead of the timer's thread.
 */
package com.welveto.ui;

import java.util.TimerTask;

/**
 * The clock timer's tick, handed to the main thread.
 */
class ClockUpdateTask extends TimerTask {
	private final ClockHandler handler;

	ClockUpdateTask(LockscreenActivity activity, ClockHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}
}
