package com.dalratix.notifications.commons.service;

import com.dalratix.notifications.commons.bean.NotificationBean;

/**
 * Implementations decide how a notification bean is turned into an alert.
 */
public interface AlertService {

	/**
	 * Leve une notification
	 * @param notificationBean Le bean contenant les informations de la notification
	 */
	public void raiseNotification(NotificationBean notificationBean);
	
}
