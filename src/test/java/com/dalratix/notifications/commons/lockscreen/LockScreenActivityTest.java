/*
 * Drives LockScreenActivity under Robolectric against the static card list
 * LockScreenActivityService.cards. setUp fills that list with two reminder cards, and both setUp
 * and tearDown empty it because every test in the run shares it. The tests check the window flag,
 * the wallpaper scaling, the card text and theme colour, the entry animation and the ticking
 * clock, the swipe-to-unlock handle, a second screen opened over the first, and the dismiss
 * button. show() builds a fully set-up activity and drains the main looper, so posted work has run
 * before any assertion.
 */
package com.dalratix.notifications.commons.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.card.NotificationCard;
import com.dalratix.notifications.commons.model.Reminder;
import com.dalratix.notifications.commons.service.ServiceLocator;
import com.welveto.lockscreen.UnlockTest;
import com.welveto.view.swipetounlock.MyAbsoluteLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before public void setUp() {
        ServiceLocator.init(app);
        // Robolectric's WallpaperManager shadow needs a class SDK 35 lacks: every test names its wallpaper.
        ServiceLocator.getInstance().getPreferences().edit().putBoolean("alternatewallpaper", true)
                .putString("wallpaper", "file:///sdcard/wall.png").commit();
        LockScreenActivityService.cards.clear();
        // The text holds ':)' twice, so the card's subtext is expected to carry an image span for
        // each smiley.
        LockScreenActivityService.cards.add(new NotificationCard(app, reminder("Lea", "See you :) :)")));
        LockScreenActivityService.cards.add(new NotificationCard(app, reminder("Gus", "Late")));
    }

    @After public void tearDown() {
        LockScreenActivityService.cards.clear();
    }

    /**
     * Only the title and text are set; every other Reminder field keeps whatever the no-argument
     * constructor gives it.
     */
    static Reminder reminder(String title, String text) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setText(text);
        return reminder;
    }

    private LockScreenActivity show() {
        // setup() runs create, start, resume and the first layout, and the idle that follows runs
        // the tasks those steps posted to the main looper.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test public void theLockScreenShowsTheCardsAnimatedInAndTheTickingClockOverTheKeyguard() throws Exception {
        LockScreenActivity activity = show();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) activity.findViewById(IdRes.wallpaperImage)).getScaleType());
        LinearLayout container = activity.getNotificationContainer();
        assertEquals(2, container.getChildCount());
        View first = container.getChildAt(0);
        assertEquals("Lea", ((TextView) first.findViewById(IdRes.banner_text)).getText().toString());
        Spanned text = (Spanned) ((TextView) first.findViewById(IdRes.banner_subtext)).getText();
        // Index 1 picks the second of the subtext's image spans, and its source must be 'smile'.
        assertEquals("smile", text.getSpans(0, text.length(), ImageSpan.class)[1].getSource());
        // the default theme, "dark", styles the card
        assertEquals(app.getResources().getColor(com.dalratix.notifications.commons.R.color.dark_bannerTextColor),
                ((TextView) first.findViewById(IdRes.banner_text)).getCurrentTextColor());

        assertNotNull(first.getAnimation());
        // Advancing the paused main looper by one second lets the entry animation finish, after
        // which animating must be false and ready true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.animating);
        assertTrue(activity.ready);

        // A real sleep of 1100 ms, not a looper advance, lets more than a second of wall-clock
        // time pass before the looper is drained; the time and date views must hold text by then.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.timeView.getText().toString().isEmpty());
        assertFalse(activity.dateView.getText().toString().isEmpty());
    }

    @Test public void aFullSwipeOfTheHandleUnlocksAndAShortOneSpringsBack() {
        // Unlike show(), this keeps the controller so the finished activity can be paused, stopped
        // and destroyed later, and it skips the looper drain.
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = controller.get();
        View layout = activity.findViewById(IdRes.swipeLayout);
        View handle = activity.findViewById(IdRes.swipeHandle);

        // A drag of a third of the layout width, e.g. 160 px on a 480 px layout, is too short: the
        // activity keeps running and the handle's x returns to 0.
        UnlockTest.drag(activity, handle, layout.getWidth() / 3f, 0);
        assertFalse(activity.isFinishing());
        assertEquals(0, ((MyAbsoluteLayout.LayoutParams) handle.getLayoutParams()).x);

        // Dragging across the full width unlocks, which shows up as the activity finishing.
        UnlockTest.drag(activity, handle, layout.getWidth(), 0);
        assertTrue(activity.isFinishing());
        // the cards outlive the screen: the next one shows them again
        controller.pause().stop().destroy();
        assertEquals(2, show().getNotificationContainer().getChildCount());
    }

    /**
     * Opening a second screen while the first is still up must still show both cards, so the first
     * screen must not consume the static list.
     */
    @Test public void aSecondLockScreenOverAnOpenOneShowsTheCards() {
        show();
        assertEquals(2, show().getNotificationContainer().getChildCount());
    }

    @Test public void theDismissButtonClearsTheCards() {
        LockScreenActivity activity = show();
        // The dismiss button empties both the on-screen container and the shared static list, so a
        // later screen would show no cards.
        activity.findViewById(IdRes.dismissButton).performClick();
        assertEquals(0, activity.getNotificationContainer().getChildCount());
        assertTrue(LockScreenActivityService.cards.isEmpty());
    }
}
