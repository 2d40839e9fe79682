/*
 * Starts the background service on every broadcast it receives, then, only in mode one or mode
 * two, enables or disables the HomeEnablerActivity component to match the stored
 * "homehelper_enable" flag, which defaults to false. In any other mode the component's state is
 * left as it is.
 */
package com.welveto.device;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welveto.service.BackgroundService;
import com.welveto.utils.AppUtils;
import com.welveto.utils.HomeEnablerActivity;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Runs before the mode check, so the service is started whatever the mode or flag.
		BackgroundService.start(context);
		
		boolean isHomeHelperEnabled = AppUtils.getPrefs(context).getBoolean("homehelper_enable", false);

		if (AppUtils.isModeOne(context) || AppUtils.isModeTwo(context)) {
			if (isHomeHelperEnabled) {
				ComponentName componentName = new ComponentName(context, HomeEnablerActivity.class);
				PackageManager pm = context.getPackageManager();
				// DONT_KILL_APP keeps the app's process alive while the component state changes;
				// the disabled branch below uses the same flag.
				pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			} else {
				ComponentName componentName = new ComponentName(context, HomeEnablerActivity.class);
				PackageManager pm = context.getPackageManager();
				pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
		}
	}
}
