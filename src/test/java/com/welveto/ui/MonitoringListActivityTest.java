/*
 * Robolectric tests of MonitoringListActivity, the grid of monitored apps and the dialogs and
 * menus it shows on launch. start() launches the activity, idles the main looper so background
 * loading and posted dialogs complete, and clears the record of shown dialogs first, so dialog(),
 * shown() and clickOk() see only the latest launch. Several tests call start() twice in one test;
 * preferences written by the first launch remain, which is how the "shows once" behaviour is
 * checked. AsyncTasks run inline on the calling thread, so the grid is filled by the time start()
 * returns.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.dalratix.notificationtoaster.R;
import com.welveto.preferences.TalkbackFixPreferencesActivity;
import com.welveto.utils.MonitoredApps;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class MonitoringListActivityTest {
    private Application app;
    private SharedPreferences prefs;

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = Settings2.getPreferences(app);
        // Background work runs on the calling thread; its onPostExecute still waits for the main
        // looper, which start() idles.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /**
     * setup() runs the activity through create, start, resume and visible. Resetting ShadowDialog
     * first keeps dialogs from an earlier launch out of shown().
     */
    private MonitoringListActivity start() {
        ShadowDialog.reset();
        MonitoringListActivity list = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Builds every cell through the adapter with no recycled view or parent and reads its title,
     * so labels follow the adapter's current, possibly filtered, order.
     */
    private List<String> labels(MonitoringListActivity list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View cell = list.adapter.getView(i, null, null);
            labels.add(((TextView) cell.findViewById(R.id.monitoring_app_title)).getText().toString());
        }
        return labels;
    }

    /** The shown dialog with that title; fails when there is none. */
    private AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (title.equals(shadowOf(d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        // Failing here, not returning null, lets callers chain calls on the dialog; shown()
        // catches this error to answer false.
        throw new AssertionError("no dialog " + title);
    }

    private boolean shown(String title) {
        try {
            // dialog() never returns null, so this is true whenever a matching dialog exists.
            return dialog(title) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private Intent clickOk(String title) {
        // Clicks the positive button and idles so the click's intent is recorded; the result is
        // null if the click starts no activity.
        dialog(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test public void gridListsTheAppsInTheBackgroundAndStartsTutorialAndService() {
        MonitoringListActivity list = start();
        // A first launch starts the tutorial, then the background service by its action of package
        // name plus ".BackgroundService".
        assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getPackageName() + ".BackgroundService", shadowOf(app).getNextStartedService().getAction());
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
        List<String> labels = labels(list);
        // The built-in rows "SMS" and "Missed calls" must appear along with at least one more
        // entry.
        assertTrue(labels.containsAll(Arrays.asList("SMS", "Missed calls")) && labels.size() >= 3);
        // The first cell's status reports the service as disabled, because the test enables no
        // accessibility service.
        assertEquals("Service disabled: turn it on in the accessibility settings", ((TextView) list.adapter
                .getView(0, null, null).findViewById(R.id.monitoring_app_status)).getText().toString());
    }

    @Test public void searchFiltersTheGrid() {
        MonitoringListActivity list = start();
        SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        // Submit is false, so the filter applies as the user types; "miss" matches "Missed calls"
        // despite the capital M, and nothing else.
        search.setQuery("miss", false);
        assertEquals("[Missed calls]", labels(list).toString());
    }

    private ContextMenuBuilder longPress(MonitoringListActivity list, String label) {
        // The label's grid position is used both as position and as id in the menu info; an
        // unknown label gives -1.
        int position = labels(list).indexOf(label);
        GridView grid = (GridView) list.findViewById(R.id.app_grid);
        ContextMenuBuilder menu = new ContextMenuBuilder(list);
        list.onCreateContextMenu(menu, grid, new AdapterView.AdapterContextMenuInfo(grid, position, position));
        return menu;
    }

    @Test public void longPressOpensAppDetailsAndTogglesMonitoring() {
        MonitoringListActivity list = start();
        // The built-in SMS row gets a one-item menu, while an installed app's row gets more.
        assertEquals(1, longPress(list, "SMS").size());
        String appLabel = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        ContextMenuBuilder menu = longPress(list, appLabel);
        // Item id 1 opens the system's app details page for the row's package.
        list.onContextItemSelected(menu.findItem(1));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());

        assertFalse(MonitoredApps.readState(app, app.getPackageName()));
        // Item id 3 flips the app's monitoring state and shows a toast; the second selection flips
        // it back.
        list.onContextItemSelected(menu.findItem(3));
        assertTrue(MonitoredApps.readState(app, app.getPackageName()));
        assertEquals("Monitoring switched for this app", ShadowToast.getTextOfLatestToast());
        list.onContextItemSelected(menu.findItem(3));
        assertFalse(MonitoredApps.readState(app, app.getPackageName()));
    }

    /**
     * Explicit intents are compared by class name; others, such as the store link, are compared by
     * their data URI.
     */
    private String menuOpens(MonitoringListActivity list, int item) {
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(item));
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test public void optionsMenuOpensSettingsAboutTutorialStoreAndInfo() {
        MonitoringListActivity list = start();
        // Drops the tutorial and service intents from start(), so each menuOpens reads only the
        // intent its menu item started.
        shadowOf(app).clearNextStartedActivities();
        assertEquals("com.welveto.preferences.SettingsPreferencesActivity", menuOpens(list, R.id.menu_settings));
        assertEquals("com.welveto.preferences.AboutActivity", menuOpens(list, R.id.menu_about));
        assertEquals(TutorialActivity.class.getName(), menuOpens(list, R.id.menu_tutorial));
        assertEquals("market://details?id=" + app.getPackageName(), menuOpens(list, R.id.menu_rate));
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.menu_info));
        assertTrue(shown("Notifier Pro"));
    }

    @Test public void accessibilityDialogShowsOnceAndOpensTheSettings() {
        start();
        // Pressing OK opens the accessibility settings. The second start() must not show the
        // dialog again, because the first launch recorded that it was shown.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickOk("Turn on the service").getAction());
        start();
        assertFalse(shown("Turn on the service"));
    }

    @Test public void talkbackDialogShowsOnceAndOpensTheTalkbackFix() {
        // Lists TalkBack as an enabled accessibility service, which makes the launch show the
        // TalkBack dialog.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.google.android.marvin.talkback/.TalkBackService");
        start();
        shadowOf(app).clearNextStartedActivities();
        assertEquals(TalkbackFixPreferencesActivity.class.getName(), clickOk("TalkBack is on").getComponent().getClassName());
        start();
        assertFalse(shown("TalkBack is on"));
    }

    @Test public void severalAccessibilityServicesWarnOnce() {
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Two entries in the enabled service list are enough to trigger the warning; their
        // contents are not read.
        shadowOf(manager).setEnabledAccessibilityServiceList(
                Arrays.asList(new AccessibilityServiceInfo(), new AccessibilityServiceInfo()));
        start();
        assertTrue(shown("Several accessibility services"));
        start();
        assertFalse(shown("Several accessibility services"));
    }

    @Test public void legacyAppPromptsToUninstallWhileInstalled() {
        start();
        // With the older edition not installed, no uninstall prompt appears.
        assertFalse(shown("Uninstall the older edition"));
        PackageInfo legacy = new PackageInfo();
        legacy.packageName = "com.welveto.notifier.legacy";
        shadowOf(app.getPackageManager()).installPackage(legacy);
        start();
        shadowOf(app).clearNextStartedActivities();
        // Confirming sends ACTION_DELETE for the older edition's package.
        Intent delete = clickOk("Uninstall the older edition");
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.welveto.notifier.legacy", delete.getDataString());
    }

    @Test public void updateNoticeShowsUntilDismissed() {
        start();
        // The notice keeps showing on each launch until its OK is pressed; after that the next
        // launch skips it.
        clickOk("What's new");
        start();
        assertFalse(shown("What's new"));
    }

    @Test public void rateDialogOnEveryFifthStartUntilRated() throws Exception {
        // The launch counter is a static field, so it is reset through reflection; otherwise
        // earlier tests' launches would shift which start counts as the fifth.
        java.lang.reflect.Field count = MonitoringListActivity.class.getDeclaredField("launchCount");
        count.setAccessible(true);
        count.setInt(null, 0);
        for (int i = 1; i <= 5; i++) {
            start();
            // Starts 1 to 4 show nothing, and start 5 shows the rate dialog.
            assertEquals(i == 5, shown("Rate the app"));
        }
        prefs.edit().putBoolean("app_rated", true).commit();
        // Setting the counter to 4 makes the next start the fifth, so its missing dialog comes
        // from the "app_rated" flag and not from the count.
        count.setInt(null, 4);
        start();
        assertFalse(shown("Rate the app"));
    }
}
