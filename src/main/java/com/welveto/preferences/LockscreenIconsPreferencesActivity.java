/*
 * Status icon toggles for the lockscreen, all bound with mustCheck false so a preference lock
 * disables every one. Battery percentage appears only in mode one and the alarm icon only in mode
 * two; otherwise each is removed from the screen.
 */
package com.welveto.preferences;

import android.os.Bundle;

import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;

public class LockscreenIconsPreferencesActivity extends CustomPreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(appContext.getText(StringRes.lockscreen_icons_title));
		
		addPreferencesFromResource(XmlResources.lockscreen_icons_preferences);		
		
		bindBooleanPreference("lockscreen_icons_signal", false);
		bindBooleanPreference("lockscreen_icons_battery", false);			
		
		// removePreference on the screen root only removes direct children, so these keys must sit
		// at the top level of the XML.
		if (AppUtils.isModeOne(appContext)) {			
			bindBooleanPreference("lockscreen_icons_battery_percentage", false);
		} else {
			getPreferenceScreen().removePreference(findPreference("lockscreen_icons_battery_percentage"));
		}
		
		bindBooleanPreference("lockscreen_icons_wifi", false);					
		bindBooleanPreference("lockscreen_icons_ringer", false);
		
		if (AppUtils.isModeTwo(appContext)) {
			bindBooleanPreference("lockscreen_icons_alarm", false);
		} else {
			getPreferenceScreen().removePreference(findPreference("lockscreen_icons_alarm"));
		}
	}
}
