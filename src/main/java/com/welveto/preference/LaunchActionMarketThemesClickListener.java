package com.welveto.preference;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/** Searches the store for notification themes. */
class LaunchActionMarketThemesClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    LaunchActionMarketThemesClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=notificationtoaster.theme")));
        return true;
    }
}
