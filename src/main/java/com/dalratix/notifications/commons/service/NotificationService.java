/*
 * Singleton that holds the application Context and lazily creates, from it, the vibrator, audio
 * manager, preferences and popup and banner services. setContext must be called before any getter
 * that uses the context. It also runs reminders: startReminder reads the delay and count from
 * preferences and starts one of four CountDownTimers. Their ticks call reminderAction to vibrate
 * or play a sound until the count runs out or desactiverReminder is set. The reminder flags are
 * shared fields that the timers and the setters all read and write.
 */
package com.dalratix.notifications.commons.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Vibrator;

import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.audio.AudioUtils;
import com.dalratix.notifications.commons.banner.BannerService;
import com.dalratix.notifications.commons.popup.PopupService;
import com.dalratix.notifications.commons.vibration.VibrationUtils;

public class NotificationService {

	/**
	 * Instance du service
	 */
	protected static NotificationService instance = null;
	
	/**
	 * Contexte de l'application
	 */
	private Context context;
	
	/**
	 * Audio manager
	 */
	private AudioManager audioManager;
	
	/**
	 * Vibrator
	 */
	private Vibrator vibrator;
	
	/**
	 * Service de popup
	 */
	private PopupService popup;
		
	/**
	 * Service de bannier
	 */
	private BannerService banner;
	
	/**
	 * Variables reminders
	 */
	private boolean desactiverReminder = false;
	private boolean premierTick = true;
	private int nbRemindersRestant;
	
	/**
	 * SharedPreferences
	 */
	private SharedPreferences prefs;

	/**
	 * The first call creates the instance with no context; later calls return that same object.
	 */
	public static NotificationService getInstance() {
		if (instance == null) {
			instance = new NotificationService();
		}
		return instance;
	}

