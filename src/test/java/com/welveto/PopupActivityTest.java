/*
 * Robolectric tests for PopupActivity as it shows the notification queue. Each test resets state
 * through CFixture, starts the listener, posts notifications for one monitored package, then
 * builds the popup and inspects its ViewPager pages. The tests check paging and the page
 * indicator, action buttons that broadcast their PendingIntents, reply input through RemoteInput,
 * the lock-screen wallpaper flag, and header layouts chosen by per-app theme settings. Every post
 * and every popup build is followed by idling the main looper, because pages and queue changes
 * appear only after queued work has run.
 */
package com.welveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.service.HubFixture;
import com.welveto.service.QFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

/** Version C's popup shows C's queue page by page, replies, runs actions and dismisses. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    private Application app;
    /**
     * A fresh listener is started in setUp, and post() feeds notifications through it.
     */
    private NotificationListener listener;

    @Before public void setUp() {
        app = CFixture.reset();
        listener = CFixture.listener();
    }

    private Notification.Action action(String label, RemoteInput input) {
        // Each action broadcasts an intent whose action is the package name plus the label, so a
        // test can tell from the recorded broadcast which action fired.
        PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent("com.example.chat." + label), 0);
        Notification.Action.Builder builder = new Notification.Action.Builder(null, label, intent);
        // A non-null RemoteInput turns the action into a reply action.
        return input == null ? builder.build() : builder.addRemoteInput(input).build();
    }

    private void post(int id, String title, String text, Notification.Action... actions) {
        listener.onNotificationPosted(QFixture.notification(app, "com.example.chat", id, title, text, actions));
        // Idled after every post, so the queue and any open popup are updated before the test
        // continues.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupActivity open(Intent intent) {
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private View page(PopupActivity popup, int position) {
        // Pages are read as pager children by position, which assumes the ViewPager has already
        // created the child at that position.
        return ((ViewPager) popup.findViewById(ViewIds.pager)).getChildAt(position);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test public void theQueueShowsPageByPageActionsRunAndBackDismissesAll() {
        ThemeInfo chat = HubFixture.monitor(app, "com.example.chat", "popup");
        // The reminder is turned on and saved, so the alarm check after the action click has
        // something that could be cancelled.
        chat.setReminder(true);
        Monitor.save(chat, "com.example.chat", Settings2.getPreferences(app));
        post(1, "Ada", "Hi");
        post(2, "Bea", "Read on", action("Archive", null));
        // With the keyguard locked, the popup is expected to acquire and hold a wake lock while it
        // is shown.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        PopupActivity popup = open(new Intent(app, PopupActivity.class));

        View first = page(popup, 0);
        assertEquals("Ada", text(first, ViewIds.headerTitle));
        assertEquals("Hi", text(first, ViewIds.message));
        assertEquals("Archive", text(page(popup, 1), ViewIds.actionButton));
        // Two queued items make the page indicator visible, and it hides once only one item
        // remains.
        assertEquals(View.VISIBLE, popup.findViewById(ViewIds.pageIndicator).getVisibility());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Clicking an action both sends its PendingIntent and removes that page's item from the
        // queue.
        page(popup, 1).findViewById(ViewIds.actionButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.chat.Archive", Shadows.shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(1, CFixture.queue(app).getEntries().size());
        assertEquals(View.GONE, popup.findViewById(ViewIds.pageIndicator).getVisibility());
        // Dismissing a page ends the reminder.
        assertEquals(null, Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());

        // A post that arrives while the popup is open adds a page to the adapter: the one item
        // left plus the new one gives a count of two.
        post(3, "Ada", "Still there?");
        assertEquals(2, ((ViewPager) popup.findViewById(ViewIds.pager)).getAdapter().getCount());
        // Back dismisses every queued item, not only the current page, and finishes the popup.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(CFixture.queue(app).getEntries().isEmpty());
        assertTrue(popup.isFinishing());
    }

    @Test public void whileLockedThePopupShowsOverTheWallpaperOrOnBlackAsSet() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        post(1, "Ada", "Hi");
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        PopupActivity popup = open(new Intent(app, PopupActivity.class));
        // By default the locked popup shows the wallpaper behind its window. Setting
        // notification_popupbackground to black removes that flag on the next popup.
        assertTrue((popup.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        popup.finish();

        Settings2.getPreferences(app).edit().putString("notification_popupbackground", "black").commit();
        popup = open(new Intent(app, PopupActivity.class));
        assertFalse((popup.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
    }

    @Test public void inReplyModeTheReplyIsWrittenAndSentThroughTheAppsReplyAction() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        post(1, "Bea", "Coming?", action("Reply", new RemoteInput.Builder("answer").build()));
        // The reply extra opens the page in reply mode: the input is shown, the message is hidden,
        // and cancel is shown while the field is empty.
        PopupActivity popup = open(new Intent(app, PopupActivity.class).putExtra("reply", true));
        View page = page(popup, 0);
        EditText input = (EditText) page.findViewById(ViewIds.replyInput);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, page.findViewById(ViewIds.message).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.cancelButton).getVisibility());

        // Typing text swaps the cancel button for the send button. Send puts the text into the
        // RemoteInput result under the input's key on the broadcast, then closes the popup.
        input.setText("Yes");
        assertEquals(View.GONE, page.findViewById(ViewIds.cancelButton).getVisibility());
        page.findViewById(ViewIds.sendButton).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("Yes", RemoteInput.getResultsFromIntent(sent).getCharSequence("answer").toString());
        assertTrue(popup.isFinishing());
    }

    @Test public void withoutReplyModeTheReplyButtonOpensTheFieldAndCancelRestoresThePage() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        post(1, "Bea", "Coming?", action("Reply", new RemoteInput.Builder("answer").build()));
        // Without the reply extra, the reply action shows as an ordinary button and the input
        // stays hidden.
        View page = page(open(new Intent(app, PopupActivity.class)), 0);
        assertEquals("Reply", text(page, ViewIds.actionButton));
        assertEquals(View.GONE, page.findViewById(ViewIds.replyInput).getVisibility());

        // The button opens the input in place. Cancel restores the message and view button and
        // hides the input again.
        page.findViewById(ViewIds.actionButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.replyInput).getVisibility());
        page.findViewById(ViewIds.cancelButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.message).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.viewButton).getVisibility());
        assertFalse(page.findViewById(ViewIds.replyInput).getVisibility() == View.VISIBLE);
    }

    @Test public void anAppsBuiltInLightAlertThemeShowsTheTextHeaderWithTheGroupsCount() {
        ThemeInfo chat = HubFixture.monitor(app, "com.example.chat", "popup");
        // Grouping turned on, together with the per-app alert theme set to light, gives a text
        // header instead of an icon header.
        chat.setGroupNotifications(true);
        Monitor.save(chat, "com.example.chat", Settings2.getPreferences(app));
        Settings2.getPreferences(app).edit().putString("singleapp_notification_theme_alert_com.example.chat", "light").commit();
        post(1, "Dee", "One");
        post(2, "Dee", "Two");
        View page = page(open(new Intent(app, PopupActivity.class)), 0);

        assertEquals(View.GONE, page.findViewById(ViewIds.iconHeader).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.textHeader).getVisibility());
        assertEquals("Dee", text(page, ViewIds.title));
        // Both posts are shown on one grouped page, with the counter at 2 and the later text as
        // the message.
        assertEquals("2", text(page, ViewIds.counter));
        assertEquals("Two", text(page, ViewIds.message));
    }

    @Test public void anInstalledThemeAppsPageShowsTitleTimeAndIconInTheHeader() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        // With a theme app set for this package, the header shows an icon, the title and a
        // non-empty time. Either the app icon or the small icon may carry the drawable.
        QFixture.useThemeApp(app, "com.example.chat");
        post(1, "Ivy", "Neon look", action("Reply", new RemoteInput.Builder("answer").build()));
        View page = page(open(new Intent(app, PopupActivity.class)), 0);

        assertEquals(View.VISIBLE, page.findViewById(ViewIds.iconHeader).getVisibility());
        assertEquals("Ivy", text(page, ViewIds.headerTitle));
        assertFalse(text(page, ViewIds.headerTime).isEmpty());
        assertTrue(((android.widget.ImageView) page.findViewById(ViewIds.appIcon)).getDrawable() != null
                || ((android.widget.ImageView) page.findViewById(ViewIds.smallIcon)).getDrawable() != null);
        // The reply action still opens the input field under the theme app's layout.
        page.findViewById(ViewIds.actionButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.replyInput).getVisibility());
    }
}
