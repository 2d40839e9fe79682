/*
 * Robolectric tests for the two unlock sliders chosen by the lockscreen_slider preference, the
 * glow pad and the horizontal swipe bar. Each test drags from the centre of a slider view by a set
 * distance and checks whether the lockscreen finishes. A short drag comes first to show where the
 * unlock threshold is not yet reached.
 */
package com.welveto.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.welveto.ResourceIds;
import com.welveto.util.Settings2;
import com.welveto.view.swipetounlock.MyAbsoluteLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After public void tearDown() {
        // The static lockscreen instance is cleared, so a test that does not unlock cannot leave
        // it set for the next test.
        LockscreenActivity.clearInstance();
    }

    /** Touches down on the view's centre and lets go (dx, dy) away from it. */
    public static void drag(android.app.Activity lockscreen, View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's position in the window is turned into its centre point. The events go to the
        // decor view in window coordinates, so the slider receives them the way it would receive a
        // real touch.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View decor = lockscreen.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private LockscreenActivity showWithSlider(String slider) {
        // The preference is stored before the activity is built, so the layout it creates uses
        // this slider.
        Settings2.getPreferences(app).edit().putString("lockscreen_slider", slider).commit();
        LockscreenActivity lockscreen = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lockscreen;
    }

    @Test public void draggingTheGlowPadHandleToItsRingUnlocks() {
        LockscreenActivity lockscreen = showWithSlider("jb");
        View glowPad = lockscreen.findViewById(ResourceIds.glow_pad);
        // A drag upward of a quarter of the pad's height, for example 100 px on a 400 px pad,
        // stays short of unlocking.
        drag(lockscreen, glowPad, 0, -glowPad.getHeight() / 4f);
        assertFalse(lockscreen.isFinishing());

        // Half the height less one pixel, 199 px on that pad, is far enough. The activity finishes
        // and its static instance is cleared.
        drag(lockscreen, glowPad, 0, -glowPad.getHeight() / 2f + 1);
        assertTrue(lockscreen.isFinishing());
        assertNull(LockscreenActivity.getInstance());
    }

    @Test public void aFullSwipeUnlocksAndAShortOneSpringsBack() {
        LockscreenActivity lockscreen = showWithSlider("iphone");
        View layout = lockscreen.findViewById(ResourceIds.swipe_layout);
        View thumb = lockscreen.findViewById(ResourceIds.swipe_arrows);

        drag(lockscreen, thumb, layout.getWidth() / 2f, 0);
        assertFalse(lockscreen.isFinishing());
        // After a half-width drag the thumb is back at x 0 with an animation attached, which is
        // the spring-back.
        assertEquals(0, ((MyAbsoluteLayout.LayoutParams) thumb.getLayoutParams()).x);
        assertNotNull(thumb.getAnimation());

        // A drag the full width of the layout carries the thumb to the end and unlocks.
        drag(lockscreen, thumb, layout.getWidth(), 0);
        assertTrue(lockscreen.isFinishing());
    }
}
