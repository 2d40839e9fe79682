/*
 * Sets up the home helper screen with a launcher chooser entry, an enable checkbox and a
 * default-home entry, each given its own listener.
 */
package com.welveto.preference;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.LayoutResources;
import com.welveto.util.HomeUtils;
import com.welveto.util.Settings2;

public class HomeHelperPreferencesActivity extends AbstractPreferenceActivity
{
    HomeLauncher homeLauncher;
    Preference launcherPref;
    CheckBoxPreference enablePref;
    Preference defaultHomePref;

    private final int initialState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringIds.home_helper_title));
        addPreferencesFromResource(LayoutResources.homehelper);

        launcherPref = findPreference("homehelper_launcher");
        enablePref = (CheckBoxPreference)findPreference("homehelper_enable"); //CheckBoxPreference
        defaultHomePref = findPreference("homehelper_defaulthome");

        launcherPref.setOnPreferenceClickListener(new LauncherClickListener(this));

        // The checkbox is seeded from the stored "homehelper_enable" value read through Settings2,
        // which defaults to false when absent. This happens before its change listener is
        // attached.
        enablePref.setChecked(Settings2.getSettings(context).getBoolean("homehelper_enable", false));
        enablePref.setOnPreferenceChangeListener(new HomeHelperEnableListener(this));

        // HomeUtils builds the shown summary from the context and the default-home string
        // resource.
        defaultHomePref.setSummary(HomeUtils.getDefaultHomeSummary(context, context.getString(StringIds.default_home_summary)));
        defaultHomePref.setOnPreferenceClickListener(new DefaultHomeClickListener(this));
    }
}
