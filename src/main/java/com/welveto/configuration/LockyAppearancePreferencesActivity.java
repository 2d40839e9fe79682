/*
 * Appearance settings screen. It loads its preferences from XML and, unless features are locked,
 * attaches a click listener to the clock-style entry and a change listener to the banner-alpha
 * entry. When PreferenceHelper.isFeatureLocked returns true, both entries are disabled instead.
 */
package com.welveto.configuration;

import android.os.Bundle;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.PreferenceHelper;

public class LockyAppearancePreferencesActivity extends AbstractPreferenceActivity {
	Preference clockStylePref;
	Preference bannerAlphaPref;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(context.getText(StringIds.appearanceTitle)); /* Set title of preference screen */
        
        addPreferencesFromResource (XmlIds.appearancePreferences);
        
        clockStylePref = findPreference("appearance_clockstyle");
        bannerAlphaPref = findPreference("appearance_bannerbackgroundalpha");
        
        // Locked: the entry is disabled and never gets the listener that opens the clock-style
        // chooser.
        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, clockStylePref);
        } else{
        	clockStylePref.setOnPreferenceClickListener( new ClockStyleClickListener(this));
        }
        
        // Checked separately, so the two entries follow the same lock state but are handled
        // independently.
        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, bannerAlphaPref);
        } else{
        	bannerAlphaPref.setOnPreferenceChangeListener( new BannerAlphaChangeListener(this));
        }
        
        
    }
}
