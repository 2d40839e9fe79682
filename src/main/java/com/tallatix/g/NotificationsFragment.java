/*
 * Adds one choice, "pref_banner_style", with the stored values "light" and "dark" and the labels
 * from t_banner_styles, defaulting to "light"; an empty onChanged means a change triggers nothing
 * here.
 */
package com.tallatix.g;

import com.tallatix.R;
import com.tallatix.view.SettingsPageFragment;

/** The banners' style (BannerHelper.getBannerStyle). */
public class NotificationsFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        addChoice("pref_banner_style", R.string.t_pref_banner_style, new String[] {"light", "dark"},
                getResources().getStringArray(R.array.t_banner_styles), "light");
    }

    @Override
    protected void onChanged(String key) {
    }
}
