/*
 * Starts LockscreenActivity under Robolectric after writing the lockscreen settings it reads at
 * start. Tests then check which clock, status bar and unlock views land in its containers, and how
 * its pagers start and move. They also cover notifications, keys, the wake lock and unlocking.
 * set() commits each value before start() builds and resumes the activity and idles the main
 * looper, so settings must always come first. The activity keeps a static instance: unlocking
 * clears it, and a test that starts the activity twice clears it by hand in between.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.notificationtoaster.R;
import com.welveto.lockscreen.UnlockTest;
import com.welveto.service.LockscreenScheduler;
import com.welveto.service.NotificationListener;
import com.welveto.service.NotificationStore;
import com.welveto.service.QFixture;
import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Version Q's lockscreen screen, as the background service starts it. */
@RunWith(RobolectricTestRunner.class)
public class QLockscreenActivityTest {
    /**
     * Set by QFixture.reset() before every test, so settings written in one test do not carry into
     * the next.
     */
    private Application app;

    @Before public void setUp() {
        app = QFixture.reset();
    }

    /**
     * Booleans go in with putBoolean and every other value is cast to String, so passing any other
     * type throws ClassCastException. commit() writes at once, so the next start() sees the value.
     */
    private void set(String key, Object value) {
        if (value instanceof Boolean) {
            Settings2.getPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            Settings2.getPreferences(app).edit().putString(key, (String) value).commit();
        }
    }

