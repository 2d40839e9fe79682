/*
 * Robolectric tests for the app-choice list screen and the tutorial pager, run against a freshly
 * reset fixture application with fake installed packages. The first test reads rows straight from
 * the list adapter, checks that the fixed special rows head the list and the installed apps follow
 * sorted by label, then taps an app row and answers the style dialog to check the stored choice
 * and the row's icon. The second test pages to the last tutorial image and checks that tapping it
 * ends the first launch and opens the list.
 */
package com.dalratix.notificationtoaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.NotificationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiChoiceAppListTest {
    private Application app;

    /**
     * Every test starts from AFixture.reset(), so apps installed and preferences written by an
     * earlier test do not carry over.
     */
    @Before public void setUp() {
        app = AFixture.reset();
    }

    /**
     * Asks the adapter for a row with no recycled view, so each call inflates and binds a new row
     * for that position.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private Object icon(View row) {
        return ((ImageView) row.findViewById(R.id.multi_choice_app_list_icon)).getDrawable();
    }

    @Test public void theListHeadsTheAppsWithTheSpecialRowsAndATapStoresTheChosenStyle() {
        AFixture.install(app, "com.example.zebra", "Zebra");
        AFixture.install(app, "com.example.chat", "Chat");
        NotifierProMultiChoiceAppList a = Robolectric.buildActivity(NotifierProMultiChoiceAppList.class).setup().get();
        ListView list = a.getListView();
        assertEquals("Missed calls", ((TextView) row(list, 0).findViewById(R.id.multi_choice_app_list_title)).getText().toString());
        assertEquals("Talk", ((TextView) row(list, 3).findViewById(R.id.multi_choice_app_list_title)).getText().toString());
        int chat = -1;
        int zebra = -1;
        // App rows start at index 4, after the four special rows; the loop keeps the last index at
        // which each label was seen.
        for (int i = 4; i < list.getCount(); i++) {
            String label = ((TextView) row(list, i).findViewById(R.id.multi_choice_app_list_title)).getText().toString();
            chat = "Chat".equals(label) ? i : chat;
            zebra = "Zebra".equals(label) ? i : zebra;
        }
        // Zebra was installed before Chat, so Chat coming first shows the apps are ordered by
        // label and not by install order.
        assertEquals(true, 4 <= chat && chat < zebra);
        // A special row carries a bitmap icon, while an app with no chosen style does not, as the
        // next check shows.
        assertTrue(icon(row(list, 0)) instanceof BitmapDrawable);

        View chatRow = row(list, chat);
        assertFalse(icon(chatRow) instanceof BitmapDrawable);
        // The listener gets the same value as position and id, the usual form for a plain adapter.
        list.getOnItemClickListener().onItemClick(list, chatRow, chat, chat);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two styles are offered; item 0 is the banner and item 1 is "none".
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // banner only: an app without a style has "none", the second item, checked
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Picking item 0 stores 0 for the package in the "choixApplis" map, and the row already on
        // screen switches to a bitmap icon without being rebuilt.
        Shadows.shadowOf(dialog).clickOnItem(0);
        assertEquals(Integer.valueOf(0), NotificationUtil.getMapTypeAlerte(app, app.getString(R.string.prefsName), "choixApplis").get("com.example.chat"));
        assertTrue(icon(chatRow) instanceof BitmapDrawable);
    }

    @Test public void theTutorialsLastPageEndsTheFirstLaunchAndOpensTheList() {
        Tutorial2Activity a = Robolectric.buildActivity(Tutorial2Activity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.banner_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Lets the pager finish the page change before its children are read.
        AFixture.idle(0);
        // Relies on the pager keeping its page views as children in page order, so child 1 is the
        // last page.
        ImageView last = (ImageView) pager.getChildAt(1);
        last.performClick();
        // The default passed is true, so this passes only if the tap actually wrote false.
        assertFalse(app.getSharedPreferences(app.getString(R.string.prefsName), 0).getBoolean("firstlaunch", true));
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NotifierProMultiChoiceAppList.class.getName(), started.getComponent().getClassName());
    }
}
