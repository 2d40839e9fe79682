/*
 * Chooses between two sends by the display string. Any value other than "popup", null included,
 * goes to the superclass's click handling. "popup" builds a NotificationData from this app's
 * package and the title and text resources, then adds it as a test item to the shared
 * NotificationQueueManager.
 */
package com.welveto.configuration;

import android.preference.Preference;

import com.welveto.NotificationItem;
import com.welveto.NotificationQueueManager;
import com.welveto.notification.NotificationData;

/**
 * Sends a test notification: a test alert ("popup") to version C's popup, the others as version Q's
 * listener does (to the main hub).
 */
class TestBannerClickListener extends com.welveto.preferences.TestBannerClickListener {
    TestBannerClickListener(NotificationPreferencesActivity activity) {
        super(activity);
    }

    TestBannerClickListener(NotificationPreferencesActivity activity, int titleId, int textId, String display) {
        super(activity, titleId, textId, display);
    }

    public boolean onPreferenceClick(Preference preference) {
        // Calling equals on the literal keeps a null display on the superclass path instead of
        // throwing.
        if (!"popup".equals(display)) {
            return super.onPreferenceClick(preference);
        }
        NotificationData data = new NotificationData();
        data.setPackageName(activity.getPackageName());
        data.setTitle(activity.getString(titleId));
        data.setText(activity.getString(textId));
        NotificationQueueManager.getInstance(activity)
                .addTest(new NotificationItem("test", data, System.currentTimeMillis(), true, null));
        // True: the click is handled without calling the superclass.
        return true;
    }
}
