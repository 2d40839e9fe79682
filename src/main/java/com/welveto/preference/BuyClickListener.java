package com.welveto.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/** Opens the app's store page, where the full version is bought. */
class BuyClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsPreferencesActivity activity;

    BuyClickListener(SettingsPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        return true;
    }
}
