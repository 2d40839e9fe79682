/*
 * Routes every notification through one eagerly created singleton, whose context stays null until
 * init is called. addNotification screens received notifications by app monitoring, blacklist,
 * text filter, sleep hours and a duplicate window, then passes what survives to show.
 * showNotification skips those checks for notifications the app builds itself. show plays the
 * alert, applies privacy, feeds the lockscreen list, and picks at most one of status bar, popup or
 * banner unless the lockscreen alone takes the notification; it may then arm a reminder. Apart
 * from the banner manager and the queue, lastNotification is the only state kept between calls.
 */
package com.welveto.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.dalratix.notifications.commons.quietHours.QuietHoursUtils;
import com.dalratix.notifications.commons.vibration.VibrationUtils;
import com.welveto.StringIds;
import com.welveto.lock.KeyguardHelper;
import com.welveto.lockscreen.BannerManager;
import com.welveto.model.AppSettings;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.notification.Notification;
import com.welveto.notification.NotificationData;
import com.welveto.notification.NotificationQueue;
import com.welveto.preferences.AppPrefs;
import com.welveto.reminder.ReminderReceiver;
import com.welveto.util.NotificationUtil;
import com.welveto.util.Settings2;

import java.util.ArrayList;

/**
 * The hub the intake services feed and the outputs read: it sends each notification to the
 * output its app's settings choose (lockscreen list, banner, popup or status bar) and alerts
 * with the app's sound, vibration, screen wake and reminder.
 */
public final class AppController {
    private static final AppController instance = new AppController();

    /** The popup activity; started by name, like the services, so the hub needs no screen class. */
    static final String POPUP_ACTIVITY = "com.welveto.popup.PopupActivity";
    /** Two intakes (accessibility and listener) may hand over the same notification this close. */
    static final long DUPLICATE_WINDOW = 2000;

    /**
     * Null until init runs; every path that reads settings or starts activities needs init first.
     */
    private Context context;
    private final BannerManager bannerManager = new BannerManager();
    private final NotificationQueue notificationQueue = new NotificationQueue();
    /**
     * The last non-reminder notification accepted, compared with the next arrival for the
     * duplicate window.
     */
    private Notification lastNotification;

    private AppController() {
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Keeps the application context of whatever is passed in, so passing an activity does not tie
     * the hub to that activity's lifetime.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public BannerManager getBannerManager() {
        return bannerManager;
    }

    public NotificationQueue getNotificationQueue() {
        return notificationQueue;
    }

