/*
 * Robolectric tests of how the lockscreen pagers and scroll containers share touch events. The
 * container pager must report that a nested banner pager can scroll, so sideways swipes stay with
 * the banner, and once touch is disabled it neither intercepts nor consumes a down event. Both
 * scroll views are expected to intercept a vertical drag and leave a sideways one to the page
 * inside, as checked through ViewsTest.intercepts.
 */
package com.welveto.ui;

import static com.welveto.view.ViewsTest.intercepts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockscreenPagersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void containerPagerLeavesBannerPagersTheirSwipesAndTakesNoTouchOnceDisabled() {
        ContainerViewPager pager = new ContainerViewPager(app, null);
        // canScroll gets the child, checkV, dx and the touch position; true here means the
        // container leaves a 10-pixel drag at (5, 5) to the banner pager.
        assertTrue(pager.canScroll(new BannerViewPager(app), true, 10, 5, 5));

        pager.disableTouch();
        // A down event at (5, 5) with time 0; after disableTouch both the intercept and the touch
        // handler must refuse it.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }

    @Test public void scrollViewsTakeVerticalDragsAndLeaveSidewaysOnesToTheirPages() {
        // The offsets 0,100 are a mostly vertical drag and 100,30 a mostly sideways one, matching
        // the test name.
        assertTrue(intercepts(new ViewPagerContainerScrollView(app, null), 0, 100));
        assertFalse(intercepts(new ViewPagerContainerScrollView(app, null), 100, 30));
        assertTrue(intercepts(new ViewPagerScrollView(app, null), 0, 100));
        assertFalse(intercepts(new ViewPagerScrollView(app, null), 100, 30));
    }
}
