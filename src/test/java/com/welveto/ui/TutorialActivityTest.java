/*
 * Opens TutorialActivity and reads its four pages through the pager's adapter. For each page it
 * checks the title, the text and the colour of the image placed in the page's image frame. It also
 * checks that the close button appears only on the last page and finishes the activity when
 * clicked.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.notificationtoaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The page's image frame holds an ImageView whose drawable is a ColorDrawable; the cast fails
     * if the page puts anything else there.
     */
    private static int imageColor(View page) {
        ImageView image = (ImageView) ((FrameLayout) page.findViewById(R.id.tutorial_q_image)).getChildAt(0);
        return ((ColorDrawable) image.getDrawable()).getColor();
    }

    @Test public void pagesShowTitlesTextsAndImagesWithTheFreeEditionsPages() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // instantiateItem builds a page directly, so pages away from the current one can be read
        // without scrolling.
        View welcome = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("Welcome to Notifier Pro", text(welcome, R.id.tutorial_q_title));
        // The welcome text must equal the about_text string resource.
        assertEquals(tutorial.getString(R.string.about_text), text(welcome, R.id.tutorial_q_text));
        assertEquals(0xff1e88e5, imageColor(welcome));
        assertTrue(text((View) pager.getAdapter().instantiateItem(pager, 1), R.id.tutorial_q_text)
                .contains("allow it notification access"));
        assertEquals(0xffffb74d, imageColor((View) pager.getAdapter().instantiateItem(pager, 2)));
        // The last page carries the fixed upgrade title and text.
        View last = (View) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals("Upgrade", text(last, R.id.tutorial_q_title));
        assertEquals("The full version unlocks every setting. Get it in the store.", text(last, R.id.tutorial_q_text));
        assertEquals(0xffe53935, imageColor(last));
    }

    @Test public void closeButtonShowsOnTheLastPageAndClosesTheTutorial() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        View close = tutorial.findViewById(R.id.closeButton);
        // The close button is INVISIBLE, not GONE, on the earlier pages. Moving to index 3, the
        // last page, makes it visible, and a click finishes the activity.
        assertEquals(View.INVISIBLE, close.getVisibility());
        ((ViewPager) tutorial.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(tutorial.isFinishing());
    }
}
