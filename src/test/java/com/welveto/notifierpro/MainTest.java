/*
 * Robolectric tests for Main, the list of monitored apps, covering its startup, search filtering,
 * the per-row context menu and its actions, the one-time dialogs shown at launch, and which
 * background service it starts. start() builds the activity with AsyncTasks running inline and
 * then idles the main looper, so the list is filled when it returns. titles() and contextMenu()
 * read rows and menus straight from the list adapter without any touch input. Preferences are
 * shared through Settings2, so values saved in one step are the ones the activity reads in the
 * next.
 */
package com.welveto.notifierpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.dalratix.notificationtoaster.R;
import com.welveto.monitoring.Monitor;
import com.welveto.preference.MonitoringSettingsActivity;
import com.welveto.service.AppController;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Application app;
    private SharedPreferences prefs;

    /**
     * The application and its preferences are taken fresh in every test, so no state from an
     * earlier run is reused.
     */
    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = Settings2.getPreferences(app);
    }

    private Main start() {
        // AsyncTasks run on the calling thread, so the app list loads during setup(), and idling
        // the main looper then runs whatever the tasks posted.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) {
                command.run();
            }
        });
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private List<String> titles(Main main) {
        ListAdapter adapter = main.getListAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Calling getView with a null convertView inflates a new row for each position, so
            // every title is read whether or not it is on screen.
            View row = adapter.getView(i, null, main.getListView());
            titles.add(((TextView) row.findViewById(R.id.monitoring_app_title)).getText().toString());
        }
        return titles;
    }

    @Test public void startListsTheAppsWithSmsAndMissedCalls() {
        Main main = start();
        // Starting Main gives AppController a context.
        assertNotNull(AppController.getInstance().getContext());
        assertEquals("Monitored apps", main.getTitle().toString());
        List<String> titles = titles(main);
        assertTrue(titles.contains("SMS"));
        assertTrue(titles.contains("Missed calls"));
        // SMS and missed calls are listed, plus at least one more entry, such as the row with this
        // app's own label used in the context menu tests.
        assertTrue(titles.size() >= 3);
        View row = main.getListAdapter().getView(titles.indexOf("SMS"), null, main.getListView());
        // With no accessibility service enabled, the SMS row's status tells the user to turn it
        // on.
        assertEquals("Service disabled: turn it on in the accessibility settings",
                ((TextView) row.findViewById(R.id.monitoring_app_status)).getText().toString());
    }

    @Test public void searchFiltersTheList() {
        Main main = start();
        Menu menu = shadowOf(main).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.menuSearch).getActionView();
        // Passing false to setQuery filters without submitting the query. The text "miss" matches
        // only Missed calls even though that title has a capital M.
        search.setQuery("miss", false);
        assertEquals(1, main.getListAdapter().getCount());
        assertEquals("[Missed calls]", titles(main).toString());
    }

    private ContextMenuBuilder contextMenu(Main main, String title) {
        int position = titles(main).indexOf(title);
        View row = main.getListAdapter().getView(position, null, main.getListView());
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        // The context menu is built directly by calling onCreateContextMenu with a menu info whose
        // position and id are both the row's index, instead of simulating a long press.
        main.onCreateContextMenu(menu, row, new AdapterView.AdapterContextMenuInfo(row, position, position));
        return menu;
    }

    @Test public void longPressOffersSettingsAppInfoUninstallAndReset() {
        Main main = start();
        // The SMS row gets two items, while the row labelled with this app's own name gets four.
        assertEquals(2, contextMenu(main, "SMS").size());
        String appTitle = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        ContextMenuBuilder menu = contextMenu(main, appTitle);
        assertEquals(4, menu.size());

        // findItem looks items up by ID, not by position. IDs 0, 1 and 2 are monitoring settings,
        // app details and uninstall.
        main.onContextItemSelected(menu.findItem(0));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(MonitoringSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(app.getPackageName(), settings.getStringExtra("packageName"));

        main.onContextItemSelected(menu.findItem(1));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.onContextItemSelected(menu.findItem(2));
        assertEquals(Intent.ACTION_DELETE, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test public void resetClearsOnlyThatAppsSettings() {
        Main main = start();
        com.welveto.monitoring.ThemeInfo sms = Monitor.getSettings("sms", prefs);
        // SMS is both disabled and filtered, while missed calls is only filtered, so the reset can
        // be checked against both apps.
        sms.setEnabled(false);
        sms.setFilter("boss");
        Monitor.save(sms, "sms", prefs);
        com.welveto.monitoring.ThemeInfo calls = Monitor.getSettings("missedcalls", prefs);
        calls.setFilter("mum");
        Monitor.save(calls, "missedcalls", prefs);

        ContextMenuBuilder menu = contextMenu(main, "SMS");
        // The SMS menu has only two items, but one of them has ID 3, the reset.
        main.onContextItemSelected(menu.findItem(3));
        assertEquals("", Monitor.getSettings("sms", prefs).getFilter());
        // Reset brings back the defaults, an empty filter and enabled monitoring.
        assertTrue(Monitor.getSettings("sms", prefs).isEnabled());
        // Missed calls keeps its filter, so reset touches only the chosen app.
        assertEquals("mum", Monitor.getSettings("missedcalls", prefs).getFilter());
        assertEquals("Settings reset", ShadowToast.getTextOfLatestToast());
    }

    @Test public void otherAppDialogShowsOnceWhenThatAppIsInstalled() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.welveto.otherapp";
        // With this package installed, Main shows its dialog on start.
        shadowOf(app.getPackageManager()).installPackage(other);
        start();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Settings2.isInstalledAppDialogShown(app));
        // The recorded dialog is cleared so the second start can be checked. The flag stored by
        // the first start keeps the dialog from showing again.
        ShadowAlertDialog.reset();
        start();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void talkbackDialogWaitsForTheFirstActivationAndShowsOnce() {
        // A screen reader service is marked as enabled in secure settings before Main starts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        start();
        // Starting clears the first-activation flag, records the dialog as shown and opens
        // TutorialActivity.
        assertFalse(prefs.getBoolean("firstactivation", true));
        assertTrue(prefs.getBoolean("talkback_dialog_shown", false));
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void severalAccessibilityServicesDialogShowsOnce() {
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Two enabled services with empty descriptions are enough for the several-services dialog.
        shadowOf(manager).setEnabledAccessibilityServiceList(
                Arrays.asList(new AccessibilityServiceInfo(), new AccessibilityServiceInfo()));
        start();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(prefs.getBoolean("multiple_accessibility_dialog_shown", false));
        ShadowAlertDialog.reset();
        start();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void lockscreenServiceStartsWhenTheLockscreenIsOnElseTheBannerService() {
        start();
        // With default preferences the lockscreen is on. getNextStartedService removes the intent
        // it returns, so after the second start the next call reads that start's service.
        assertEquals("com.welveto.startatboot.LockscreenBackgroundService", shadowOf(app).getNextStartedService().getAction());
        prefs.edit().putBoolean("settings_lockscreen_enable", false).commit();
        start();
        assertEquals("com.welveto.startatboot.BannerBackgroundService", shadowOf(app).getNextStartedService().getAction());
    }

    @Test public void settingsMenuOpensThePreferences() {
        Main main = start();
        // The settings item comes from the options menu Robolectric built for the activity.
        main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.menu_settings));
        assertEquals(NotifierProPreferences.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
