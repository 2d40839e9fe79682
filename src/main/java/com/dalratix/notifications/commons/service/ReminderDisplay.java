/*
 * One-method interface: show takes a Reminder; ServiceLocator holds one implementation for the
 * banner and one for the popup.
 */
package com.dalratix.notifications.commons.service;

import com.dalratix.notifications.commons.model.Reminder;

/**
 * Where version B shows a reminder: the main version's banner or popup.
 */
public interface ReminderDisplay {
	void show(Reminder reminder);
}
