/*
 * Glow pad trigger listener. Target 2 runs the action chosen in the lockscreen_lefthandle
 * preference, and every target then unlocks through the view's listener, unless the ringer was
 * toggled.
 */
package com.welveto.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.view.View;

import com.fima.glowpadview.GlowPadView;
import com.welveto.utils.AppUtils;

/**
 * The glow pad's targets (see the targets_* arrays): the right one unlocks; the left one opens the
 * camera or the search and unlocks, or switches the ringer between silent and sound.
 */
class GlowTriggerListener implements GlowPadView.OnTriggerListener {
	private static final int LEFT_TARGET = 2;

	private final JBUnlockView view;
	private final Context context;

	GlowTriggerListener(JBUnlockView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onTrigger(View v, int target) {
		if (target == LEFT_TARGET) {
			// The default is camera, and any value other than ringer or google opens the
			// still-image camera.
			String lefthandle = AppUtils.getPreferences(context).getString("lockscreen_lefthandle", "camera");
			if (lefthandle.equals("ringer")) {
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setRingerMode(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
						? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
				// Returning here skips the unlock, so toggling the ringer leaves the lockscreen
				// up.
				return;
			}
			// The NEW_TASK flag lets the start work from a context that is not an activity.
			context.startActivity(new Intent(lefthandle.equals("google") ? Intent.ACTION_ASSIST
					: MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// A view with no listener set simply ignores the trigger.
		if (view.unlockListener != null) {
			view.unlockListener.onUnlock();
		}
	}
}
