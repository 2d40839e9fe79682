/*
 * A task that shows the lockscreen through LockscreenBackgroundService.showLockscreen, but only
 * when the lockscreen setting is on.
 */
package com.welveto.service;

import com.welveto.util.Settings2;

/**
 * The screen-off task: brings up the lockscreen while it is switched on.
 */
class LockscreenLauncher implements Runnable
{
	private final LockscreenBackgroundService service;

	LockscreenLauncher(LockscreenBackgroundService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		// The setting is read when the task runs rather than when it is created, so a change made
		// in between is honoured.
		if (Settings2.isLockscreenEnabled(service.appContext))
		{
			LockscreenBackgroundService.showLockscreen(service);
		}
	}
}
