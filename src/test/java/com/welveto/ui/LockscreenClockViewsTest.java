/*
 * Robolectric tests of the lockscreen clock views and of how they read the time format, date
 * format, next alarm and carrier name from preferences and system services. Each view reads its
 * settings when it is built, so after a preference or alarm change the test builds a new view
 * instead of reusing the old one. Expected strings come from SimpleDateFormat on the current time,
 * so they match what updateTime() just rendered.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.notificationtoaster.R;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LockscreenClockViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Formats the current moment in the default locale and time zone, as the views render it.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * With "24" the time uses the pattern "H:mm", so 9:05 shows without a leading zero. No alarm
     * clock is set at first, so the owner line stays hidden.
     */
    @Test public void jbClockShowsTheTimeInTheChosenFormatAndTheNextAlarmWhileItsIconIsOn() {
        Settings2.getPreferences(app).edit().putString("lockscreen_timeformat", "24").commit();
        JBClockView clock = new JBClockView(app);
        clock.updateTime();
        assertEquals(now("H:mm"), text(clock, R.id.time_view));
        assertEquals(View.GONE, clock.findViewById(R.id.owner_view).getVisibility());

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setAlarmClock(new AlarmManager.AlarmClockInfo(
                System.currentTimeMillis() + 3600000, null), PendingIntent.getBroadcast(app, 0, new Intent("a"), PendingIntent.FLAG_IMMUTABLE));
        clock = new JBClockView(app);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.owner_icon).getVisibility());
        // The pattern expects three word characters, a space and an hour with minutes, such as
        // "Tue 10:05".
        assertTrue(text(clock, R.id.owner_view).matches("\\w{3} \\d{1,2}:\\d\\d"));
        assertEquals(View.VISIBLE, new IOS7AlarmView(app).findViewById(R.id.alarm_icon).getVisibility());

        // Turning off the alarm icon hides the alarm on both clock styles, even though an alarm is
        // still set.
        Settings2.getPreferences(app).edit().putBoolean("lockscreen_icons_alarm", false).commit();
        assertEquals(View.GONE, new JBClockView(app).findViewById(R.id.owner_view).getVisibility());
        assertEquals(View.GONE, new IOS7AlarmView(app).findViewById(R.id.alarm_icon).getVisibility());
    }

    /**
     * With format "12" the hour uses "hh", so 09 hides the tens image while 11 shows it.
     */
    @Test public void galaxyClockDrawsTheDigitsAsImagesWithTheDayAndCarrierAsSet() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        Settings2.getPreferences(app).edit().putString("lockscreen_timeformat", "12")
                .putString("lockscreen_dateformat", "dd/MM/yyyy").commit();
        GalaxyClockView clock = new GalaxyClockView(app);
        clock.updateTime();
        ImageView minuteOnes = (ImageView) clock.findViewById(R.id.minuteOnes);
        // Each digit is a drawable named after it: at minute 37, the ones image must come from
        // lockscreen_clock_galaxy_7.
        assertEquals(app.getResources().getIdentifier("lockscreen_clock_galaxy_" + now("mm").charAt(1), "drawable",
                app.getPackageName()), shadowOf(minuteOnes.getDrawable()).getCreatedFromResId());
        assertEquals(now("hh").startsWith("0") ? View.GONE : View.VISIBLE, clock.findViewById(R.id.hourTens).getVisibility());
        assertEquals(now("dd/MM/yyyy"), text(clock, R.id.dateText));
        // The day text is the short day name from "EEE" in the default locale.
        assertEquals(now("EEE"), text(clock, R.id.dayText));
        assertEquals("Carrier", text(clock, R.id.statusTextView));

        // The carrier text depends on the signal icon preference, and a view built after it is
        // turned off hides the text.
        Settings2.getPreferences(app).edit().putBoolean("lockscreen_icons_signal", false).commit();
        assertEquals(View.GONE, new GalaxyClockView(app).findViewById(R.id.statusTextView).getVisibility());
    }
}
