/*
 * Whatever target the glow pad reports, a trigger starts the activity's unlock loader.
 */
package com.welveto.lockscreen;

import android.view.View;

import com.fima.glowpadview.GlowPadView;

/**
 * The glow pad's unlock target unlocks.
 */
class GlowPadTriggerListener implements GlowPadView.OnTriggerListener {
	private final LockscreenActivity activity;

	GlowPadTriggerListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTrigger(View v, int target) {
		activity.startLoader();
	}
}
