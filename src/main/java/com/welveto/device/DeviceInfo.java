package com.welveto.device;

/**
 * What Q's screens ask of the device.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    // ---------------------------------------- Monitoring list and tutorial

    // ---------------------------------------- Settings hub and general screens

    // ---------------------------------------- Notification, lockscreen and appearance screens

    // ---------------------------------------- Per-app settings
}
