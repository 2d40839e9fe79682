/*
 * Saves the lockscreen switch's state under "settings_lockscreen_enable" each time the switch is
 * toggled.
 */
package com.welveto.notifierpro;

import android.widget.CompoundButton;

import com.welveto.util.Settings2;

/** Stores the action-bar switch's state as "settings_lockscreen_enable". */
class LockscreenSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final NotifierProPreferences activity;

	LockscreenSwitchListener(NotifierProPreferences activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes synchronously, so the value is stored before the callback returns.
		Settings2.getPreferences(activity).edit().putBoolean("settings_lockscreen_enable", isChecked).commit();
	}
}
