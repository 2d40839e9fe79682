/*
 * Starts each general settings screen through the PreferenceRows helpers and checks what the free
 * edition shows. It covers which rows exist for the stored notification mode, what intents, toasts
 * or dialogs their clicks produce, and which rows are disabled with the pro-only summary.
 * Preferences are read and written through the same Settings2 store the screens use. Writes use
 * commit so that a screen started afterwards sees them at once. Dialogs are inspected through
 * ShadowAlertDialog, whose latest dialog shows whether a click opened a new one.
 */
package com.welveto.configuration;

import static com.welveto.preferences.PreferenceRows.click;
import static com.welveto.preferences.PreferenceRows.change;
import static com.welveto.preferences.PreferenceRows.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import android.preference.PreferenceActivity;
import android.provider.Settings;

import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.StringResources;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Version C's general settings screens, as the free edition shows them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Settings2.getPreferences(app);

    /**
     * A locked row must be both disabled and carry the pro-only summary. The key is the assertion
     * message, so a failure names the row; a key missing from the screen fails with
     * NullPointerException instead.
     */
    private void assertLocked(PreferenceActivity a, String... keys) {
        for (String key : keys) {
            assertFalse(key, a.findPreference(key).isEnabled());
            assertEquals(key, app.getString(StringIds.pro_only_summary), a.findPreference(key).getSummary());
        }
    }

    @Test public void aboutShowsTheVersionAndOpensItsLinks() {
        // The version name is set on the shadow package info before the screen starts, because the
        // row summary is read while the screen is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.1";
        AboutActivity a = start(AboutActivity.class);
        assertEquals("4.1", a.findPreference("about_appversion").getSummary());
        assertEquals("market://details?id=" + app.getPackageName(), click(a, "about_rate").getDataString());
        assertEquals("http://www.notifier-app.example/translate", click(a, "about_helptranslate").getDataString());
    }

    @Test public void soundShowsItsDisclaimerOnceAndLocksTheProRows() {
        SoundPreferencesActivity a = start(SoundPreferencesActivity.class);
        click(a, "sound_notification");
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringResources.soundDisclaimer), shadowOf(disclaimer).getMessage());
        // A second click must not raise a new dialog: the latest dialog is still the same
        // instance, so the disclaimer appears once for this screen.
        click(a, "sound_notification");
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(change(a, "sound_notification", true));
        assertTrue(change(a, "vibration_notification", true));
        assertLocked(a, "sound_ringtone", "vibration_pattern");
        // Banner/alert mode binds the haptic row; the lockscreen variant drops it.
        assertNotNull(a.findPreference("vibration_haptic2").getOnPreferenceChangeListener());
        // Switching to compact mode and starting a fresh screen shows that the haptic row is
        // removed, not merely left unbound.
        prefs.edit().putString("notification_mode", "compact").commit();
        assertNull(start(SoundPreferencesActivity.class).findPreference("vibration_haptic2"));
    }

    @Test public void vibrationBindsItsTogglesAndLocksThePattern() {
        VibrationPreferencesActivity a = start(VibrationPreferencesActivity.class);
        assertEquals("aQ", a.getTitle().toString());
        assertTrue(change(a, "vibration_haptic2", false));
        assertLocked(a, "vibration_pattern");
    }

    @Test public void advancedOpensBackupAndTheTalkbackFixAndLocksTheProRows() {
        // The screen-reader service is listed as enabled before the screen starts; the fix row's
        // intent then carries the disclaimer extra set to true.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        AdvancedPreferencesActivity a = start(AdvancedPreferencesActivity.class);
        assertEquals(BackupPreferencesActivity.class.getName(), click(a, "settings_backup").getComponent().getClassName());
        Intent fix = click(a, "lockscreen_talkbackfix");
        assertEquals(TalkbackFixPreferencesActivity.class.getName(), fix.getComponent().getClassName());
        assertTrue(fix.getBooleanExtra("disclaimer", false));
        // performClick goes through the checkbox's own toggle, so the stored value flips from its
        // default of false to true.
        a.findPreference("notification_proximity2").performClick(a.getPreferenceScreen());
        assertTrue(prefs.getBoolean("notification_proximity2", false));
        assertLocked(a, "notification_blacklist", "notification_alpha", "service_sleep", "notification_bannerdisplay",
                "notification_hideicon");
        // In the default mode the lockscreen-only and widget-panel rows are absent; the
        // compact-mode test below shows them present and bound.
        assertNull(a.findPreference("notification_lockscreenonly"));
        assertNull(a.findPreference("lockscreen_enablewidgetpanel"));
    }

    @Test public void advancedLockscreenVariantRetitlesTheSwipeRowsAndKeepsThePanels() {
        prefs.edit().putString("notification_mode", "compact").commit();
        AdvancedPreferencesActivity a = start(AdvancedPreferencesActivity.class);
        // In compact mode the left-swipe row takes the alternate title and the alpha row is
        // removed.
        assertEquals(app.getString(StringIds.left_swipe_alternate_title), a.findPreference("notification_leftswipe2").getTitle());
        assertNull(a.findPreference("notification_alpha"));
        assertTrue(change(a, "lockscreen_enablewidgetpanel", false));
        assertTrue(change(a, "notification_lockscreenonly", true));
    }

    @Test public void alphaSliderStoresEachMove() {
        SeekBarPreference alpha = (SeekBarPreference) start(AdvancedPreferencesActivity.class).findPreference("notification_alpha");
        // The dialog view is created before the progress callback, as a real dialog would do. A
        // move reported with a null SeekBar and fromUser set to true is stored immediately, so 80
        // reads back as the alpha.
        alpha.onCreateDialogView();
        alpha.onProgressChanged(null, 80, true);
        assertEquals(80, SettingsUtil.getNotificationAlpha(app));
    }

    @Test public void backupRestoreAndResetShowTheLastBackup() {
        // overlay is stored before the backup so that the restore can be told apart from the
        // accent value written afterwards.
        prefs.edit().putString("notification_mode", "overlay").commit();
        BackupPreferencesActivity a = start(BackupPreferencesActivity.class);
        assertEquals(app.getString(StringIds.no_backup), a.findPreference("backup_restore").getSummary());
        // Restoring with no backup only raises a toast carrying the same no-backup text as the row
        // summary.
        click(a, "backup_restore");
        assertEquals(app.getString(StringIds.no_backup), ShadowToast.getTextOfLatestToast());
        click(a, "backup_backup");
        // After a backup, the restore summary becomes the last-backup-restore label, a space, then
        // a time text whose format is not checked.
        assertTrue(a.findPreference("backup_restore").getSummary().toString().startsWith(app.getString(StringIds.last_backup_restore) + " "));
        prefs.edit().putString("notification_mode", "accent").commit();
        click(a, "backup_restore");
        assertEquals("overlay", prefs.getString("notification_mode", ""));
        click(a, "backup_reset");
        // Reset removes every key, yet a new screen still shows the last backup time, so that time
        // does not live in this preference store.
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(start(BackupPreferencesActivity.class).findPreference("backup_backup").getSummary().toString()
                .startsWith(app.getString(StringIds.last_backup) + " "));
    }

    @Test public void homeHelperNamesTheAppAndSwitchesTheHelper() {
        HomeHelperPreferencesActivity a = start(HomeHelperPreferencesActivity.class);
        // The default-home title is a format string filled in with the app name.
        assertEquals(app.getString(StringIds.defaultHomeTitle, app.getString(StringIds.appName)),
                a.findPreference("homehelper_defaulthome").getTitle());
        click(a, "homehelper_launcher");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Turning the helper on switches the separate home-enabler activity component to the
        // enabled state in the package manager.
        change(a, "homehelper_enable", true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.welveto.lockscreen.homeenabler.HomeEnablerActivity")));
        assertEquals(Settings.ACTION_HOME_SETTINGS, click(a, "homehelper_defaulthome").getAction());
    }

    @Test public void talkbackFixShowsItsDisclaimerWhenAskedAndOpensTheFixes() {
        // With the disclaimer extra set, the screen shows its dialog during setup, before any row
        // is clicked.
        TalkbackFixPreferencesActivity a = Robolectric.buildActivity(TalkbackFixPreferencesActivity.class,
                new Intent(app, TalkbackFixPreferencesActivity.class).putExtra("disclaimer", true)).setup().get();
        String text = app.getString(StringResources.talkbackFixDisclaimer);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, shadowOf(shown).getMessage());
        // Asking for dialog 1 again builds a new instance rather than reusing the shown one, and
        // it carries the same message.
        a.showDialog(1);
        assertNotSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(text, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Each fix row opens a package URI for one of the two screen-reader packages.
        assertEquals("package:com.google.android.marvin.talkback", click(a, "talkbackfix_google").getDataString());
        assertEquals("package:com.samsung.android.app.talkback", click(a, "talkbackfix_samsung").getDataString());
    }

    @Test public void remindersAndSleepHoursAreLockedInTheFreeEdition() {
        // Both reminder rows and all three sleep-hour rows are disabled in the free edition.
        assertLocked(start(ReminderPreferencesActivity.class), "reminder_times", "reminder_delay");
        assertLocked(start(SleepPreferencesActivity.class), "service_sleep_enable", "service_sleep_start", "service_sleep_end");
    }
}
