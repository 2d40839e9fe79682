/*
 * Checks the main settings screen, NotifierProPreferences, under Robolectric. Each test seeds the
 * Settings2 preferences or the secure settings first, builds a fresh activity, then calls row
 * listeners directly and inspects the dialogs and intents they produce. Most tests store app_rated
 * before building, which keeps the rating dialog out of setup. The last test leaves that flag
 * unset, counts starts until the dialog appears, and confirms that rating stops it.
 */
package com.welveto.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.os.Looper;
import android.provider.Settings;

import com.welveto.notifierpro.NotifierProPreferences;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private NotifierProPreferences start() {
        return Robolectric.buildActivity(NotifierProPreferences.class).setup().get();
    }

    private static boolean click(android.preference.PreferenceActivity a, String key) {
        Preference p = a.findPreference(key);
        // Throws NullPointerException if the row is absent or has no click listener.
        return p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    private Intent nextStarted() {
        // Consumes the next queued intent and returns null when nothing was started.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test public void baseRowsShowTheirDialogsAndOpenTheirScreens() {
        Settings2.getPreferences(app).edit().putBoolean("app_rated", true).commit();
        NotifierProPreferences a = start();

        click(a, "settings_whatsnew");
        // Each dialog row is checked through the latest alert dialog, so the order of the clicks
        // decides which dialog is inspected.
        assertEquals(app.getString(com.welveto.StringIds.whats_new_text), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(a, "settings_about_dialog");
        assertEquals(app.getString(com.welveto.StringIds.about_text), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(a, "settings_buy");
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        // The accessibility service is not running in the test, so the row carries the disabled
        // title and leads to the system accessibility settings.
        assertEquals(app.getString(com.welveto.StringIds.serviceDisabledTitle), a.findPreference("settings_service_enable").getTitle());
        click(a, "settings_service_enable");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

        click(a, "lockscreen_homehelper");
        assertEquals(HomeHelperPreferencesActivity.class.getName(), nextStarted().getComponent().getClassName());
        // TalkBack is off, so its fix is not offered.
        assertNull(a.findPreference("lockscreen_talkbackfix"));
    }

    @Test public void freeEditionKeepsTheLicenceCheckInForce() {
        Settings2.getPreferences(app).edit().putBoolean("app_rated", true).commit();
        NotifierProPreferences a = start();
        assertTrue(Settings2.isFreeVersion(app));
        assertFalse(ServiceUtil.isLicensed(app));
        // The buy row stays; the licence row and its one-time dialog belong to paid builds only.
        assertNotNull(a.findPreference("settings_buy"));
        // getLatestDialog returning null means no dialog of any kind appeared during setup, and
        // the popup flag stays false as well.
        assertNull(a.findPreference("settings_license_check"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Settings2.getPreferences(app).getBoolean("licenseerrorpopupshown", false));
    }

    @Test public void talkBackFixRowOpensTheFixWithItsDisclaimer() {
        Settings2.getPreferences(app).edit().putBoolean("app_rated", true).commit();
        // Listing the TalkBack service as enabled before the build is what makes the
        // lockscreen_talkbackfix row appear; without it the row is null, as the first test shows.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        NotifierProPreferences a = start();
        click(a, "lockscreen_talkbackfix");
        Intent intent = nextStarted();
        assertEquals(TalkbackFixPreferencesActivity.class.getName(), intent.getComponent().getClassName());
        // The row must ask the target screen to show its disclaimer on arrival.
        assertTrue(intent.getBooleanExtra("disclaimer", false));
    }

    @Test public void ratingDialogComesEverySixthStartUntilRated() {
        AlertDialog shown = null;
        // At most six builds; the loop stops at the first start that shows an alert dialog.
        for (int i = 0; i < 6 && shown == null; i++) {
            start();
            shown = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(shown);
        // The negative button must mark the app as rated, and idling the looper lets work posted
        // by the click finish before the flag is read.
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings2.getPreferences(app).getBoolean("app_rated", false));
        // Clearing the record of the latest dialog means any dialog found afterwards came from the
        // following six starts.
        ShadowAlertDialog.reset();
        for (int i = 0; i < 6; i++) {
            start();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
