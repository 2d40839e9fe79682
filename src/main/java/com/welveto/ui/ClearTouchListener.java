/*
 * Touch listener that hands only ACTION_DOWN to ClearButtonView.beginSwipe. It reports the event
 * consumed only when that call returns true, so every other action goes unconsumed.
 */
package com.welveto.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the clear icon down starts the swipe.
 */
class ClearTouchListener implements View.OnTouchListener {
	private final ClearButtonView view;

	ClearTouchListener(ClearButtonView view, Context context) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_DOWN && ClearButtonView.beginSwipe(view, v);
	}
}
