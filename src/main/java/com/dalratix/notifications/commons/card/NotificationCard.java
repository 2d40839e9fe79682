/*
 * Builds one card view from a Reminder: inflates the card layout, styles it through
 * BannerThemeListPreference, then fills the title as plain text and the body through
 * EmojiTextView.setEmojiText. The view is built once in the constructor and handed out unchanged
 * by getView.
 */
package com.dalratix.notifications.commons.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.dalratix.notifications.commons.image.EmojiTextView;
import com.dalratix.notifications.commons.model.Reminder;
import com.dalratix.notifications.commons.preference.BannerThemeListPreference;

/**
 * A reminder as a lock screen card, in the banner theme the settings choose: its title over its
 * text, smileys drawn as images.
 */
public class NotificationCard {
	private final View view;

	public NotificationCard(Context context, Reminder reminder) {
		// Inflated with a null parent, so the root's layout params from the XML are not applied
		// until a container adds the view.
		view = LayoutInflater.from(context).inflate(LayoutIds.notification_card, null);
		// Runs on the fresh view before its texts are filled; the theme name passed is the fixed
		// string "default".
		BannerThemeListPreference.applyTheme(context, view, "default");
		((TextView) view.findViewById(IdRes.banner_text)).setText(reminder.getTitle());
		((EmojiTextView) view.findViewById(IdRes.banner_subtext)).setEmojiText(reminder.getText());
	}

	public View getView() {
		return view;
	}
}
