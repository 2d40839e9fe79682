/*
 * Checks the activity's flag on every open of the sliding panel. If the dialog has not been shown
 * yet, it shows it, commits the preference so later launches skip it, and sets the flag so later
 * opens in this session skip it too.
 */
package com.welveto.lockscreen;

import android.app.AlertDialog;

import com.slidingmenu.lib.SlidingMenu;
import com.welveto.StringIds;

/**
 * The first time the widget panel opens, a dialog tells what it is for.
 */
class PanelOpenListener implements SlidingMenu.OnOpenListener {
	private final LockscreenActivity activity;

	PanelOpenListener(LockscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		if (!activity.widgetDialogShown) {
			new AlertDialog.Builder(activity)
					.setTitle(StringIds.widget_panel_dialog_title)
					.setMessage(StringIds.widget_panel_dialog_text)
					.setPositiveButton(android.R.string.ok, null)
					.show();
			activity.preferences.edit().putBoolean("widget_panel_dialog_shown", true).commit();
			LockscreenActivity.markWidgetDialogShown(activity);
		}
	}
}
