/*
 * Robolectric tests for NotifierProPreferences. Each top-level row opens its own screen, the
 * lockscreen row is absent from the list, and the lockscreen on-off setting sits in a switch in
 * the options menu instead. clickAndGetStarted triggers one row and returns the class of the
 * activity it started.
 */
package com.welveto.notifierpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.welveto.preference.AdvancedPreferencesActivity;
import com.welveto.preference.BackupPreferencesActivity;
import com.welveto.preference.NotificationPreferencesActivity;
import com.welveto.preference.SoundPreferencesActivity;
import com.welveto.preference.VibrationPreferencesActivity;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NotifierProPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Class<?> clickAndGetStarted(NotifierProPreferences a, String key) throws Exception {
        // The row's click listener is called directly rather than through a click on the list
        // view.
        a.findPreference(key).getOnPreferenceClickListener().onPreferenceClick(a.findPreference(key));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity this click started. The class name is loaded as a Class so it can be compared
        // with a class literal.
        return Class.forName(started.getComponent().getClassName());
    }

    @Test public void rowsOpenTheirScreensAndTheLockscreenRowIsGone() throws Exception {
        NotifierProPreferences a = Robolectric.buildActivity(NotifierProPreferences.class).setup().get();
        assertEquals(NotificationPreferencesActivity.class, clickAndGetStarted(a, "settings_notifications"));
        assertEquals(VibrationPreferencesActivity.class, clickAndGetStarted(a, "settings_vibration"));
        assertEquals(SoundPreferencesActivity.class, clickAndGetStarted(a, "settings_sound"));
        assertEquals(AdvancedPreferencesActivity.class, clickAndGetStarted(a, "settings_advanced"));
        assertEquals(BackupPreferencesActivity.class, clickAndGetStarted(a, "settings_backup"));
        assertEquals(TutorialActivity.class, clickAndGetStarted(a, "settings_tutorial"));
        // The lockscreen setting has no row, so looking up its key gives null.
        assertNull(a.findPreference("settings_lockscreen"));
    }

    @Test public void actionBarSwitchShowsAndStoresTheLockscreenSetting() {
        NotifierProPreferences a = Robolectric.buildActivity(NotifierProPreferences.class).setup().get();
        // PopupMenu supplies a standalone Menu, so onCreateOptionsMenu can be called without an
        // action bar.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        Switch lockscreenSwitch = (Switch) menu.getItem(0).getActionView();
        // With nothing stored, the switch starts checked, matching the true default read below.
        assertTrue(lockscreenSwitch.isChecked());
        lockscreenSwitch.setChecked(false);
        // Unchecking the switch writes false to settings_lockscreen_enable at once.
        assertFalse(Settings2.getPreferences(app).getBoolean("settings_lockscreen_enable", true));
    }
}