    /** Hands a received notification to the output its app's settings choose. */
    public void addNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        // ThemeInfo carries the per-app choices read from the shared preferences; disabled apps
        // and blacklisted packages stop here with a debug log.
        ThemeInfo settings = Monitor.getSettings(notification.getPackageName(), Settings2.getPreferences(context));
        if (!settings.isEnabled() || AppPrefs.getBlacklist(context).contains(notification.getPackageName())) {
            Log.d("Welveto", "[AppController] Not monitored: " + notification.getPackageName());
            return;
        }
        // The app's filter lets through only the notifications that hold its text.
        String filter = settings.getFilter();
        // This is a case-insensitive substring match on the title, a space and the text. For
        // example, filter Meeting lets through title Team with text meeting at 3, because team
        // meeting at 3 contains meeting. An empty filter lets everything through.
        if (!TextUtils.isEmpty(filter) && !(notification.getTitle() + " " + notification.getText()).toLowerCase()
                .contains(filter.toLowerCase())) {
            return;
        }
        // Sleep hours show nothing; a start or end that isn't hour:minute is no window.
        SharedPreferences prefs = Settings2.getPreferences(context);
        String sleepStart = prefs.getString("service_sleep_start", "2:0"), sleepEnd = prefs.getString("service_sleep_end", "5:0");
        // The pattern asks for two hour:minute pairs of one or two digits each. The defaults 2:0
        // 5:0 match; a value such as 2:00pm voids the window, so the notification shows.
        if (prefs.getBoolean("service_sleep_enable", false) && (sleepStart + " " + sleepEnd).matches("\\d{1,2}:\\d{1,2} \\d{1,2}:\\d{1,2}")
                && QuietHoursUtils.isOnQuietHours(sleepStart, sleepEnd)) {
            return;
        }
        // A non-reminder that equals the last one and arrives less than 2000 ms after it is
        // dropped. For example, arrivals at 10000 and 11500 are 1500 apart, so the second is
        // dropped; reminders skip this check.
        if (!notification.isReminder() && notification.isSameAs(lastNotification)
                && notification.getReceived() - lastNotification.getReceived() < DUPLICATE_WINDOW) {
            return;
        }
        // Reminders never replace lastNotification, so a repeat cannot reset the duplicate check
        // for the original.
        if (!notification.isReminder()) {
            lastNotification = notification;
        }
        show(notification, settings, null);
    }

    /** Shows a notification the app made itself (test rows, the API). */
    public void showNotification(NotificationData notification) {
        // A new ThemeInfo stands in for settings read from preferences, and the monitoring,
        // filter, sleep and duplicate checks are skipped.
        show(notification, new ThemeInfo(), null);
    }

    /** The same, the banner staying the given number of seconds. */
    public void showNotification(NotificationData notification, String displayTime) {
        // The display time string reaches getDisplaySeconds, which prefers it over any timeout
        // when it parses.
        show(notification, new ThemeInfo(), displayTime);
    }

    private void show(Notification notification, ThemeInfo settings, String displayTime) {
        // Because && binds tighter than ||, lockscreen-only mode applies only while unlocked, and
        // the screen-on banner switch applies only while the screen is interactive.
        SharedPreferences prefs = Settings2.getPreferences(context);
        // Only the lockscreen list takes it while unlocked ("only on the lockscreen"), or while the
        // screen is on when banners are not to show then.
        boolean lockscreenOnly = prefs.getBoolean("notification_lockscreenonly", false) && !KeyguardHelper.isLocked(context)
                || !prefs.getBoolean("notification_bannerswhenscreenon", true)
                        && ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
        // The alert runs before privacy and routing, so sound, vibration and wake happen even when
        // the lockscreen alone takes the notification.
        alert(notification, settings, prefs);

        // Privacy, the app's or else the global one, hides the text, or the title too.
        String privacy = settings.getPrivacy().equals("default") ? prefs.getString("notification_privacy", "showall")
                : settings.getPrivacy();
        // Only NotificationData is rewritten, and other Notification types keep their content. In
        // hideall mode the title is replaced by the subtitle before the text is hidden.
        if (!privacy.equals("showall") && notification instanceof NotificationData) {
            if (privacy.equals("hideall")) {
                ((NotificationData) notification).setTitle(notification.getSubtitle());
            }
            ((NotificationData) notification).setText(context.getString(StringIds.privacyHiddenText));
        }

        // The lockscreen list is fed after privacy, so it gets the hidden text too, and it is fed
        // whatever output is chosen below.
        if (Settings2.isLockscreenEnabled(context)) {
            bannerManager.addBanner(context, notification);
        }
        // A display set on the notification itself wins over the app's display setting.
        String display = notification.getDisplay() != null ? notification.getDisplay() : settings.getNotificationDisplay();
        // The first matching branch wins. The status bar takes everything when its global switch
        // is on. With display banner and both popup and banner enabled, the popup test fails and
        // the banner branch runs; with display popup and the popup enabled, the popup runs.
        if (lockscreenOnly) {
            Log.d("Welveto", "[AppController] Left to the lockscreen: " + notification.getPackageName());
        } else if (display.equals("statusbar") || Settings2.isStatusBarEnabled(context)) {
            notification.setStyle(Notification.STYLE_STATUSBAR);
            NotificationUtil.showNotification(context, notification);
        } else if (Settings2.isPopupEnabled(context) && (!display.equals("banner") || !Settings2.isBannerEnabled(context))) {
            notification.setStyle(Notification.STYLE_POPUP);
            // A grouped app keeps one page: the newest replaces the app's earlier ones.
            for (Object queued : new ArrayList(notificationQueue.getNotifications())) {
                if (settings.isGroupNotifications() && String.valueOf(notification.getPackageName())
                        .equals(((Notification) queued).getPackageName()) && queued != notification) {
                    notificationQueue.remove((Notification) queued);
                }
            }
            showPopup(notification);
        } else if (Settings2.isBannerEnabled(context)) {
            notification.setStyle(Notification.STYLE_BANNER);
            // Which value sets the banner's seconds is decided in getDisplaySeconds.
            bannerManager.showBanner(context, notification, getDisplaySeconds(displayTime, settings, prefs));
        }

        // Only a fresh notification from an app with reminders on arms the repeat; a reminder
        // being shown again never starts another.
        if (settings.isReminder() && !notification.isReminder()) {
            startReminder(notification, prefs);
        }
    }

    /** Queues the notification and opens the popup on it (also version B's popup display). */
    public void showPopup(Notification notification) {
        // The notification joins the queue before the popup is started.
        notificationQueue.add(notification);
        Intent intent = new Intent().setClassName(context, POPUP_ACTIVITY);
        // NEW_TASK is required because context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // isPopupShown is read before onPopupShown marks it, so only a call made while the popup
        // is already up adds CLEAR_TOP.
        if (notificationQueue.isPopupShown()) {
            // The open popup is rebuilt with the new page.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        notificationQueue.onPopupShown();
        context.startActivity(intent);
    }

    /** Seconds a banner stays (0: until tapped): the API's time, else the app's timeout, else the global one. */
    private static int getDisplaySeconds(String displayTime, ThemeInfo settings, SharedPreferences prefs) {
        // For example, displayTime 8 returns 8, while abc fails to parse, is logged and falls
        // through to the timeouts below.
        try {
            if (!TextUtils.isEmpty(displayTime)) {
                return Integer.parseInt(displayTime);
            }
        } catch (NumberFormatException e) {
            Log.d("Welveto", "[AppController] Bad display time: " + displayTime);
        }
        // An app timeout of 0 or more wins; -1 leads to the global notification_timeout, which
        // defaults to 5.
        if (settings.getTimeout() >= 0) {
            return settings.getTimeout();
        }
        return Integer.parseInt(prefs.getString("notification_timeout", "5"));
    }

    /** Sound, vibration and screen wake: the app's choice, or the global one where it says default. */
    private void alert(Notification notification, ThemeInfo settings, SharedPreferences prefs) {
        // -1 defers to the global sound switch, default false; 1 turns sound on and any other
        // value turns it off.
        boolean sound = settings.getSoundNotification() == -1 ? prefs.getBoolean("sound_notification", false)
                : settings.getSoundNotification() == 1;
        if (sound) {
            // The ringtone comes from the app's setting first, then the global ringtone
            // preference, then the system notification default when both are empty.
            String ringtone = !TextUtils.isEmpty(settings.getRingtone()) ? settings.getRingtone() : prefs.getString("ringtone", "");
            Uri uri = !TextUtils.isEmpty(ringtone) ? Uri.parse(ringtone)
                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // getRingtone can return null, and then nothing plays.
            Ringtone player = RingtoneManager.getRingtone(context, uri);
            if (player != null) {
                player.play();
            }
        }

        // Vibration follows the same -1, 1 and other-value rule as sound. A pattern of default
        // falls back to the global vibration_pattern, which plays once with NO_REPEAT.
        boolean vibrate = settings.getVibrationNotification() == -1 ? prefs.getBoolean("vibration_notification", false)
                : settings.getVibrationNotification() == 1;
        if (vibrate) {
            String pattern = !settings.getVibrationPattern().equals("default") ? settings.getVibrationPattern()
                    : prefs.getString("vibration_pattern", "0,200");
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(VibrationUtils.getVibrationPattern(pattern), VibrationUtils.NO_REPEAT);
        }

        // Wake mode comes from AppSettings loaded for the package, not from ThemeInfo. -1 defers
        // to the global screen wake setting, 1 wakes and any other value does not.
        int wake = AppSettings.load(context, notification.getPackageName()).getWakeMode();
        if (wake == -1 ? Settings2.isScreenWakeEnabled(context) : wake == 1) {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Welveto:notification");
            // The timed acquire releases the lock by itself after 10000 ms, so no release call is
            // needed.
            wakeLock.acquire(10000);
        }
    }

    /** Repeats the notification the set number of times, every set number of minutes. */
    private void startReminder(Notification notification, SharedPreferences prefs) {
        // The static receiver fields hold one reminder at a time, so a newer notification with
        // reminders replaces the older one and resets its count.
        ReminderReceiver.reminder = notification;
        ReminderReceiver.repeatCount = Integer.parseInt(prefs.getString("reminder_times", "3"));
        ReminderReceiver.skipNextReminder = false;
        // Minutes become milliseconds in long arithmetic, so the default 5 gives 300000. The
        // PendingIntent is the same each time, so each new repeating alarm replaces any earlier
        // one.
        long delay = Integer.parseInt(prefs.getString("reminder_delay", "5")) * 60000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, delay,
                PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class), 0));
    }
}
