/*
 * Checks the blacklist screen end to end. The test installs one fake package and runs the screen's
 * background load synchronously. It then searches for the app by part of its label and toggles the
 * app's checkbox, reading AppPrefs after each change.
 */
package com.welveto.preferences;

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
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.SearchView;

import com.welveto.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class BlackListScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void searchFindsAnAppAndItsBoxPutsItOnTheBlacklist() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Space Game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // Async tasks run inline on the calling thread, so the package list loads during setup
        // instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) {
                command.run();
            }
        });
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        // Idling the main looper delivers the load's completion, which must hide the progress
        // view.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(IdRes.blacklist_progress).getVisibility());

        // A PopupMenu supplies a real Menu without an action bar, so onCreateOptionsMenu can add
        // the search item to it.
        Menu menu = new PopupMenu(a, new View(a)).getMenu();
        a.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(IdRes.menu_search).getActionView()).setQuery("space", false);
        GridView grid = (GridView) a.findViewById(IdRes.blacklist_grid);
        // Exactly one cell: the lower-case query "space" must still match the label "Space Game",
        // and no other installed package may match.
        assertEquals(1, grid.getAdapter().getCount());
        // Each grid cell is a CheckBox labelled with the app's name and checked only if the app is
        // already blacklisted.
        CheckBox box = (CheckBox) grid.getAdapter().getView(0, null, grid);
        assertEquals("Space Game", box.getText().toString());
        assertFalse(box.isChecked());
        // Checking and unchecking write through to AppPrefs at once, with no separate save step.
        box.setChecked(true);
        assertTrue(AppPrefs.getBlacklist(app).contains("com.example.game"));
        box.setChecked(false);
        assertFalse(AppPrefs.getBlacklist(app).contains("com.example.game"));
    }
}
