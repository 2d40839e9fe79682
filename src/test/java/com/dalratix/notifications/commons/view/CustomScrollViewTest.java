/*
 * Checks with ViewsTest.intercepts which drags CustomScrollView takes: it must take the vertical
 * one and leave the sideways one to the cards inside it.
 */
package com.dalratix.notifications.commons.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welveto.view.ViewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomScrollViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void theCardsScrollOnVerticalDragsAndLeaveSidewaysOnesToTheCards() {
        // Each call builds a new view with no attribute set, so the two checks share no touch
        // state.
        assertTrue(ViewsTest.intercepts(new CustomScrollView(app, null), 0, 100));
        assertFalse(ViewsTest.intercepts(new CustomScrollView(app, null), 100, 30));
    }
}
