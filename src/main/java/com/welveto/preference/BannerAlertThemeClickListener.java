/*
 * Handles the theme row in the banner and alert section by starting ThemeSelectorActivity with an
 * explicit intent; returning true marks the tap as handled, so nothing else acts on it.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Opens the theme selector for the notification theme. */
class BannerAlertThemeClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    BannerAlertThemeClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, ThemeSelectorActivity.class));
        return true;
    }
}
