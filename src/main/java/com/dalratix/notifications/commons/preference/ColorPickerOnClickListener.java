/*
 * Opens a list dialog of colour names for a preference row and, on a pick, writes the matching
 * colour int into the settings screen's shared preferences under that row's key. Names and values
 * come from two parallel arrays, b_color_names and b_color_values, matched by position.
 */
package com.dalratix.notifications.commons.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;

import com.dalratix.notifications.commons.R;

/**
 * Picks the banner's custom colour from the preset colours and stores it under the row's key.
 */
class ColorPickerOnClickListener implements Preference.OnPreferenceClickListener {
	private final Context context;
	private final NotificationPreferenceActivity screen;

	ColorPickerOnClickListener(Context context, NotificationPreferenceActivity screen) {
		this.context = context;
		this.screen = screen;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// Read at each click; b_color_values must be at least as long as b_color_names, as the
		// chosen position indexes it directly.
		final int[] colors = context.getResources().getIntArray(R.array.b_color_values);
		new AlertDialog.Builder(context).setTitle(preference.getTitle())
				.setItems(R.array.b_color_names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Goes through the screen's own preferences name, so the value lands in
						// the file the rows are bound to; commit writes synchronously.
						screen.getSharedPreferences(screen.getPreferencesName(), Context.MODE_PRIVATE).edit()
								.putInt(preference.getKey(), colors[which]).commit();
					}
				}).show();
		// true tells the framework the click was handled.
		return true;
	}
}
