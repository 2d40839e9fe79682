/*
 * Robolectric tests of the settings hub and the advanced screen it opens. Rows are clicked through
 * PreferenceRows.click, and open reduces the returned intent to a class name. Rows this app's
 * variant drops are checked as null. The action bar switch, the proximity row and the alpha slider
 * are checked against what Settings2 and AlphaSettings read back.
 */
package com.welveto.preferences;

import static com.welveto.preferences.PreferenceRows.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.welveto.StringRes;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings hub and the advanced screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String open(PreferenceActivity a, String key) {
        // Throws if the row started nothing, or started an intent without a component such as a
        // Settings action. Rows like that call click directly and read the action.
        return click(a, key).getComponent().getClassName();
    }

    @Test public void rowsOpenTheirScreensAndTheServiceRowAnswersAsTheFreeEdition() {
        SettingsPreferencesActivity a = Robolectric.buildActivity(SettingsPreferencesActivity.class).setup().get();
        // No style of this app is the minimal one: appearance gives way to sound.
        assertNull(a.findPreference("settings_appearance"));
        assertEquals(LockscreenPreferencesActivity.class.getName(), open(a, "settings_lockscreen"));
        assertEquals(NotificationPreferencesActivity.class.getName(), open(a, "settings_notifications"));
        assertEquals(SoundPreferencesActivity.class.getName(), open(a, "settings_sound"));
        assertEquals(AdvancedPreferencesActivity.class.getName(), open(a, "settings_advanced"));
        // The service row is expected to carry its inactive title and to open the system
        // accessibility settings.
        assertEquals(app.getString(StringRes.service_title_inactive), a.findPreference("settings_service_enable").getTitle());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, click(a, "settings_service_enable").getAction());
    }

    @Test public void actionBarSwitchStoresTheLockscreenSetting() {
        SettingsPreferencesActivity a = Robolectric.buildActivity(SettingsPreferencesActivity.class).setup().get();
        // PopupMenu is used only to get a real Menu to pass to onCreateOptionsMenu; item 0's
        // action view is the lockscreen switch.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        Switch lockscreen = (Switch) menu.getItem(0).getActionView();
        // On by default. Unchecking writes false at once, and the read falls back to true, so a
        // missing write fails the assertion.
        assertTrue(lockscreen.isChecked());
        lockscreen.setChecked(false);
        assertFalse(Settings2.getPreferences(app).getBoolean("settings_lockscreen_enable", true));
    }

    @Test public void advancedRowsOfThisAppOpenTheirScreens() {
        AdvancedPreferencesActivity a = Robolectric.buildActivity(AdvancedPreferencesActivity.class).setup().get();
        // The app's own variant keeps banner display and animation and drops the panel rows.
        assertEquals("Always", a.findPreference("notification_bannerdisplay").getSummary());
        assertNull(a.findPreference("lockscreen_enablewidgetpanel"));
        assertNull(a.findPreference("lockscreen_talkbackfix"));
        assertEquals(BackupPreferencesActivity.class.getName(), open(a, "settings_backup"));
        assertEquals(BlackListActivity.class.getName(), open(a, "notification_blacklist"));
        assertEquals(SleepPreferencesActivity.class.getName(), open(a, "service_sleep"));
        // performClick toggles the row and stores it. The fallback of false means the assertion
        // passes only if the write happened.
        a.findPreference("notification_proximity2").performClick(a.getPreferenceScreen());
        assertTrue(Settings2.getPreferences(app).getBoolean("notification_proximity2", false));
    }

    @Test public void alphaSliderStoresAndShowsTheOpacity() {
        AdvancedPreferencesActivity a = Robolectric.buildActivity(AdvancedPreferencesActivity.class).setup().get();
        SeekBarPreference alpha = (SeekBarPreference) a.findPreference("notification_alpha");
        assertEquals("100 %", alpha.getSummary());
        // performClick opens the slider, then onProgressChanged is called directly with 80 and
        // fromUser true. That should store 80 and update the summary.
        alpha.performClick(a.getPreferenceScreen());
        alpha.onProgressChanged(null, 80, true);
        assertEquals(80, AlphaSettings.getAlpha(app));
        assertEquals("80 %", alpha.getSummary());
    }

    @Test public void talkbackFixIsOfferedWhileTalkBackIsOn() {
        // Listing a TalkBack service in the secure setting makes the fix row appear. Without it
        // the row is absent, as the advanced rows test checks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        Intent fix = click(Robolectric.buildActivity(AdvancedPreferencesActivity.class).setup().get(), "lockscreen_talkbackfix");
        assertEquals(TalkbackFixPreferencesActivity.class.getName(), fix.getComponent().getClassName());
        // The fix screen is opened with the disclaimer flag set.
        assertTrue(fix.getBooleanExtra("disclaimer", false));
    }
}
