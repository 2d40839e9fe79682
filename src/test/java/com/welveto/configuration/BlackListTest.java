/*
 * Tests the blacklist screen against one installed package. The list loads, a search narrows it to
 * one row, and that row's checkbox writes the package into the blacklist kept by AppPrefs. Changes
 * made outside the screen appear after a pause and resume. An executor that runs each task at once
 * is installed for paused AsyncTasks, so the app list loads synchronously, and the main looper is
 * then idled to deliver the result.
 */
package com.welveto.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.SearchView;

import com.welveto.ViewIds;
import com.welveto.preferences.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

/** Version C's blacklist: the searchable list of apps, the stored filter and its state. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a single labelled package, since row() relies on the search matching only this one.
     */
    @Before public void installAnApp() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Space Game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // AsyncTasks run on the calling thread, so loading finishes inside setup instead of on a
        // background thread.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) {
                command.run();
            }
        });
    }

    private static CheckBox row(BlackListActivity a) {
        ListAdapter rows = a.getListAdapter();
        // Fails unless the filtered list holds exactly one row. The row view is built fresh from
        // the adapter on each call, so it always shows the current state.
        assertEquals(1, rows.getCount());
        return (CheckBox) rows.getView(0, null, a.getListView());
    }

    @Test public void searchFindsAnAppAndItsBoxStoresTheFilter() {
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A hidden progress view means the app list has finished loading.
        assertEquals(View.GONE, a.findViewById(ViewIds.blacklist_progress).getVisibility());
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu, so the search action view
        // exists and can be queried.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(ViewIds.blacklist_search).getActionView()).setQuery("space", false);
        CheckBox box = row(a);
        assertEquals("Space Game", box.getText().toString());
        assertFalse(box.isChecked());
        // Checking the box stores the package in the blacklist, and a freshly built row shows it
        // checked. Unchecking removes the package again.
        box.setChecked(true);
        assertTrue(AppPrefs.getBlacklist(app).contains("com.example.game"));
        assertTrue(row(a).isChecked());
        row(a).setChecked(false);
        assertFalse(AppPrefs.getBlacklist(app).contains("com.example.game"));
    }

    @Test public void rowsFollowTheFilterStateOnReturn() {
        ActivityController<BlackListActivity> c = Robolectric.buildActivity(BlackListActivity.class).setup();
        ShadowLooper.idleMainLooper();
        BlackListActivity a = c.get();
        a.appListAdapter.filter("space");
        // The filter is turned on elsewhere (a restored backup): the screen follows it on return.
        AppPrefs.setBlacklisted(app, "com.example.game", true);
        // The row is not yet checked, because it keeps the state it had before the outside change
        // until the screen resumes.
        assertFalse(row(a).isChecked());
        // Resuming reads the blacklist again, so the row now shows as checked.
        c.pause().resume();
        assertTrue(row(a).isChecked());
    }
}
