/*
 * Decides, each time it is created, whether to forward the user to a chosen launcher, and then
 * always finishes. When no lockscreen activity instance exists and the screen is on, it reads the
 * launcher package stored under "homehelper_launcher". With none stored, it opens the home helper
 * settings and posts a notification. Otherwise it starts that package's home activity if one
 * resolves. When the lockscreen instance exists or the screen is off, it only logs and launches no
 * launcher.
 */
package com.welveto.lockscreen.homeenabler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.welveto.StringIds;
import com.welveto.util.NotificationUtil;
import com.welveto.util.Settings2;
import com.welveto.lockscreen.LockscreenActivity;
import com.welveto.preference.HomeHelperPreferencesActivity;
import com.welveto.screen.ScreenStateReceiver;

public class HomeEnablerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(LockscreenActivity.getInstance() == null && ScreenStateReceiver.screenOn)
		{
			Log.d("Lumivex", "-- Home enabler : Not in lockscreen");
			SharedPreferences homeHelperPrefs = Settings2.getPreferences(this.getApplicationContext());
			// An empty string is the default, so a missing key and an empty stored value are
			// handled the same way.
			String homeHelperLauncher = homeHelperPrefs.getString("homehelper_launcher", "");
			if(homeHelperLauncher.equals(""))
			{
				// No launcher chosen yet: open the home helper settings
				startActivity(new Intent(getApplicationContext(), HomeHelperPreferencesActivity.class));
				NotificationUtil.showNotification(getApplicationContext(), getApplicationContext().getString(StringIds.homeHelperNotificationTitle), getApplicationContext().getString(StringIds.homeHelperNotificationText));
			}
			else
			{
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setPackage(homeHelperLauncher);
				// resolveActivity returns null when the stored package has no matching home
				// activity, for example after it was uninstalled; nothing is started then.
				if(this.getPackageManager().resolveActivity(intent, 0) != null)
				{
					Intent launchIntent = new Intent(intent);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(launchIntent);
				}
			}
		}
		else
		{
			Log.d("Lumivex", "-- Home enabler : In lockscreen");
			Intent actionMain = new Intent(Intent.ACTION_MAIN);
			actionMain.setClassName(this.getApplicationContext().getPackageName(), "com.welveto.lockscreen.LockscreenActivity");
		}
		// Reached on every path, so this activity never stays on screen.
		finish();
	}
}
