/*
 * Robolectric tests for the permissions screen. Each test resets shared state through TFixture,
 * builds PermissionsActivity or LegacyPermissionsActivity, and checks banner titles, pictures,
 * click targets and whether the screen finishes. Grants are simulated by changing the shadowed
 * write-settings app-op mode, the overlay flag in ShadowSettings and the fixture's
 * notification-access helper. The test then cycles pause and resume, because it expects the screen
 * to check grants again on resume. The skip-special-permissions preference decides which banners
 * show and what is needed before the screen can finish.
 */
package com.tallatix.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.MainActivity;
import com.tallatix.R;
import com.tallatix.TFixture;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * Taken fresh from TFixture.reset() before each test, so no grant or preference carries over
     * from an earlier test.
     */
    private Application app;

    @Before public void setUp() {
        app = TFixture.reset();
    }

    /** The banner's picture: ic_avatar (granted) or ic_avatar_off (missing). */
    private static Object picture(View banner) {
        // Drawables are compared by ConstantState, because two loads of the same resource give
        // different Drawable objects that share one ConstantState, so comparing the drawables
        // themselves would fail.
        return ((ImageView) banner.findViewById(R.id.t_banner_picture)).getDrawable().getConstantState();
    }

    private void writeSettings(int mode) {
        // Sets the write-settings app-op for this process's uid and package in the shadowed
        // AppOpsManager, which lets the test toggle that grant without any settings screen.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test public void bannersOpenTheirSettingsTurnGrantedOnResumeAndAllGrantedFinishesWithTheWelcome() {
        // Write-settings starts out ignored, so the screen must stay open after the other two
        // grants below, until the mode is switched to allowed at the end.
        writeSettings(AppOpsManager.MODE_IGNORED);
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity screen = controller.get();
        BannerView notification = screen.findViewById(R.id.permissions_banner_1);
        BannerView overlay = screen.findViewById(R.id.permissions_banner_2);
        assertEquals("Notification access", ((TextView) notification.findViewById(R.id.t_banner_title)).getText().toString());
        assertEquals(app.getDrawable(R.drawable.ic_avatar_off).getConstantState(), picture(notification));
        // Clicking a banner that is not yet granted should start the matching system settings
        // screen. getNextStartedActivity pops the recorded intent, so each check consumes exactly
        // one launch.
        notification.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        overlay.performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(app).getNextStartedActivity().getAction());

        TFixture.grantNotificationAccess(app);
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and then resuming makes the screen check its grants again. Banners that are now
        // granted show ic_avatar and lose their click listener.
        controller.pause().resume();
        assertEquals(app.getDrawable(R.drawable.ic_avatar).getConstantState(), picture(notification));
        assertFalse(notification.hasOnClickListeners());
        assertFalse(overlay.hasOnClickListeners());
        // The screen does not finish yet, because write-settings is still ignored.
        assertFalse(screen.isFinishing());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        // With every grant in place, the next resume finishes the screen and sends the welcome
        // broadcast, which the fixture reports as the last one sent.
        assertTrue(screen.isFinishing());
        assertEquals("action_handle_welcome_notification", TFixture.lastBroadcast(app));
    }

    @Test public void backAlsoClosesTheMainScreen() {
        MainActivity main = TFixture.startMain();
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        // Back on the permissions screen must finish the MainActivity that was started first, not
        // only the permissions screen itself.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test public void skippingSpecialPermissionsHidesTheirBannersExceptOnTheLegacyScreen() {
        // With the skip flag set, banners 2 and 3 are hidden and notification access alone decides
        // whether the screen finishes. The legacy screen ignores the flag and keeps banner 2
        // visible.
        PreferenceHelper.putBoolean(app, "pref_skip_special_permissions", true);
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.permissions_banner_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.permissions_banner_3).getVisibility());
        assertFalse(screen.isFinishing());
        LegacyPermissionsActivity legacy = Robolectric.buildActivity(LegacyPermissionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, legacy.findViewById(R.id.permissions_banner_2).getVisibility());

        TFixture.grantNotificationAccess(app);
        // A screen built after notification access is granted finishes during setup, since
        // skipping leaves nothing else to wait for.
        assertTrue(Robolectric.buildActivity(PermissionsActivity.class).setup().get().isFinishing());
    }
}
