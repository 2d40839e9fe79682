/*
 * Main-looper handler that, for any message, clears the items of the static lockscreen instance.
 * It does nothing when no instance is set.
 */
package com.welveto.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Clears the showing lockscreen's banners and items on the main thread.
 */
class ClearHandler extends Handler {
	ClearHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (LockscreenActivity.getInstance() != null) {
			LockscreenActivity.clearItems(LockscreenActivity.getInstance());
		}
	}
}
