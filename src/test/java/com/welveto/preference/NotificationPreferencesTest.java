/*
 * Drives the notification preferences screen under Robolectric, building a fresh activity for each
 * mode. start writes notification_mode into the Settings2 preferences and resets HubFixture before
 * building, so the screen reads the mode as it is created. click calls a row's own click listener,
 * and nextStarted takes the next intent the application recorded. The tests then check which rows
 * each mode keeps, where the rows lead, and what a colour pick stores.
 */
package com.welveto.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.Preference;

import com.welveto.StringIds;
import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationPreferencesActivity start(String mode) {
        // commit is synchronous, so the mode is written before setup runs the activity's onCreate
        // and reads it.
        Settings2.getPreferences(app).edit().putString("notification_mode", mode).commit();
        HubFixture.reset();
        // setup carries the activity through create, start and resume, so rows built on creation
        // are in place when the test looks them up.
        return Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
    }

    private static boolean click(NotificationPreferencesActivity a, String key) {
        Preference p = a.findPreference(key);
        // Calls the listener directly rather than performing a UI click, so an absent key or a row
        // without a click listener throws NullPointerException; the result is whether the listener
        // handled the click.
        return p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one,
        // and it returns null when nothing was started.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // An explicit intent reports its target class; an implicit one, such as the market search,
        // reports its URI instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test public void theModeListOffersEveryModeTheCodeHas() {
        ListPreference mode = (ListPreference) start("compact").findPreference("notification_mode");
        // assertArrayEquals compares position by position, so the order of the mode list is part
        // of what is checked.
        assertArrayEquals(new CharSequence[] {"compact", "banneralert", "launchaction", "overlay", "accent"}, mode.getEntryValues());
    }

    /**
     * Each start rewrites the mode and builds a new activity, so every mode is checked
     * independently; notification_test exists in several modes but its title depends on the mode.
     */
    @Test public void eachModeKeepsItsOwnRows() {
        NotificationPreferencesActivity compact = start("compact");
        assertNull(compact.findPreference("notification_theme"));
        assertNull(compact.findPreference("notification_test"));
        assertNotNull(compact.findPreference("notification_privacy"));

        NotificationPreferencesActivity launch = start("launchaction");
        assertEquals(app.getString(StringIds.resStrSendTestAlert), launch.findPreference("notification_test").getTitle());
        assertNull(launch.findPreference("notification_position"));

        NotificationPreferencesActivity overlay = start("overlay");
        assertEquals(app.getString(StringIds.resStrSendTestNotification), overlay.findPreference("notification_test").getTitle());
        assertNull(overlay.findPreference("notification_accent"));

        NotificationPreferencesActivity accent = start("accent");
        assertNull(accent.findPreference("notification_theme"));
        assertNotNull(accent.findPreference("notification_accent"));
    }

    @Test public void bannerAlertRowsOpenTheThemeSelectorAndRemindersAndSendTests() {
        NotificationPreferencesActivity a = start("banneralert");
        // With no theme stored, the theme row is expected to show Nexus as its summary.
        assertEquals("Nexus", a.findPreference("notification_theme").getSummary());
        click(a, "notification_theme");
        assertEquals(ThemeSelectorActivity.class.getName(), nextStarted());
        click(a, "notification_reminders");
        assertEquals(ReminderPreferencesActivity.class.getName(), nextStarted());
        // Banner/alert mode has two test rows where the other modes have notification_test, and
        // both must report the click handled.
        assertTrue(click(a, "notification_testbanner"));
        assertTrue(click(a, "notification_testalert"));
    }

    @Test public void launchActionAndOverlayRowsOpenTheirScreens() {
        NotificationPreferencesActivity launch = start("launchaction");
        click(launch, "notification_marketthemes");
        assertEquals("market://search?q=notificationtoaster.theme", nextStarted());
        click(launch, "notification_theme");
        assertEquals(ThemeSelectorActivity.class.getName(), nextStarted());
        assertTrue(click(launch, "notification_test"));
        // Idling the main looper runs anything the test alert posted before the next activity is
        // built.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        NotificationPreferencesActivity overlay = start("overlay");
        click(overlay, "notification_reminders");
        assertEquals(ReminderPreferencesActivity.class.getName(), nextStarted());
        assertTrue(click(overlay, "notification_test"));
    }

    @Test public void accentColourPickIsStored() {
        NotificationPreferencesActivity a = start("accent");
        click(a, "notification_customcolorcode");
        // Picking the second entry of the colour dialog must store this colour as an int under the
        // row's own key.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Color.parseColor("#ff99cc00"), Settings2.getPreferences(app).getInt("notification_customcolorcode", 0));
        click(a, "notification_reminders");
        assertEquals(ReminderPreferencesActivity.class.getName(), nextStarted());
        assertTrue(click(a, "notification_test"));
    }

    /**
     * Opening both notification layouts and the lockscreen screen must leave lockscreen_timeformat
     * unset; contains stays false only if none of the three writes a default.
     */
    @Test public void openingTheScreensLeavesTheTimeFormatToThePhone() {
        start("banneralert");
        start("compact");
        Robolectric.buildActivity(LockscreenPreferencesActivity.class).setup();
        assertFalse(Settings2.getPreferences(app).contains("lockscreen_timeformat"));
    }
}
