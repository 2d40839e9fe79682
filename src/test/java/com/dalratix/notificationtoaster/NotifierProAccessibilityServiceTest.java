/*
 * Tests the accessibility service subclass. On a first start it seeds the "choixApplis" preference
 * map with four default apps and starts the tutorial; after that, each notification event is
 * routed by the style stored for its package: 0 adds a banner view to the window, 1 starts the
 * popup activity, and a package missing from the map gets neither.
 */
package com.dalratix.notificationtoaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalratix.notifications.commons.AFixture;
import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.popup.PopupActivity;
import com.dalratix.notifications.commons.service.NotificationAccessibilityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NotifierProAccessibilityServiceTest {
    private Application app;

    @Before public void setUp() {
        app = AFixture.reset();
    }

    @Test public void firstStartWritesTheDefaultAppsAndOpensTheTutorial() {
        // The preferences are empty after reset, which is what makes this start a first start.
        Robolectric.setupService(NotifierProAccessibilityService.class);

        assertTrue(NotificationAccessibilityService.isRunning());
        HashMap<String, Integer> map = NotificationUtil.getMapTypeAlerte(app, app.getString(R.string.prefsName), "choixApplis");
        assertEquals(4, map.size());
        // One of the four seeded packages, stored with style 0, the banner.
        assertEquals(Integer.valueOf(0), map.get("com.google.android.gm"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Tutorial2Activity.class.getName(), started.getComponent().getClassName());
    }

    @Test public void aChosenAppsNotificationGoesToTheBannerOrThePopupAsItsChoiceSays() {
        AFixture.install(app, "com.example.chat", "Chat");
        AFixture.install(app, "com.example.mail", "Mail");
        // Chat gets style 0 and Mail style 1, stored before the service is set up.
        AFixture.choose(app, "com.example.chat", 0, "com.example.mail", 1);
        NotifierProAccessibilityService service = Robolectric.setupService(NotifierProAccessibilityService.class);
        // Drops whatever the service started while being set up, so the later checks see only what
        // the events start.
        Shadows.shadowOf(app).clearNextStartedActivities();

        service.onAccessibilityEvent(AFixture.event(app, "com.example.chat", "Lunch at noon?", 0));
        // The banner is attached only once the main looper runs its posted work.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, AFixture.windowViews(app).size());
        View banner = AFixture.windowViews(app).get(0);
        assertEquals("Chat", ((TextView) banner.findViewById(R.id.banner_title)).getText().toString());
        assertEquals("Lunch at noon?", ((TextView) banner.findViewById(R.id.banner_subtitle)).getText().toString());

        service.onAccessibilityEvent(AFixture.event(app, "com.example.mail", "New mail", 0));
        // Style 1 sends the notification to the popup activity and adds no window view.
        assertEquals(PopupActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AFixture.install(app, "com.example.other", "Other");
        // This package is installed but absent from the map: the window still holds only the chat
        // banner and no activity is started.
        service.onAccessibilityEvent(AFixture.event(app, "com.example.other", "Not chosen", 0));
        assertEquals(1, AFixture.windowViews(app).size());
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }
}