	private void initVibrator(){
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public Vibrator getVibrator(){
		if(vibrator == null){
			initVibrator();
		}
		return vibrator;
	}
	
	/**
	 * Vibre une fois
	 * 
	 * @param milliseconds
	 */
	public void vibrate(long milliseconds) {
		Vibrator vibrator = getVibrator();
		vibrator.vibrate(milliseconds);
	}

	/**
	 * Vibre selon un motif
	 * 
	 * @param pattern
	 * @param repeat
	 */
	public void vibrate(long[] pattern, int repeat) {
		Vibrator vibrator = getVibrator();
		vibrator.vibrate(pattern, repeat);
	}
	
	public SharedPreferences getPreferences() {
		if (prefs == null && context != null) {
			// The file name comes from the prefsName string resource; the result is cached, and
			// null is returned while no context is set.
			prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public boolean isVersionLite() {
		boolean versionLite = false;
		// Lite and pro both test the typeVersion resource, so any other value makes both methods
		// return false.
		if (context.getString(R.string.typeVersion).equals("lite")) {
			versionLite = true;
		}
		return versionLite;
	}

	public boolean isVersionPro() {
		boolean versionPro = false;
		if (context.getString(R.string.typeVersion).equals("pro")) {
			versionPro = true;
		}
		return versionPro;
	}
	
	public AudioManager getAudioManager() {
		if(audioManager==null) {
			audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}
	
	public PopupService getPopupService() {
		if(popup==null) {
			popup = new PopupService(context);
		}

		return popup;
	}
	
	public BannerService getBannerService() {
		if(banner==null) {
			banner = new BannerService(context);
		}
		return banner;
	}
	
	/*****************************************************************
	 * Reminder
	 ****************************************************************/
	/**
	 * Demarre le reminder
	 */
	public void startReminder() {
		desactiverReminder = false;
		premierTick = true;

		// Calcul du delai de reminder
		String prefRemindertime = getPreferences().getString("reminderdelay", "5");
		int prefRemindernumber = Integer.parseInt(getPreferences().getString("remindernumber", "3"));
		nbRemindersRestant = prefRemindernumber;
		// Cancelling first makes a repeated call restart the countdown instead of running two, also
		// when the delay changed in between.
		reminderTimer1min.cancel();
		reminderTimer5min.cancel();
		reminderTimer30min.cancel();
		reminderTimer1hour.cancel();
		if(prefRemindertime.equals("1")) {
			reminderTimer1min.start();
		} else if(prefRemindertime.equals("5")) {
			reminderTimer5min.start();
		} else if(prefRemindertime.equals("30")) {
			reminderTimer30min.start();
		} else if(prefRemindertime.equals("60")) {
			reminderTimer1hour.start();
		}
	}
	
	/**
	 * Each timer runs for at most 108000000 ms (30 hours), ticking once per delay. CountDownTimer
	 * delivers a tick right after start(), which premierTick skips, so the first reminder comes
	 * one interval later. With a count of 3 and a 5-minute delay, the tick at 0 is skipped, the
	 * ticks at 5, 10 and 15 minutes remind and take the count to 0, and the tick at 20 cancels and
	 * resets premierTick.
	 */
	private final CountDownTimer reminderTimer1min = new CountDownTimer(108000000, 60000) {
		public void onTick(long millisUntilFinished) {
			if(premierTick) {
				premierTick = false;
			} else {
				if(desactiverReminder || nbRemindersRestant==0) {
					premierTick = true;
					cancel();
				} else {
					reminderAction();

					nbRemindersRestant--;
				}
			}
		}

		// Only reached if no tick cancelled the timer within 30 hours, for example with a count
		// above the number of ticks or a negative count, which never equals zero.
		public void onFinish() {
			if(desactiverReminder) {
				premierTick = true;
				cancel();
			} else {
				reminderAction();
			}
		}
	};
	
	/**
	 * Same logic with a 5-minute interval, so at most 360 ticks fit in 30 hours.
	 */
	private final CountDownTimer reminderTimer5min = new CountDownTimer(108000000, 300000) {
		public void onTick(long millisUntilFinished) {
			if(premierTick) {
				premierTick = false;
			} else {
				if(desactiverReminder || nbRemindersRestant==0) {
					premierTick = true;
					cancel();
				} else {
					reminderAction();

					nbRemindersRestant--;
				}
			}
		}

		public void onFinish() {
			if(desactiverReminder) {
				premierTick = true;
				cancel();
			} else {
				reminderAction();
			}
		}
	};
	
	/**
	 * Same logic with a 30-minute interval, so at most 60 ticks fit.
	 */
	private final CountDownTimer reminderTimer30min = new CountDownTimer(108000000, 1800000) {
		public void onTick(long millisUntilFinished) {
			if(premierTick) {
				premierTick = false;
			} else {
				if(desactiverReminder || nbRemindersRestant==0) {
					premierTick = true;
					cancel();
				} else {
					reminderAction();

					nbRemindersRestant--;
				}
			}
		}

		public void onFinish() {
			if(desactiverReminder) {
				premierTick = true;
				cancel();
			} else {
				reminderAction();
			}
		}
	};
	
	/**
	 * Same logic with a 1-hour interval, so at most 30 ticks fit.
	 */
	private final CountDownTimer reminderTimer1hour = new CountDownTimer(108000000, 3600000) {
		public void onTick(long millisUntilFinished) {
			if(premierTick) {
				premierTick = false;
			} else {
				if(desactiverReminder || nbRemindersRestant==0) {
					premierTick = true;
					cancel();
				} else {
					reminderAction();

					nbRemindersRestant--;
				}
			}
		}

		public void onFinish() {
			if(desactiverReminder) {
				premierTick = true;
				cancel();
			} else {
				reminderAction();
			}
		}
	};
	
	/**
	 * Action lors du reminder
	 */
	private void reminderAction() {
		// By default a reminder vibrates once with the pattern "0,1000,500" and plays no sound.
		boolean prefRemindersound = getPreferences().getBoolean("remindersound", false);
		boolean prefRemindervibrate = getPreferences().getBoolean("remindervibrate", true);
		String prefRemindervibratepattern = getPreferences().getString("remindervibratepattern", "0,1000,500");
		//Alarme
		if(prefRemindervibrate) {
			vibrate(VibrationUtils.getVibrationPattern(prefRemindervibratepattern), VibrationUtils.NO_REPEAT);
		}
		
		if(prefRemindersound) {
			// Ringtone errors are printed and swallowed, so a failing sound does not throw out of
			// the timer callback.
			try {
				AudioUtils.playDefaultNotificationRingtone(context, getAudioManager());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isPhoneSilentMode() {
		boolean retour = false;
		// Only RINGER_MODE_SILENT counts, so vibrate mode returns false.
		if(getAudioManager().getRingerMode()==AudioManager.RINGER_MODE_SILENT){
			retour = true;
		}
		return retour;
	}

	/*****************************************************************
	 * Getters / Setters
	 ****************************************************************/
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public boolean isDesactiverReminder() {
		return desactiverReminder;
	}

	/**
	 * Setting true makes the next tick or onFinish cancel the running timer and reset premierTick;
	 * startReminder clears it again.
	 */
	public void setDesactiverReminder(boolean desactiverReminder) {
		this.desactiverReminder = desactiverReminder;
	}

	public int getNbRemindersRestant() {
		return nbRemindersRestant;
	}

	public void setNbRemindersRestant(int nbRemindersRestant) {
		this.nbRemindersRestant = nbRemindersRestant;
	}

	public boolean isPremierTick() {
		return premierTick;
	}

	public void setPremierTick(boolean premierTick) {
		this.premierTick = premierTick;
	}
	
	/**
	 * The resource id names a string whose text is the preference key.
	 */
	public boolean getBooleanPref(int id, boolean defValue) {
		return getPreferences().getBoolean(context.getString(id), defValue);
	}
	
	public String getStringPref(int id, String defValue) {
		return getPreferences().getString(context.getString(id), defValue);
	}
	
}
