/*
 * Main lockscreen settings screen. onCreate loads the preferences from XML and looks several of
 * them up by key. It binds toggles and list preferences and attaches click listeners. When
 * PreferenceHelper reports features as locked, it disables the battery, slider, clock, theme and
 * wallpaper entries instead. Custom wallpaper is a two-step flow: pickWallpaper opens a chooser
 * with request 3, then onActivityResult stores the picked Uri in cropUri and calls startCrop,
 * which asks CropImage to write a screen-sized image to customlockscreen.png in the app's files
 * directory. onResume refreshes the slider, theme and clock summaries.
 */
package com.welveto.configuration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Display;

import com.android.camera.CropImage;
import com.welveto.SettingsUtil;
import com.welveto.StringIds;
import com.welveto.XmlIds;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.ThemeResourceLookup;

import java.io.File;

public class LockscreenPreferencesActivity extends AbstractPreferenceActivity {
	
	
	ListPreference musicPlayerPref;
	PreferenceCategory appearanceCategory;
    Preference testPref;
    Preference wallpaperPref;
    Preference sliderPref;
    Preference homeHelperPref;
    Preference clockPref;
    Preference themePref;
    Preference batteryPref;
    Preference screenLockPref;
    /**
     * Image chosen by the user; set from the request-3 result and passed to the crop activity as
     * its data.
     */
    private Uri cropUri;
    /**
     * Crop output name, resolved against getFilesDir() in startCrop.
     */
    private String cropFileName = "customlockscreen.png";
    
    
    
    private void startCrop(){
		
		//Create crop image intent
		Intent cropIntent = new Intent(this, CropImage.class);
		
		// getSize gives the display size in pixels. It is used for both the output size and the
		// aspect ratio, so a 720x1280 screen yields a 720x1280 crop with a 720:1280 frame.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		cropIntent.setData(cropUri);
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        cropIntent.putExtra("aspectX", width);
        cropIntent.putExtra("aspectY", height);
        cropIntent.putExtra("scale", true);
		cropIntent.putExtra("noFaceDetection", true);
		
		// With "return-data" false, the cropped image is written to the "output" file Uri instead
		// of being returned in the result intent.
		File tmpDir = context.getFilesDir();
	    String outFile = new File(tmpDir, cropFileName).getPath();
        cropIntent.putExtra("output", Uri.fromFile((new File(outFile))));
        cropIntent.putExtra("return-data", false);
		
	    /* start the crop activity */
	    startActivityForResult(cropIntent, 2);
    }

    /* Let the user pick an image to use as wallpaper */
    void pickWallpaper(){
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(pickIntent, context.getString(StringIds.chooseWallpaperTitle)), 3);
    }
	
    
    /**
     * Only RESULT_OK results are handled. Request 2 (crop finished) has no case, so nothing runs
     * here when cropping completes. Request 1 reuses whatever cropUri already holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	/*
    	 * requestCodes:
    	 * 1 - crop the chosen image
    	 * 2 - crop finished
    	 * 3 - pick wallpaper
    	 */
    	if (resultCode == Activity.RESULT_OK){
    		
    		switch (requestCode){
    		
    		/* crop the chosen image */
    		case 1:
    			startCrop();
    			break;
    			
    		/* wallpaper chosen */	
    		case 3:
    			
    			// The picked content Uri is kept in a field so startCrop can read it.
    			cropUri = data.getData();
    			
    			startCrop();				
    			break;
    			
    		}
    	}
    }
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(context.getText(StringIds.lockscreenTitle)); /* Set title of preference screen */
        
        addPreferencesFromResource (XmlIds.lockscreenPreferences);
        
        /* Find the preferences that are configured below */
        
        musicPlayerPref = (ListPreference)findPreference("lockscreen_musicplayer");
        // Each key must exist in XmlIds.lockscreenPreferences: later calls use these fields
        // without null checks, and onResume uses sliderPref, themePref and clockPref even when
        // they are disabled.
        appearanceCategory = (PreferenceCategory) findPreference("appearance");
        testPref = findPreference("lockscreen_test");
        wallpaperPref = findPreference("lockscreen_wallpaper");
        sliderPref = findPreference("lockscreen_slider");
        clockPref = findPreference("lockscreen_clock");
        themePref = findPreference("lockscreen_theme");
        batteryPref = findPreference("lockscreen_battery");
        homeHelperPref = findPreference("lockscreen_homehelper");
        screenLockPref = findPreference("lockscreen_screenlock");
        
        // The boolean passed with each key differs per preference; the timeout entry only has its
        // summary bound.
        bindToggle("lockscreen_hidestatusbar", false);
        bindToggle("lockscreen_blockvolume", true);
        bindListPreference("lockscreen_unlockanimation", false);
        bindListSummary("lockscreen_timeout2");

        bindListPreference("lockscreen_timeformat", true);
        bindListPreference("lockscreen_dateformat", true);
        
        bindToggle("lockscreen_dim", false);
        bindToggle("lockscreen_haptic", false);
        bindToggle("lockscreen_alternatewallpaper", false);
        bindToggle("lockscreen_autoclear", true);
        
        // Screen lock and home helper entries get listeners regardless of the feature lock.
        screenLockPref.setOnPreferenceClickListener(new ScreenLockClickListener(this));    
        homeHelperPref.setOnPreferenceClickListener(new HomeHelperClickListener(this));
        
        // The same lock check repeats per entry; a locked entry is disabled and gets no listener.
        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, batteryPref);
        } else{
        	batteryPref.setOnPreferenceClickListener(new BatteryClickListener(this));
        }

        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, sliderPref);
        } else{
            // Shows the display name of the stored slider style as the summary.
            String sliderStyleKey = SettingsUtil.getSliderStyle(context);
            sliderPref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_slider", sliderStyleKey));
            sliderPref.setOnPreferenceClickListener(new SliderClickListener(this));
        }
        if (PreferenceHelper.isFeatureLocked(context)){
            disablePreference(context, clockPref);
        } else{
        	String clockKey = SettingsUtil.getLockscreenClock(context);
            clockPref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_clock", clockKey));
            clockPref.setOnPreferenceClickListener(new ClockClickListener(this));
        }
        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, themePref);
        } else{
        	String themeKey = SettingsUtil.getLockscreenTheme(context);
        	themePref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_theme", themeKey));
        	themePref.setOnPreferenceClickListener( new LockscreenThemeClickListener(this));
        }

        // The test entry is always active, even when features are locked.
        testPref.setOnPreferenceClickListener(new TestClickListener(this));
        
        
        if (PreferenceHelper.isFeatureLocked(context)){
        	disablePreference(context, wallpaperPref);
        } else{
        	
        	wallpaperPref.setOnPreferenceClickListener(new WallpaperClickListener(this));		
        }
     
    }
    
    @Override
    protected void onResume(){
    	// Summaries are re-read on every resume so a style chosen in another screen shows on
    	// return; this runs for the disabled locked entries too.
    	super.onResume();
    	
        String sliderStyleKey = SettingsUtil.getSliderStyle(context);
        String themeKey = SettingsUtil.getLockscreenTheme(context);
        String clockKey = SettingsUtil.getLockscreenClock(context);
        
        sliderPref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_slider", sliderStyleKey));
    	themePref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_theme", themeKey));
        clockPref.setSummary(ThemeResourceLookup.getDisplayName(context, "lockscreen_clock", clockKey));
    }
    
}
