package com.welveto.device;

/**
 * What Q's screens ask of the device.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    /** The TalkBack fix is offered where the main version offers it: while TalkBack is on. */
    public static boolean isDeviceSupported(android.content.Context context) {
        return com.welveto.util.Settings2.isTalkbackFixAvailable(context);
    }

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings
}
