/*
 * Robolectric tests that each tutorial screen builds a ViewPager with two pages. The main
 * TutorialActivity also shows its first image page and a visible page indicator.
 */
package com.welveto.notifierpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalratix.notificationtoaster.R;
import com.welveto.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private static ViewPager pager(Activity a, int id) {
        // The pager's ID is passed in because screens differ, as the last check below uses
        // ResourceIds.pager.
        return (ViewPager) a.findViewById(id);
    }

    @Test public void tutorialShowsTwoPagesWithItsIndicator() {
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(2, pager(a, R.id.banner_pager).getAdapter().getCount());
        // The first page's image is in place.
        assertTrue(pager(a, R.id.banner_pager).getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner_indicator).getVisibility());
    }

    @Test public void tutorialScreensShowTheirImagePages() {
        assertEquals(2, pager(Robolectric.buildActivity(Tutorial1Activity.class).setup().get(), R.id.banner_pager).getAdapter().getCount());
        assertEquals(2, pager(Robolectric.buildActivity(Tutorial2Activity.class).setup().get(), R.id.banner_pager).getAdapter().getCount());
        // This Tutorial1Activity comes from another package and keeps its pager under a different
        // ID.
        assertEquals(2, pager(Robolectric.buildActivity(com.welveto.tutorial.Tutorial1Activity.class).setup().get(), ResourceIds.pager).getAdapter().getCount());
    }
}
