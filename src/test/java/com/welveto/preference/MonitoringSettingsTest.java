/*
 * Tests the per-app monitoring screen. It is opened with a packageName extra and reads and writes
 * one ThemeInfo per package through Monitor.load and Monitor.save. enable installs a package when
 * the name has a dot and switches monitoring on, and start builds the screen for a package. Tests
 * drive rows with GlobalSettingsTest.choose and check that values land only in that app's
 * ThemeInfo, not in other apps or the global keys. Further tests cover the master switch, the
 * theme selector, the sms and missed-calls rows, accent mode and the ringtone reset.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.welveto.ResourceIds;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Per-app settings (issue 3, job 4). */
@RunWith(RobolectricTestRunner.class)
public class MonitoringSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity, so a later start reads the stored ThemeInfo again.
     */
    private MonitoringSettingsActivity start(String packageName) {
        return Robolectric.buildActivity(MonitoringSettingsActivity.class,
                new Intent(app, MonitoringSettingsActivity.class).putExtra("packageName", packageName)).setup().get();
    }

    /**
     * Loads from the store on every call, so asserts see what the activity saved rather than a
     * held object.
     */
    private ThemeInfo stored(String packageName) {
        return Monitor.load(packageName, Settings2.getPreferences(app));
    }

    /** Installs the app ("sms" and "missedcalls" are no packages) and turns its monitoring on. */
    private void enable(String packageName) {
        // Only a dotted name is installed, and its label "Chat" becomes the screen's title.
        if (packageName.contains(".")) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.nonLocalizedLabel = "Chat";
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The load, modify and save round trip keeps the ThemeInfo's other values and only turns
        // monitoring on.
        ThemeInfo s = stored(packageName);
        s.setEnabled(true);
        Monitor.save(s, packageName, Settings2.getPreferences(app));
    }

    @Test public void eachRowShowsAndStoresTheValueForThatAppOnly() {
        enable("com.example.chat");
        MonitoringSettingsActivity a = start("com.example.chat");
        assertEquals("Chat", a.getTitle());
        // A sound option that was never set shows "Default"; after "1" is chosen the row shows
        // "On".
        assertEquals("Default", a.findPreference("singleapp_sound_notification").getSummary());

        // Each choose goes through the row's change listener, which saves into this app's
        // ThemeInfo. String picks such as "1" and "10" come back from the getters as ints.
        GlobalSettingsTest.choose(a.findPreference("singleapp_sound_notification"), "1");
        GlobalSettingsTest.choose(a.findPreference("singleapp_vibration_notification"), "0");
        GlobalSettingsTest.choose(a.findPreference("singleapp_privacy"), "hidetext");
        GlobalSettingsTest.choose(a.findPreference("singleapp_timeout"), "10");
        GlobalSettingsTest.choose(a.findPreference("singleapp_notification_display"), "alert");
        GlobalSettingsTest.choose(a.findPreference("singleapp_filter"), "hello");
        // Checkbox rows take Booleans, which the helper only passes to the listener.
        GlobalSettingsTest.choose(a.findPreference("singleapp_group_notifications"), true);
        GlobalSettingsTest.choose(a.findPreference("singleapp_reminder"), true);

        ThemeInfo s = stored("com.example.chat");
        assertEquals(1, s.getSoundNotification());
        assertEquals(0, s.getVibrationNotification());
        assertEquals("hidetext", s.getPrivacy());
        assertEquals(10, s.getTimeout());
        assertEquals("alert", s.getNotificationDisplay());
        assertEquals("hello", s.getFilter());
        assertTrue(s.isGroupNotifications());
        assertTrue(s.isReminder());
        assertEquals("On", a.findPreference("singleapp_sound_notification").getSummary());
        assertEquals("hello", a.findPreference("singleapp_filter").getSummary());
        // Sound on enables the ringtone rows; vibration off disables the pattern.
        assertTrue(a.findPreference("singleapp_sound_ringtone").isEnabled());
        assertFalse(a.findPreference("singleapp_vibration_pattern").isEnabled());

        // An app that was never saved still loads -1, and the per-app row key never reaches the
        // global store, so the values stay scoped to com.example.chat.
        assertEquals(-1, stored("com.example.other").getSoundNotification());
        assertFalse(Settings2.getPreferences(app).contains("singleapp_sound_notification"));
    }

    @Test public void masterSwitchTurnsTheAppsMonitoringOnAndOff() {
        enable("com.example.chat");
        MonitoringSettingsActivity a = start("com.example.chat");
        // A PopupMenu's menu stands in for the action bar so that onCreateOptionsMenu can be
        // called directly; its first item's action view is the master switch.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        Switch master = (Switch) menu.getItem(0).getActionView();
        assertTrue(master.isChecked());
        // Turning the switch off saves enabled as false at once and disables the per-app rows;
        // turning it back on reverses both.
        master.setChecked(false);
        assertFalse(stored("com.example.chat").isEnabled());
        assertFalse(a.findPreference("singleapp_privacy").isEnabled());
        master.setChecked(true);
        assertTrue(stored("com.example.chat").isEnabled());
        assertTrue(a.findPreference("singleapp_privacy").isEnabled());
    }

    @Test public void themeRowOpensTheSelectorWhoseDoneSavesTheThemeForThatApp() {
        enable("com.example.chat");
        MonitoringSettingsActivity a = start("com.example.chat");
        assertEquals("Default", a.findPreference("singleapp_notification_theme").getSummary());
        Preference theme = a.findPreference("singleapp_notification_theme");
        theme.getOnPreferenceClickListener().onPreferenceClick(theme);
        // The theme row starts an intent that carries the package in the "package" extra, and
        // passing that intent to the selector scopes it to this app.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.chat", intent.getStringExtra("package"));

        ThemeSelectorActivity selector = Robolectric.buildActivity(ThemeSelectorActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) selector.findViewById(ResourceIds.themePager);
        // "default" first, then the built-in themes.
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 maps to "light". Done saves it for this package only, leaving other apps at
        // "default".
        pager.setCurrentItem(2);
        selector.onOptionsItemSelected(new RoboMenuItem(ResourceIds.menuDone));
        assertTrue(selector.isFinishing());
        assertEquals("light", stored("com.example.chat").getTheme());
        assertEquals("default", stored("com.example.other").getTheme());

        // A fresh screen reads the saved theme and shows its title.
        assertEquals("Light", start("com.example.chat").findPreference("singleapp_notification_theme").getSummary());
    }

    @Test public void globalThemeSelectorSavesUnderItsSetting() {
        Settings2.getPreferences(app).edit().putString("notification_theme", "light").commit();
        // Without a package extra the selector edits the global notification_theme key. The global
        // list has no "default" page, so "light" sits at index 1 and index 0 saves "nexus".
        ThemeSelectorActivity selector = Robolectric.buildActivity(ThemeSelectorActivity.class).setup().get();
        ViewPager pager = (ViewPager) selector.findViewById(ResourceIds.themePager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        selector.onOptionsItemSelected(new RoboMenuItem(ResourceIds.menuDone));
        assertEquals("nexus", Settings2.getPreferences(app).getString("notification_theme", ""));
    }

    @Test public void smsGetsItsLaunchActionAndMissedCallsTheirs() {
        enable("sms");
        MonitoringSettingsActivity sms = start("sms");
        // sms shows only its own launch-action row, whose default title is "Quick reply". Its
        // value goes to a global key named after the row, not into the ThemeInfo.
        assertEquals("Quick reply", sms.findPreference("singleapp_sms_launchaction").getSummary());
        assertNull(sms.findPreference("singleapp_missedcalls_launchaction"));
        GlobalSettingsTest.choose(sms.findPreference("singleapp_sms_launchaction"), "launch");
        assertEquals("launch", Settings2.getPreferences(app).getString("singleapp_sms_launchaction", ""));

        MonitoringSettingsActivity calls = start("missedcalls");
        // missedcalls gets the matching row with "Call back" as its title, even though it was
        // never enabled here.
        assertEquals("Call back", calls.findPreference("singleapp_missedcalls_launchaction").getSummary());
        assertNull(calls.findPreference("singleapp_sms_launchaction"));
    }

    @Test public void accentModeStoresTheAppsAccentAndColours() {
        Settings2.getPreferences(app).edit().putString("notification_mode", "accent").commit();
        enable("com.example.chat");
        MonitoringSettingsActivity a = start("com.example.chat");
        // In accent mode the theme row is removed, and the accent and custom-colour rows are used
        // instead.
        assertNull(a.findPreference("singleapp_notification_theme"));
        GlobalSettingsTest.choose(a.findPreference("singleapp_notification_accent"), "red");
        GlobalSettingsTest.choose(a.findPreference("singleapp_notification_customcolor"), true);
        Preference code = a.findPreference("singleapp_notification_customcolorcode");
        code.getOnPreferenceClickListener().onPreferenceClick(code);
        // Dialog item 3 maps to the colour compared below, and the custom-colour checkbox set to
        // true is stored as state 1.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ThemeInfo s = stored("com.example.chat");
        assertEquals("red", s.getAccent());
        assertEquals(1, s.getCustomColorState());
        assertEquals(Color.parseColor("#ffff4444"), s.getCustomColor());
    }

    @Test public void ringtoneResetGoesBackToTheDefault() {
        enable("com.example.chat");
        ThemeInfo s = stored("com.example.chat");
        // A non-empty ringtone is saved first so that the reset has something to clear.
        s.setRingtone("content://media/internal/audio/media/7");
        Monitor.save(s, "com.example.chat", Settings2.getPreferences(app));
        MonitoringSettingsActivity a = start("com.example.chat");
        Preference reset = a.findPreference("singleapp_sound_ringtonereset");
        // Reset stores an empty string, and the ringtone row's summary falls back to "Default".
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        assertEquals("", stored("com.example.chat").getRingtone());
        assertEquals("Default", a.findPreference("singleapp_sound_ringtone").getSummary());
    }
}
