/*
 * A plain mutable holder for one app's settings, with defaults that Monitor.load keeps for any key
 * not stored. Values pass through unchanged, and no setter checks ranges or nulls.
 */
package com.welveto.monitoring;

/**
 * One monitored app's settings, as {@link Monitor} loads and saves them. "default" (or -1) in a
 * field means the global setting applies.
 */
public final class ThemeInfo {
    /**
     * Defaults to false, so a freshly loaded app with no stored key is not monitored.
     */
    private boolean enabled;
    private int soundNotification = -1;
    private String ringtone = "";
    private int vibrationNotification = -1;
    private String vibrationPattern = "default";
    /**
     * Booleans without a stored key default to false here and in reminder.
     */
    private boolean groupNotifications;
    private String theme = "default";
    /**
     * filter and privacy are free-form strings that this class does not interpret.
     */
    private String filter = "";
    private String privacy = "default";
    private boolean reminder;
    private int timeout = -1;
    /**
     * Unlike the other display fields, this defaults to a concrete output, banner, rather than to
     * the global setting.
     */
    private String notificationDisplay = "banner";
    private String accent = "default";
    private int customColorState;
    /**
     * Colours are kept as ints, the same form Monitor writes with putInt.
     */
    private int customColor = 0xff33b5e5;
    private int textColor = 0xffffffff;

    /**
     * Each getter returns what the matching setter last stored, and Monitor reads and writes
     * fields only through these pairs.
     */
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getSoundNotification() { return soundNotification; }
    public void setSoundNotification(int soundNotification) { this.soundNotification = soundNotification; }
    public String getRingtone() { return ringtone; }
    public void setRingtone(String ringtone) { this.ringtone = ringtone; }
    public int getVibrationNotification() { return vibrationNotification; }
    public void setVibrationNotification(int vibrationNotification) { this.vibrationNotification = vibrationNotification; }
    public String getVibrationPattern() { return vibrationPattern; }
    public void setVibrationPattern(String vibrationPattern) { this.vibrationPattern = vibrationPattern; }
    public boolean isGroupNotifications() { return groupNotifications; }
    public void setGroupNotifications(boolean groupNotifications) { this.groupNotifications = groupNotifications; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getFilter() { return filter; }
    public void setFilter(String filter) { this.filter = filter; }
    public String getPrivacy() { return privacy; }
    public void setPrivacy(String privacy) { this.privacy = privacy; }
    public boolean isReminder() { return reminder; }
    public void setReminder(boolean reminder) { this.reminder = reminder; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public String getNotificationDisplay() { return notificationDisplay; }
    public void setNotificationDisplay(String notificationDisplay) { this.notificationDisplay = notificationDisplay; }
    public String getAccent() { return accent; }
    public void setAccent(String accent) { this.accent = accent; }
    public int getCustomColorState() { return customColorState; }
    public void setCustomColorState(int customColorState) { this.customColorState = customColorState; }
    public int getCustomColor() { return customColor; }
    public void setCustomColor(int customColor) { this.customColor = customColor; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
}
