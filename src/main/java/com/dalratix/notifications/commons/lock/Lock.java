package com.dalratix.notifications.commons.lock;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

/**
 * Permet d'activer et désactiver l'écran allumé et le verrouillage de l'écran
 */
public class Lock {
	private static WakeLock wakeLock = null;
	private static WakeLock partialWakeLock = null;
	private  static final boolean SCREEN_ON = true;
	public     static String TIMEOUT = "30";

	/* ------------------------------------------------------------ */
	/** Réveille le téléphone, allume l'écran et retire le verrouillage.
	 * Programme la libération du lock après le timeout.
	 **/
	@SuppressWarnings("deprecation")
	public synchronized static void acquireFull(Context mContext, boolean lowerBrightness, int timeout) {
		// Only one full lock at a time; a second call while it is held does not reset the timeout.
		if (wakeLock ==null) {
			PowerManager mPm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			int screenlevel;
			if (SCREEN_ON)
				screenlevel = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
			else
				screenlevel = PowerManager.SCREEN_DIM_WAKE_LOCK;

			// A lower-brightness request overrides the SCREEN_ON choice above.
			if (lowerBrightness)
				screenlevel = PowerManager.SCREEN_DIM_WAKE_LOCK;

			// Without this flag the lock would keep the screen on but would not turn it on.
			screenlevel |= PowerManager.ACQUIRE_CAUSES_WAKEUP;

			KeyGuard.disableKeyguard(mContext);

			wakeLock = mPm.newWakeLock(screenlevel,"TAG.full");
			// Not reference-counted, so a single release frees it however many times it was
			// acquired.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire();

			// Schedules the release of this lock after timeout, matching the timer started here.
			LockReceiver.scheduleLock(mContext, timeout);
		}
	}



	/* ------------------------------------------------------------ */
	/** Réveille le téléphone avec l'écran allumé.
	 *	Le lock doit être libéré (releasePartial).
	 *
	 **/
	@SuppressWarnings("deprecation")
	public synchronized static void acquirePartial(Context mContext) {
		if (partialWakeLock == null) {
			PowerManager mPm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			partialWakeLock =mPm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK  | PowerManager.ACQUIRE_CAUSES_WAKEUP,"TAG.partial");
			partialWakeLock.setReferenceCounted(false);
			partialWakeLock.acquire();
		}
	}




	/* ------------------------------------------------------------ */
	/** Release the full wake lock.
	 */
	public synchronized static void releaseFull() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/* ------------------------------------------------------------ */
	/** Release the partial wake lock.
	 *
	 **/
	public synchronized static void releasePartial() {
		if (partialWakeLock != null) {
			partialWakeLock.release();
			partialWakeLock = null;
		}
	}



	/* ------------------------------------------------------------ */
	/** Release both wake locks. */
	public synchronized static void releaseAll() {
		releaseFull();
		releasePartial();
	}



	/** reveiller un téléphone inactif ET déverouille le téléphone (virer l'écran du verouillage)
	 * @param context
	 * @param lowerBrightness
	 * @param timeOut
	 */
	public synchronized static void reveillerEtDeverouiller(Context context, boolean lowerBrightness, int timeOut) {
		//acquiert le lock et le timer pour le alloué.
		Lock.acquireFull(context, lowerBrightness, timeOut);

		// Once the full lock is held, the partial lock is redundant and is dropped.
		Lock.releasePartial();
	}



	/**
	 * Libère les locks et vire l'écran du verrouillage
	 */
	public synchronized static void verouiller() {

		//libère les lock
		Lock.releaseAll();
		// Runs after the wake locks are released so the screen can turn off while the keyguard
		// comes back.
		KeyGuard.exitKeyguardSecurely();

	}
}
