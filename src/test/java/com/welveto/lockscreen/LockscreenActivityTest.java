/*
 * Robolectric tests that open LockscreenActivity on top of a reset hub and check what it shows and
 * how it reacts: the clock and its formats, the battery, wifi and alarm icons, the banners the hub
 * holds, swipes that open the side panels, the back and volume keys, and the screen-off timeout.
 * Each test seeds system settings, preferences or hub notifications first, because the activity
 * reads them while show() builds it. The helpers post notifications, feed raw touch events to the
 * decor view and pump the main looper, since much of the activity's work is posted rather than
 * done inline.
 */
package com.welveto.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.monitoring.MonitoredApp;
import com.welveto.notification.NotificationData;
import com.welveto.preference.MonitoringSettingsActivity;
import com.welveto.service.AppController;
import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LockscreenActivityTest {
    /**
     * The Robolectric application is shared with the activity, so the settings, preferences and
     * broadcasts written through it are the ones the lockscreen reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        // Each test starts with an empty hub, so banners from an earlier test cannot reach the
        // widget container.
        HubFixture.reset();
    }

    @After public void tearDown() {
        HubFixture.reset();
        // The hub is emptied again and the activity's static instance is dropped, since that
        // instance would otherwise outlive a destroyed activity and carry into the next test.
        LockscreenActivity.clearInstance();
    }

    /** The banner of a notification handed to the hub. */
    private static View hubBanner(String title) {
        // The notification for a fixed chat package goes to the hub, and the first banner in
        // BannerManager is returned. That is the banner just posted because newer banners come
        // first, as aNotificationArrivingWhileTheLockscreenShowsIsAddedAtTheTop shows.
        NotificationData data = new NotificationData();
        data.setPackageName("com.example.chat");
        data.setTitle(title);
        AppController.getInstance().showNotification(data);
        return BannerManager.getBanners().get(0).getView();
    }

    private ActivityController<LockscreenActivity> show() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before any assertion runs.
        return Robolectric.buildActivity(LockscreenActivity.class).setup();
    }

    /** Lets the background threads and the UI thread run until the condition holds (3 s at most). */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pause, so the wait ends at once if it already
        // holds. After 30 rounds of 100 ms the method simply returns, and the caller must still
        // assert the state.
        for (int i = 0; i < 30 && !condition.call(); i++) {
            Thread.sleep(100);
            // Sleeping lets background threads progress, and idling then runs whatever they posted
            // back to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A horizontal swipe across the lockscreen, at mid-height. */
    private static void swipe(LockscreenActivity lockscreen, float fromX, float toX) {
        View decor = lockscreen.getWindow().getDecorView();
        float y = decor.getHeight() / 2f;
        // Down at 0 ms, move at 10 ms and up at 20 ms make a quick straight drag from fromX to toX
        // with no points in between.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
        // Idling runs the callbacks and animations the gesture posted, so the opened panel is in
        // place when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void showsClockStatusIconsAndTheHubsBanners() {
        // A level of 21 on a scale of 50 is 42 percent, the level the battery icon's drawable must
        // carry.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity service now reports a connected wifi network, which the wifi icon
        // reflects once the activity starts.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A non-empty next-alarm string makes the alarm icon visible.
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Mon 7:00");
        // The banner is posted before the activity exists, so the lockscreen must take it from the
        // hub when it is built rather than receive it live.
        View banner = hubBanner("Hello");

        LockscreenActivity lockscreen = show().get();

        // The time is split on its colon, and the minute label keeps the colon, so a time of 9:05
        // gives an hour of 9 and a minute of :05.
        String[] time = Settings2.getTime(app).split(":");
        assertEquals(time[0], ((TextView) lockscreen.findViewById(ResourceIds.clock_hour)).getText().toString());
        assertEquals(":" + time[1], ((TextView) lockscreen.findViewById(ResourceIds.clock_minute)).getText().toString());
        assertEquals(Settings2.getDate(app), ((TextView) lockscreen.findViewById(ResourceIds.clock_date)).getText().toString());
        ImageView battery = (ImageView) lockscreen.findViewById(ResourceIds.battery_icon);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(42, battery.getDrawable().getLevel());
        assertEquals(1, ((ImageView) lockscreen.findViewById(ResourceIds.wifi_icon)).getDrawable().getLevel());
        assertEquals(View.VISIBLE, lockscreen.findViewById(ResourceIds.alarm_icon).getVisibility());
        // Having the same parent proves that the hub's own banner view was placed in the widget
        // container.
        assertSame(lockscreen.findViewById(ResourceIds.widget_container), banner.getParent());
        assertEquals("Hello", HubFixture.bannerTitle(banner));
        assertEquals(View.VISIBLE, lockscreen.findViewById(ResourceIds.notification_badge).getVisibility());
    }

    @Test public void theClockFollowsTheTimeAndDateFormatSettings() {
        // The system asks for 12-hour time while the app preference asks for 24-hour. The hour
        // pattern H below shows that the app preference wins, so 3 pm shows 15 with no leading
        // zero.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        Settings2.getPreferences(app).edit().putString("lockscreen_timeformat", "24")
                .putString("lockscreen_dateformat", "dd/MM/yyyy").commit();
        LockscreenActivity lockscreen = show().get();

        Date now = new Date();
        assertEquals(new SimpleDateFormat("H").format(now), ((TextView) lockscreen.findViewById(ResourceIds.clock_hour)).getText().toString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now),
                ((TextView) lockscreen.findViewById(ResourceIds.clock_date)).getText().toString());
    }

    @Test public void aNotificationArrivingWhileTheLockscreenShowsIsAddedAtTheTop() {
        // One banner exists before the activity starts and a second arrives while it is shown. The
        // live one must be inserted at index 0, not appended.
        hubBanner("First");
        LockscreenActivity lockscreen = show().get();
        View second = hubBanner("Second");
        LinearLayout container = (LinearLayout) lockscreen.findViewById(ResourceIds.widget_container);
        assertSame(second, container.getChildAt(0));
        assertEquals(2, container.getChildCount());
    }

    @Test public void theGalaxyClocksTimerShowsDigitImages() throws Exception {
        // The galaxy clock fills the hour text from a timer with image spans instead of plain
        // digits.
        Settings2.getPreferences(app).edit().putString("lockscreen_clock", "galaxy").commit();
        final TextView hour = (TextView) show().get().findViewById(ResourceIds.clock_hour);
        // The spans come from a timer, so the test waits until the hour text becomes a Spanned.
        idleUntil(() -> hour.getText() instanceof Spanned);
        Spanned digits = (Spanned) hour.getText();
        // There is one ImageSpan per character, so every digit is drawn as an image.
        assertEquals(digits.length(), digits.getSpans(0, digits.length(), ImageSpan.class).length);
    }

    @Test public void theBadgeClearsAllBanners() throws Exception {
        hubBanner("Hello");
        LockscreenActivity lockscreen = show().get();

        lockscreen.findViewById(ResourceIds.notification_badge).performClick();
        // Clearing finishes off the main thread, so the test waits until BannerManager is empty
        // before checking the views.
        idleUntil(() -> BannerManager.getBanners().isEmpty());

        assertTrue(BannerManager.getBanners().isEmpty());
        assertEquals(0, ((LinearLayout) lockscreen.findViewById(ResourceIds.widget_container)).getChildCount());
        // With nothing left to show, the badge itself is hidden.
        assertEquals(View.GONE, lockscreen.findViewById(ResourceIds.notification_badge).getVisibility());
    }

    @Test public void theAppPanelListsAppsAndLongPressOpensTheirMonitoringSettings() {
        // Every AsyncTask runs inline on the calling thread, so the app list is loaded once the
        // posted work has been idled.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) {
                command.run();
            }
        });
        ActivityController<LockscreenActivity> controller = show();
        shadowOf(Looper.getMainLooper()).idle();
        // A swipe from 5 px off the left edge to x 200 opens the panel holding the app list.
        swipe(controller.get(), 5, 200);
        ListView apps = (ListView) controller.get().findViewById(ResourceIds.app_list);
        assertTrue(apps.isShown());

        // A long press on the first row shows the context menu as an alert dialog, which the
        // shadow exposes as the latest dialog.
        assertTrue(apps.showContextMenuForChild(apps.getChildAt(0)));
        // the context menu's first item: monitoring settings
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Choosing monitoring settings finishes the lockscreen.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // The started intent must name MonitoringSettingsActivity and carry the first row's
        // package name as the packageName extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MonitoringSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(((MonitoredApp) apps.getItemAtPosition(0)).getPackageName(),
                started.getStringExtra("packageName"));
    }

    @Test public void theWidgetPanelOpensFromTheRightEdgeWithItsDialog() {
        LockscreenActivity lockscreen = show().get();
        int width = lockscreen.getWindow().getDecorView().getWidth();
        // Starting 5 px from the right edge and moving 195 px left mirrors the app-panel swipe and
        // opens the widget panel.
        swipe(lockscreen, width - 5, width - 200);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Showing the dialog stores this flag, so the flag is set after the first opening.
        assertTrue(Settings2.getPreferences(app).getBoolean("widget_panel_dialog_shown", false));
    }

    @Test public void theCustomWallpaperShowsWhenSet() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4 by 4 PNG is written under the file name the lockscreen loads, and its width below
        // shows that this image is the one displayed.
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "customlockscreen.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Settings2.getPreferences(app).edit().putBoolean("lockscreen_alternatewallpaper", true).commit();

        ImageView wallpaper = (ImageView) show().get().findViewById(ResourceIds.wallpaper);
        assertEquals(4, wallpaper.getDrawable().getIntrinsicWidth());
    }

    @Test public void backWithBothPanelsOffKeepsTheLockscreen() {
        Settings2.getPreferences(app).edit().putBoolean("lockscreen_disablewidgetpanel", true)
                .putBoolean("lockscreen_disableshortcutpanel", true).commit();
        LockscreenActivity lockscreen = show().get();
        lockscreen.onBackPressed();
        // With both panels disabled, back must not close the lockscreen.
        assertTrue(!lockscreen.isFinishing());
    }

    @Test public void aDestroyedLockscreenNoLongerFollowsTheSignal() {
        ActivityController<LockscreenActivity> controller = show();
        ImageView phone = (ImageView) controller.get().findViewById(ResourceIds.phone_icon);
        controller.pause().stop().destroy();
        // Level 3 is set after destruction, and the signal change below would replace it if the
        // destroyed activity still handled signal updates.
        phone.setImageLevel(3);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSignalStrength(SignalStrengthBuilder.newBuilder().build());
        assertEquals(3, phone.getDrawable().getLevel());
    }

    @Test public void volumeKeysAreBlockedAndTheScreenTimeoutIsRestoredOnDestroy() {
        // A known timeout is stored first, so its return after destroy can be told apart from the
        // 15000 ms in force while the lockscreen shows.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ActivityController<LockscreenActivity> controller = show();

        // onKeyDown returning true means the activity consumed the volume key.
        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        controller.pause().stop().destroy();
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }
}
