/*
 * Starts the unlock swipe. On a finger-down event it asks the view whether the arrow was hit, and
 * that answer decides whether the touch is consumed.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the arrow down starts the swipe.
 */
class TouchUnlockListener implements View.OnTouchListener {
	private final IPhoneUnlockView view;

	TouchUnlockListener(IPhoneUnlockView view, Context context) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_DOWN && view.onArrowTouched(v);
	}
}
