/*
 * Covers several smaller preference screens under Robolectric through the PreferenceRows helpers.
 * start builds a screen, click is used for the intent a row launches, and change for whether a row
 * accepted a value. All screens share one Settings2 preferences object, held in prefs. Tests seed
 * it before a screen is built and read it back after rows act.
 */
package com.welveto.preferences;

import static com.welveto.preferences.PreferenceRows.click;
import static com.welveto.preferences.PreferenceRows.change;
import static com.welveto.preferences.PreferenceRows.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.welveto.StringRes;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About, sound, backup, home helper, TalkBack fix, reminders and sleep hours. */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Settings2.getPreferences(app);

    @Test public void aboutShowsTheVersionAndOpensItsLinks() {
        AboutActivity a = start(AboutActivity.class);
        assertEquals("1.0", a.findPreference("about_appversion").getSummary());
        assertEquals("market://details?id=" + app.getPackageName(), click(a, "about_rate").getDataString());
        assertEquals("http://www.notifier-app.example/contact", click(a, "about_contact").getDataString());
    }

    @Test public void soundRowShowsItsDisclaimerOnceAndRowsStoreTheirValues() {
        SoundPreferencesActivity a = start(SoundPreferencesActivity.class);
        click(a, "sound_notification");
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringRes.sound_disclaimer_text), shadowOf(disclaimer).getMessage());
        click(a, "sound_notification");
        // assertSame shows that the second click raised no new dialog, so the disclaimer appears
        // only once.
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(change(a, "sound_notification", true));
        assertTrue(change(a, "sound_ringtone", "content://media/internal/audio/media/7"));
        // The stored ringtone must be readable back through AlphaSettings.
        assertEquals("content://media/internal/audio/media/7", AlphaSettings.getRingtoneUri(app));
        change(a, "vibration_pattern", "0,600");
        // The summary names the pattern rather than listing its timings: 0,600 shows as Long.
        assertEquals("Long", a.findPreference("vibration_pattern").getSummary());
    }

    @Test public void hapticRowIsBoundForBannersAndRemovedForSystemBanners() {
        // In the default mode the haptic row exists and has a change listener; in compact mode the
        // screen drops the row.
        assertNotNull(start(SoundPreferencesActivity.class).findPreference("vibration_haptic2").getOnPreferenceChangeListener());
        prefs.edit().putString("notification_mode", "compact").commit();
        assertNull(start(SoundPreferencesActivity.class).findPreference("vibration_haptic2"));
    }

    @Test public void backupRestoreAndResetTheSettings() {
        prefs.edit().putString("notification_mode", "overlay").commit();
        BackupPreferencesActivity a = start(BackupPreferencesActivity.class);
        // With no backup yet, both the restore summary and the toast from clicking restore show
        // no_backup.
        assertEquals(app.getString(StringRes.no_backup), a.findPreference("backup_restore").getSummary());
        click(a, "backup_restore");
        assertEquals(app.getString(StringRes.no_backup), ShadowToast.getTextOfLatestToast());
        click(a, "backup_backup");
        // After a backup, the restore summary starts with restore_from.
        assertTrue(a.findPreference("backup_restore").getSummary().toString().startsWith(app.getString(StringRes.restore_from)));
        // The mode is changed after the backup, so getting overlay back proves that restore
        // replaces current values with the backed-up ones.
        prefs.edit().putString("notification_mode", "accent").commit();
        click(a, "backup_restore");
        assertEquals("overlay", prefs.getString("notification_mode", ""));
        click(a, "backup_reset");
        // Reset leaves the preferences completely empty.
        assertTrue(prefs.getAll().isEmpty());
        // A screen built after the reset still reports a last backup, so the backup survives the
        // reset of the preferences.
        BackupPreferencesActivity again = start(BackupPreferencesActivity.class);
        assertTrue(again.findPreference("backup_backup").getSummary().toString().startsWith(app.getString(StringRes.last_backup)));
    }

    @Test public void homeHelperOffersTheLaunchersAndSwitchesTheHelper() {
        HomeHelperPreferencesActivity a = start(HomeHelperPreferencesActivity.class);
        click(a, "homehelper_launcher");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Turning the helper on must set the named activity component to enabled in the package
        // manager.
        change(a, "homehelper_enable", true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.welveto.lockscreen.homeenabler.HomeEnablerActivity")));
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, click(a, "homehelper_defaulthome").getAction());
    }

    @Test public void talkbackFixShowsItsDisclaimerAndOpensTheFixes() {
        // Built with the disclaimer extra, as the settings screen launches it, so setup shows the
        // disclaimer straight away.
        TalkbackFixPreferencesActivity a = Robolectric.buildActivity(TalkbackFixPreferencesActivity.class,
                new Intent(app, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true)).setup().get();
        assertEquals(app.getString(StringRes.talkback_fix_disclaimer),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Each row opens a package: URI naming its own TalkBack package.
        assertEquals("package:com.google.android.marvin.talkback", click(a, "talkbackfix_google").getDataString());
        assertEquals("package:com.samsung.android.app.talkback", click(a, "talkbackfix_samsung").getDataString());
    }

    @Test public void reminderAndSleepRowsShowTheirValues() {
        // The start time is stored without zero padding, as 22:5, and the sleep row must show it
        // as 22:05.
        prefs.edit().putString("reminder_times", "5").putString("service_sleep_start", "22:5").commit();
        ReminderPreferencesActivity reminder = start(ReminderPreferencesActivity.class);
        assertEquals("5 times", reminder.findPreference("reminder_times").getSummary());
        change(reminder, "reminder_delay", "10");
        assertEquals("10 minutes", reminder.findPreference("reminder_delay").getSummary());
        SleepPreferencesActivity sleep = start(SleepPreferencesActivity.class);
        assertEquals("22:05", sleep.findPreference("service_sleep_start").getSummary());
        // The end time is shown exactly as given, single-digit hour included.
        change(sleep, "service_sleep_end", "6:30");
        assertEquals("6:30", sleep.findPreference("service_sleep_end").getSummary());
    }
}
