/*
 * Drives the tutorial with its next button through four pages, checking that the last one is the
 * upgrade page with the lite text and a button reading Done, and that one more click finishes the
 * activity.
 */
package com.welveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dalratix.notificationtoaster.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The free edition's tutorial: the pages by name, the lite texts and the upgrade page last. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test public void thePagesLeadToTheUpgradePageAndNextEndsTheTutorial() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(ViewIds.tutorial_pager);
        Button next = (Button) tutorial.findViewById(ViewIds.tutorial_next_button);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Welcome to Notifier Pro", text(pager.getChildAt(0), ViewIds.tutorial_page_title));

        // Three clicks move the pager from page 0 to page 3, and idling lets each page change
        // settle before the next click.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Done", next.getText().toString());
        // The last created child is taken as the upgrade page, which assumes the pager has created
        // page 3 once it is the current page.
        View upgrade = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals("Upgrade", text(upgrade, ViewIds.tutorial_page_title));
        // The text is compared with the upgrade_notifier string resource rather than with a
        // literal.
        assertEquals(tutorial.getString(R.string.upgrade_notifier), text(upgrade, ViewIds.tutorial_page_text));

        // On the last page, next ends the tutorial instead of moving to another page.
        next.performClick();
        assertTrue(tutorial.isFinishing());
    }
}