    /**
     * Returns the controller rather than the activity, so tests can pause, resume and stop it
     * later.
     */
    private ActivityController<LockscreenActivity> start() {
        ActivityController<LockscreenActivity> controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The activity places each chosen view as the first child of its container, so child index 0
     * is the view to check.
     */
    private static View child(LockscreenActivity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    @Test public void theJellyBeanLockscreenShowsItsClockStatusBarUnlockAndPagesOverTheKeyguard() {
        set("lockscreen_clock", "galaxy");
        set("lockscreen_slider", "iphone");
        // These clock and slider values must put GalaxyClockView, JBStatusBarView and
        // IPhoneUnlockView in the containers. With no alternate wallpaper, the wallpaper view has
        // no drawable.
        LockscreenActivity activity = start().get();

        assertEquals(activity, LockscreenActivity.getInstance());
        assertTrue(child(activity, R.id.clock_container) instanceof GalaxyClockView);
        assertTrue(child(activity, R.id.status_bar_container) instanceof JBStatusBarView);
        assertTrue(child(activity, R.id.bottom_layout) instanceof IPhoneUnlockView);
        assertNotNull(activity.findViewById(R.id.top_layout).getBackground());
        assertNull(((ImageView) activity.findViewById(R.id.wallpaper)).getDrawable());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container_pager);
        // Three pages with the main page in the middle: the side panel is page 0 and the widget
        // panel is page 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The window must show over the keyguard and cover the status bar.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The glow pad unlocks in the "jb" style, and without the side panel the main page comes first.
        LockscreenActivity.clearInstance();
        set("lockscreen_slider", "jb");
        set("lockscreen_enableshortcutpanel", false);
        set("lockscreen_alternatewallpaper", true);
        // Without the shortcut panel only two pages remain and the main page becomes index 0. The
        // alternate wallpaper is loaded as a bitmap scaled with CENTER_CROP.
        activity = start().get();
        ImageView wallpaper = (ImageView) activity.findViewById(R.id.wallpaper);
        assertTrue(wallpaper.getDrawable() instanceof BitmapDrawable);
        assertEquals(ImageView.ScaleType.CENTER_CROP, wallpaper.getScaleType());
        assertTrue(child(activity, R.id.bottom_layout) instanceof JBUnlockView);
        pager = (ViewPager) activity.findViewById(R.id.container_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test public void theLockscreensTimerKeepsItsClockCurrent() throws InterruptedException {
        ActivityController<LockscreenActivity> controller = start();
        TextView time = (TextView) child(controller.get(), R.id.clock_container).findViewById(R.id.time_view);
        // The text is emptied so that only a tick can fill it again. The loop polls every 200 ms
        // for up to 12000 ms, which is 60 polls and covers one ten-second tick with margin. Real
        // sleeping is needed because the timer runs on real time, and each idle runs what it has
        // posted to the main looper.
        time.setText("");
        // The timer ticks every ten seconds.
        for (int waited = 0; waited < 12000 && time.getText().length() == 0; waited += 200) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(time.getText().toString().isEmpty());
        // Pausing and stopping at the end takes the activity out of the foreground.
        controller.pause().stop();
    }

    @Test public void theIOS7LockscreenStartsOnTheMiddlePageAndUnlocksToTheLeft() {
        set("lockscreen_theme", "ios7");
        set("lockscreen_clock", "ios7");
        set("lockscreen_slider", "ios7");
        // These settings lay out the pager whose middle page, index 1, holds the clock and the
        // unlock bar.
        LockscreenActivity activity = start().get();

        assertTrue(child(activity, R.id.ios7_status_bar_container) instanceof IOS7StatusBarView);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ios7_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Which pager child holds the middle page depends on the order the pages were added, so
        // the page is found by its clock container instead of by index.
        View middle = pager.getChildAt(0).findViewById(R.id.clock_container) != null ? pager.getChildAt(0) : pager.getChildAt(1);
        assertTrue(((ViewGroup) middle.findViewById(R.id.clock_container)).getChildAt(0) instanceof IOS7ClockView);
        assertTrue(((ViewGroup) middle.findViewById(R.id.bottom_layout)).getChildAt(0) instanceof IOS7UnlockView);

        // Moving to page 2 shows the overlay and hides the status bar. Moving to page 0 unlocks,
        // which finishes the activity and clears the static instance.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ios7_status_bar_container).getVisibility());
        pager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
        assertNull(LockscreenActivity.getInstance());
    }

    private static String title(ViewGroup list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.widget_item_title)).getText().toString();
    }

    /**
     * A notification posted before the screen starts must already have a banner, and the widget
     * pager is shown as soon as there is one.
     */
    @Test public void theLockscreensNotificationsComeGoAndClearAsBanners() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        NotificationListener listener = QFixture.listener();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hello"));
        LockscreenActivity activity = start().get();
        ViewGroup banners = (ViewGroup) activity.findViewById(R.id.banner_list);
        // What was listed before the screen showed gets its banner.
        assertEquals(1, banners.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.widget_pager).getVisibility());

        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Bo", "Hi"));
        // Reposting id 1 with new text updates its banner in place. That leaves two banners, "Bo"
        // first and the new text in the second, and the widget pager gets one page per banner.
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hello again"));
        assertEquals(2, banners.getChildCount());
        assertEquals("Bo", title(banners, 0));
        assertEquals("Hello again", ((TextView) banners.getChildAt(1).findViewById(R.id.widget_item_text)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.widget_pager)).getAdapter().getCount());

        // Removing id 2 takes away Bo's banner and leaves Ada's.
        listener.onNotificationRemoved(QFixture.notification(app, "com.example.chat", 2, "Bo", "Hi"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banners.getChildCount());
        assertEquals("Ada", title(banners, 0));

        // A full swipe of the clear button clears banners, items and the top pager.
        View clearIcon = activity.findViewById(R.id.clearIcon);
        // Dragging by the full container width is a complete swipe. Afterwards the banners,
        // LockscreenScheduler's items and NotificationStore must all be empty and the widget pager
        // gone.
        UnlockTest.drag(activity, clearIcon, activity.findViewById(R.id.swipeContainer).getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banners.getChildCount());
        assertTrue(LockscreenScheduler.getItems().isEmpty());
        assertTrue(NotificationStore.getAll().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.widget_pager).getVisibility());
    }

    @Test public void itHoldsTheScreenBlocksVolumeKeysReturnsOnBackAndUnlocksBySwipe() {
        set("lockscreen_slider", "iphone");
        set("lockscreen_dim", true);
        // With lockscreen_dim on, bit 1 of the decor view's system UI visibility,
        // View.SYSTEM_UI_FLAG_LOW_PROFILE, must be set. Returning true for volume up means the key
        // is consumed.
        ActivityController<LockscreenActivity> controller = start();
        LockscreenActivity activity = controller.get();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        assertEquals(1, activity.getWindow().getDecorView().getSystemUiVisibility() & 1);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // The widget panel explains itself once; Back returns to the main page.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container_pager);
        // The first visit to the widget page shows an explanation dialog. After it is confirmed
        // and Back returns to page 1, a second visit shows no new dialog, so the latest dialog is
        // still the first one.
        pager.setCurrentItem(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // Pausing releases the wake lock and resuming acquires it again, so it is held only while
        // the screen is in front.
        controller.pause();
        assertFalse(wakeLock.isHeld());
        controller.resume();
        assertTrue(wakeLock.isHeld());

        // The bar spans the bottom area: a tap is no swipe to its end.
        View arrow = activity.findViewById(R.id.arrow_image);
        // A drag of zero distance leaves the screen locked; a drag across the whole swipe_layout
        // width unlocks and clears the static instance.
        UnlockTest.drag(activity, arrow, 0, 0);
        assertFalse(activity.isFinishing());
        UnlockTest.drag(activity, arrow, activity.findViewById(R.id.swipe_layout).getWidth(), 0);
        assertTrue(activity.isFinishing());
        assertNull(LockscreenActivity.getInstance());
    }

    @Test public void volumeKeysPassWhenNotBlocked() {
        set("lockscreen_blockvolume", false);
        // With lockscreen_blockvolume false the volume key is not consumed, so onKeyDown returns
        // false.
        LockscreenActivity activity = start().get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
