/*
 * Builds standalone views with the test application and checks each against the system state it
 * reflects: the next alarm clock, the visibility setters, and the battery level received through
 * ACTION_BATTERY_CHANGED.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;

import com.welveto.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Version C's views on their own (no layout of C places them). */
@RunWith(RobolectricTestRunner.class)
public class ViewsCTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void theAlarmIconShowsOnlyWithANextAlarm() {
        // The visibility is decided when the view is built, so a new view is made after the alarm
        // is set an hour ahead.
        assertEquals(View.GONE, new NextAlarmIconView(app, null).findViewById(ViewIds.a).getVisibility());
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setAlarmClock(new AlarmManager.AlarmClockInfo(
                System.currentTimeMillis() + 3600000, null), PendingIntent.getBroadcast(app, 0, new Intent("alarm"), 0));
        assertEquals(View.VISIBLE, new NextAlarmIconView(app, null).findViewById(ViewIds.a).getVisibility());
    }

    @Test public void theIconsHideAsSet() {
        // Each visibility setter must change only its own view; the view whose setter is never
        // called stays visible.
        LockscreenIconsView icons = new LockscreenIconsView(app);
        icons.setSecondIconVisible(false);
        icons.setThirdIconVisible(true);
        assertEquals(View.VISIBLE, icons.findViewById(ViewIds.al).getVisibility());
        assertEquals(View.GONE, icons.findViewById(ViewIds.am).getVisibility());
        assertEquals(View.VISIBLE, icons.findViewById(ViewIds.an).getVisibility());
    }

    @Test public void theChargeBarFollowsTheBattery() {
        // The system keeps the sticky broadcast, so the view can read it when attached: level 20
        // at scale 50 gives a progress of 40.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20)
                .putExtra(BatteryManager.EXTRA_SCALE, 50));
        Activity screen = Robolectric.setupActivity(Activity.class);
        BatteryChargeView view = new BatteryChargeView(app, null);
        screen.setContentView(view);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(40, ((ProgressBar) view.findViewById(ViewIds.by)).getProgress());
        // Detached and attached again, the bar still follows the battery, and a second detach is fine.
        screen.setContentView(new View(app));
        // After a detach and reattach, an ordinary broadcast with level 90 at scale 100 must still
        // reach the view and show 90. The final setContentView detaches it a second time.
        screen.setContentView(view);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(90, ((ProgressBar) view.findViewById(ViewIds.by)).getProgress());
        screen.setContentView(new View(app));
    }
}
