/*
 * Static helpers that work a PreferenceActivity under Robolectric as a user would. start builds
 * and sets up a screen. click and change find a row by key and call that row's own listener
 * directly. click then returns the next intent the application recorded as started.
 */
package com.welveto.preferences;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A settings screen's rows as a user works them: start the screen, click a row, change a value. */
public final class PreferenceRows {
    private PreferenceRows() {
    }

    public static <T extends PreferenceActivity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks the row and answers the screen it started, if any. */
    public static Intent click(PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        // getNextStartedActivity removes the intent it returns, so a second read after the same
        // click returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean change(PreferenceActivity a, String key, Object value) {
        Preference p = a.findPreference(key);
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }
}
