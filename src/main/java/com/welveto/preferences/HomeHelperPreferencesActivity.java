/*
 * Settings screen for the home helper with a launcher picker, an enable checkbox and a
 * default-home entry, each wired to its own listener. The checkbox mirrors the stored
 * "homehelper_enable" flag (default false), the same key BootReceiver reads on boot to enable or
 * disable HomeEnablerActivity.
 */
package com.welveto.preferences;

import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.preference.DefaultHomeClickListener;
import com.welveto.preference.LauncherClickListener;
import com.welveto.utils.AppUtils;

public class HomeHelperPreferencesActivity extends CustomPreferenceActivity {

	LauncherPicker launcherPicker;
	private final int requestCode = 1;
	private Preference launcherPref;
	private CheckBoxPreference enablePref;
	private Preference defaultHomePref;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(appContext.getText(StringRes.homehelper_title));
		
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.actionbar_background));
		}

		addPreferencesFromResource(XmlResources.homehelper_preferences);
		
		AppUtils.applyTheme(this, 0);

		launcherPref = findPreference("homehelper_launcher");	
		enablePref = (CheckBoxPreference) findPreference("homehelper_enable");	
		defaultHomePref = findPreference("homehelper_defaulthome");
		
		launcherPref.setOnPreferenceClickListener(new LauncherClickListener(this));
		
		// The stored value is applied before the change listener is attached, so it reflects the
		// saved state on open.
		enablePref.setChecked(AppUtils.getPrefs(appContext).getBoolean("homehelper_enable", false));
		enablePref.setOnPreferenceChangeListener(new HomeEnableChangeListener(this));
		
		// The title is a format string with the app name inserted.
		defaultHomePref.setTitle(getString(StringRes.homehelper_defaulthome_title, getString(StringRes.app_name)));
		
		defaultHomePref.setOnPreferenceClickListener(new DefaultHomeClickListener(this));
	}
}
