/*
 * Schedules the clear off the main thread in doInBackground. onPostExecute then finishes the
 * activity on the main thread, only after scheduling has returned.
 */
package com.welveto.device;

import android.os.AsyncTask;

import com.welveto.preferences.AppPrefs;

/**
 * Once the keyguard is dismissed, the pending notification lists are cleared after the screen
 * timeout (through {@link ClearAllReceiver}), and the {@link UnlockActivity} closes.
 */
final class UnlockTask extends AsyncTask<Void, Void, Void> {
	private final UnlockActivity activity;

	UnlockTask(UnlockActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The screen setting is parsed as an int. A non-numeric value throws in the background
		// step, so onPostExecute never runs and the activity stays open.
		ClearAllReceiver.scheduleClear(activity.ctx, Integer.parseInt(AppPrefs.getScreenSetting(activity.ctx)));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.finish();
	}
}
