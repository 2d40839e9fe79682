/*
 * A task that always shows the lockscreen through BackgroundService; unlike LockscreenLauncher, it
 * checks no setting first.
 */
package com.welveto.service;

/**
 * The screen-off task: the lockscreen is put up as the screen goes off, so it is there when the
 * screen comes back on.
 */
class ScreenOnTask implements Runnable {
    private final BackgroundService service;

    ScreenOnTask(BackgroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        BackgroundService.showLockscreen(service);
    }
}
