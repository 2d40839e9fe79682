/*
 * Maps the row's Boolean onto the enabled state of the HomeEnablerActivity component in this
 * package through the PackageManager. DONT_KILL_APP keeps the app's process, and so this settings
 * screen, running during the change. Returning true lets the row keep the new value.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.Preference;

/** Switches the home helper (the app's Home activity) on or off with its row. */
public class HomeHelperEnableListener implements Preference.OnPreferenceChangeListener {
    private final Activity activity;

    public HomeHelperEnableListener(Activity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ComponentName helper = new ComponentName(activity.getPackageName(), "com.welveto.lockscreen.homeenabler.HomeEnablerActivity");
        activity.getPackageManager().setComponentEnabledSetting(helper, (Boolean) newValue
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        return true;
    }
}
