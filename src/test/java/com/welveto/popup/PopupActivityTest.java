/*
 * Robolectric tests for PopupActivity, which shows the notification queue held by AppController as
 * one ViewPager page per notification. Each test marks apps for popup display through HubFixture,
 * queues notifications with receive(), then builds the activity and idles the looper so the pages
 * exist. The tests then press a page's buttons and check the queue, the started activity, the sent
 * SMS, scheduled alarms and haptic feedback.
 */
package com.welveto.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.NotificationData;
import com.welveto.service.AppController;
import com.welveto.service.HubFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    private Application app;

    @Before public void setUp() {
        // Each test gets a fresh hub, and the application it returns is the one preferences and
        // system services are read from.
        app = HubFixture.reset();
    }

    private NotificationData receive(String packageName, String title, String text) {
        NotificationData data = new NotificationData();
        data.setPackageName(packageName);
        data.setTitle(title);
        data.setText(text);
        data.setSource(packageName);
        // The address is where replies and callbacks go, and the launch package and activity are
        // what the launch button opens.
        data.setAddress("+15550100");
        data.setLaunchPackage("com.example.chat");
        data.setLaunchActivity("com.example.chat.Conversation");
        // The notification is only queued here, and the popup reads the queue when it opens.
        AppController.getInstance().addNotification(data);
        return data;
    }

    private PopupActivity open() {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private View page(PopupActivity popup, int position) {
        // Pages are read as the pager's children by index, with the first queued notification at
        // index 0.
        return ((ViewPager) popup.findViewById(ResourceIds.view_pager)).getChildAt(position);
    }

    @Test public void theQueueIsShownPageByPageInEachAppsThemeAndDismissedOneByOne() {
        ThemeInfo chat = HubFixture.monitor(app, "com.example.chat", "popup");
        // Chat has reminders on and keeps the default theme, while news uses the light theme, so
        // the two pages can be told apart by title colour.
        chat.setReminder(true);
        Monitor.save(chat, "com.example.chat", Settings2.getPreferences(app));
        ThemeInfo news = HubFixture.monitor(app, "com.example.news", "popup");
        news.setTheme("light");
        Monitor.save(news, "com.example.news", Settings2.getPreferences(app));
        receive("com.example.chat", "Nina", "First");
        receive("com.example.news", "Otto", "Second");
        PopupActivity popup = open();

        assertEquals("Nina", ((TextView) page(popup, 0).findViewById(ResourceIds.title)).getText().toString());
        // The content_title field shows the notification's package name.
        assertEquals("com.example.chat", ((TextView) page(popup, 0).findViewById(ResourceIds.content_title)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) page(popup, 0).findViewById(ResourceIds.title)).getCurrentTextColor());
        // Titles are white in the default theme and 0xFF202020 in the light one.
        assertEquals(0xFF202020, ((TextView) page(popup, 1).findViewById(ResourceIds.title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, popup.findViewById(ResourceIds.page_indicator).getVisibility());

        page(popup, 0).findViewById(ResourceIds.dismiss_button).performClick();
        // Dismissal completes after posted delays, so the looper is advanced by one second.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, AppController.getInstance().getNotificationQueue().getNotifications().size());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // No alarm is pending after the dismiss, even though chat had reminders on.
        assertNull(Shadows.shadowOf(alarms).peekNextScheduledAlarm());

        // A long press dismisses everything left and closes the popup.
        page(popup, 0).findViewById(ResourceIds.dismiss_button).performLongClick();
        assertTrue(AppController.getInstance().getNotificationQueue().getNotifications().isEmpty());
        assertTrue(popup.isFinishing());
    }

    @Test public void launchOpensTheAppAndEmptiesTheQueue() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        HubFixture.monitor(app, "com.example.news", "popup");
        receive("com.example.chat", "Pia", "Open me");
        receive("com.example.news", "Quin", "Me too");
        PopupActivity popup = open();
        // Activities started while the popup opened are dropped, so the next one read is the
        // launch target.
        Shadows.shadowOf(app).clearNextStartedActivities();
        page(popup, 0).findViewById(ResourceIds.launch_button).performClick();

        assertEquals("com.example.chat.Conversation",
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Launching from one page empties the whole queue, the news notification included.
        assertTrue(AppController.getInstance().getNotificationQueue().getNotifications().isEmpty());
        assertTrue(popup.isFinishing());
    }

    @Test public void anSmsIsAnsweredByQuickReply() {
        HubFixture.monitor(app, "sms", "popup");
        receive("sms", "Rita", "Coming?");
        PopupActivity popup = open();
        Button reply = (Button) page(popup, 0).findViewById(ResourceIds.launch_button);
        assertEquals("Reply", reply.getText().toString());
        // For an SMS the launch button reads Reply. The first click shows the quick-reply box and
        // relabels the button Send.
        reply.performClick();

        EditText box = (EditText) page(popup, 0).findViewById(ResourceIds.quickreply_text);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Send", reply.getText().toString());
        box.setText("Yes");
        // The second click sends the typed text to the address set in receive() and closes the
        // popup.
        reply.performClick();

        assertEquals("+15550100", Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Yes", Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(popup.isFinishing());
    }

    @Test public void aMissedCallOffersToCallBack() {
        HubFixture.monitor(app, "missedcalls", "popup");
        receive("missedcalls", "Sam", "+15550100");
        PopupActivity popup = open();

        // For a missed call the launch button offers to call back.
        assertEquals("Call back", ((Button) page(popup, 0).findViewById(ResourceIds.launch_button)).getText().toString());
    }

    @Test public void theButtonsAndTheirHapticFeedbackFollowTheSettings() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        receive("com.example.chat", "Tom", "Felt");
        View launch = page(open(), 0).findViewById(ResourceIds.launch_button);
        launch.performClick();
        // With default settings, a button press gives virtual-key haptic feedback.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, Shadows.shadowOf(launch).lastHapticFeedbackPerformed());

        // Turning off notification actions and haptic feedback only affects popups opened
        // afterwards, so a new notification and a new popup are used.
        Settings2.getPreferences(app).edit().putBoolean("notification_actions", false).putBoolean("vibration_haptic", false).commit();
        receive("com.example.chat", "Tom", "Not felt");
        View page = page(open(), 0);
        assertEquals(View.GONE, page.findViewById(ResourceIds.button_bar).getVisibility());
        View dismiss = page.findViewById(ResourceIds.dismiss_button);
        dismiss.performClick();
        // A value of -1 means no haptic feedback was recorded on that view.
        assertEquals(-1, Shadows.shadowOf(dismiss).lastHapticFeedbackPerformed());
    }
}
