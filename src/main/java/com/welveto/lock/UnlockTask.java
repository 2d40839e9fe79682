/*
 * On a background thread, turns the screen on, disables the keyguard and schedules both to be
 * given back after the timeout preference. Then, on the UI thread, it finishes the Unlock
 * activity.
 */
package com.welveto.lock;

import android.os.AsyncTask;

import com.welveto.util.Settings2;

/**
 * Wakes the screen and keeps the keyguard away for the lockscreen timeout (then
 * {@link ClearAllReceiver} gives both back), and closes the {@link Unlock} screen.
 */
final class UnlockTask extends AsyncTask<Void, Void, Void> {
	private final Unlock unlock;

	UnlockTask(Unlock unlock) {
		this.unlock = unlock;
	}

	@Override
	protected Void doInBackground(Void... params) {
		LockState.hold(unlock.appContext);
		LockController.release(unlock.appContext);
		// The timeout is stored as a string of seconds and reads as 15 when unset.
		int seconds = Integer.parseInt(Settings2.getPreferences(unlock.appContext).getString("lockscreen_timeout", "15"));
		ClearAllReceiver.scheduleCancel(unlock.appContext, seconds);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		unlock.finish();
	}
}
