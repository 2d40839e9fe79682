/*
 * Carries one received notification's source, text, icons and launch targets, plus how it was
 * shown. Fields are package-private, so only code in this package fills them. Outside code reads
 * through getters and can change only the style and the one-way reminder flag. isSameAs compares
 * source and words, ignoring time and count.
 */
package com.welveto.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * A notification the hub received: where it comes from, what it says, and how it is launched.
 * "sms" and "missedcalls" stand for the SMS and missed-call entries of the monitored list.
 */
public class Notification {
    /** How the hub showed it (see {@link #getStyle()}). */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_BANNER = 1;
    public static final int STYLE_POPUP = 2;
    public static final int STYLE_STATUSBAR = 3;

    String packageName;
    /**
     * Text fields start as empty strings rather than null, so isSameAs can call equals on this
     * side without a null check.
     */
    String title = "";
    String text = "";
    String subtitle = "";
    String time = "";
    /**
     * Starts at 1 for a single notification.
     */
    int count = 1;
    int iconId;
    Bitmap largeIcon;
    PendingIntent contentIntent;
    String launchPackage;
    String launchActivity;
    String address;
    long contactId;
    String display;
    int style = STYLE_NONE;
    boolean reminder;
    /**
     * Stamped when the object is built.
     */
    long received = System.currentTimeMillis();

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /** The source's label ("SMS", the app's name). */
    public String getSubtitle() {
        return subtitle;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public int getIconId() {
        return iconId;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getLaunchPackage() {
        return launchPackage;
    }

    public String getLaunchActivity() {
        return launchActivity;
    }

    /** Phone number of an SMS sender or of a missed call, when known. */
    public String getAddress() {
        return address;
    }

    public long getContactId() {
        return contactId;
    }

    /** The output asked for ("banner", "popup" or "alert", "statusbar"), or null to follow the settings. */
    public String getDisplay() {
        return display;
    }

    /** The output the hub last showed it in: one of the STYLE_ constants. */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isSms() {
        // The literal comes first, so a null package gives false instead of throwing.
        return "sms".equals(packageName);
    }

    public boolean isMissedCall() {
        return "missedcalls".equals(packageName);
    }

    public boolean hasSubject() {
        // Always false, for every notification.
        return false;
    }

    /** True once the reminder re-posts it. */
    public boolean isReminder() {
        return reminder;
    }

    public void prepareForReminder() {
        // One-way: nothing here sets it back to false.
        reminder = true;
    }

    public long getReceived() {
        return received;
    }

    /** Same source and same words. */
    public boolean isSameAs(Notification other) {
        // String.valueOf turns a null package into "null", so two notifications without a package
        // compare equal on source. For example, same app and same title with different text gives
        // false.
        return other != null && String.valueOf(packageName).equals(String.valueOf(other.packageName))
                && title.equals(other.title) && text.equals(other.text);
    }
}
