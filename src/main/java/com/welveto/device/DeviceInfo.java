/*
 * Collects static helpers that a settings screen queries about the device. The TalkBack checks and
 * the app icon delegate to Settings2. The alarm text and carrier name are read from system
 * services directly. Nothing is cached, so each call asks the system again.
 */
package com.welveto.device;

/**
 * What Q's screens ask of the device.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean isTalkbackEnabled(android.content.Context context) {
        return com.welveto.util.Settings2.isTalkBackEnabled(context);
    }

    /** The TalkBack fix is offered where the main version offers it: while TalkBack is on. */
    public static boolean isDeviceSupported(android.content.Context context) {
        return com.welveto.util.Settings2.isTalkbackFixAvailable(context);
    }

    /** The app's icon, the messaging and phone apps' for "sms" and "missedcalls" (Settings2). */
    public static android.graphics.drawable.Drawable getAppIcon(android.content.Context context, String packageName) {
        return com.welveto.util.Settings2.getAppIcon(context, packageName);
    }

    /** The next alarm the clock app has set ("Mon 7:00"), empty when there is none. */
    public static String getInfoText(android.content.Context context) {
        // getNextAlarmClock returns null when no alarm clock is set. That case yields an empty
        // string below.
        android.app.AlarmManager.AlarmClockInfo alarm = ((android.app.AlarmManager) context
                .getSystemService(android.content.Context.ALARM_SERVICE)).getNextAlarmClock();
        // Day and time are formatted separately from the same trigger time and joined with a
        // single space.
        return alarm == null ? "" : com.welveto.utils.DateFormatUtils.getDayString(alarm.getTriggerTime()) + " "
                + com.welveto.utils.DateFormatUtils.formatTime(context, alarm.getTriggerTime());
    }

    public static String getCarrier(android.content.Context context) {
        // Reads the network operator name from TelephonyManager on each call.
        return ((android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName();
    }
}
