/*
 * Page with a single setting that stores the lockscreen wallpaper choice as "system", "black" or
 * "blue", with "system" as the default.
 */
package com.tallatix.wallpaper;

import com.tallatix.R;
import com.tallatix.view.SettingsPageFragment;

/** The lockscreen's wallpaper: the system's, or a plain colour. */
public class WallpaperPickFragment extends SettingsPageFragment {

    @Override
    protected void addSettings() {
        // The t_wallpapers array supplies the labels by index, so it needs at least three entries.
        addChoice("pref_lockscreen_wallpaper", R.string.pref_lockscreen_wallpaper_title, new String[] {"system", "black", "blue"},
                getResources().getStringArray(R.array.t_wallpapers), "system");
    }

    /**
     * Left empty, so changing the wallpaper does not reload the main screen's drawer the way the
     * base class would.
     */
    @Override
    protected void onChanged(String key) {
    }
}
