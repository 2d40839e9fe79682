package com.dalratix.notifications.commons.popup;

import android.content.Context;
import android.content.Intent;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.audio.AudioUtils;
import com.dalratix.notifications.commons.bean.NotificationBean;
import com.dalratix.notifications.commons.lock.Lock;
import com.dalratix.notifications.commons.lock.ScreenReceiver;
import com.dalratix.notifications.commons.service.AlertService;
import com.dalratix.notifications.commons.service.NotificationService;
import com.dalratix.notifications.commons.vibration.VibrationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Service qui prend en charge l'affichage des notifications.
 * Contient la liste des notifications.
 */
public class PopupService implements AlertService
{
	public static final int DUREE_VIBRATION_CLIC_BOUTON_POPUP = 50;
	
	/**
	 * Liste des notifications non envoyée
	 */
	private List<NotificationBean> queue = new ArrayList<NotificationBean>();

	/**
	 * Index utilisé pour la navigation entre les notifications.
	 * Index de la notification à afficher.
	 */
	private int currentIndex;

	/**
	 * Indique si la popup est affichée
	 */
	private boolean popupAffichee = false;



	/**
	 * Indique s'il faut afficher les notifications sous forme de texte (cas des applications sans icones)
	 */
	private boolean displayTextByDefault;

	/**
	 * Contient le thème par défaut
	 */
	private String defaultTheme;

	/** 
	 * Le contexte de l'application 
	 */
	private Context context;

	private boolean prefVibrate;
	private boolean prefSound;
	private boolean prefWake;
	private String prefTimeout;
	private boolean prefScreenoff;
	private boolean prefLowerbrightness;
	private String prefVibratepattern;
	private boolean prefReminder;
	private boolean prefVibrateNotif;



	public PopupService(Context context)
	{
		this.context = context;
		this.defaultTheme = "default";
		this.displayTextByDefault = false;
	}

