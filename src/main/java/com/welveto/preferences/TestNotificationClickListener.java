/*
 * Builds a NotificationData with the test alert title and text. It wraps that in a Reminder
 * stamped with the current time and passes it to the AlarmScheduler singleton's schedule, which
 * decides where it appears.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.model.Reminder;
import com.welveto.notification.NotificationData;
import com.welveto.service.AlarmScheduler;

/** The popup style's test row: shows a test alert in version Q's popup. */
class TestNotificationClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;

    TestNotificationClickListener(NotificationPreferencesActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        NotificationData data = new NotificationData();
        data.setTitle(activity.getString(StringIds.test_alert_title));
        data.setText(activity.getString(StringIds.test_alert_text));
        // schedule treats this like any other reminder, so the same lockscreen, system-style and
        // locked-device rules decide whether the test shows.
        AlarmScheduler.getInstance(activity).schedule(new Reminder("test", data, System.currentTimeMillis(), true, null));
        return true;
    }
}
