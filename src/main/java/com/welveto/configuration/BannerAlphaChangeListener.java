/*
 * Shows the new alpha on the changed row itself; a value of 60 reads "60 %". Returning true keeps
 * the value.
 */
package com.welveto.configuration;

import android.preference.Preference;

/** Shows the banners' background alpha as "N %". */
class BannerAlphaChangeListener implements Preference.OnPreferenceChangeListener {
    BannerAlphaChangeListener(LockyAppearancePreferencesActivity activity) {
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(newValue + " %");
        return true;
    }
}
