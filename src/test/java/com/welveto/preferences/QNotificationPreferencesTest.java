/*
 * Robolectric tests of the notification settings screen in each notification style. The stored
 * notification_mode decides which rows the screen builds, so start writes it before building. Rows
 * are worked through their listeners and list dialogs. Results are read from stored preferences,
 * started intents and the windows HubFixture reports. click is static and package-visible so other
 * tests can reuse it.
 */
package com.welveto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welveto.StringIds;
import com.welveto.StringRes;
import com.welveto.service.HubFixture;
import com.welveto.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Q's notification settings, one layout per notification style. */
@RunWith(RobolectricTestRunner.class)
public class QNotificationPreferencesTest {
    /**
     * JUnit makes a new instance for every test method, so this reset runs before each test.
     */
    private final Application app = com.welveto.service.QFixture.reset();

    private NotificationPreferencesActivity start(String mode) {
        // Written before the activity is built because the mode chooses the layout at creation. A
        // later call with another mode builds a fresh activity in that mode's layout.
        AppUtils.getPreferences(app).edit().putString("notification_mode", mode).commit();
        return Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
    }

    static void click(PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        // Unlike PreferenceRows.click, this requires the listener to report the click handled and
        // returns nothing, so callers read the started intent themselves.
        assertTrue(p.getOnPreferenceClickListener().onPreferenceClick(p));
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test public void bannerAndAlertRowsPickTheirThemesAndSendATestBanner() {
        AppUtils.getPreferences(app).edit().putString("notification_alert_theme", "light").commit();
        NotificationPreferencesActivity a = start("banneralert");
        // The banner theme has no stored value and shows its default summary. The alert theme
        // shows the light value written above.
        assertEquals("Nexus", a.findPreference("notification_banner_theme").getSummary());
        assertEquals("Light", a.findPreference("notification_alert_theme").getSummary());
        click(a, "notification_banner_theme");
        // Theme rows open a selector and tell it which preference to write through the setting
        // extra.
        assertEquals("notification_banner_theme", nextStarted().getStringExtra("setting"));

        click(a, "notification_testbanner");
        List<View> windows = HubFixture.windowViews(app);
        // The test banner is the last window added, and its title must be the test banner string.
        assertEquals(app.getString(StringIds.test_banner_title), HubFixture.bannerTitle(windows.get(windows.size() - 1)));
        click(a, "notification_reminders");
        assertEquals("com.welveto.preferences.ReminderPreferencesActivity", nextStarted().getComponent().getClassName());
    }

    @Test public void eachStyleKeepsItsRows() {
        NotificationPreferencesActivity popup = start("launchaction");
        assertEquals(app.getString(StringRes.test_popup_notification), popup.findPreference("notification_test").getTitle());
        assertNull(popup.findPreference("notification_position"));
        assertNotNull(popup.findPreference("notification_popupdisplay"));
        click(popup, "notification_test");
        assertEquals("com.welveto.ui.PopupActivity", nextStarted().getComponent().getClassName());

        // Each start rewrites notification_mode first, so the three activities built in this test
        // each read a different mode.
        NotificationPreferencesActivity themed = start("overlay");
        assertEquals(app.getString(StringRes.test_banner_notification), themed.findPreference("notification_test").getTitle());
        assertNull(themed.findPreference("notification_accent"));
        ListPreference width = (ListPreference) themed.findPreference("notification_width");
        // The listener is fed the stored value full, and the summary should show that value's
        // entry text.
        width.getOnPreferenceChangeListener().onPreferenceChange(width, "full");
        assertEquals("Full width", width.getSummary());

        NotificationPreferencesActivity system = start("compact");
        assertNull(system.findPreference("notification_test"));
        assertNull(system.findPreference("notification_theme"));
        assertNotNull(system.findPreference("notification_timeout"));
    }

    @Test public void aThemeChosenElsewhereShowsOnReturn() {
        NotificationPreferencesActivity a = start("launchaction");
        // The selector runs outside this activity, so the test writes the chosen theme itself and
        // calls onResume, which must refresh the summary.
        click(a, "notification_theme");
        assertEquals("notification_theme", nextStarted().getStringExtra("setting"));
        AppUtils.getPreferences(app).edit().putString("notification_theme", "light").commit();
        a.onResume();
        assertEquals("Light", a.findPreference("notification_theme").getSummary());
    }

    @Test public void colouredBannersPickAccentAndColours() {
        NotificationPreferencesActivity a = start("accent");
        assertNull(a.findPreference("notification_theme"));
        click(a, "notification_textcolor");
        // Index 5 of the colour dialog is expected to store Color.BLACK as an int preference.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(Color.BLACK, AppUtils.getPreferences(app).getInt("notification_textcolor", 0));

        // The accent list writes each entry in its colour.
        ListPreference accent = (ListPreference) a.findPreference("notification_accent");
        // performClick opens the list dialog. Rendering row 1 through the adapter lets the test
        // check its text and colour before any choice is made.
        accent.performClick(a.getPreferenceScreen());
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        TextView green = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Green", green.getText().toString());
        assertEquals(app.getColor(com.dalratix.notificationtoaster.R.color.accent_green), green.getCurrentTextColor());
        // The looper is idled before and after the click so the dialog's queued work, and then the
        // store, both run before the preference is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("green", AppUtils.getPreferences(app).getString("notification_accent", ""));
    }
}
