/*
 * Tests MainActivity through TFixture: the first and later start pages, when the changelog dialog
 * shows, every drawer entry, and a drawer reload that finishes while a section is being picked.
 * The multi-start tests rely on preferences and counters kept between startMain calls within one
 * test; reset in setUp clears them between tests.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.tallatix.b.AppsFragment;
import com.tallatix.e.HistoryFragment;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.tutorial.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.heinrichreimersoftware.material_drawer.structure.DrawerItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    /**
     * getNextStartedActivity pops from a queue, so repeated calls return later starts in order.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test public void firstStartShowsAppsStartsServiceOpensDrawerOnceAndAsksForPermissions() {
        MainActivity main = TFixture.startMain();
        assertTrue(TFixture.page(main) instanceof AppsFragment);
        // The service start is read from the application, not the activity.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PermissionsActivity.class.getName(), started(main));
        assertEquals(app.getColor(R.color.app_color_primary), main.getWindow().getStatusBarColor());
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.drawer)));

        // The second start opens the history page with the drawer closed, so the apps page and the
        // open drawer happen only on the first start.
        main.finish();
        MainActivity again = TFixture.startMain();
        assertTrue(TFixture.page(again) instanceof HistoryFragment);
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(again.findViewById(R.id.drawer)));
    }

    @Test public void changelogShowsOnceAfterAVersionChangeButNotOnTheFirstStart() {
        // Set before any start: the first start records the version without a dialog; storing
        // "1.0" as last seen then makes the next start show the 2.0 notes and write 2.0 back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        TFixture.startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PreferenceHelper.putString(app, "changelog", "1.0");
        TFixture.startMain();
        assertEquals("What's new in 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("2.0", PreferenceHelper.getString(app, "changelog"));
    }

    @Test public void drawerSectionsSwapPagesAndLinksOpenTheirScreens() {
        // Set before the start, so the drawer is built with the lockscreen setting already on.
        PreferenceHelper.putBoolean(app, "pref_lockscreen_enabled", true);
        MainActivity main = TFixture.startMain();
        // Each pair is a drawer tag and the page class name below the package; after each click
        // the container must hold exactly that class.
        String[][] sections = {{"history", "e.HistoryFragment"}, {"wallpapers", "wallpaper.WallpaperPickFragment"},
                {"lockscreen", "lockscreen.LockscreenFragment"}, {"notifications", "g.NotificationsFragment"},
                {"sound", "j.SoundFragment"}, {"advanced", "a.AdvancedFragment"}, {"apps", "b.AppsFragment"}};
        for (String[] section : sections) {
            TFixture.clickDrawer(main, section[0]);
            assertEquals("com.tallatix." + section[1], TFixture.page(main).getClass().getName());
        }
        // Clears the starts made at launch, such as the permissions screen, so started(main)
        // returns the screen opened by the next click.
        shadowOf(main).clearNextStartedActivities();
        TFixture.clickDrawer(main, "about");
        assertEquals("com.tallatix.about.AboutActivity", started(main));
        TFixture.clickDrawer(main, "morefreeapps");
        assertEquals("com.tallatix.ads.RecommendedAppsActivity", started(main));
        TFixture.clickDrawer(main, "ourapps");
        // The store search is started through the application, so it is read from there.
        assertEquals("market://search?q=pub:Tallatix", shadowOf(app).getNextStartedActivity().getDataString());
        TFixture.clickDrawer(main, "buy");
        assertEquals("Get Pro", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        TFixture.clickDrawer(main, "version");
        // With no version name changed, the changelog shown is the 1.0 one.
        assertEquals("What's new in 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test public void aSectionPickedWhileTheDrawerReloadsIsHighlightedInTheShownList() {
        // Tasks run at once during setup, and idling then delivers their results, leaving a fully
        // built drawer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<Runnable> reload = new ArrayList<>();
        // From here drawer tasks are queued instead of run, so the reload started by
        // stop().start() waits in the list.
        ShadowPausedAsyncTask.overrideExecutor(reload::add);
        controller.stop().start();
        // Runs the queued task's body only; the main looper is not idled, so its result is still
        // pending when the click below lands.
        reload.get(0).run();

        ListView list = TFixture.drawerList(controller.get());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("sound".equals(((DrawerItem) list.getAdapter().getItem(i)).getTag())) {
                // Passes no view and uses the position as the id; the check reads the item from
                // the adapter the list holds now.
                list.performItemClick(null, i, i);
                assertTrue(((DrawerItem) list.getAdapter().getItem(i)).isHighlighted());
            }
        }
    }
}
