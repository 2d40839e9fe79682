package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.NotificationItem;
import com.welveto.NotificationQueueManager;
import com.welveto.StringIds;
import com.welveto.notification.NotificationData;
import com.welveto.preference.TestNotification;

/**
 * Sends a test notification: a test alert ("popup") to version C's popup, the others to the main
 * hub (main's TestNotification), shown as the display says (null: as the current settings say).
 */
class TestBannerClickListener implements Preference.OnPreferenceClickListener {
    private final NotificationPreferencesActivity activity;
    private final int titleId;
    private final int textId;
    private final String display;

    TestBannerClickListener(NotificationPreferencesActivity activity) {
        this(activity, StringIds.test_banner_title, StringIds.test_banner_text, "banner");
    }

    TestBannerClickListener(NotificationPreferencesActivity activity, int titleId, int textId, String display) {
        this.activity = activity;
        this.titleId = titleId;
        this.textId = textId;
        this.display = display;
    }

    public boolean onPreferenceClick(Preference preference) {
        if ("popup".equals(display)) {
            NotificationData data = new NotificationData();
            data.setPackageName(activity.getPackageName());
            data.setTitle(activity.getString(titleId));
            data.setText(activity.getString(textId));
            NotificationQueueManager.getInstance(activity)
                    .addTest(new NotificationItem("test", data, System.currentTimeMillis(), true, null));
        } else {
            TestNotification.show(activity, titleId, textId, display);
        }
        return true;
    }
}
