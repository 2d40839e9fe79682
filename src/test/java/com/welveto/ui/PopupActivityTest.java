/*
 * Drives the notification popup under Robolectric. Each test stores app settings through
 * HubFixture and Settings2, posts notifications to the listener QFixture provides, then opens
 * PopupActivity with open() and reads its ViewPager pages by position. open() idles the main
 * looper after setup, so work the activity queued has run before any view is read. Tests that
 * click a button idle again before checking sent broadcasts. Settings must be committed and
 * notifications posted before open(), because the pages are read as soon as it returns.
 */
package com.welveto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.IdRes;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.service.AlarmScheduler;
import com.welveto.service.HubFixture;
import com.welveto.service.NotificationListener;
import com.welveto.service.QFixture;
import com.welveto.util.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    /**
     * The Application returned by QFixture.reset() in setUp; every test uses it for system
     * services, preferences and shadows.
     */
    private Application app;
    private NotificationListener listener;

    /**
     * Runs before each test, so every test starts from the state QFixture.reset() sets up and
     * posts through a fresh listener reference.
     */
    @Before public void setUp() {
        app = QFixture.reset();
        listener = QFixture.listener();
    }

    /**
     * Builds an action whose broadcast PendingIntent has the action string "com.example.chat."
     * plus the label, whichever package posts it, so the Archive action always sends
     * "com.example.chat.Archive". With a RemoteInput the action can collect a reply; without one
     * it is a plain button.
     */
    private Notification.Action action(String label, RemoteInput input) {
        // All actions share request code 0, yet their PendingIntents stay distinct because the
        // Intents have different actions.
        PendingIntent intent = PendingIntent.getBroadcast(app, 0, new Intent("com.example.chat." + label), 0);
        Notification.Action.Builder builder = new Notification.Action.Builder(null, label, intent);
        return input == null ? builder.build() : builder.addRemoteInput(input).build();
    }

    private PopupActivity open() {
        // setup() takes the activity through create, start, post-create, resume and visible.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class).setup().get();
        // Without this idle, work the activity posts to the main thread would not have run yet and
        // the pages could still be empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private View page(PopupActivity popup, int position) {
        // Reads the pager's child by index, which matches the page position only because the pages
        // here are added in order. With the pager's default offscreen limit of one, the page next
        // to the current one also exists as a child.
        return ((ViewPager) popup.findViewById(IdRes.pager)).getChildAt(position);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * With grouping on, two chat notifications from the same sender become one page with a count.
     * The first page shows "Ada" and "2", and the news notification moves to page index 1.
     */
    @Test public void theQueueShowsPageByPageAndBackDismissesAll() {
        ThemeInfo chat = HubFixture.monitor(app, "com.example.chat", "popup");
        chat.setGroupNotifications(true);
        Monitor.save(chat, "com.example.chat", Settings2.getPreferences(app));
        HubFixture.monitor(app, "com.example.news", "popup");
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ada", "Hi"));
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Ada", "Lunch? :)"));
        QFixture.post(listener, QFixture.notification(app, "com.example.news", 3, "News", "Read on", action("Archive", null)));
        // Locking the keyguard is what the wake-lock check further down depends on.
        Shadows.shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        PopupActivity popup = open();

        View first = page(popup, 0);
        assertEquals("Ada", text(first, IdRes.header_title));
        assertEquals("2", text(first, IdRes.header_count));
        // "Lunch? :)" has one smiley, so exactly one ImageSpan is expected; the span range 0 to 20
        // covers the whole nine-character text.
        assertEquals(1, ((Spanned) ((TextView) first.findViewById(IdRes.message)).getText())
                .getSpans(0, 20, ImageSpan.class).length);
        // The chat notifications carry no action, so their button falls back to Dismiss, while the
        // news page shows its Archive label.
        assertEquals("Dismiss", text(first, IdRes.button_action));
        assertEquals("Archive", text(page(popup, 1), IdRes.button_action));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Clicking Archive fires the action's broadcast and takes the news notification off the
        // queue, leaving one item.
        page(popup, 1).findViewById(IdRes.button_action).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.chat.Archive", Shadows.shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(1, AlarmScheduler.getInstance(app).getQueue().getItems().size());

        // Back dismisses everything left, empties the queue and finishes the activity.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AlarmScheduler.getInstance(app).getQueue().getItems().isEmpty());
        assertTrue(popup.isFinishing());
    }

    /**
     * With notification_actions false the Archive label is not shown: the button reads Dismiss and
     * clicking it sends no broadcast. The message ":) :( ;)" has three smileys separated by
     * spaces, and all three must become ImageSpans.
     */
    @Test public void withActionButtonsOffTheButtonDoesWhatItsLabelSaysAndSpacedSmileysAllShow() {
        HubFixture.monitor(app, "com.example.news", "popup");
        // commit() writes synchronously, so the activity opened below reads these values.
        Settings2.getPreferences(app).edit().putBoolean("notification_actions", false)
                .putString(Settings2.MODE_KEY, "launchaction").commit();
        QFixture.post(listener, QFixture.notification(app, "com.example.news", 1, "News", ":) :( ;)", action("Archive", null)));
        View page = page(open(), 0);
        assertEquals(3, ((Spanned) ((TextView) page.findViewById(IdRes.message)).getText())
                .getSpans(0, 20, ImageSpan.class).length);
        assertEquals("Dismiss", text(page, IdRes.button_action));
        page.findViewById(IdRes.button_action).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /**
     * A Reply action carrying a RemoteInput keyed "answer" turns the button into a reply editor
     * inside the page.
     */
    @Test public void aReplyIsWrittenInThePageAndSentThroughTheAppsReplyAction() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Bea", "Coming?",
                action("Reply", new RemoteInput.Builder("answer").build())));
        PopupActivity popup = open();
        View page = page(popup, 0);
        Button action = (Button) page.findViewById(IdRes.button_action);
        assertEquals("Reply", action.getText().toString());

        // The first click only opens the editor: the message hides, and the send button stays
        // disabled while the text field is empty.
        action.performClick();
        assertEquals(View.VISIBLE, page.findViewById(IdRes.reply_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(IdRes.message).getVisibility());
        assertFalse(page.findViewById(IdRes.button_reply).isEnabled());
        // Closing the editor restores the message and the action button without sending anything.
        page.findViewById(IdRes.button_close).performClick();
        assertEquals(View.VISIBLE, page.findViewById(IdRes.message).getVisibility());
        assertEquals(View.VISIBLE, action.getVisibility());

        // Reopening the editor and sending "Yes" must deliver the text in the broadcast's
        // RemoteInput results under "answer", then finish the popup.
        action.performClick();
        ((EditText) page.findViewById(IdRes.reply_text)).setText("Yes");
        page.findViewById(IdRes.button_reply).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals("Yes", RemoteInput.getResultsFromIntent(sent.get(0)).getCharSequence("answer").toString());
        assertTrue(popup.isFinishing());
    }

    /**
     * In accent mode the page background must be the expected solid colour, and the dismiss button
     * shows its lowercase label.
     */
    @Test public void theAccentStyleColoursThePageAndAMissingThemeAppGivesTheBuiltInTheme() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "accent").commit();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Cid", "Coloured"));
        View page = page(open(), 0);
        assertEquals(0xFF33B5E5, ((ColorDrawable) page.findViewById(IdRes.main_layout).getBackground()).getColor());
        assertEquals("dismiss", text(page, IdRes.button_dismiss));

        // Clearing the queue keeps the earlier notification out of the second popup, so page 0
        // belongs to the new one.
        AlarmScheduler.getInstance(app).getQueue().clear();
        Settings2.getPreferences(app).edit().putString(Settings2.MODE_KEY, "launchaction")
                .putString("notification_theme", "com.example.notificationtoaster.theme.gone").commit();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 2, "Cid", "Built in"));
        page = page(open(), 0);
        assertEquals(0xFFFFFFFF, ((TextView) page.findViewById(IdRes.header_title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, page.findViewById(IdRes.header).getVisibility());
    }

    /**
     * The per-app key is "singleapp_notification_theme_alert_" followed by the package name. The
     * value "light" hides the header and moves the title into the compact bar, with the expected
     * dark text colour and no visible footer divider.
     */
    @Test public void anAppsLightAlertThemeShowsTheCompactBar() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        Settings2.getPreferences(app).edit().putString("singleapp_notification_theme_alert_com.example.chat", "light").commit();
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Dee", "Light"));
        View page = page(open(), 0);

        assertEquals(View.GONE, page.findViewById(IdRes.header).getVisibility());
        assertEquals("Dee", text(page, IdRes.bar_title));
        assertEquals(0xFF202020, ((TextView) page.findViewById(IdRes.bar_title)).getCurrentTextColor());
        assertFalse(page.findViewById(IdRes.footer_divider).getVisibility() == View.VISIBLE);
    }

    /**
     * With a theme app installed through QFixture.useThemeApp, the header shows the title, a
     * non-empty time and a drawable in at least one of the two icon views.
     */
    @Test public void anInstalledThemeAppsPageShowsTitleTimeAndIconInTheHeader() {
        HubFixture.monitor(app, "com.example.chat", "popup");
        QFixture.useThemeApp(app, "com.example.chat");
        QFixture.post(listener, QFixture.notification(app, "com.example.chat", 1, "Ivy", "Neon look",
                action("Reply", new RemoteInput.Builder("answer").build())));
        View page = page(open(), 0);

        assertEquals(View.VISIBLE, page.findViewById(IdRes.header).getVisibility());
        assertEquals("Ivy", text(page, IdRes.header_title));
        assertFalse(text(page, IdRes.header_time).isEmpty());
        assertTrue(((android.widget.ImageView) page.findViewById(IdRes.icon_left)).getDrawable() != null
                || ((android.widget.ImageView) page.findViewById(IdRes.icon_main)).getDrawable() != null);
        // The reply's buttons take the theme app's pictures (it has none here).
        page.findViewById(IdRes.button_action).performClick();
        assertEquals(View.VISIBLE, page.findViewById(IdRes.reply_layout).getVisibility());
    }
}
