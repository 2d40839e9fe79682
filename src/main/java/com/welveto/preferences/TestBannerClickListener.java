/*
 * Holds a title resource id, a text resource id and a display value, and on each tap passes them
 * with the activity to TestNotification.show, returning true. The one-argument constructor fills
 * in the banner strings and the banner display. Subclasses call the four-argument constructor to
 * choose other strings and displays, and the fields are protected so they can read them.
 */
package com.welveto.preferences;

import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.preference.TestNotification;

/**
 * Sends a test banner. Test notifications go to the main hub (main's TestNotification), shown as
 * the display says (null: as the current settings say).
 */
public class TestBannerClickListener implements Preference.OnPreferenceClickListener {
    protected final android.app.Activity activity;
    protected final int titleId;
    protected final int textId;
    protected final String display;

    protected TestBannerClickListener(android.app.Activity activity) {
        this(activity, StringIds.test_banner_title, StringIds.test_banner_text, "banner");
    }

    protected TestBannerClickListener(android.app.Activity activity, int titleId, int textId, String display) {
        this.activity = activity;
        this.titleId = titleId;
        this.textId = textId;
        this.display = display;
    }

    public boolean onPreferenceClick(Preference preference) {
        TestNotification.show(activity, titleId, textId, display);
        return true;
    }
}
