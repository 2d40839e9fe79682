/*
 * Tests two pages. The lockscreen shortcut picker, reached after turning the lockscreen on in the
 * advanced page, lists three fixed entries and then the launcher apps sorted ignoring case,
 * leaving out this package itself; clicking one stores its package and closes the picker. The
 * welcome notification is posted once however often its broadcast arrives, and the history page
 * lists it.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallatix.lockscreen.AppListView;
import com.tallatix.model.AppInfo;
import com.tallatix.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    /**
     * Registers a fake launcher activity for the MAIN/LAUNCHER query, named after the package plus
     * ".Main".
     */
    private void addLauncherApp(String label, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test public void lockscreenSwitchedOnInAdvancedPicksTheShortcutFromTheAppListHeadedByTheFixedEntries() {
        addLauncherApp("Zeta", "com.example.zeta");
        addLauncherApp("alpha", "com.example.alpha");
        addLauncherApp("Self", app.getPackageName());
        MainActivity main = TFixture.startMain();
        TFixture.clickDrawer(main, "advanced");
        // The switch is found by its tag; idling lets the setting change land before the
        // lockscreen section is opened.
        TFixture.page(main).getView().findViewWithTag("pref_lockscreen_enabled").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TFixture.clickDrawer(main, "lockscreen");
        TFixture.page(main).getView().findViewWithTag("shortcut").performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        AppListView list = (AppListView) shadowOf(picker).getView();
        // "alpha" comes before "Zeta" although uppercase letters sort first by code point, so the
        // order ignores case; "Self", which has this package's name, is left out.
        String[] names = {"Camera", "Dialer", "Delete", "alpha", "Zeta"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], ((AppInfo) list.getAdapter().getItem(i)).getName());

        // Position 3 is "alpha"; only its selectable view takes the click.
        list.getAdapter().getView(3, null, list).findViewById(R.id.selectable).performClick();
        assertEquals("com.example.alpha", PreferenceHelper.getString(app, "pref_lockscreen_shortcut"));
        assertFalse(picker.isShowing());
    }

    @Test public void welcomeNotificationShowsOnceAndTheHistoryPageListsIt() {
        Robolectric.setupService(BackgroundService.class);
        // The same broadcast twice, each handled fully by idling, yet only one notification is
        // posted.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("action_handle_welcome_notification"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

        // With this flag set the start opens the history page instead of the apps page, which the
        // casts below rely on.
        PreferenceHelper.putBoolean(app, "flag_apps_page_seen", true);
        View history = TFixture.page(TFixture.startMain()).getView();
        // The history page is a LinearLayout whose second child is the entry list, and its items
        // are plain strings.
        ListView entries = (ListView) ((LinearLayout) history).getChildAt(1);
        assertEquals(1, entries.getAdapter().getCount());
        assertEquals("Welcome: Notifications of your apps will show up here.", entries.getAdapter().getItem(0));
    }
}
