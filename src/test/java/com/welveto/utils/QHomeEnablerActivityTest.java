/*
 * Robolectric tests for HomeEnablerActivity, started the way the Home button starts it, checking
 * where the helper sends the user. Each test takes a fresh application from QFixture.reset and
 * builds the helper through pressHome. The first test registers a home launcher and stores its
 * package under "homehelper_launcher". It then expects a HOME intent aimed at that package and a
 * finishing helper, and expects no start at all once LockscreenActivity is up. The second test,
 * with no launcher stored, expects the helper to open its settings screen and show a toast.
 */
package com.welveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalratix.notificationtoaster.R;
import com.welveto.preferences.HomeHelperPreferencesActivity;
import com.welveto.service.QFixture;
import com.welveto.ui.LockscreenActivity;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Version Q's home helper, started as Home starts it. */
@RunWith(RobolectricTestRunner.class)
public class QHomeEnablerActivityTest {
    private Application app;

    @Before public void setUp() {
        app = QFixture.reset();
    }

    /**
     * setup() drives the activity through create, start and resume, so whatever the helper does on
     * launch has already happened when this returns.
     */
    private HomeEnablerActivity pressHome() {
        return Robolectric.buildActivity(HomeEnablerActivity.class).setup().get();
    }

    @Test public void homeGoesToTheChosenLauncherUnlessTheLockscreenShows() {
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // The launcher is added as an activity and given the MAIN, HOME and DEFAULT filter a home
        // screen declares, so the shadow package manager can resolve it as a home activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // commit writes synchronously, so the choice is stored before the helper is built on the
        // next line.
        Settings2.getPreferences(app).edit().putString("homehelper_launcher", "com.example.launcher").commit();

        HomeEnablerActivity helper = pressHome();
        Intent home = shadowOf(helper).getNextStartedActivity();
        assertEquals("com.example.launcher", home.getPackage());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Besides starting the launcher, the helper must close itself, or it would stay on the
        // back stack under the home screen.
        assertTrue(helper.isFinishing());

        // A resumed LockscreenActivity is the only change before this second press, so the empty
        // start queue shows that the helper holds back while the lockscreen is shown.
        Robolectric.buildActivity(LockscreenActivity.class).setup();
        assertNull(shadowOf(pressHome()).getNextStartedActivity());
    }

    @Test public void withNoLauncherChosenItOpensTheHomeHelperSettings() {
        HomeEnablerActivity helper = pressHome();
        assertEquals(HomeHelperPreferencesActivity.class.getName(),
                shadowOf(helper).getNextStartedActivity().getComponent().getClassName());
        // The expected text comes from the app's own string resource, so a change of wording there
        // does not break this check.
        assertEquals(app.getString(R.string.home_launcher_not_set), ShadowToast.getTextOfLatestToast());
    }
}
