/*
 * Adds three switches to the settings page, each defaulting to false;
 * AppSettings.isLockscreenEnabled reads the first and skipsSpecialPermissions reads the third.
 */
package com.tallatix.a;

import com.tallatix.R;
import com.tallatix.view.SettingsPageFragment;

/** Which sections run: the lockscreen, the history, and whether the special permissions are skipped. */
public class AdvancedFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        addSwitch("pref_lockscreen_enabled", R.string.t_pref_lockscreen_enabled, false);
        addSwitch("pref_history_disable", R.string.t_pref_history_disable, false);
        addSwitch("pref_skip_special_permissions", R.string.t_pref_skip_special_permissions, false);
    }
}
