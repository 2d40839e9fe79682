/*
 * Tests the per-app settings screen, MonitoringSettingsActivity, for one fake app. start stores
 * the notification mode and installs the package so the screen can take its label. It then saves
 * an enabled ThemeInfo for the app through Monitor and builds the screen with the package name as
 * an extra, keeping the controller for later pause and resume. choose and click call row listeners
 * directly, and stored reloads the saved ThemeInfo, so assertions check what the screen wrote to
 * the shared preferences rather than only what a row displays.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Version Q's per-app settings, stored where the main version's hub reads them. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringSettingsActivityTest {
    /**
     * Serves both as the installed fake package and as the key Monitor stores the per-app values
     * under.
     */
    private static final String APP = "com.example.chat";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = Settings2.getPreferences(app);

    /**
     * Set by every start; the theme test uses it to pause and resume the screen after changing
     * stored values.
     */
    private ActivityController<MonitoringSettingsActivity> controller;

    private MonitoringSettingsActivity start(String mode) {
        prefs.edit().putString("notification_mode", mode).commit();
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        // Loads the app's values, changes only enabled and saves them back, so values a test
        // stored before calling start are kept.
        ThemeInfo s = stored();
        s.setEnabled(true);
        Monitor.save(s, APP, prefs);
        // The screen learns which app to edit from the packageName extra.
        controller = Robolectric.buildActivity(MonitoringSettingsActivity.class, new Intent().putExtra("packageName", APP));
        return controller.setup().get();
    }

    private ThemeInfo stored() {
        // Loads afresh on every call, so a ThemeInfo taken earlier does not reflect later changes.
        return Monitor.load(APP, prefs);
    }

    private static void choose(Preference pref, Object value) {
        // A list row's value is set only when its listener accepts the choice, which lets list
        // summaries and dependent rows refresh; other row types get nothing beyond the listener
        // call.
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value) && pref instanceof ListPreference) {
            ((ListPreference) pref).setValue(value.toString());
        }
    }

    private static void click(Preference pref) {
        // Ignores the listener's return value and throws NullPointerException if the row has no
        // click listener.
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    @Test public void soundAndVibrationAreStoredAndSwitchTheirDependentRows() {
        MonitoringSettingsActivity a = start("launchaction");
        assertEquals("Chat", a.getTitle());
        // With no per-app sound stored and global sound unset, the row reads Default (Off) and the
        // ringtone row starts disabled.
        assertEquals("Default (Off)", a.findPreference("singleapp_sound_notification").getSummary());
        assertFalse(a.findPreference("singleapp_sound_ringtone").isEnabled());
        // Choosing 1 stores 1 for this app, shows On, and enables both ringtone rows.
        choose(a.findPreference("singleapp_sound_notification"), "1");
        assertEquals(1, stored().getSoundNotification());
        assertEquals("On", a.findPreference("singleapp_sound_notification").getSummary());
        assertTrue(a.findPreference("singleapp_sound_ringtone").isEnabled());
        assertTrue(a.findPreference("singleapp_sound_ringtonereset").isEnabled());

        choose(a.findPreference("singleapp_vibration_notification"), "1");
        assertTrue(a.findPreference("singleapp_vibration_pattern").isEnabled());
        // The pattern is stored as its raw string but shown by name, so 0,600 reads Long.
        choose(a.findPreference("singleapp_vibration_pattern"), "0,600");
        assertEquals(1, stored().getVibrationNotification());
        assertEquals("0,600", stored().getVibrationPattern());
        assertEquals("Long", a.findPreference("singleapp_vibration_pattern").getSummary());
        // Choosing 0 turns vibration off for this app and disables the pattern row again.
        choose(a.findPreference("singleapp_vibration_notification"), "0");
        assertFalse(a.findPreference("singleapp_vibration_pattern").isEnabled());
    }

    @Test public void ringtoneIsStoredAndResetToTheGlobalOne() {
        MonitoringSettingsActivity a = start("launchaction");
        Preference ringtone = a.findPreference("singleapp_sound_ringtone");
        choose(ringtone, "content://media/internal/audio/media/7");
        assertEquals("content://media/internal/audio/media/7", stored().getRingtone());

        click(a.findPreference("singleapp_sound_ringtonereset"));
        // Reset stores an empty ringtone, and the summary then wraps the global ringtone's title
        // in Default ( ).
        assertEquals("", stored().getRingtone());
        // The host has no ringtones, so the global one has no title.
        assertEquals("Default ()", ringtone.getSummary());
    }

    @Test public void groupingReminderFilterPrivacyAndWakeAreStoredForThatAppOnly() {
        MonitoringSettingsActivity a = start("launchaction");
        // Boolean rows take a Boolean value, while list and text rows take strings.
        choose(a.findPreference("singleapp_group_notifications"), true);
        choose(a.findPreference("singleapp_reminder"), true);
        choose(a.findPreference("singleapp_filter"), "hello");
        assertEquals("hello", a.findPreference("singleapp_filter").getSummary());
        choose(a.findPreference("singleapp_privacy"), "hidetext");
        assertEquals("Hide the text", a.findPreference("singleapp_privacy").getSummary());
        choose(a.findPreference("singleapp_wake"), "0");
        assertEquals("Off", a.findPreference("singleapp_wake").getSummary());

        ThemeInfo s = stored();
        assertTrue(s.isGroupNotifications());
        assertTrue(s.isReminder());
        assertEquals("hello", s.getFilter());
        assertEquals("hidetext", s.getPrivacy());
        // The wake choice is not part of ThemeInfo; it is stored as an int under singleapp_wake_
        // followed by the package name.
        assertEquals(0, prefs.getInt("singleapp_wake_" + APP, -1));
        // A different package still loads the default privacy, so choices for this app stay with
        // this app.
        assertEquals("default", Monitor.load("com.example.other", prefs).getPrivacy());

        // An empty filter shows No filter rather than a blank summary.
        choose(a.findPreference("singleapp_filter"), "");
        assertEquals("No filter", a.findPreference("singleapp_filter").getSummary());
    }

    @Test public void themeRowOpensTheSelectorForThatApp() {
        MonitoringSettingsActivity a = start("launchaction");
        // Outside banner/alert mode there is a single theme row, and the banner row is absent.
        assertNull(a.findPreference("singleapp_notification_theme_banner"));
        Preference theme = a.findPreference("singleapp_notification_theme");
        assertEquals("Default (Nexus)", theme.getSummary());
        click(theme);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.welveto.preferences.ThemeSelectorActivity", intent.getComponent().getClassName());
        // The intent names the app but carries no type, which tells the selector to edit the
        // single theme.
        assertEquals(APP, intent.getStringExtra("package"));
        assertNull(intent.getStringExtra("type"));

        // Back from the selector, the row shows the theme it stored.
        ThemeInfo s = stored();
        s.setTheme("light");
        Monitor.save(s, APP, prefs);
        // Pausing and resuming is enough for the row found earlier to refresh its summary from
        // storage.
        controller.pause().resume();
        assertEquals("Light", theme.getSummary());
    }

    @Test public void bannerAndAlertModeHasItsOwnThemeRowsTheDisplayAndNoTimeout() {
        // The banner theme is written straight to its per-app key before start, and the row must
        // show it as Light.
        prefs.edit().putString("singleapp_notification_theme_banner_" + APP, "light").commit();
        MonitoringSettingsActivity a = start("banneralert");
        assertNull(a.findPreference("singleapp_notification_theme"));
        assertNull(a.findPreference("singleapp_timeout"));
        assertNull(a.findPreference("singleapp_group_notifications"));
        assertEquals("Light", a.findPreference("singleapp_notification_theme_banner").getSummary());
        // The alert theme has nothing stored, so it shows the global default.
        assertEquals("Default (Nexus)", a.findPreference("singleapp_notification_theme_alert").getSummary());
        click(a.findPreference("singleapp_notification_theme_banner"));
        assertEquals("banner", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("type"));
        click(a.findPreference("singleapp_notification_theme_alert"));
        Intent alert = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("alert", alert.getStringExtra("type"));
        assertEquals(APP, alert.getStringExtra("package"));

        // The display choice is stored in ThemeInfo and shown by name.
        choose(a.findPreference("singleapp_notification_display"), "alert");
        assertEquals("alert", stored().getNotificationDisplay());
        assertEquals("Alert", a.findPreference("singleapp_notification_display").getSummary());
    }

    @Test public void accentModeStoresTheAccentAndColours() {
        MonitoringSettingsActivity a = start("accent");
        assertNull(a.findPreference("singleapp_notification_theme"));
        choose(a.findPreference("singleapp_notification_accent"), "red");
        choose(a.findPreference("singleapp_notification_customcolor"), true);
        click(a.findPreference("singleapp_notification_customcolorcode"));
        // Picking the fourth entry of the colour dialog must store this colour as the custom
        // colour.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        click(a.findPreference("singleapp_notification_textcolor"));
        // Picking the sixth entry of the text colour dialog must store black.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        ThemeInfo s = stored();
        assertEquals("red", s.getAccent());
        // The custom colour switch is stored as state 1 rather than as a boolean.
        assertEquals(1, s.getCustomColorState());
        assertEquals(Color.parseColor("#ffff4444"), s.getCustomColor());
        assertEquals(Color.BLACK, s.getTextColor());
    }

    @Test public void overlayModeStoresTheTimeout() {
        MonitoringSettingsActivity a = start("overlay");
        Preference timeout = a.findPreference("singleapp_timeout");
        // An unset timeout shows Default; choosing 10 stores the int 10 and shows 10 seconds.
        assertEquals("Default", timeout.getSummary());
        choose(timeout, "10");
        assertEquals(10, stored().getTimeout());
        assertEquals("10 seconds", timeout.getSummary());
        // Overlay mode has no grouping row, just as banner/alert mode has none.
        assertNull(a.findPreference("singleapp_group_notifications"));
    }

    @Test public void masterSwitchTurnsTheAppAndItsRowsOnAndOff() {
        MonitoringSettingsActivity a = start("launchaction");
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        // The master switch is the action view of the menu's first item.
        Switch master = (Switch) menu.getItem(0).getActionView();
        assertTrue(master.isChecked());
        // Turning the switch off saves enabled as false and disables the rows at once, without
        // rebuilding the screen.
        master.setChecked(false);
        assertFalse(stored().isEnabled());
        assertFalse(a.findPreference("singleapp_privacy").isEnabled());
        master.setChecked(true);
        assertTrue(stored().isEnabled());
        assertTrue(a.findPreference("singleapp_privacy").isEnabled());
    }

    @Test public void defaultEntriesNameTheGlobalValues() {
        // Seeds the global values that the Default entries must name.
        prefs.edit().putBoolean("sound_notification", true).putBoolean("vibration_notification", true)
                .putString("vibration_pattern", "0,200,100,200").putString("notification_privacy", "hideall")
                .putString("notification_accent", "green").putString("notification_theme", "light").commit();
        MonitoringSettingsActivity a = start("accent");
        assertEquals("Default (On)", a.findPreference("singleapp_sound_notification").getSummary());
        assertEquals("Default (Double)", a.findPreference("singleapp_vibration_pattern").getSummary());
        assertEquals("Default (Hide title and text)", a.findPreference("singleapp_privacy").getSummary());
        // The global wake switch counts as on while unset.
        assertEquals("Default (On)", a.findPreference("singleapp_wake").getSummary());
        // For the accent list, the global value is named in the first entry rather than in the
        // summary.
        assertEquals("Default (Green)", ((ListPreference) a.findPreference("singleapp_notification_accent")).getEntries()[0]);
        // "default" follows the global sound and vibration switches, which are on.
        assertTrue(a.findPreference("singleapp_sound_ringtone").isEnabled());
        assertTrue(a.findPreference("singleapp_vibration_pattern").isEnabled());
        // The theme row exists only outside accent mode, so a second screen in launchaction mode
        // checks its default.
        assertEquals("Default (Light)", start("launchaction").findPreference("singleapp_notification_theme").getSummary());
    }

    @Test public void anInactiveAppHasItsRowsOffAndCompactModeDropsAppearanceAndReminder() {
        // Compact mode drops the theme, reminder and grouping rows altogether.
        MonitoringSettingsActivity a = start("compact");
        assertNull(a.findPreference("singleapp_notification_theme"));
        assertNull(a.findPreference("singleapp_reminder"));
        assertNull(a.findPreference("singleapp_group_notifications"));
        ThemeInfo s = stored();
        s.setEnabled(false);
        Monitor.save(s, APP, prefs);
        // Rebuilt after saving the app as disabled, so its rows start disabled without touching
        // the switch.
        MonitoringSettingsActivity inactive = Robolectric.buildActivity(MonitoringSettingsActivity.class,
                new Intent().putExtra("packageName", APP)).setup().get();
        assertFalse(inactive.findPreference("singleapp_privacy").isEnabled());
        assertFalse(inactive.findPreference("singleapp_filter").isEnabled());
    }

    @Test public void smsGetsItsTitlesAndAnUnknownAccentShowsTheDefault() {
        // sms is not an installed package, yet the screen must still title itself SMS and label
        // its rows.
        prefs.edit().putString("notification_mode", "launchaction").putString("singleapp_notification_accent_sms", "pink").commit();
        MonitoringSettingsActivity sms = Robolectric.buildActivity(MonitoringSettingsActivity.class,
                new Intent().putExtra("packageName", "sms")).setup().get();
        assertEquals("SMS", sms.getTitle());
        assertEquals("Group notifications", sms.findPreference("singleapp_group_notifications").getTitle());
        prefs.edit().putString("notification_mode", "accent").commit();
        MonitoringSettingsActivity accent = Robolectric.buildActivity(MonitoringSettingsActivity.class,
                new Intent().putExtra("packageName", "sms")).setup().get();
        // pink is stored for sms but is not one of the accent entries, so the summary falls back
        // to Default.
        assertEquals("Default", accent.findPreference("singleapp_notification_accent").getSummary());
    }
}
