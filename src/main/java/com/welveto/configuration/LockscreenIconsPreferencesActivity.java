/*
 * Preference screen for the lockscreen status icons: it loads the icon preferences from XML and
 * binds the signal, battery, battery-percentage and Wi-Fi toggles.
 */
package com.welveto.configuration;

import android.os.Bundle;

import com.welveto.StringIds;
import com.welveto.XmlIds;

public class LockscreenIconsPreferencesActivity extends AbstractPreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(context.getText(StringIds.lockscreenIconsTitle)); /* Set title of preference screen */
        
        addPreferencesFromResource (XmlIds.lockscreenIconsPreferences);
        
        // Each key must match one in XmlIds.lockscreenIconsPreferences; all four pass false to
        // bindToggle.
        bindToggle("lockscreen_icons_signal", false);
        bindToggle("lockscreen_icons_battery", false);
        bindToggle("lockscreen_icons_battery_percentage", false);
        bindToggle("lockscreen_icons_wifi", false);
    }
}
