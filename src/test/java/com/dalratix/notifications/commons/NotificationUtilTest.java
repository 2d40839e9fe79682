/*
 * Tests how NotificationUtil turns an accessibility event into a bean. Each app's text is split
 * into title and text by that app's own rule, titles are cut to a maximum length, and events from
 * filtered or unchosen apps give null. setUp installs eight packages, each labelled "Label of"
 * plus its name, and stores a display choice for each.
 */
package com.dalratix.notifications.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.notifications.commons.bean.AccessibilityNotificationBean;
import com.dalratix.notifications.commons.bean.AccessibilityNotificationParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private Application app;

    @Before public void setUp() {
        app = AFixture.reset();
        String[] packages = {"com.android.mms", "com.google.android.gsf", "org.mikebannion.fbnotifications",
                "com.zapnus.messaging", "com.android.phone", "com.skype.raider", "com.viber.voip", "com.example.chat"};
        for (String p : packages) {
            AFixture.install(app, p, "Label of " + p);
        }
        // Every app but one is chosen as 0 or 1. com.example.chat gets 2, which the second test
        // shows yields no bean, as does an app with no stored choice.
        AFixture.choose(app, packages[0], 0, packages[1], 0, packages[2], 0, packages[3], 1, packages[4], 0,
                packages[5], 0, packages[6], 0, "com.example.chat", 2);
    }

    private AccessibilityNotificationBean read(String packageName, String text, int defaults, int maxTitle) {
        AccessibilityNotificationParams params = new AccessibilityNotificationParams();
        AccessibilityEvent event = AFixture.event(app, packageName, text, defaults);
        params.setParamAccessibilityEvent(event);
        params.setMaxCharsTitre(maxTitle);
        // The text limit stays at 1000 characters, so only the title limit varies between calls.
        params.setMaxCharsTexte(1000);
        return NotificationUtil.getNotificationFromAccessibility(app, params);
    }

    @Test public void eachAppsTextIsSplitIntoTitleAndTextByItsRule() {
        AccessibilityNotificationBean sms = read("com.android.mms", "Bob: see you", 0, 1000);
        assertEquals("Bob", sms.getTitre());
        assertEquals("see you", NotificationUtil.getTexteNotification(sms, true, true, "", ""));
        assertEquals("Label of com.android.mms", sms.getNomAppli());

        AccessibilityNotificationBean talk = read("com.google.android.gsf", "Anna is online", 0, 1000);
        assertEquals("Talk", talk.getTitre());
        assertEquals("Talk", talk.getNomAppli());

        AccessibilityNotificationBean facebook = read("org.mikebannion.fbnotifications", "Mike\nliked your post", 0, 1000);
        assertEquals("Mike", facebook.getTitre());
        assertEquals("liked your post", facebook.getTexte());

        AccessibilityNotificationBean comma = read("com.zapnus.messaging", "Eve,hello", 0, 1000);
        assertEquals("Eve", comma.getTitre());
        assertEquals("hello", comma.getTexte());

        // A title limit of 6 keeps "A very" from "A very long sender name" and appends "...".
        AccessibilityNotificationBean longTitle = read("com.android.mms", "A very long sender name: hi", 0, 6);
        assertEquals("A very...", longTitle.getTitre());
        // Called with false and true, getTitreNotification returns the app's label rather than the
        // truncated title.
        assertEquals("Label of com.android.mms", NotificationUtil.getTitreNotification(longTitle, false, true));
    }

    @Test public void filteredNotificationsAndAppsNotChosenGiveNoBean() {
        // The same phone app is kept when the notification's defaults are 4 and dropped when they
        // are 0.
        assertEquals("Label of com.android.phone", read("com.android.phone", "Missed call", 4, 1000).getTitre());
        assertNull(read("com.android.phone", "Call in progress", 0, 1000));
        // The event's text list reads "[Skype - Alice]", "[Viber]".
        assertNull(read("com.skype.raider", "Skype - Alice", 0, 1000));
        assertNull(read("com.viber.voip", "Viber", 0, 1000));
        // Only an event whose text is exactly "Viber" is dropped; a longer Viber text passes.
        assertEquals("Viber message", read("com.viber.voip", "Viber message", 0, 1000).getTexte());
        assertNull(read("com.example.chat", "Chosen as none", 0, 1000));
        assertNull(read("com.example.unknown", "Never chosen", 0, 1000));
    }
}
