/*
 * Turns what the accessibility service and the notification listener receive into SmsNotification
 * objects, and opens a notification's target when the user acts on one. fromAccessibilityEvent
 * filters and unpacks an event, then hands the work to fromNotification. fromNotification fills
 * fields in a set order so richer sources overwrite plainer ones: the app label, then the ticker,
 * then the notification's ticker text, then its extras. launch picks one target by priority and
 * falls back to starting the posting app.
 */
package com.welveto.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.dalratix.notifications.commons.sms.SMSUtils;
import com.welveto.util.Settings2;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the hub's notifications from what the system hands the intake services, and launches
 * them.
 */
public final class NotificationFactory {
    /** Apps whose notifications are the "missedcalls" entry. */
    private static final List<String> PHONE_PACKAGES = Arrays.asList("com.android.phone", "com.android.dialer",
            "com.google.android.dialer", "com.android.server.telecom");

    private NotificationFactory() {
    }

    /** A notification-state event of another app, or null for any other event. */
    public static SmsNotification fromAccessibilityEvent(Context context, AccessibilityEvent event) {
        // Only notification-state events carry another app's notification; any other event, or one
        // with no package, yields null for the caller to skip.
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED || event.getPackageName() == null) {
            return null;
        }
        // Joins the event's text parts with spaces, e.g. ["New mail", "2 unread"] becomes "New
        // mail 2 unread"; no parts gives "".
        String ticker = event.getText().isEmpty() ? "" : TextUtils.join(" ", event.getText());
        android.app.Notification notification = null;
        // The parcelable may be absent or of another type; fromNotification then works from the
        // ticker alone.
        if (event.getParcelableData() instanceof android.app.Notification) {
            notification = (android.app.Notification) event.getParcelableData();
        }
        return fromNotification(context, event.getPackageName().toString(), notification, ticker);
    }

    /** A notification another app posted, as the notification listener receives it. */
    public static SmsNotification fromNotification(Context context, String packageName,
            android.app.Notification notification, String ticker) {
        SmsNotification n = new SmsNotification();
        // All dialer and telecom packages share the one "missedcalls" key, while the launch
        // package below keeps the real package name.
        n.setPackageName(PHONE_PACKAGES.contains(packageName) ? "missedcalls" : packageName);
        n.setSource(getAppLabel(context, packageName));
        // The title starts as the app label just stored as subtitle, so a notification without an
        // extras title still shows a name.
        n.setTitle(n.getSubtitle());
        n.setText(ticker);
        n.setTime(Settings2.getTime(context));
        n.setLaunchPackage(packageName);
        if (notification != null) {
            // The notification's own ticker text is used only when the event gave no text.
            if (ticker.length() == 0 && notification.tickerText != null) {
                n.setText(notification.tickerText.toString());
            }
            n.setIconId(notification.icon);
            n.setLargeIcon(notification.largeIcon);
            // Apps built for Android 6+ leave the field empty: their picture is in getLargeIcon().
            if (notification.largeIcon == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notification.getLargeIcon() != null) {
                Drawable picture = notification.getLargeIcon().loadDrawable(context);
                if (picture instanceof BitmapDrawable) {
                    n.setLargeIcon(((BitmapDrawable) picture).getBitmap());
                }
            }
            n.setContentIntent(notification.contentIntent);
            // A number of 0 or 1 leaves the count as it was, so only a stack of several items is
            // counted.
            if (notification.number > 1) {
                n.setCount(notification.number);
            }
            // Extras are read only from KitKat on, and they override the title and text set above.
            // The big text wins over the short text, e.g. an expanded message body over its
            // one-line preview.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && notification.extras != null) {
                Bundle extras = notification.extras;
                CharSequence title = extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
                CharSequence text = extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT);
                if (text == null) {
                    text = extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
                }
                CharSequence subject = extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT);
                if (title != null) {
                    n.setTitle(title.toString());
                }
                if (text != null) {
                    n.setText(text.toString());
                }
                if (subject != null) {
                    n.setSubject(subject.toString());
                }
            }
        }
        // Spaces are stripped only for the check: text "+1 555 0100" is tested as "+15550100" and
        // passes, and the address keeps the spaced form for launch to dial.
        if (n.isMissedCall() && PhoneNumberUtils.isGlobalPhoneNumber(n.getText().replace(" ", ""))) {
            n.setAddress(n.getText());
        }
        return n;
    }

    private static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found falls back to its package name, so the label is never
            // missing.
            return packageName;
        }
    }

    /**
     * Opens what the notification is about: an SMS conversation, a call back to a missed call (as
     * the SMS and missed-call launch actions say), the notification's own intent, or the app.
     */
    public static void launch(Notification notification, Context context) {
        Intent intent = null;
        // The branches are tried in order and at most one runs. First an SMS with an address, then
        // a missed call with an address when the setting is "callback" (also its default), then
        // the notification's own content intent.
        if (notification.isSms() && !TextUtils.isEmpty(notification.getAddress())) {
            intent = SMSUtils.getSmsToIntent(context, notification.getAddress());
        } else if (notification.isMissedCall() && !TextUtils.isEmpty(notification.getAddress())
                && Settings2.getPreferences(context).getString("singleapp_missedcalls_launchaction", "callback")
                        .equals("callback")) {
            // Uri.encode escapes characters such as '+' so the number survives in the tel: URI;
            // ACTION_DIAL only fills in the dialer and does not place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(notification.getAddress())));
        } else if (notification.getContentIntent() != null) {
            try {
                // A sent content intent is the whole launch: returning here skips the package
                // fallback and the NEW_TASK start.
                notification.getContentIntent().send();
                return;
            } catch (PendingIntent.CanceledException e) {
                Log.d("Welveto", "[NotificationFactory] Content intent cancelled, opening the app");
            }
        }
        // Reached when no branch built an intent, including a cancelled or missing content intent.
        // An explicit launch activity wins over the package's launcher entry.
        if (intent == null && !TextUtils.isEmpty(notification.getLaunchPackage())) {
            if (!TextUtils.isEmpty(notification.getLaunchActivity())) {
                intent = new Intent().setClassName(notification.getLaunchPackage(), notification.getLaunchActivity());
            } else {
                // This can return null when the package has no launcher activity, which the next
                // check handles.
                intent = context.getPackageManager().getLaunchIntentForPackage(notification.getLaunchPackage());
            }
        }
        if (intent == null) {
            Log.d("Welveto", "[NotificationFactory] Nothing to launch for " + notification);
            return;
        }
        // The context need not be an activity, and starting an activity from a non-activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
