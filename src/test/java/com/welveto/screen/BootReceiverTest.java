/*
 * Robolectric tests of what a boot broadcast starts, which depends on whether the lockscreen is
 * enabled. boot sends ACTION_BOOT_COMPLETED, idles the main looper so the receiver runs, and
 * returns the next started service, which it removes on read.
 */
package com.welveto.screen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.welveto.lockscreen.homeenabler.HomeEnablerActivity;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(app).getNextStartedService();
    }

    @Test public void bootStartsTheLockscreenServiceWhenTheLockscreenIsOn() {
        // Nothing is written first, so this relies on the lockscreen setting being on by default.
        assertEquals("com.welveto.startatboot.LockscreenBackgroundService", boot().getAction());
    }

    @Test public void bootStartsTheBannerServiceWhenOnlyBannersAreOnAndSetsTheHomeHelper() {
        Settings2.getPreferences(app).edit().putBoolean("settings_lockscreen_enable", false)
                .putBoolean("homehelper_enable", true).commit();

        assertEquals("com.welveto.startatboot.BannerBackgroundService", boot().getAction());
        // With the home helper flag on, boot is expected to enable the HomeEnablerActivity
        // component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, HomeEnablerActivity.class)));
    }
}
