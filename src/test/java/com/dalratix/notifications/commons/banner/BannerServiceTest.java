/*
 * Drives BannerService through raiseNotification with beans from AFixture and checks the banner
 * window added to the window manager. The tests cover placement, theme colour, queue count, taps,
 * pager moves, timeout with wake lock and vibration, reminders and icon conversion. Each test
 * starts from AFixture.reset with two fake apps installed, and settings are written to the
 * service's preferences before raising.
 */
package com.dalratix.notifications.commons.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class BannerServiceTest {
    private Application app;
    private BannerService banner;

    @Before public void setUp() {
        app = AFixture.reset();
        AFixture.install(app, "com.example.chat", "Chat");
        AFixture.install(app, "com.example.mail", "Mail");
        banner = NotificationService.getInstance().getBannerService();
    }

    private void raise(String packageName, String title, String text) {
        banner.raiseNotification(AFixture.bean(app, packageName, title, text));
        // Idling with 0 runs the work the service posted to the main looper, so the window exists
        // before the assertions.
        AFixture.idle(0);
    }

    private View window() {
        // Every check goes through this helper, so any step that leaves zero or several banner
        // windows fails here.
        assertEquals(1, AFixture.windowViews(app).size());
        return AFixture.windowViews(app).get(0);
    }

    private String shown(int id) {
        return ((TextView) window().findViewById(id)).getText().toString();
    }

    @Test public void theBannerShowsThemedAtItsPlaceCountsTheQueueAndATapOpensItThenTheNext() {
        AFixture.prefs().edit().putString("bannerposition", "bottom").putString("theme", "default").commit();
        raise("com.example.chat", "Anna", "Hi");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((WindowManager.LayoutParams) window().getLayoutParams()).gravity);
        // The default theme's title colour is opaque white.
        assertEquals(0xffffffff, ((TextView) window().findViewById(R.id.banner_title)).getCurrentTextColor());

        raise("com.example.chat", "Anna", "Still there?");
        raise("com.example.mail", "Bob", "Report");
        assertEquals("Anna", shown(R.id.banner_title));
        // With three raised, the banner still shows the first one, with a count of 2.
        assertEquals("2", shown(R.id.banner_count));

        ViewPager pager = (ViewPager) window().findViewById(R.id.banner_pager);
        pager.getChildAt(0).performClick();
        AFixture.idle(0);
        // A tap starts an activity for the chat app from the content intent AFixture attaches.
        // Afterwards the banner shows Bob, so neither Anna entry remains.
        assertEquals("com.example.chat", Shadows.shadowOf(app).getNextStartedActivity().getPackage());
        assertEquals("Bob", shown(R.id.banner_title));
    }

    @Test public void swipingRightDismissesAndSwipingLeftClearsTheSameAppOrAll() {
        raise("com.example.chat", "Anna", "Hi");
        raise("com.example.chat", "Anna", "Still there?");
        raise("com.example.mail", "Bob", "Report");
        ((ViewPager) window().findViewById(R.id.banner_pager)).setCurrentItem(2);
        // After 200 ms on page 2, Bob is shown, so moving there removed both of the chat app's
        // entries under the default left-swipe mode.
        AFixture.idle(200);
        assertEquals("Bob", shown(R.id.banner_title));

        ((ViewPager) window().findViewById(R.id.banner_pager)).setCurrentItem(0);
        // Moving to page 0 removes the last banner, and its window with it.
        AFixture.idle(200);
        assertTrue(AFixture.windowViews(app).isEmpty());

        AFixture.prefs().edit().putString("leftswipemode", "clearall").commit();
        raise("com.example.chat", "Anna", "Hi");
        raise("com.example.mail", "Bob", "Report");
        ((ViewPager) window().findViewById(R.id.banner_pager)).setCurrentItem(2);
        AFixture.idle(200);
        // With leftswipemode "clearall", the same move to page 2 also clears the mail entry.
        assertTrue(AFixture.windowViews(app).isEmpty());
    }

    @Test public void aWakingBannerTimesOutAfterItsDelayAndLetsThePhoneSleepThenReminds() {
        AFixture.prefs().edit().putString("bannertimeout", "3").putBoolean("bannerwake", true)
                .putBoolean("vibratenotif", true).putString("vibratepattern", "0,300").putBoolean("reminder", true)
                .putString("reminderdelay", "1").putString("remindervibratepattern", "0,400").commit();
        raise("com.example.chat", "Anna", "Hi");
        // With bannerwake on, raising a banner takes a wake lock, and the pattern "0,300" puts 300
        // at index 1 of the pattern played.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(300, Shadows.shadowOf((android.os.Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getPattern()[1]);

        AFixture.idle(3000);
        assertEquals(1, AFixture.windowViews(app).size());
        // The banner survives 3000 ms with a timeout of "3" and is gone after 5000 ms in all, with
        // the wake lock released.
        AFixture.idle(2000);
        assertTrue(AFixture.windowViews(app).isEmpty());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // A minute later the reminder vibrates with its own pattern, which has 400 at index 1.
        AFixture.idle(60000);
        assertEquals(400, Shadows.shadowOf((android.os.Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getPattern()[1]);
    }

    @Test public void anAppWithAnAdaptiveIconShowsItInTheBanner() {
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon("com.example.chat", new android.graphics.drawable.AdaptiveIconDrawable(
                new android.graphics.drawable.ColorDrawable(0xff3366cc), new android.graphics.drawable.ColorDrawable(0xffffffff)));
        raise("com.example.chat", "Anna", "Hi");
        // The adaptive icon is shown as a BitmapDrawable, so the banner converts it rather than
        // setting it directly.
        assertTrue(((android.widget.ImageView) window().findViewById(R.id.banner_icon)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }
}
