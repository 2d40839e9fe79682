/*
 * Preference screen for the home helper. It loads its items from XML, then attaches a launcher
 * click listener, an enable-change listener and a default-home click listener. The enable checkbox
 * starts from the stored "homehelper_enable" value, or false when none is stored. The default-home
 * title is formatted with the app name.
 */
package com.welveto.configuration;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.preference.DefaultHomeClickListener;
import com.welveto.preference.HomeHelperEnableListener;
import com.welveto.preference.LauncherClickListener;
import com.welveto.util.PreferenceHelper;

public class HomeHelperPreferencesActivity extends AbstractPreferenceActivity {
    HomeHelperSettings settings;
    Preference launcherPref;
    CheckBoxPreference enablePref;
    Preference defaultHomePref;

    private final int mode = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(context.getText(StringIds.homeHelperTitle)); /* Set title of preference screen */
        
        addPreferencesFromResource (XmlIds.homeHelperPreferences);
        
        // These keys must exist in XmlIds.homeHelperPreferences, since each result is used below
        // without a null check.
        launcherPref = findPreference("homehelper_launcher");
        enablePref = (CheckBoxPreference)findPreference("homehelper_enable");
        defaultHomePref = findPreference("homehelper_defaulthome");

        launcherPref.setOnPreferenceClickListener(new LauncherClickListener(this));

        // Sets the checkbox from stored preferences rather than relying on the XML default; false
        // when nothing is stored yet.
        enablePref.setChecked(PreferenceHelper.getPreferences(context).getBoolean("homehelper_enable", false));
        enablePref.setOnPreferenceChangeListener(new HomeHelperEnableListener(this));

        defaultHomePref.setTitle(getString(StringIds.defaultHomeTitle, getString(StringIds.appName)));
        defaultHomePref.setOnPreferenceClickListener( new DefaultHomeClickListener(this));

    }

}
