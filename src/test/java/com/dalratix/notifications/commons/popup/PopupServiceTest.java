/*
 * Exercises the popup queue held by NotificationService's PopupService: raiseNotification either
 * starts PopupActivity or, once a popup is showing, updates that popup in place. setUp resets the
 * fixture and fetches the service from the NotificationService singleton, so each test starts from
 * the state AFixture.reset leaves. bean() builds entries that all share the text 'Tap to open',
 * which makes the duplicate counter '(2)' easy to read in the assertions.
 */
package com.dalratix.notifications.commons.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.bean.IntentNotificationBean;
import com.dalratix.notifications.commons.service.NotificationService;
import com.dalratix.notificationtoaster.NotifierProAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PopupServiceTest {
    private Application app;
    private PopupService popup;

    @Before public void setUp() {
        app = AFixture.reset();
        popup = NotificationService.getInstance().getPopupService();
    }

    private IntentNotificationBean bean(String title, Intent intent) {
        IntentNotificationBean bean = new IntentNotificationBean();
        bean.setTitre(title);
        bean.setTexte("Tap to open");
        bean.setIntent(intent);
        return bean;
    }

    /**
     * Reads the current text of a view in the popup by id; the cast fails if the id names a view
     * that is not a TextView.
     */
    private String shown(PopupActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test public void thePopupStartsThenRefreshesWithTheQueueCountsDuplicatesAndOpensTheShownOne() {
        Intent update = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:bob@example.com")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.raiseNotification(bean("Update", update));
        // The first raise finds no open popup, so it launches PopupActivity; the test then builds
        // that activity from the very intent that was started.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class, started).setup();
        PopupActivity a = controller.get();
        assertEquals("Update", shown(a, R.id.commons_popup_title));
        assertEquals("1/1", shown(a, R.id.commons_popup_index));

        // Focus is given before the next raises, which are then expected to show up in the already
        // open activity a.
        controller.windowFocusChanged(true);
        popup.raiseNotification(bean("Mail", mail));
        // Two equal Mail entries merge into one whose text carries the count 2, so the queue holds
        // two entries with Mail shown first as '1/2'.
        popup.raiseNotification(bean("Mail", mail));
        assertEquals("Mail", shown(a, R.id.commons_popup_title));
        assertEquals("Tap to open (2)", shown(a, R.id.commons_popup_text));
        assertEquals("1/2", shown(a, R.id.commons_popup_index));

        a.findViewById(R.id.commons_popup_next).performClick();
        assertEquals("Update", shown(a, R.id.commons_popup_title));
        // Tapping view starts the shown entry's own intent and removes that entry from the queue,
        // which leaves Mail alone as '1/1'.
        a.findViewById(R.id.commons_popup_view).performClick();
        assertEquals(update, Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals("Mail", shown(a, R.id.commons_popup_title));
        assertEquals("1/1", shown(a, R.id.commons_popup_index));
    }

    @Test public void withScreenOffSetThePopupWaitsForTheScreenToBeOff() {
        // The accessibility service is set up and any activity already started is cleared, so the
        // later null check sees only what the popup starts.
        Robolectric.setupService(NotifierProAccessibilityService.class);
        Shadows.shadowOf(app).clearNextStartedActivities();
        // With 'screenoff' on, a raise while the screen is on starts nothing.
        AFixture.prefs().edit().putBoolean("screenoff", true).commit();
        Intent update = new Intent(Intent.ACTION_VIEW);
        popup.raiseNotification(bean("Update", update));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // After the screen-off broadcast and AFixture.idle(0), the next raise must start the
        // popup.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AFixture.idle(0);
        popup.raiseNotification(bean("Update", update));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        // the one held back while the screen was on is counted in, not lost
        assertEquals("Tap to open (2)", shown(Robolectric.buildActivity(PopupActivity.class, started).setup().get(), R.id.commons_popup_text));
    }
}
