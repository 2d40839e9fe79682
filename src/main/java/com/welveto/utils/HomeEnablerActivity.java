/*
 * Starts the home activity of a launcher package saved in preferences under "homehelper_launcher",
 * then closes itself at once. When no launcher is saved, it opens the home-helper settings screen
 * and shows a toast asking for one.
 */
package com.welveto.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welveto.StringRes;
import com.welveto.device.ScreenStateReceiver;
import com.welveto.preferences.HomeHelperPreferencesActivity;
import com.welveto.ui.LockscreenActivity;

public class HomeEnablerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launcher lookup runs only while no lock screen instance exists and the screen flag
		// is on.
		if (LockscreenActivity.getInstance() == null && ScreenStateReceiver.screenOn) {
			String launcherPackage = AppUtils.getPrefs(getApplicationContext()).
					getString("homehelper_launcher", "");
			
			// The empty-string default means no launcher has been chosen yet.
			if (!TextUtils.isEmpty(launcherPackage)) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setPackage(launcherPackage);	
				// resolveActivity returns null when the package has no home activity, and then
				// nothing is started.
				ResolveInfo res = getPackageManager().resolveActivity(intent, 0);
				if (res != null) {
					Intent homeIntent = new Intent(intent);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(homeIntent);
				}
			} else {
				startActivity(new Intent(getApplicationContext(), HomeHelperPreferencesActivity.class));
				Toast.makeText(getApplicationContext(), getApplicationContext().
						getString(StringRes.home_launcher_not_set), Toast.LENGTH_LONG).show();
			}
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setClassName(getApplicationContext().getPackageName(),
					"com.welveto.lockscreen.LockscreenActivity");
		}
		// finish runs on every path, so this activity never stays open.
		finish();
	}


}
