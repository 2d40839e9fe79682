/*
 * Drives SettingsPreferencesActivity under Robolectric by calling each row's click listener
 * directly. It then reads the next intent the shadow application recorded, so every assertion
 * checks which screen a row would open without touching the UI. The tests check which rows exist
 * in the default notification mode and that the service row's title follows whether the app's
 * accessibility service is in the secure enabled list. They also check that the action-bar switch
 * writes straight into the preferences that Settings2 returns.
 */
package com.welveto.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.welveto.StringResources;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Version C's settings hub: its rows, the service row and the action-bar switch. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The framework click path is skipped and the listener is invoked directly;
     * getNextStartedActivity takes one recorded intent, so each click is followed by exactly one
     * read.
     */
    private Intent click(SettingsPreferencesActivity a, String key) {
        Preference p = a.findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        return shadowOf(app).getNextStartedActivity();
    }

    private String open(SettingsPreferencesActivity a, String key) {
        // This throws NullPointerException for an intent with no component, which is why the
        // service row, whose intent carries only an action, goes through click instead.
        return click(a, key).getComponent().getClassName();
    }

    @Test public void rowsOpenTheirScreensAndTheServiceRowFollowsTheService() {
        // setup runs create, start and resume, so the rows and their listeners exist before
        // findPreference is called.
        ActivityController<SettingsPreferencesActivity> c = Robolectric.buildActivity(SettingsPreferencesActivity.class).setup();
        SettingsPreferencesActivity a = c.get();
        // Banner/alert mode is neither the lockscreen nor the appearance variant.
        assertNull(a.findPreference("settings_lockscreen"));
        assertNull(a.findPreference("settings_appearance"));
        assertEquals(NotificationPreferencesActivity.class.getName(), open(a, "settings_notifications"));
        assertEquals(SoundPreferencesActivity.class.getName(), open(a, "settings_sound"));
        assertEquals(AdvancedPreferencesActivity.class.getName(), open(a, "settings_advanced"));
        assertEquals(app.getString(StringResources.serviceDisabledTitle), a.findPreference("settings_service_enable").getTitle());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click(a, "settings_service_enable").getAction());

        // Writing the package and service pair into the enabled list makes the service count as
        // on; the title changes only after the pause and resume cycle makes the activity read it
        // again.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.welveto.notifierpro.NotifierProAccessibilityService");
        c.pause().resume();
        assertEquals(app.getString(StringResources.serviceEnabledTitle), a.findPreference("settings_service_enable").getTitle());
    }

    @Test public void lockscreenVariantOpensTheLockscreenSettings() {
        // commit is used rather than apply so the mode is stored before the activity reads it
        // during setup.
        Settings2.getPreferences(app).edit().putString("notification_mode", "compact").commit();
        SettingsPreferencesActivity a = Robolectric.buildActivity(SettingsPreferencesActivity.class).setup().get();
        assertEquals(LockscreenPreferencesActivity.class.getName(), open(a, "settings_lockscreen"));
    }

    @Test public void actionBarSwitchStoresTheLockscreenSetting() {
        SettingsPreferencesActivity a = Robolectric.buildActivity(SettingsPreferencesActivity.class).setup().get();
        // PopupMenu supplies a real Menu to inflate into, and the first item is expected to hold
        // the lockscreen switch.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        Switch lockscreen = (Switch) menu.getItem(0).getActionView();
        lockscreen.setChecked(false);
        // The default passed here is true, so false can only come from the switch's listener
        // writing the key.
        assertFalse(Settings2.getPreferences(app).getBoolean("settings_lockscreen_enable", true));
    }
}
