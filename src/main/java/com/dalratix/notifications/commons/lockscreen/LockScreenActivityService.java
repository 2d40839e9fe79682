/*
 * Holds the lock screen's cards in one static list shared by all instances, and reads the card
 * height from the b_card_height dimension.
 */
package com.dalratix.notifications.commons.lockscreen;

import android.content.Context;

import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.card.NotificationCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cards the lock screen shows, in order, and their height.
 */
public class LockScreenActivityService {
	/**
	 * Static ArrayList: every instance and DismissClickListener see the same list, and it is not
	 * synchronized, so it should be used from one thread.
	 */
	public static final List<NotificationCard> cards = new ArrayList<NotificationCard>();

	private final Context context;

	public LockScreenActivityService(Context context) {
		this.context = context;
	}

	public int getCardHeight() {
		// getDimensionPixelSize converts the dimension to whole pixels for the current screen
		// density.
		return context.getResources().getDimensionPixelSize(R.dimen.b_card_height);
	}
}
