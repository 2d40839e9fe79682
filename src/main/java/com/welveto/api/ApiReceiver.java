/*
 * Turns incoming broadcasts into lockscreen actions. The NOTIFICATION action copies intent extras
 * into a NotificationData and hands it to AppController for display. ENABLE_SERVICE and
 * DISABLE_SERVICE write true or false to the same "settings_lockscreen_enable" preference.
 * AppController gets the receiving context before any branch runs.
 */
package com.welveto.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.welveto.notification.NotificationData;
import com.welveto.service.AppController;
import com.welveto.util.Settings2;

/**
 * This BroadcastReceiver processes intents to build custom notifications
 * and change settings.
 */
public class ApiReceiver extends BroadcastReceiver {

	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// init runs only when AppController reports no context, so a receiver started in a fresh
		// process still has a usable controller.
		if (AppController.getInstance().getContext() == null)
			AppController.getInstance().init(context);

		if (intent.getAction().equals("com.welveto.NOTIFICATION")) {
			String title = intent.getStringExtra("title");
			String description = intent.getStringExtra("subtitle");
			int iconId = intent.getIntExtra("icon", 0);
			String launchActivity = intent.getStringExtra("action");
			String launchPackage = intent.getStringExtra("package");
			String _displayTime = intent.getStringExtra("display");

			// Only title and subtitle are required, and an empty string counts as missing; the
			// action, package and icon extras may be absent.
			if (title != null && !title.equals("") && description != null && !description.equals("")) {
				NotificationData banner = new NotificationData();
				banner.setTitle(title);
				banner.setDescription(description);
				banner.setTime(Settings2.getTime(context));
				banner.setIconId(iconId);
				banner.setLaunchPackage(launchPackage);
				banner.setLaunchActivity(launchActivity);

				// A non-empty display extra picks the overload that also receives it; null or ""
				// uses the plain one.
				if (!TextUtils.isEmpty(_displayTime)) {
					AppController.getInstance().showNotification(banner, _displayTime);
				} else {
					AppController.getInstance().showNotification(banner);
				}
			} else {
				Log.d("Welveto", "[ApiReceiver] The title and subtitle cannot be empty");
			}
		} else if (intent.getAction().equals("com.welveto.ENABLE_SERVICE")) {
			SharedPreferences prefs = Settings2.getPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			// commit writes synchronously, so the new flag is stored by the time onReceive
			// returns.
			editor.putBoolean("settings_lockscreen_enable", true);
			editor.commit();

			Log.d("Welveto", "[ApiReceiver] Enabling the service");

		} else if (intent.getAction().equals("com.welveto.DISABLE_SERVICE")) {
			SharedPreferences prefs = Settings2.getPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("settings_lockscreen_enable", false);
			editor.commit();

			Log.d("Welveto", "[ApiReceiver] Disabling the service");
		}
	}
}
