/*
 * Handles a tap on the reminders row of the launch action section by starting
 * ReminderPreferencesActivity with an explicit intent; returning true marks the tap as handled.
 */
package com.welveto.preference;

import android.content.Intent;
import android.preference.Preference;

/** Opens the reminder settings. */
class LaunchActionRemindersClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    LaunchActionRemindersClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, ReminderPreferencesActivity.class));
        return true;
    }
}