	@Override
	public void raiseNotification(NotificationBean notificationBean)
	{
		// Each new notification resets navigation to the first, newest item.
		this.currentIndex = 0;

		initPrefs();

		if (null != notificationBean)
		{
			//vibration de réception
			vibrationNewNotification();

			if (prefReminder)
				getNotificationService().startReminder();			

			//sonnerie
			playNotificationSound();

			//Ajouter le nombre d'items similaires
			updateCount(notificationBean);

			//activation du Wakelock
			wakePhone();

			if (PopupActivity.getInstance() == null)
			{
				// Newest notifications go to the front, which is where currentIndex 0 points; one
				// held back while the screen is on waits there, with the duplicates merged into it.
				this.queue.add(0, notificationBean);
				//démarage de l'activité d'affichage
				if (!ScreenReceiver.wasScreenOn || !prefScreenoff)
				{
					Intent intent = new Intent(context, PopupActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intent);
					popupAffichee = true;
				}
			}
			else
			{
				if (!PopupActivity.getInstance().hasWindowFocus())
				{
					//Si activité déja affhiché mais pas au premier plan
					this.queue.add(0, notificationBean);
					if (!ScreenReceiver.wasScreenOn || !prefScreenoff)
					{
						Intent intent = new Intent(context, PopupActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
						context.startActivity(intent);
						popupAffichee = true;

						// Refreshes the existing instance right away, before the new start request
						// has been delivered.
						PopupActivity.getInstance().updateView();
					}
				}
				else
				{
					//mettre à jour la notification si la popup est ouverte et affichée au premier plan
					//ajout de la nouvelle notification dans la queue
					this.queue.add(0, notificationBean);

					//mise à jour de la popup
					PopupActivity.getInstance().updateView();
				}
			}
		}
	}


	/**
	 * Détérmine le nombre de Notifications similaires (titre et texte)
	 * et retire de la pile les notifications identiques.
	 */
	private void updateCount(NotificationBean notificationBeanPopup)
	{
		//Liste des notifs similaires devant être supprimées de la pile
		List<NotificationBean> notificationsASupprimer = new ArrayList<NotificationBean>();

		// Traite les notifications identiques
		int nbNotifsEquivalentes = 1;
		for (NotificationBean notificationListe : queue)
		{
			boolean isTheSame = NotificationUtil.isNotificationEqual(notificationBeanPopup, notificationListe);

			if (isTheSame)
			{
				//récupèrer les notifications équivalente afin de les supprimer de la pile
				notificationsASupprimer.add(notificationListe);

				//cumul le nombre d'item
				nbNotifsEquivalentes += notificationListe.getCptTexte();
			}
		}

		//supprimer les notifications similaires de la pile
		for (NotificationBean notificationSupp : notificationsASupprimer)
		{
			// Removed after the loop, since removing while iterating the list would throw
			// ConcurrentModificationException.
			queue.remove(notificationSupp);
		}

		if (nbNotifsEquivalentes > 1)
		{
			//mettre à jour le nombre d'items de la notification en cours d'affichage
			notificationBeanPopup.setCptTexte(nbNotifsEquivalentes);
		}

		// Traite les notifications similaires sur le titre
		int nbNotifsEquivalentesTitre = 1;
		ArrayList<NotificationBean> notificationsEquivalentesTitre = new ArrayList<NotificationBean>();
		
		// Runs after the duplicates were removed, so only items that are similar but not identical
		// are counted here.
		for (NotificationBean notificationListe : queue)
		{
			boolean isSimilar = NotificationUtil.isNotificationSimilar(notificationBeanPopup, notificationListe);

			if (isSimilar)
			{
				//cumul le nombre d'item
				nbNotifsEquivalentesTitre++;
				notificationsEquivalentesTitre.add(notificationListe);
			}
		}

		//mettre à jour le nombre d'items similaire sur les autres notifications
		for(NotificationBean notificationListe: notificationsEquivalentesTitre)
		{
			// Every similar item gets the same total; for example, two matches in the queue give
			// all three the count 3.
			notificationListe.setCptTitre(nbNotifsEquivalentesTitre);
		}

		if (nbNotifsEquivalentesTitre > 1)
		{
			//mettre à jour le nombre d'items de la notification en cours d'affichage
			notificationBeanPopup.setCptTitre(nbNotifsEquivalentesTitre);
		}
	}



	private NotificationService getNotificationService()
	{
		return NotificationService.getInstance();
	}

	protected void supprimerNotification(NotificationBean notification)
	{
		int titreCpt = notification.getCptTitre();
		for (NotificationBean alerte : this.queue)
		{
			if (NotificationUtil.isNotificationSimilar(notification, alerte))
			{
				// All similar items, including the removed one, are set to its old count minus
				// one.
				alerte.setCptTitre(titreCpt - 1);
			}
		}
		// Removes by equals; NotificationBean does not override it, so this matches by identity.
		this.queue.remove(notification);
	}

	/**
	 * @return the notifications
	 */
	public List<NotificationBean> getNotifications()
	{
		return this.queue;
	}

	/**
	 * @param notifications
	 *            the notifications to set
	 */
	public void setNotifications(List<NotificationBean> notifications)
	{
		// Replaces the list itself rather than copying it; later changes go into the caller's
		// list.
		this.queue = notifications;
	}

	/**
	 * @return the currentIndex
	 */
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	/**
	 * @param currentIndex
	 *            the currentIndex to set
	 */
	public void setCurrentIndex(int currentIndex)
	{
		this.currentIndex = currentIndex;
	}

	/**
	 * @return the popupAffichee
	 */
	public boolean isPopupAffichee()
	{
		return popupAffichee;
	}

	/**
	 * @param popupAffichee
	 *            the popupAffichee to set
	 */
	public void setPopupAffichee(boolean popupAffichee)
	{
		this.popupAffichee = popupAffichee;
	}


	/** initialisation des préférences
	 */
	private void initPrefs(){
		prefVibrate = getNotificationService().getPreferences().getBoolean("vibrate", true);
		prefVibrateNotif = getNotificationService().getPreferences().getBoolean("vibratenotif", false);
		prefScreenoff = getNotificationService().getPreferences().getBoolean("screenoff", false);
		prefWake  = getNotificationService().getPreferences().getBoolean("wake", true);
		prefReminder = getNotificationService().getPreferences().getBoolean("reminder", false);
		prefSound  = getNotificationService().getPreferences().getBoolean("soundnotification", false);
		// The pattern string is parsed by VibrationUtils; the default gives a 0 ms delay, 1000 ms
		// of vibration and 500 ms of pause.
		prefVibratepattern = getNotificationService().getPreferences().getString("vibratepattern", "0,1000,500");
		prefLowerbrightness = getNotificationService().getPreferences().getBoolean("lowbrightness", false);
		// Stored as a string; wakePhone parses it and throws NumberFormatException if it is not
		// numeric.
		prefTimeout = getNotificationService().getPreferences().getString("timeout", "30");
	}

	/**
	 * DEbut de la sonnerie
	 */
	private void playNotificationSound(){
		if(prefSound) {
			try {
				AudioUtils.playDefaultNotificationRingtone(context, getNotificationService().getAudioManager());
			} catch (Exception e) {
				// A sound failure must not stop the notification from being shown.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Vibrer lors d'une nouvelle notification
	 */
	private void vibrationNewNotification(){
		if(prefVibrateNotif) {
			if (!getNotificationService().isPhoneSilentMode()) {
				long[] pattern = VibrationUtils.getVibrationPattern(prefVibratepattern);
				// A repeat index of -1 plays the pattern once.
				getNotificationService().vibrate(pattern,VibrationUtils.NO_REPEAT);
			}
		}
	}


	/**
	 * Réveiller le téléphone (activer WakeLock)
	 */
	private void wakePhone() {
		//activation du Wakelock permettant de réveiller le téléphone
		if (prefWake) {

			// The timeout is in seconds, the unit LockReceiver.scheduleLock takes; no conversion is done
			// here.
			int screenTimeout = Integer.parseInt(prefTimeout);
			Lock.reveillerEtDeverouiller(context, prefLowerbrightness, screenTimeout);
		}
	}

	/** Bouton popup cliqué
	 *  Vibre lors d'un bouton pressé
	 */
	public void vibrationClick(){
		if (prefVibrate) {
			if (!getNotificationService().isPhoneSilentMode()) {
				// on vibre 50ms
				getNotificationService().vibrate(DUREE_VIBRATION_CLIC_BOUTON_POPUP);
			}
		}
	}



	/**
	 * @return the displayTextByDefault
	 */
	public boolean isDisplayTextByDefault()
	{
		return displayTextByDefault;
	}

	/**
	 * @param displayTextByDefault the displayTextByDefault to set
	 */
	public void setDisplayTextByDefault(boolean displayTextByDefault)
	{
		this.displayTextByDefault = displayTextByDefault;
	}

	/**
	 * @return the defaultTheme
	 */
	public String getDefaultTheme()
	{
		return defaultTheme;
	}

	/**
	 * @param defaultTheme the defaultTheme to set
	 */
	public void setDefaultTheme(String defaultTheme)
	{
		this.defaultTheme = defaultTheme;
	}
}
