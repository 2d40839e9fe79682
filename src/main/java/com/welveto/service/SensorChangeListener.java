/*
 * Listens to a sensor and stops the ScreenController whenever a reading falls below the sensor's
 * maximum range.
 */
package com.welveto.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.welveto.device.ScreenController;

/**
 * The proximity sensor: while it is covered (in a pocket) the screen is not kept on.
 */
class SensorChangeListener implements SensorEventListener {
    private final BackgroundService service;

    SensorChangeListener(BackgroundService service) {
        this.service = service;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the maximum range counts as near: with a maximum of 5, a reading of 0
        // stops the screen and 5 does nothing. Far readings never restart it.
        if (event.values[0] < event.sensor.getMaximumRange()) {
            ScreenController.stop(service.context);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
