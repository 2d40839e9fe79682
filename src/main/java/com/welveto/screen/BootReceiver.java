package com.welveto.screen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.welveto.lockscreen.homeenabler.HomeEnablerActivity;
import com.welveto.util.Settings2;

/*
 * This class starts the background services when the phone is
 * rebooted.
 */

public class BootReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) {
		// Start background services 
		Intent i = new Intent();
		// The lockscreen service takes priority, so only one background service is started even
		// when banners are enabled too.
		if (Settings2.isLockscreenEnabled(context))
		{
			i.setAction("com.welveto.startatboot.LockscreenBackgroundService");
		}
		else if (Settings2.isSmsBannerEnabled(context) || 
				 Settings2.isCallBannerEnabled(context) || 
				 Settings2.isEmailBannerEnabled(context) || 
				 Settings2.isAppBannerEnabled(context))
		{
			i.setAction("com.welveto.startatboot.BannerBackgroundService");
		}
		// When no feature is enabled the intent has no action, so no service is started.
		// Since Android 5 a service intent must name its package.
		i.setPackage(context.getPackageName());
		if (i.getAction() != null) context.startService(i);
		
		// Check if the home helper is enabled
		SharedPreferences settingsHomeHelper = Settings2.getPreferences(context);
		boolean shouldLaunchHomeHelper = settingsHomeHelper.getBoolean("homehelper_enable", false);
		if (shouldLaunchHomeHelper)
		{
			ComponentName name = new ComponentName(context, HomeEnablerActivity.class);
			// DONT_KILL_APP keeps the running process alive while the component state changes.
			context.getPackageManager().setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}
		else
		{
			ComponentName name = new ComponentName(context, HomeEnablerActivity.class);
			// The helper activity is turned off whenever the preference is false or unset.
			context.getPackageManager().setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
}
