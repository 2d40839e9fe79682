/*
 * Each test builds one settings activity, drives its rows by calling their listeners directly and
 * checks summaries, enabled state, started activities or stored values. The helper choose imitates
 * a dialog pick, and the per-app monitoring tests reuse it. Its rule, to apply the value only when
 * the listener accepts it, therefore matters beyond this file.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sound, vibration, advanced, sleep and reminder settings. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the list's dialog does when an entry is picked. */
    static void choose(Preference pref, Object value) {
        // Throws NullPointerException when the row has no change listener, so only rows that
        // install one can be driven this way.
        Preference.OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
        // Mirrors the framework: the value is written into the preference only when the listener
        // returns true, and a rejected value leaves the row unchanged. Rows that are neither list
        // nor text rows, such as checkboxes, only get the listener call.
        if (listener.onPreferenceChange(pref, value)) {
            // toString lets callers pass a non-string value; for example, Integer 40 becomes "40".
            if (pref instanceof ListPreference) ((ListPreference) pref).setValue(value.toString());
            if (pref instanceof EditTextPreference) ((EditTextPreference) pref).setText(value.toString());
        }
    }

    @Test public void soundShowsItsDisclaimerOnceAndLocksTheRingtoneInTheFreeEdition() {
        SoundPreferencesActivity a = Robolectric.buildActivity(SoundPreferencesActivity.class).setup().get();
        Preference sound = a.findPreference("sound_notification");
        sound.getOnPreferenceClickListener().onPreferenceClick(sound);
        assertEquals(app.getString(StringIds.soundDisclaimer), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The first click showed the disclaimer. Clearing Robolectric's latest-dialog record lets
        // the null check after the second click prove that no new dialog appeared.
        ShadowAlertDialog.reset();
        sound.getOnPreferenceClickListener().onPreferenceClick(sound);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Preference ringtone = a.findPreference("sound_ringtone");
        // In the edition under test the ringtone row is disabled and its summary is replaced by
        // the disabled text.
        assertFalse(ringtone.isEnabled());
        assertEquals(app.getString(StringIds.disabled_summary), ringtone.getSummary());
    }

    @Test public void vibrationPatternIsStoredAndShown() {
        VibrationPreferencesActivity a = Robolectric.buildActivity(VibrationPreferencesActivity.class).setup().get();
        ListPreference pattern = (ListPreference) a.findPreference("vibration_pattern");
        // The store keeps the raw entry value "0,600" while the summary shows the matching entry
        // title "Long".
        choose(pattern, "0,600");
        assertEquals("Long", pattern.getSummary());
        assertEquals("0,600", Settings2.getPreferences(app).getString("vibration_pattern", ""));
        // The phone has a vibrator, so the haptic row stays.
        assertNotNull(a.findPreference("vibration_haptic"));
    }

    @Test public void advancedShowsTheAlphaAsPercentAndOpensSleep() {
        // With the lockscreen turned off, the advanced screen offers the alpha row. The next test
        // stores nothing and gets the panel rows instead.
        Settings2.getPreferences(app).edit().putBoolean("settings_lockscreen_enable", false).commit();
        AdvancedPreferencesActivity a = Robolectric.buildActivity(AdvancedPreferencesActivity.class).setup().get();
        // An Integer 40 is passed and the summary formats it as "40 %".
        choose(a.findPreference("notification_alpha"), 40);
        assertEquals("40 %", a.findPreference("notification_alpha").getSummary());
        Preference sleep = a.findPreference("service_sleep");
        sleep.getOnPreferenceClickListener().onPreferenceClick(sleep);
        // The sleep row's click starts SleepPreferencesActivity, and the started intent is read
        // from the application shadow.
        assertEquals(SleepPreferencesActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        choose(a.findPreference("notification_leftswipe"), "clearall");
        assertEquals("clearall", Settings2.getPreferences(app).getString("notification_leftswipe", ""));
    }

    @Test public void advancedWithTheLockscreenOffersThePanelRows() {
        AdvancedPreferencesActivity a = Robolectric.buildActivity(AdvancedPreferencesActivity.class).setup().get();
        // Without the lockscreen key the screen acts as if the lockscreen were on, so the panel
        // row is present and the alpha row is removed.
        assertNotNull(a.findPreference("lockscreen_disablewidgetpanel"));
        assertNull(a.findPreference("notification_alpha"));
    }

    @Test public void sleepHoursShowTheirTimes() {
        SleepPreferencesActivity a = Robolectric.buildActivity(SleepPreferencesActivity.class).setup().get();
        // The default start time shows as "2:0", with unpadded minutes, while a chosen "6:30" is
        // shown exactly as stored.
        assertEquals("2:0", a.findPreference("service_sleep_start").getSummary());
        choose(a.findPreference("service_sleep_end"), "6:30");
        assertEquals("6:30", a.findPreference("service_sleep_end").getSummary());
    }

    @Test public void reminderChoicesShowTheirTitles() {
        ReminderPreferencesActivity a = Robolectric.buildActivity(ReminderPreferencesActivity.class).setup().get();
        // The stored value "5" is shown by its entry title "5 times".
        choose(a.findPreference("reminder_times"), "5");
        assertEquals("5 times", a.findPreference("reminder_times").getSummary());
    }
}
