/*
 * Vibration settings. It binds a toggle for notification vibration and a list summary for the
 * pattern, then decides what to do with the haptic checkbox.
 */
package com.welveto.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.welveto.LayoutResources;
import com.welveto.StringIds;
import com.welveto.util.Settings2;

public class VibrationPreferencesActivity extends AbstractPreferenceActivity {
    CheckBoxPreference hapticPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(this.context.getText(StringIds.vibrationTitle));
        addPreferencesFromResource(LayoutResources.vibrationPreferences);

        hapticPref = (CheckBoxPreference) findPreference("vibration_haptic");

        bindToggle("vibration_notification", true);
        bindListSummary("vibration_pattern", false);

        // The haptic toggle is bound when any of the three haptic checks passes. If none passes,
        // the entry is removed only when the home helper is available; otherwise it stays unbound.
        if (!(Settings2.hasHapticFeedback(context) || Settings2.hasHapticFeedbackSetting(context) || Settings2.hasHapticFeedbackService(context))) {
            if (Settings2.isHomeHelperAvailable(context)) {
                getPreferenceScreen().removePreference(hapticPref);
            }
        } else {
            bindToggle("vibration_haptic", true);
        }
    }
}
