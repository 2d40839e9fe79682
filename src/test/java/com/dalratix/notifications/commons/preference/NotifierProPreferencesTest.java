/*
 * Tests the main NotifierProPreferences screen: the first-run tutorial, the service-state toast
 * and row, the free edition's locked rows, and the rows that open store, web and app-list screens.
 * It also covers stored values, one-time disclaimers, the test banner and the uninstall offer for
 * a lite copy. setUp resets the fixture and builds a fresh activity, and click() and change() call
 * a row's listeners directly, as a tap would, so every check goes through the screen's own
 * handlers. click() returns the next activity the application started, and stored values are read
 * from AFixture.prefs(), the screen's own file, which is kept apart from the main settings file.
 */
package com.dalratix.notifications.commons.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.bean.IntentNotificationBean;
import com.dalratix.notifications.commons.popup.PopupActivity;
import com.dalratix.notifications.commons.service.NotificationService;
import com.dalratix.notifications.commons.service.ServiceUtils;
import com.dalratix.notificationtoaster.NotifierProMultiChoiceAppList;
import com.dalratix.notificationtoaster.NotifierProPreferences;
import com.welveto.notifierpro.Tutorial1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotifierProPreferencesTest {
    private Application app;
    private NotifierProPreferences a;

    @Before public void setUp() {
        app = AFixture.reset();
        a = Robolectric.buildActivity(NotifierProPreferences.class).setup().get();
    }

    private Intent click(String key) {
        Preference row = a.findPreference(key);
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private void change(String key, Object value) {
        Preference row = a.findPreference(key);
        row.getOnPreferenceChangeListener().onPreferenceChange(row, value);
    }

    /**
     * The service toast uses a custom view, so its title is read from that view's
     * service_toast_title text rather than from a plain toast message.
     */
    private String toastTitle() {
        View toast = ShadowToast.getLatestToast().getView();
        return ((TextView) toast.findViewById(R.id.service_toast_title)).getText().toString();
    }

    @Test public void startShowsTheServiceStateTheTutorialAndTheFreeEditionsRows() {
        // The first build of the screen starts Tutorial1Activity, which is read from the
        // activity's own queue of started activities.
        assertEquals(Tutorial1Activity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opened again, it shows no tutorial: A's file holds that it was shown.
        assertEquals(null, Shadows.shadowOf(Robolectric.buildActivity(NotifierProPreferences.class).setup().get()).getNextStartedActivity());
        // Starting the screen shows the toast for an inactive service; toastService with true then
        // shows the one for an active service.
        assertEquals("Service inactive", toastTitle());
        ServiceUtils.toastService(app, app.getPackageName(), true);
        assertEquals("Service active", toastTitle());

        assertEquals("Service inactive", a.findPreference("activerService").getTitle().toString());
        // Tapping the service row sends the user to the system accessibility settings, which the
        // activity itself starts.
        a.findPreference("activerService").getOnPreferenceClickListener().onPreferenceClick(a.findPreference("activerService"));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Shadows.shadowOf(a).getNextStartedActivity().getAction());

        // In the free edition the reminder row is disabled and quiet hours shows a full-version
        // summary, while the banner timeout row stays usable.
        assertFalse(a.findPreference("reminder").isEnabled());
        assertEquals("Available in the full version", a.findPreference("quiethours").getSummary().toString());
        assertTrue(a.findPreference("bannertimeout").isEnabled());
        // Each link row must start an activity whose data string is exactly the address given; the
        // rateme row builds its address from the running package's name.
        assertEquals("market://details?id=com.dalratix.notificationtoaster", click("unlock").getDataString());
        assertEquals("http://www.notifier-app.example/faq", click("faq").getDataString());
        assertEquals("http://www.notifier-app.example/contact", click("contact").getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), click("rateme").getDataString());
        assertEquals("market://search?q=SampleDeveloper", click("otherapps").getDataString());
        assertEquals("market://search?q=com.dalratix.notificationtoaster", click("marketthemes").getDataString());
        assertEquals(NotifierProMultiChoiceAppList.class.getName(), click("choixApplis").getComponent().getClassName());
    }

    @Test public void rowsStoreTheirValuesAndDisclaimersShowOnce() {
        // The change listeners themselves must write to the screen's file, because the values are
        // read back from AFixture.prefs() with no other save step.
        change("bannertimeout", "5");
        change("vibrate", Boolean.FALSE);
        change("theme", "default");
        assertEquals("5", AFixture.prefs().getString("bannertimeout", "0"));
        assertFalse(AFixture.prefs().getBoolean("vibrate", true));
        assertEquals("default", AFixture.prefs().getString("theme", ""));

        // The first tap on bannerwake shows the disclaimer; after the shadow's record is reset, a
        // second tap must show no dialog, so the disclaimer appears only once.
        click("bannerwake");
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.prefs_banner_wake_disclaimer_text), Shadows.shadowOf(disclaimer).getMessage().toString());
        ShadowAlertDialog.reset();
        click("bannerwake");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        change("bannerwake", Boolean.TRUE);
        assertTrue(AFixture.prefs().getBoolean("bannerwake", false));
    }

    @Test public void rowsShowAndStoreTheirOwnFileNotTheMainOne() {
        SharedPreferences main = com.welveto.util.Settings2.getPreferences(app);
        // The main file holds 'bottom', yet the row must show 'top2', which proves the screen
        // reads its own file.
        main.edit().putString("bannerposition", "bottom").commit();
        a = Robolectric.buildActivity(NotifierProPreferences.class).setup().get();
        assertEquals("top2", ((ListPreference) a.findPreference("bannerposition")).getValue());
        ((ListPreference) a.findPreference("bannerposition")).setValue("top");
        // Storing 'top' lands in the screen's file; the main file keeps 'bottom' and never
        // receives bannertimeout.
        assertEquals("top", AFixture.prefs().getString("bannerposition", ""));
        assertEquals("bottom", main.getString("bannerposition", ""));
        assertFalse(main.contains("bannertimeout"));
    }

    @Test public void theTestRowPostsATestBanner() {
        click("bannertest");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test row posts a notification under TEST_NOTIFICATION_ID, with auto-cancel set and a
        // tap target back to this screen.
        Notification test = Shadows.shadowOf(manager).getNotification(NotifierPreferenceActivity.TEST_NOTIFICATION_ID);
        assertEquals("Test banner", test.extras.getString(Notification.EXTRA_TITLE));
        // The mask keeps only the auto-cancel bit, so any other flags on the notification do not
        // affect the check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, test.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(NotifierProPreferences.class.getName(),
                Shadows.shadowOf(test.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test public void anInstalledLiteCopyIsOfferedForUninstallInThePopup() {
        // Offering the uninstall starts PopupActivity and queues an entry whose intent is
        // ACTION_DELETE for the lite package.
        a.showUninstallLiteVersionPopup(app);
        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        IntentNotificationBean offer = (IntentNotificationBean) NotificationService.getInstance().getPopupService().getNotifications().get(0);
        assertEquals(Intent.ACTION_DELETE, offer.getIntent().getAction());
        assertEquals("package:com.dalratix.notificationtoasterlite", offer.getIntent().getDataString());
    }
}
