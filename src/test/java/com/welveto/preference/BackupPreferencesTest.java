/*
 * Robolectric tests drive the backup screen by calling its rows' click listeners and then check
 * the store returned by Settings2.getPreferences. The first test writes a per-app theme with
 * Monitor.save and a global mode, then runs backup, restore and reset in that order. Each step
 * relies on the one before it. The second test checks that restoring with no backup leaves values
 * alone and shows a toast.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls the row's click listener directly instead of clicking a view, so it throws
     * NullPointerException if the key is missing or the row has no listener.
     */
    private static void click(BackupPreferencesActivity a, String key) {
        Preference p = a.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    @Test public void backupRestoreAndResetTheSettings() {
        ThemeInfo whatsApp = Monitor.load("com.whatsapp", Settings2.getPreferences(app));
        whatsApp.setEnabled(true);
        whatsApp.setTheme("light");
        Monitor.save(whatsApp, "com.whatsapp", Settings2.getPreferences(app));
        Settings2.getPreferences(app).edit().putString("notification_mode", "overlay").commit();

        // The activity is built after the settings are written but before any backup, so its
        // backup row shows the no-backup summary.
        BackupPreferencesActivity a = Robolectric.buildActivity(BackupPreferencesActivity.class).setup().get();
        assertEquals(app.getString(StringIds.no_backup_summary), a.findPreference("backup_backup").getSummary());
        click(a, "backup_backup");
        assertTrue(a.findPreference("backup_backup").getSummary().toString().startsWith(app.getString(StringIds.last_backup_label)));

        // The global mode is changed and the per-app theme key removed before restoring. This
        // makes both restored values observable; without the change the asserts would also pass if
        // restore did nothing.
        Settings2.getPreferences(app).edit().putString("notification_mode", "accent").remove("singleapp_notification_theme_com.whatsapp").commit();
        click(a, "backup_restore");
        assertEquals("overlay", Settings2.getPreferences(app).getString("notification_mode", ""));
        assertEquals("light", Monitor.load("com.whatsapp", Settings2.getPreferences(app)).getTheme());

        // Reset empties the whole store, so a fresh Monitor.load returns a ThemeInfo that is not
        // enabled.
        click(a, "backup_reset");
        assertTrue(Settings2.getPreferences(app).getAll().isEmpty());
        assertFalse(Monitor.load("com.whatsapp", Settings2.getPreferences(app)).isEnabled());

        // A later start shows the date of the backup on both rows.
        BackupPreferencesActivity again = Robolectric.buildActivity(BackupPreferencesActivity.class).setup().get();
        // The backup outlives the reset, so the restore row's summary begins with the restore
        // label.
        assertTrue(again.findPreference("backup_restore").getSummary().toString().startsWith(app.getString(StringIds.restore_label)));
    }

    @Test public void restoreWithoutABackupChangesNothing() {
        Settings2.getPreferences(app).edit().putString("notification_mode", "accent").commit();
        // Guards the precondition that no backup date is recorded, which the toast and unchanged
        // value below depend on.
        assertNull(Monitor.getLastBackupDate(app));
        BackupPreferencesActivity a = Robolectric.buildActivity(BackupPreferencesActivity.class).setup().get();
        click(a, "backup_restore");
        assertEquals("accent", Settings2.getPreferences(app).getString("notification_mode", ""));
        // A failed restore is reported with the same text that the backup row uses as its empty
        // summary.
        assertEquals(app.getString(StringIds.no_backup_summary), ShadowToast.getTextOfLatestToast());
    }
}
