/*
 * Test helpers for the T app that reset static state and drive MainActivity. reset() must run
 * first in every test, since it zeroes the statics, sets how drawer tasks run and clears recorded
 * dialogs. startMain() builds the activity and pumps time so the drawer settles; clickDrawer()
 * finds an entry by tag and idles so the new page is in place.
 */
package com.tallatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.heinrichreimersoftware.material_drawer.DrawerView;
import com.heinrichreimersoftware.material_drawer.structure.DrawerItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Version T as a fresh install finds it: no settings, counters at zero, permissions missing. */
public final class TFixture {
    private TFixture() {
    }

    public static Application reset() {
        // These statics outlive any one activity, so each test starts them over; the zeroed
        // actionCounter is what makes PurchaseTest's start count exact.
        ReflectionHelpers.setStaticField(MainActivity.class, "actionCounter", 0);
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        ReflectionHelpers.setStaticField(BackgroundService.class, "instance", null);
        // The drawer's task runs at once; its result reaches the screen when the main thread idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears the latest recorded dialog, so getLatestAlertDialog returns null until a test
        // shows one.
        ShadowDialog.reset();
        return RuntimeEnvironment.getApplication();
    }

    public static void grantNotificationAccess(Application app) {
        // Writes this package followed by a slash and a component name into the setting that lists
        // enabled notification listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x.Listener");
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer slides as the screen draws; these steps stand for the frames.
        DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // 20 steps of 50 ms advance 1 second in all, calling computeScroll each step so the
        // drawer's slide moves on as it would per frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawerLayout.computeScroll();
        }
        return main;
    }

    public static String lastBroadcast(Application app) {
        // Throws when no broadcast has been sent yet.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    public static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static ListView drawerList(MainActivity main) {
        // The drawer view's second child is its item list.
        return (ListView) ((DrawerView) main.findViewById(R.id.drawer)).getChildAt(1);
    }

    /** Clicks the drawer item with that tag; fails when there is none. */
    public static void clickDrawer(MainActivity main, String tag) {
        ListView list = drawerList(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (tag.equals(((DrawerItem) list.getAdapter().getItem(i)).getTag())) {
                // Passes no view and the position as the id; the idle lets the page swap finish
                // before the caller checks it.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + tag);
    }
}
