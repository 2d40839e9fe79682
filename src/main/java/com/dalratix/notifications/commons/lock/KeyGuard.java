package com.dalratix.notifications.commons.lock;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Gère le déverrouillage du téléphone
 */
public class KeyGuard
{
	private static KeyguardManager keyguardManager = null;
	private static KeyguardManager.KeyguardLock keyguardLock = null;
	public interface LaunchOnKeyguardExit
	{
		public void LaunchOnKeyguardExitSuccess();
	}


	/**
	 * Lazily fetches the manager once; every later call reuses it whatever context is passed.
	 */
	public static synchronized void initialize(Context context)
	{
		if (keyguardManager==null)
		{
			keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		}
	} 

	/**
	 * Méthode de <b>disableKeyGuard</b> qui permet de désactiver le mode déverrouillé.
	 * Le mode déverrouillé se concrétise par un savonnette qui doit être déplacée pour déverouiller le téléphone.
	 * Dans certains cas cela est souhaitable. Dans d'autre non.
	 * Cette méthode permet de "retirer" le mode déverrouillé si besoin est.
	 * Attention, en cas d'appel de la méthode <b>disableKeyguard()</b> l'application qui l'utilise doit faire un appel ultérieur à <b>reenableKeyGuard()</b>
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static synchronized void disableKeyguard(Context context)
	{
		initialize(context);
		// A lock still held has the keyguard disabled already: it is kept for reenableKeyguard.
		if (keyguardLock != null)
			return;
		// The keyguard is disabled only while it is actually shown; otherwise the lock is cleared
		// so that reenableKeyguard does nothing.
		if (keyguardManager.inKeyguardRestrictedInputMode())
		{
			keyguardLock = keyguardManager.newKeyguardLock("TAG");
			keyguardLock.disableKeyguard();
		}
		else
		{
			keyguardLock = null;
		}
	}

	/**
	 * permet de différencier le mode déverrouillé du mode verrouillé
	 * @return
	 */
	public static synchronized boolean inKeyguardRestrictedInputMode(){
		if(keyguardManager!=null){
			return keyguardManager.inKeyguardRestrictedInputMode();
		}
		// Before initialize has run, this reports unlocked.
		return false;
	}


	/**
	 * Dans le cas où on désactive le mode verrouillée, alors il faut effectuer un appel à cette méthode avant la fermeture de l'application
	 */
	public static synchronized void reenableKeyguard()
	{
		if (keyguardManager != null)
		{
			if (keyguardLock != null)
			{
				keyguardLock.reenableKeyguard();
				keyguardLock = null;
			}
		}
	}

	/**
	 * Sorti l'application du mode verrouillée (empêche le téléphone de se déverouiller tout seul et fait reprendre
	 * la main à l'utilisateur.
	 */
	public static synchronized void exitKeyguardSecurely()
	{
		if (inKeyguardRestrictedInputMode())
		{
			// The keyguard lock is restored whatever the result, whether the user unlocked or not.
			keyguardManager.exitKeyguardSecurely(new KeyguardManager.OnKeyguardExitResult() {

				@Override
				public void onKeyguardExitResult(boolean success)
				{
					reenableKeyguard();
				}
			});
		}
		else
		{
			// Not shown, maybe because a held lock disabled it: that lock is restored now.
			reenableKeyguard();
		}

	}

}
