/*
 * Plays the default notification sound through RingtoneManager, gated on the ringer mode.
 */
package com.dalratix.notifications.commons.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class AudioUtils {

	/**
	 * Plays the phone's default notification sound, unless the ringer is silent or on vibrate.
	 */
	public static void playDefaultNotificationRingtone(Context context, AudioManager audioManager) {
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			// getRingtone can return null when no default sound resolves, so play() is only
			// reached with a real ringtone.
			Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}
}
