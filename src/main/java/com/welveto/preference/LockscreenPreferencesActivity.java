/*
 * Builds the lockscreen settings screen and runs the custom wallpaper flow. The gallery picker
 * uses request code 3; its result stores the picked image URI and starts a crop with request code
 * 2, whose output is a PNG in internal storage. Request code 1 also goes to the crop, using the
 * URI already held. Theme, clock and slider summaries are set in onCreate and read again in
 * onResume, so they show the stored values each time the screen returns.
 */
package com.welveto.preference;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Display;

import com.android.camera.CropImage;
import com.welveto.StringIds;
import com.welveto.LayoutResources;
import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;

import java.io.File;

public class LockscreenPreferencesActivity extends AbstractPreferenceActivity
{
    ListPreference musicPlayerPref;
    PreferenceCategory appearanceCategory;
    Preference testPref;
    Preference wallpaperPref;
    Preference sliderPref;
    Preference clockPref;
    Preference themePref;
    /**
     * Set from the gallery result and read by launchCrop as the image to crop.
     */
    private Uri imageUri;
    /**
     * Name of the cropped image file under getFilesDir().
     */
    private String wallpaperFileName = "customlockscreen.png";

    private void launchCrop(){
        Intent crop_intent = new Intent(this, CropImage.class);
        // aspect ratio follows the screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int scrnWidth = size.x;
        int scrnHeight = size.y;
        crop_intent.setData(this.imageUri);
        // Both screen sides are divided by ten before being sent as the crop ratio. For example, a
        // 1080x1920 screen gives aspectX 108 and aspectY 192, the same 9:16 shape; integer
        // division shifts the ratio slightly when a side is not a multiple of ten.
        crop_intent.putExtra("aspectX",scrnWidth/10);
        crop_intent.putExtra("aspectY",scrnHeight/10);
        File out = context.getFilesDir();
        String outPathLocation = new File(out, this.wallpaperFileName).getPath();
        //save file to internal storage
        crop_intent.putExtra("output", Uri.fromFile(new File(outPathLocation)));
        crop_intent.putExtra("outputFormat",Bitmap.CompressFormat.PNG.toString());
        crop_intent.putExtra("return-data", false);
        startActivityForResult(crop_intent, 2);

    }

    /**
     * Static and given the activity so that code outside the instance can start the picker. The
     * chooser title comes from a string resource, and the result comes back through
     * onActivityResult with code 3.
     */
    static void launchGalleryPicker(LockscreenPreferencesActivity activity){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, activity.context.getString(StringIds.choose_image_title)), 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Canceled results are ignored, and code 2, the crop result, has no case, so a finished
        // crop does nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                launchCrop();
                break;
            case 3:
                //this comes from the gallery chooser
                this.imageUri = data.getData();
                launchCrop();
                break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must come first because it sets context, which every lookup and bind call below reads.
        super.onCreate(savedInstanceState);

        setTitle(context.getText(StringIds.lockscreen_title));
        addPreferencesFromResource(LayoutResources.lockscreen);

        musicPlayerPref = (ListPreference) findPreference("lockscreen_musicplayer");
        appearanceCategory = (PreferenceCategory) findPreference("appearance");
        testPref = findPreference("lockscreen_test");
        wallpaperPref = findPreference("lockscreen_wallpaper");
        sliderPref = findPreference("lockscreen_slider");
        clockPref = findPreference("lockscreen_clock");
        themePref = findPreference("lockscreen_theme");

        // Only block-volume, timeout, time format, date format and autoclear pass true here, so
        // they stay usable in restricted mode while the other entries are disabled.
        bindToggle("lockscreen_hidestatusbar", false);
        bindToggle("lockscreen_blockvolume", true);
        bindListSummary("lockscreen_unlockanimation", false);
        bindListSummary("lockscreen_timeout", true);
        bindListSummary("lockscreen_timeformat", true);
        bindListSummary("lockscreen_dateformat", true);
        bindToggle("lockscreen_dim", false);
        bindToggle("lockscreen_haptic", false);
        bindToggle("lockscreen_battery", false);
        bindToggle("lockscreen_alternatewallpaper", false);
        bindToggle("lockscreen_autoclear", true );
        // Each theme summary comes from ThemeUtils using the key and the stored name. "jb" is the
        // slider default, and "nexus" is the default for clock and theme.
        String themeName = Settings2.getSettings(context).getString("lockscreen_slider",
                "jb");
        sliderPref.setSummary(ThemeUtils.getThemeTitle(context, "lockscreen_slider", themeName));
        sliderPref.setOnPreferenceClickListener(new SliderClickListener(this));

        String clockTheme = Settings2.getSettings(context).getString("lockscreen_clock", "nexus");
        clockPref.setSummary(ThemeUtils.getThemeTitle(context, "lockscreen_clock", clockTheme));
        clockPref.setOnPreferenceClickListener(new ClockClickListener(this));
        String lockscreenTheme = Settings2.getSettings(context).getString("lockscreen_theme", "nexus");
        themePref.setSummary(ThemeUtils.getThemeTitle(context, "lockscreen_theme", lockscreenTheme));
        themePref.setOnPreferenceClickListener(new ThemeClickListener(this));



        // The music player list runs opposite to the other restricted checks: it is removed when
        // not restricted and bound as usable only when restricted.
        if (!Settings2.isRestricted(context))
        {
            appearanceCategory.removePreference(musicPlayerPref);
        }
        else
        {
            bindListSummary("lockscreen_musicplayer", true);
        }

        // The test entry gets its click listener in every mode.
        testPref.setOnPreferenceClickListener(new TestClickListener(this));

        // In restricted mode the wallpaper entry is disabled and gets no click listener.
        if (Settings2.isRestricted(context))
        {
            disablePreference(context,wallpaperPref);
        } else {
            wallpaperPref.setOnPreferenceClickListener(new WallpaperClickListener(this));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-reads the three theme keys with the same defaults as onCreate, so each summary shows
        // the current stored choice.
        String themeName = Settings2.getSettings(context).getString(
                "lockscreen_slider", "jb");
        String lockscreenTheme = Settings2.getSettings(context).getString("lockscreen_theme",
                "nexus");
        String clockTheme = Settings2.getSettings(context).getString("lockscreen_clock",
                "nexus");
        sliderPref.setSummary(ThemeUtils.getThemeTitle(context,
                "lockscreen_slider", themeName));
        themePref.setSummary(ThemeUtils.getThemeTitle(context,
                "lockscreen_theme",
                lockscreenTheme));
        clockPref.setSummary(ThemeUtils.getThemeTitle(context,
                "lockscreen_clock",
                clockTheme));
    }
}
