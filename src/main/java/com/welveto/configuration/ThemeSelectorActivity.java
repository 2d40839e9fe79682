/*
 * Builds a swipeable picker of notification themes and shows the saved choice as the current page.
 * It reads intent extras (theme array resources, target package, title, setting key, title
 * position, store-link flag) and fills the parallel lists themeValues and themeLabels. The lists
 * hold an optional "default" entry, then the built-in themes from the resource arrays, then any
 * other installed theme packages. The lists are complete before ThemePagerAdapter and the
 * LinePageIndicator are attached. The saved theme comes from the target app's settings, or from
 * the shared preferences when no package is given. The options menu closes the screen or opens a
 * store search.
 */
package com.welveto.configuration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayIds;
import com.welveto.LayoutIds;
import com.welveto.MenuIds;
import com.welveto.PopupSettings;
import com.welveto.StringIds;
import com.welveto.ViewIds;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.SettingsLookup;
import com.welveto.util.ThemeResourceLookup;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectorActivity extends Activity {

	/**
	 * Preference key read when no target package is given; it defaults to "notification_theme".
	 */
	String settingKey;
	private JazzyViewPager viewPager;
	private ThemePagerAdapter pagerAdapter;
	/**
	 * Target app package; null or empty means the global theme is being chosen.
	 */
	String packageName = "";
	int selectedIndex;
	private boolean showStoreLink = false;
	Context context;
	String titlePosition;
	private String defaultThemeName;
	private String selectedTheme;
	String themeType = "";
	int count;

	/**
	 * Parallel to themeLabels: entry i of one matches entry i of the other, and a page's index is
	 * its position here.
	 */
	ArrayList themeValues;
	ArrayList themeLabels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The up arrow is enabled only on API 14 and later; on older devices the home item does
		// not appear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		int defaultThemeResourceId = getIntent().getIntExtra("theme_resource", ArrayIds.o);

		// The array must have at least one entry, since element 0 names the default theme's label.
		String[] defaultThemeValues = context.getResources().getStringArray(defaultThemeResourceId);
		defaultThemeName = defaultThemeValues[0];

		packageName = getIntent().getStringExtra("package");

		setContentView(LayoutIds.H);

		if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
			this.setTitle(getIntent().getStringExtra("title"));
		} else {
			setTitle(context.getString(StringIds.aC));
		}

		if (getIntent().getStringExtra("setting") != null && !getIntent().getStringExtra("setting").equals("")) {
			settingKey = getIntent().getStringExtra("setting");
		} else {
			settingKey = "notification_theme";
		}

		if (!TextUtils.isEmpty(getIntent().getStringExtra("titleposition"))) {
			titlePosition = getIntent().getStringExtra("titleposition");
		} else {
			titlePosition = "bottom";
		}

		showStoreLink = getIntent().getBooleanExtra("storelink", false);

		PackageManager pm = context.getPackageManager();

		List<CharSequence> themeListNames = new ArrayList<CharSequence>();
		List<CharSequence> themeListValues = new ArrayList<CharSequence>();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);

		// Same extra as above, so packageNames is the same array as defaultThemeValues. The labels
		// array must be at least as long, because the loop below indexes both with one counter.
		int defaultThemeValuesResourceId = getIntent().getIntExtra("theme_resource", ArrayIds.o);
		int defaultThemeEntriesResourceId = getIntent().getIntExtra("theme_names_resource", ArrayIds.n);

		String[] packageNames = context.getResources().getStringArray(defaultThemeValuesResourceId);
		String[] labels = context.getResources().getStringArray(defaultThemeEntriesResourceId);

		// Installed theme packages that are also built-in are skipped, so each theme appears once.
		// The loop variable shadows the packageName field only inside the inner loop.
		for (ApplicationInfo applicationInfo : packages) {
			if (ThemeResourceLookup.isThemePackage(context, applicationInfo.packageName)) {
				boolean isDefault = false;
				for (String packageName : packageNames) {
					if (applicationInfo.packageName.equals(packageName)) {
						isDefault = true;
					}
				}
				if (!isDefault) {
					themeListNames
							.add(ThemeResourceLookup.getThemeLabel(context, applicationInfo.packageName));
					themeListValues.add(applicationInfo.packageName);
				}
			}
		} // for

		themeValues = new ArrayList();
		themeLabels = new ArrayList();

		// With 3 built-ins, 2 extra installed themes and a package given, themeValues becomes
		// ["default", b0, b1, b2, x0, x1] and count is 6.
		if (packageName != null && !"".equals(packageName)) {
			themeValues.add("default");
			themeLabels.add(ThemeResourceLookup.getThemeLabel(context, defaultThemeName));
		}
		
		for (int i =0; i < packageNames.length; i++) {
			themeValues.add(packageNames[i]);
			themeLabels.add(labels[i]);
		}
		
		for(int i=0; i < themeListNames.size(); i++) {
			themeValues.add(themeListValues.get(i).toString());
			themeLabels.add(themeListNames.get(i).toString());
		}
		count = themeValues.size();
		
		pagerAdapter = new ThemePagerAdapter(this);
		viewPager = (JazzyViewPager) findViewById(ViewIds.aT);
		pagerAdapter.setPager(viewPager);
		viewPager.setAdapter(pagerAdapter);
		
		LinePageIndicator pageIndicator = (LinePageIndicator) findViewById(ViewIds.aS);
		viewPager.setAnimationCacheEnabled(false);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setOnPageChangeListener(new IndicatorPageListener(this));
		
		// A per-app theme comes from that app's settings. With banner/alert themes, the "type"
		// extra chooses which one is used. If the type is missing or matches neither, selectedTheme
		// stays null.
		if (packageName != null && !"".equals(packageName)) {
			PopupSettings settings = SettingsLookup.getSettings(context, packageName);
			if (PreferenceHelper.usesBannerAlertThemes(context)) {
				themeType = getIntent().getStringExtra("type");
				if ("banner".equals(themeType)) {
					selectedTheme = settings.getBannerTheme();
				} else if ("alert".equals(themeType)) {
					selectedTheme = settings.getAlertTheme();
				}
			} else {
				selectedTheme = settings.getTheme();
			}
		} else {
			// Global case: an unset key yields "", which selects page 0 unless some value equals
			// "".
			selectedTheme = PreferenceHelper.getPreferences(context).getString(settingKey, "");
		}

		// indexOf returns the first match; a null or unknown theme falls back to page 0.
		if (themeValues.contains(selectedTheme))  {
			pageIndicator.setCurrentItem(themeValues.indexOf(selectedTheme));
		} else {
			pageIndicator.setCurrentItem(0);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The store menu appears only when the "storelink" extra is true.
		if (showStoreLink) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(MenuIds.f, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == ViewIds.aA) {

			// The search link depends on which app flavour PreferenceHelper reports.
			String url = "";
			if (PreferenceHelper.isNotificationToaster(context)) {
				url = "market://search?q=notificationtoaster.theme";
			} else if (PreferenceHelper.isPopupNotifications(context)) {
				url = "market://search?q=popupnotifications.theme";
			}

			Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
			appStoreIntent.setData(Uri.parse(url));
			appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(appStoreIntent);
			} catch (ActivityNotFoundException e) {
				// No store app handles the link: the menu item does nothing.
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
