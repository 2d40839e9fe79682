/*
 * Launches HomeEnablerActivity as if the home button were pressed and checks where it sends the
 * user. A launcher package stored under homehelper_launcher receives a home intent. With none
 * stored, the home-helper settings open along with one notification. While a LockscreenActivity
 * exists, nothing is started at all. The screen flag is set before each test and the lockscreen
 * instance is cleared after it, since both are static state that carries across tests.
 */
package com.welveto.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welveto.lockscreen.homeenabler.HomeEnablerActivity;
import com.welveto.preference.HomeHelperPreferencesActivity;
import com.welveto.screen.ScreenStateReceiver;
import com.welveto.util.Settings2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeEnablerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void screenOn() {
        // screenOn is a static flag, so it is set before every test rather than trusting whatever
        // an earlier test left.
        ScreenStateReceiver.screenOn = true;
    }

    @After public void tearDown() {
        // A LockscreenActivity built in one test stays registered until cleared, which would stop
        // forwarding in the next test.
        LockscreenActivity.clearInstance();
    }

    private Activity pressHome() {
        return Robolectric.buildActivity(HomeEnablerActivity.class).setup().get();
    }

    @Test public void homeGoesToTheChosenLauncher() {
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        // The fake launcher is registered with a MAIN, HOME and DEFAULT filter so that it resolves
        // as a home activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        Settings2.getPreferences(app).edit().putString("homehelper_launcher", "com.example.launcher").commit();

        Activity helper = pressHome();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        // The forwarded intent is a home intent tied to the stored package through its package
        // field, not an explicit component.
        assertEquals("com.example.launcher", started.getPackage());
        assertTrue(helper.isFinishing());
    }

    @Test public void withNoLauncherChosenItOpensTheHomeHelperSettingsWithANotification() {
        pressHome();

        assertEquals(HomeHelperPreferencesActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test public void homeIsNotForwardedWhileTheLockscreenShows() {
        Settings2.getPreferences(app).edit().putString("homehelper_launcher", "com.example.launcher").commit();
        // Building the lockscreen activity makes it the current instance, the state that tearDown
        // clears.
        Robolectric.buildActivity(LockscreenActivity.class).setup();

        assertTrue(pressHome().isFinishing());
        // Null means no activity was started at all; the helper only finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
