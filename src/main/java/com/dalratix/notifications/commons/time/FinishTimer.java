/*
 * A countdown timer with one-second ticks that ignores each tick and calls the subclass's finish()
 * once the given time has passed.
 */
package com.dalratix.notifications.commons.time;

import android.os.CountDownTimer;

public abstract class FinishTimer extends CountDownTimer
{
	private static final int COUNTDOWN_INTERVAL = 1000;

	public FinishTimer(long millisInFuture)
	{
		super(millisInFuture, COUNTDOWN_INTERVAL);
	}
	
	@Override
	public void onFinish()
	{
		finish();
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
	}

	protected abstract void finish();
}
