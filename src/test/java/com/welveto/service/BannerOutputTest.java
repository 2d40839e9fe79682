/*
 * Drives banner output end to end under Robolectric: each test writes preferences through
 * Settings2, posts NotificationData through AppController's showNotification, and then inspects
 * the views held by the shadow window manager through HubFixture. setUp calls HubFixture.reset
 * before every test, so the shared AppController singleton, the static banner list and the
 * notification queue start empty. Without that reset, a banner left over from one test would show
 * up as windowViews(app).get(0) in the next. Timed behaviour is checked by advancing the main
 * looper, and taps and swipes are synthesized by calling performClick or dispatching touch events
 * on the banner view itself.
 */
package com.welveto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.lockscreen.BannerManager;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.NotificationData;
import com.welveto.util.ServiceUtil;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerOutputTest {
    private Application app;

    @Before public void setUp() {
        app = HubFixture.reset();
    }

    @Test public void theBannerServiceStartsByItsActionAndKeepsTheIntakeRunning() {
        // Cleared first, so the later assertTrue can pass only if creating the service sets the
        // flag again.
        ServiceUtil.enabled = false;
        BannerBackgroundService.start(app);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        // The service is identified by this exact action string, so the string and whatever
        // matches it must change together.
        assertEquals("com.welveto.startatboot.BannerBackgroundService", started.getAction());

        // setupService runs the service's create lifecycle, which is expected to switch the intake
        // on and to request exactly one rebind of the notification listener.
        Robolectric.setupService(BannerBackgroundService.class);
        assertTrue(ServiceUtil.enabled);
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount());
    }

    @Test public void aBannerStaysForItsTimeThenGoes() {
        NotificationData data = new NotificationData();
        data.setTitle("Hana");
        data.setDescription("Three seconds");
        // The second argument is the display time; the test pairs "3" with a three-second looper
        // advance, after which the banner must be gone.
        AppController.getInstance().showNotification(data, "3");
        assertEquals("Hana", HubFixture.bannerTitle(HubFixture.windowViews(app).get(0)));

        // idleFor runs every main-looper task due within the next three seconds, so any delayed
        // removal scheduled by the banner runs here.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void aBannerSetToStayUntilTappedStays() {
        // A timeout of "0" turns off automatic removal, so after five simulated minutes the single
        // banner is still attached.
        Settings2.getPreferences(app).edit().putString("notification_timeout", "0").commit();
        NotificationData data = new NotificationData();
        data.setTitle("Hugo");
        data.setDescription("Until tapped");
        AppController.getInstance().showNotification(data);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(1, HubFixture.windowViews(app).size());
    }

    @Test public void tappingABannerOpensItsApp() {
        NotificationData data = new NotificationData();
        data.setTitle("Ivo");
        data.setDescription("Open me");
        data.setLaunchPackage("com.example.chat");
        data.setLaunchActivity("com.example.chat.Conversation");
        AppController.getInstance().showNotification(data);
        // A click on the banner is expected to start the launch activity named by the data and
        // then remove the banner from the window manager.
        HubFixture.windowViews(app).get(0).performClick();

        assertEquals("com.example.chat.Conversation", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void aTapOnTheLockscreenExpandsOneBannerAtATime() {
        for (String title : new String[] {"Jo", "Kai"}) {
            NotificationData data = new NotificationData();
            data.setTitle(title);
            data.setDescription("A long text");
            AppController.getInstance().showNotification(data);
        }
        // Both banners are prepared for the lockscreen and each is added to a plain LinearLayout,
        // which gives it layout params whose height can be checked after expansion.
        BannerManager manager = AppController.getInstance().getBannerManager();
        LinearLayout lockscreen = new LinearLayout(app);
        manager.prepareBanners();
        for (com.welveto.banner.Banner banner : BannerManager.getBanners()) {
            // -2 is WRAP_CONTENT; the height starts at the manager's fixed banner height and
            // becomes -2 only when a banner expands.
            lockscreen.addView(banner.getView(), new LinearLayout.LayoutParams(-2, manager.getBannerHeight()));
        }
        View first = BannerManager.getBanners().get(0).getView();
        View second = BannerManager.getBanners().get(1).getView();
        // Clicking the first banner expands it; clicking the second then expands the second and
        // collapses the first, so only one banner at a time has unlimited maxLines and a
        // wrap-content height.
        first.performClick();
        second.performClick();

        assertEquals(1, ((TextView) first.findViewById(ResourceIds.banner_view_text)).getMaxLines());
        assertEquals(Integer.MAX_VALUE, ((TextView) second.findViewById(ResourceIds.banner_view_text)).getMaxLines());
        assertEquals(-2, second.getLayoutParams().height);
    }

    /**
     * Every banner posted here launches the same chat activity, whatever its package, which is how
     * the swipe tests tell a launch from a dismiss; the data is returned so it can be shown again.
     */
    private static NotificationData show(String packageName, String title) {
        NotificationData data = new NotificationData();
        data.setPackageName(packageName);
        data.setTitle(title);
        data.setLaunchPackage("com.example.chat");
        data.setLaunchActivity("com.example.chat.Conversation");
        AppController.getInstance().showNotification(data);
        return data;
    }

    /**
     * Sends a down at x=200 and an up at 200 + distance 50 ms later, with no moves in between. A
     * distance of 300 puts the up at x=500, a right swipe; -300 puts it at x=-100, a left swipe.
     */
    private static void swipe(View banner, float distance) {
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200 + distance, 10, 0));
    }

    @Test public void theBannersPlaceOpacityIconAndTextFollowTheSettings() {
        // The position, the alpha of 40 (read back as a window alpha of 0.4), the hidden small
        // icon and the scrolling text are all committed before the first show.
        Settings2.getPreferences(app).edit().putString("notification_position", "bottom").putInt("notification_alpha", 40)
                .putBoolean("notification_hidesmallicon", true).putBoolean("notification_scrollingtext", true).commit();
        NotificationData data = show("com.example.chat", "Lea");
        View banner = HubFixture.windowViews(app).get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(0.4f, params.alpha, 0.001f);
        assertEquals(View.GONE, banner.findViewById(ResourceIds.banner_view_icon).getVisibility());
        assertEquals(TextUtils.TruncateAt.MARQUEE, ((TextView) banner.findViewById(ResourceIds.banner_view_text)).getEllipsize());

        // With a large icon the icon view is visible again despite notification_hidesmallicon;
        // notification_hideicon then hides it even with the large icon present.
        data.setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        AppController.getInstance().showNotification(data);
        assertEquals(View.VISIBLE, HubFixture.windowViews(app).get(0).findViewById(ResourceIds.banner_view_icon).getVisibility());
        Settings2.getPreferences(app).edit().putBoolean("notification_hideicon", true).commit();
        AppController.getInstance().showNotification(data);
        assertEquals(View.GONE, HubFixture.windowViews(app).get(0).findViewById(ResourceIds.banner_view_icon).getVisibility());
    }

    @Test public void tapsAndSwipesFollowTheirSettings() {
        // With blockclick set, a tap starts nothing.
        Settings2.getPreferences(app).edit().putBoolean("notification_blockclick", true).commit();
        show("com.example.chat", "Max");
        HubFixture.windowViews(app).get(0).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Swipe to launch: a tap does nothing, a right swipe opens the app.
        Settings2.getPreferences(app).edit().putBoolean("notification_blockclick", false)
                .putBoolean("notification_swipetolaunch", true).commit();
        // With swipe-to-launch on, the tap below must start nothing; only the 300-pixel right
        // swipe launches the app and removes the banner.
        show("com.example.chat", "Max");
        HubFixture.windowViews(app).get(0).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        swipe(HubFixture.windowViews(app).get(0), 300);
        assertEquals("com.example.chat.Conversation", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HubFixture.windowViews(app).isEmpty());

        // Else a right swipe dismisses; a left swipe also clears the app's lockscreen banners, or all.
        Settings2.getPreferences(app).edit().putBoolean("notification_swipetolaunch", false).commit();
        // From here on the package is com.example.news, but the launch target is still the chat
        // activity, so any started activity means a launch.
        show("com.example.news", "Ned");
        swipe(HubFixture.windowViews(app).get(0), 300);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(HubFixture.windowViews(app).isEmpty());
        // A right-swipe setting of "launch" restores launching even with swipetolaunch off.
        Settings2.getPreferences(app).edit().putString("notification_rightswipe", "launch").commit();
        show("com.example.news", "Ned");
        swipe(HubFixture.windowViews(app).get(0), 300);
        assertEquals("com.example.chat.Conversation", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The left swipe removes the chat app's entries from BannerManager's list; two entries
        // remain, and the one at index 1 is still from com.example.news.
        show("com.example.chat", "Max");
        swipe(HubFixture.windowViews(app).get(0), -300);
        assertEquals(2, BannerManager.getBanners().size());
        assertEquals("com.example.news", BannerManager.getBanners().get(1).getNotification().getPackageName());
        // With "clearall", the same left swipe empties the list whatever the packages.
        Settings2.getPreferences(app).edit().putString("notification_leftswipe", "clearall").commit();
        show("com.example.chat", "Max");
        swipe(HubFixture.windowViews(app).get(0), -300);
        assertTrue(BannerManager.getBanners().isEmpty());
    }

    @Test public void onTheLockscreenBannersShowStayAndTakeTapsAsSet() {
        // While the keyguard is locked, the "unlocked" display setting must show no banner at all.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Settings2.getPreferences(app).edit().putString("notification_bannerdisplay", "unlocked").commit();
        show("com.example.chat", "Ola");
        assertTrue(HubFixture.windowViews(app).isEmpty());

        // With "locked", the banner shows, keeponlockscreen keeps it past a minute, and
        // clickonlockscreen false makes a tap start nothing and leave the banner in place.
        Settings2.getPreferences(app).edit().putString("notification_bannerdisplay", "locked")
                .putBoolean("notification_keeponlockscreen", true).putBoolean("notification_clickonlockscreen", false).commit();
        show("com.example.chat", "Ola");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        HubFixture.windowViews(app).get(0).performClick();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(1, HubFixture.windowViews(app).size());

        // After unlocking, the "locked" setting shows nothing.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        show("com.example.chat", "Ola");
        assertTrue(HubFixture.windowViews(app).isEmpty());
    }

    @Test public void accentBannersTakeTheAppsColoursElseTheGlobalOnes() {
        // In accent mode, apps without their own ThemeInfo take the global accent and text colour;
        // an app that saved an accent takes that accent with the global text colour; an app with
        // custom colour state 1 takes its own background and text colours.
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "accent").putString("notification_accent", "red")
                .putInt("notification_textcolor", 0xff000000).commit();
        ThemeInfo news = new ThemeInfo();
        news.setAccent("green");
        Monitor.save(news, "com.example.news", Settings2.getPreferences(app));
        ThemeInfo mail = new ThemeInfo();
        mail.setCustomColorState(1);
        mail.setCustomColor(0xff123456);
        mail.setTextColor(0xffeeeeee);
        Monitor.save(mail, "com.example.mail", Settings2.getPreferences(app));

        // Each row pairs a background colour with a title text colour, in the order of packages
        // below: chat has no saved theme, news saved only an accent, and mail saved custom
        // colours.
        int[][] expected = {{0xffcc0000, 0xff000000}, {0xff669900, 0xff000000}, {0xff123456, 0xffeeeeee}};
        String[] packages = {"com.example.chat", "com.example.news", "com.example.mail"};
        for (int i = 0; i < packages.length; i++) {
            show(packages[i], "Pia");
            View banner = HubFixture.windowViews(app).get(0);
            assertEquals(expected[i][0], ((ColorDrawable) banner.getBackground()).getColor());
            assertEquals(expected[i][1], ((TextView) banner.findViewById(ResourceIds.banner_view_title)).getCurrentTextColor());
        }
        // A global custom colour replaces the accent background for an app without its own theme.
        Settings2.getPreferences(app).edit().putBoolean("notification_customcolor", true)
                .putInt("notification_customcolorcode", 0xff654321).commit();
        show("com.example.chat", "Pia");
        assertEquals(0xff654321, ((ColorDrawable) HubFixture.windowViews(app).get(0).getBackground()).getColor());
    }
}
