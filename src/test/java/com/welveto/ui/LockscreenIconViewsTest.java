/*
 * Robolectric tests of the lockscreen status icons for battery, Wi-Fi and ringer mode. Views are
 * built, put through reattach() the way a pager attaches and detaches its pages, and the main
 * looper is idled so their broadcast receivers deliver. The battery test sends its sticky
 * broadcast before the views exist, so the views must take the current charge when they register.
 * The ringer test sets a mode first and then changes it through RINGER_MODE_CHANGED broadcasts. A
 * preference that turns an icon off is checked on a newly built view.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.notificationtoaster.R;
import com.welveto.util.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockscreenIconViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Shows the views in a window, moved out of it and back in twice, as a pager's page would be. */
    private void reattach(View... views) {
        // Because the parent is the activity's content view, each added view is attached to a real
        // window.
        FrameLayout parent = new FrameLayout(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        // Round 0 only adds the views. Rounds 1 and 2 remove and re-add them, so each view is
        // attached three times and detached twice, and must still show the right state afterwards.
        for (int round = 0; round < 3; round++) {
            if (round > 0) parent.removeAllViews();
            for (View view : views) parent.addView(view);
        }
    }

    @Test public void batteryIconsShowTheChargeAtOnceFromTheStickyBroadcast() {
        Settings2.getPreferences(app).edit().putBoolean("lockscreen_icons_battery_percentage", true).commit();
        // A level of 21 on a scale of 50 is 21 × 100 / 50 = 42 percent. The broadcast is sticky,
        // so a receiver registered later still gets it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 21)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        BatteryIconView battery = new BatteryIconView(app);
        IOS7BatteryIconView ios7Battery = new IOS7BatteryIconView(app);
        // The Wi-Fi views only go through the attach and detach cycle; nothing is asserted about
        // them.
        reattach(battery, ios7Battery, new WifiStateView(app), new IOS7WifiStateView(app));
        // Idling delivers the sticky broadcast to the receivers registered while the views were
        // attached.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = (TextView) battery.findViewById(R.id.batteryText);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("42%", text.getText().toString());
        assertEquals(42, ((ImageView) battery.findViewById(R.id.batteryIcon)).getDrawable().getLevel());
        assertEquals(42, ((ImageView) ios7Battery.findViewById(R.id.battery_level)).getDrawable().getLevel());
        // With USB charging, the test expects level 1 on the iOS7 battery outline, apart from the
        // 42 on its fill.
        assertEquals(1, ((ImageView) ios7Battery.findViewById(R.id.battery_icon)).getDrawable().getLevel());
    }

    /**
     * Sends the broadcast the platform uses for a ringer change, then idles the main looper so
     * both views update before the next assertion.
     */
    private void ringerChanged(int mode) {
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, mode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void ringerIconShowsSilentAndVibrateAndHidesInNormalMode() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The mode is set before the views are built, so the silent icon must come from the
        // AudioManager state, not from a broadcast.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        RingerModeView view = new RingerModeView(app);
        IOS7RingerModeView ios7View = new IOS7RingerModeView(app);
        reattach(view, ios7View);
        ImageView icon = (ImageView) view.findViewById(R.id.ringer_icon);
        ImageView ios7Icon = (ImageView) ios7View.findViewById(R.id.ringer_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.ic_ringer_silent, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ringer_silent, shadowOf(ios7Icon.getDrawable()).getCreatedFromResId());

        ringerChanged(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals(R.drawable.ringer_vibrate, shadowOf(ios7Icon.getDrawable()).getCreatedFromResId());
        // In normal mode the standard view hides its icon instead of showing a normal-mode image.
        ringerChanged(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(View.GONE, icon.getVisibility());

        Settings2.getPreferences(app).edit().putBoolean("lockscreen_icons_ringer", false).commit();
        assertEquals(View.GONE, new RingerModeView(app).findViewById(R.id.ringer_icon).getVisibility());
    }
}
