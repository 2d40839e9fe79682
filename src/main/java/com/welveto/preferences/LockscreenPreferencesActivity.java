/*
 * Builds the lockscreen settings screen by loading the preference XML, binding simple boolean and
 * list entries through inherited helpers, and attaching click listeners to entries that open other
 * screens. Which appearance entries stay active depends on the mode AppUtils reports. With the
 * lockscreen enabled they are bound, or disabled when restricted; in alternate mode they are
 * removed from the appearance category. Picking a wallpaper takes two steps: a chooser result
 * (request 3) stores the image URI in imageUri, then cropWallpaper sends it to CropImage, which
 * writes a display-sized file into the app's files directory. onResume refreshes the slider, theme
 * and clock summaries and sets whether the left-handle entry is enabled.
 */
package com.welveto.preferences;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Display;

import com.android.camera.CropImage;
import com.welveto.DrawableRes;
import com.welveto.StringRes;
import com.welveto.XmlResources;
import com.welveto.utils.AppUtils;
import com.welveto.utils.SummaryUtils;

import java.io.File;

public class LockscreenPreferencesActivity extends
		com.welveto.preferences.CustomPreferenceActivity {

	/**
	 * Source image for cropping, taken from the chooser result and read by cropWallpaper as the
	 * intent data.
	 */
	private Uri imageUri;
	/**
	 * Name of the file, inside the app's files directory, that receives the cropped image.
	 */
	private String customWallpaperFileName = "customlockscreen.png";
	
	/**
	 * Enabled or disabled in onResume according to the stored slider value.
	 */
	private ListPreference leftHandlePreference;

	/**
	 * Kept as fields so that alternate mode can remove these entries and restricted mode can
	 * disable them.
	 */
	private PreferenceCategory appearanceCategory;
	private Preference testPreference;
	private Preference wallpaperPreference;
	private Preference sliderPreference;
	private Preference clockPreference;
	private Preference themePreference;
	private Preference homeHelperPreference;
	
	private Preference batteryPreference;
	private Preference screenLockPreference;
	
	/**
	 * Asks CropImage for an image exactly the size of the default display, with the aspect ratio
	 * set to the same pair. For example, a 720x1280 display gives outputX 720, outputY 1280 and
	 * aspect 720:1280, so the crop fills the screen unscaled.
	 */
	private void cropWallpaper() {
		Intent intent = new Intent(this, CropImage.class);
		Display display = getWindowManager().getDefaultDisplay();

		Point deviceSize = new Point();
		display.getSize(deviceSize);
		int width = deviceSize.x;
		int height = deviceSize.y;
		
		// imageUri must already hold the picked image before this runs.
		intent.setData(imageUri);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		File filesDir = appContext.getFilesDir();
		// The result is written to this file rather than returned, which is why return-data is
		// false below.
		intent.putExtra("output", Uri.fromFile(new File(filesDir, customWallpaperFileName)));
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 2);
	}

	// Opens a chooser to pick an image that is then cropped as the wallpaper
	static void pickWallpaperImage(LockscreenPreferencesActivity activity) {
		// Request code 3 matches the onActivityResult case that stores the picked URI before
		// cropping.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent,
				activity.appContext.getString(StringRes.pick_image_title)), 3);
	}

	/**
	 * Only RESULT_OK results act, so a cancelled pick does nothing. Request 1 crops the current
	 * imageUri again, and request 3 first replaces imageUri with the picked one. Any other code,
	 * including 2 from the crop, falls through with no action.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				cropWallpaper();
				break;
			case 3:
				imageUri = data.getData();
				cropWallpaper();
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(appContext.getText(StringRes.pref_general_lockscreen));
		// The action bar gradient is applied only on API level 14 and later.
		if (Build.VERSION.SDK_INT >= 14)
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(DrawableRes.ab_gradient_lockscreen));

		// Must come before the findPreference calls, which search the inflated hierarchy.
		addPreferencesFromResource(XmlResources.lockscreen_preferences);

		AppUtils.setLockscreenMode(this, 0);

		// For hiding certain groups for alternate mode
		appearanceCategory = (PreferenceCategory) findPreference("appearance");
		testPreference = findPreference("lockscreen_test");
		wallpaperPreference = findPreference("lockscreen_wallpaper");
		sliderPreference = findPreference("lockscreen_slider");
		clockPreference = findPreference("lockscreen_clock");
		 themePreference =
		 findPreference("lockscreen_theme");
		 batteryPreference =
		 findPreference("lockscreen_battery");
		 
		 homeHelperPreference = findPreference("lockscreen_homehelper");
		 screenLockPreference = findPreference("lockscreen_screenlock");

		leftHandlePreference = (ListPreference) findPreference("lockscreen_lefthandle");

		// These bindings apply in every mode, before the mode-specific branch below.
		bindBooleanPreference("lockscreen_hidestatusbar", false);

		bindBooleanPreference("lockscreen_blockvolume", true);

		bindListPreference("lockscreen_timeout2");

		bindListPreferenceToggle("lockscreen_timeformat", true);

		bindListPreferenceToggle("lockscreen_dateformat", true);

		bindBooleanPreference("lockscreen_dim", false);

		bindBooleanPreference("lockscreen_haptic", false);

		bindBooleanPreference("lockscreen_autoclear", true);

		// Screen lock, home helper and test listeners are attached in every mode.
		screenLockPreference
				.setOnPreferenceClickListener(new ScreenLockClickListener(this));

		this.homeHelperPreference
				.setOnPreferenceClickListener(new HomeHelperClickListener(this));

		testPreference.setOnPreferenceClickListener(new TestClickListener(this));

		// If neither the enabled nor the alternate mode applies, the mode-specific entries stay as
		// inflated, with no listeners.
		if (AppUtils.isLockscreenEnabled(appContext)) {
			bindListPreferenceToggle("lockscreen_unlockanimation", false);
			bindListPreferenceToggle("lockscreen_lefthandle", false);
			bindBooleanPreference("lockscreen_alternatewallpaper", false);
			bindBooleanPreference("lockscreen_dimbackground", true);
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, batteryPreference);
			} else {
				batteryPreference
						.setOnPreferenceClickListener(new BatteryClickListener(
								this));
			}
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, sliderPreference);
			} else {
				// Each summary is built from the stored value; onResume rebuilds the same
				// summaries later.
				String slider = AppPrefs.getSliderValue(appContext);
				sliderPreference.setSummary(SummaryUtils.buildSummary(
						appContext, "lockscreen_slider", slider));
				sliderPreference
						.setOnPreferenceClickListener(new SliderClickListener(
								this));
			}
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, clockPreference);
			} else {
				String clock = AppPrefs.getClockValue(appContext);
				clockPreference.setSummary(SummaryUtils.buildSummary(
						appContext, "lockscreen_clock", clock));
				clockPreference
						.setOnPreferenceClickListener(new ClockClickListener(
								this));
			}
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, themePreference);
			} else {
				String theme = AppPrefs.getThemeValue(appContext);
				themePreference.setSummary(SummaryUtils.buildSummary(
						appContext, "lockscreen_theme", theme));
				themePreference
						.setOnPreferenceClickListener(new ThemeClickListener(
								this));
			}
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, wallpaperPreference);
			} else {
				wallpaperPreference
						.setOnPreferenceClickListener(new WallpaperClickListener(
								this));
			}
		} else if (AppUtils.isAlternateMode(appContext)) {
			// Alternate mode also removes the appearance entries this mode hides.
			if (AppUtils.isRestricted(appContext)) {
				disablePreference(appContext, batteryPreference);
			} else {

				batteryPreference
						.setOnPreferenceClickListener(new BatteryClickListener(
								this));
			}

			// Entries are removed from the category but the fields still hold them, so onResume
			// can still set their summaries.
			appearanceCategory
					.removePreference(findPreference("lockscreen_unlockanimation"));
			appearanceCategory
					.removePreference(findPreference("lockscreen_lefthandle"));

			appearanceCategory
					.removePreference(findPreference("lockscreen_alternatewallpaper"));
			appearanceCategory
					.removePreference(findPreference("lockscreen_dimbackground"));
			appearanceCategory.removePreference(sliderPreference);
			appearanceCategory.removePreference(clockPreference);
			appearanceCategory.removePreference(themePreference);
			appearanceCategory.removePreference(findPreference("lockscreen_wallpaper"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs after onCreate and again when returning from screens the listeners open, so the
		// summaries show values changed there.
		String slider = AppPrefs.getSliderValue(appContext);
		String theme = AppPrefs.getThemeValue(appContext);
		String clock = AppPrefs.getClockValue(appContext);

		if (!AppUtils.isRestricted(appContext)) {

			sliderPreference.setSummary(SummaryUtils.buildSummary(appContext,
					"lockscreen_slider", slider));
			themePreference.setSummary(SummaryUtils.buildSummary(appContext,
					"lockscreen_theme", theme));
			clockPreference.setSummary(SummaryUtils.buildSummary(appContext,
					"lockscreen_clock", clock));
		}

		// Left-handle is enabled only when the slider is "jb" and the app is not restricted. A
		// restricted "jb" slider leaves the enabled state unchanged, and any other slider disables
		// it.
		if (!slider.equals("jb")) {
			leftHandlePreference.setEnabled(false);
		} else if (!AppUtils.isRestricted(appContext)) {
			leftHandlePreference.setEnabled(true);
		}
	}

}
