/*
 * Loads the vibration preference screen from XML, binds the notification toggle and the pattern
 * list through the base class, then binds or removes the haptic checkbox based on device and app
 * checks.
 */
package com.welveto.configuration;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.PreferenceHelper;

public class VibrationPreferencesActivity extends AbstractPreferenceActivity {

	CheckBoxPreference hapticPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(context.getText(StringIds.aQ));
		addPreferencesFromResource(XmlIds.o);
		
		// Looked up before the branch so it can be removed from the screen.
		hapticPreference = (CheckBoxPreference) findPreference("vibration_haptic2");
		
		this.bindToggle("vibration_notification", true);
		this.bindListPreference("vibration_pattern", false);

		if (PreferenceHelper.isNotificationToaster(context) || PreferenceHelper.isHapticSupported(context)
				|| PreferenceHelper.usesBannerAlertThemes(context)) {
			this.bindToggle("vibration_haptic2", true);

		} else if (PreferenceHelper.isHapticUnsupported(context)) {
			getPreferenceScreen().removePreference(hapticPreference);
		}
	}

}
