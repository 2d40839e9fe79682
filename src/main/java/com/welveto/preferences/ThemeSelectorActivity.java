/*
 * Builds a pager of themes and opens it on the theme currently saved either for one app or for a
 * preference key. onCreate reads the intent extras, then fills the parallel lists themeValues and
 * themeTitles from up to three sources in this order: an optional "default" entry when a package
 * is given, the built-in theme array, and installed theme packages not already in that array. The
 * adapter and line indicator are then wired to a JazzyViewPager, and the saved value is looked up
 * in the per-app settings or in shared preferences to pick the starting page. The options menu
 * offers a store search only when the storelink extra is true.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayResources;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.MenuResources;
import com.welveto.StringRes;
import com.welveto.data.AppDatabaseHelper;
import com.welveto.utils.AppUtils;
import com.welveto.utils.BackupUtils;
import com.welveto.utils.SummaryUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show themes from a theme resource. Allows the user to select one
 * as the default active theme.
 */
public class ThemeSelectorActivity extends Activity {

    Context context;
    int themeIndex;

    private JazzyViewPager viewPager;
    private ThemePagerAdapter pagerAdapter;

    /**
     * Saved theme value to preselect; stays null when the type setting is used with a type other
     * than banner or alert.
     */
    private String selectedTheme;
    /**
     * Element 0 of the theme array, used only to label the "default" entry.
     */
    private String defaultTheme;
    /**
     * Preference key for the saved theme, read only when no package extra is given.
     */
    String settingKey;
    String titlePosition;

    /**
     * A non-empty value switches the activity to editing that one app's theme.
     */
    String packageName = "";
    private boolean storeLink = false;

    String type = "";

    /**
     * Parallel lists: index i in both lists describes the same pager page, so they must always
     * grow together.
     */
    ArrayList themeValues;
    ArrayList themeTitles;

    /**
     * Page count, fixed once both lists are complete.
     */
    int itemCount;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Action bar setup runs only on Ice Cream Sandwich or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableRes.actionBarBackground));
        }

        // Indexing element 0 means the theme array must hold at least one entry.
        defaultTheme = context.getResources().getStringArray(getIntent().getIntExtra("theme_resource",
                ArrayResources.themeResource))[0];
        // May be null when the extra is missing; both later checks test for null as well as an
        // empty string.
        packageName = getIntent().getStringExtra("package");

        setContentView(LayoutRes.themeSelectorLayout);
        AppUtils.applyTheme(this, 0);

        // A null or empty title extra falls back to the default title string.
        if (getIntent().getStringExtra("title") == null || getIntent().getStringExtra("title").equals("")) {
            setTitle(context.getString(StringRes.defaultTitle));
        } else {
            setTitle(getIntent().getStringExtra("title"));
        }

        if (getIntent().getStringExtra("setting") == null || getIntent().getStringExtra("setting").equals("")) {
            settingKey = "notification_theme";
        } else {
            settingKey = getIntent().getStringExtra("setting");
        }

        // Missing or empty defaults to "bottom".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("titleposition"))) {
            titlePosition = getIntent().getStringExtra("titleposition");
        } else {
            titlePosition = "bottom";
        }

        storeLink = getIntent().getBooleanExtra("storelink", false);

        /*
          Create a list of installed packages that contain themes. This allows users to
          download additional themes and use them automatically.
        */
        PackageManager pm = context.getPackageManager();
        List packageTitles = new ArrayList();
        List packageNames = new ArrayList();

        // Flag 0 asks for every installed application with no extra metadata.
        List<ApplicationInfo> packageList = pm.getInstalledApplications(0);

        String[] resolvedThemes = context.getResources().getStringArray(getIntent().getIntExtra(
                "theme_resource", ArrayResources.themeResource));

        // Titles are paired with themes by index, so this array must be at least as long as the
        // theme array.
        String[] resolvedTitles = context.getResources().getStringArray(getIntent().getIntExtra(
                "theme_names_resource", ArrayResources.themeNamesResource));

        // Check each package on the device, and if it is a theme package add it to our list
        for (ApplicationInfo packageInfo : packageList) {
            if (SummaryUtils.isThemePackage(context, packageInfo.packageName)) {
                // A theme package whose name already appears in the built-in array is skipped, so
                // it is not listed twice.
                boolean alreadyListed = false;
                for (String resolved : resolvedThemes) {
                    if (packageInfo.packageName.equals(resolved)) {
                        // Already listed
                        alreadyListed = true;
                    }
                }
                if (!alreadyListed) {
                    // Add to the titles list, add to a separate list as well for easy searching later
                    packageTitles.add(SummaryUtils.getAppLabel(context, packageInfo.packageName));
                    // packageTitles and packageNames are filled in the same step, keeping their
                    // indexes aligned for the merge below.
                    packageNames.add(packageInfo.packageName);
                }
            }
        }

        themeValues = new ArrayList();
        themeTitles = new ArrayList();

        // With a package given, page 0 becomes "default" and the built-in themes start at page 1;
        // without one they start at page 0.
        if (packageName != null && !"".equals(packageName)) {
            themeValues.add("default");
            themeTitles.add(SummaryUtils.getAppLabel(context, defaultTheme));
        }

        // First add the built-in themes
        for (int i = 0; i < resolvedThemes.length; i ++) {
            themeValues.add(resolvedThemes[i].toString());
            themeTitles.add(resolvedTitles[i].toString());
        }

        // Then add installed themes
        for (int i = 0; i < packageTitles.size(); i ++) {
            themeValues.add(packageNames.get(i).toString());
            themeTitles.add(packageTitles.get(i).toString());
        }

        // Read only after all three sources are merged, so it counts every page.
        itemCount = themeValues.size();

        // The adapter is built after the lists are final; the pager is attached to it before the
        // adapter is set.
        pagerAdapter = new ThemePagerAdapter(this);
        viewPager = (JazzyViewPager) findViewById(IdRes.viewPager);
        pagerAdapter.setViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);

        LinePageIndicator mIndicator = (LinePageIndicator)findViewById(IdRes.pageIndicator);
        viewPager.setAnimationCacheEnabled(false);
        // The indicator becomes the pager's page-change listener, so further listeners are
        // attached through the indicator.
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(new PageChangeListener(this));
        if (packageName != null && !"".equals(packageName)) {
            AppDatabaseHelper db = BackupUtils.loadSettings(context, packageName);
            // With the type setting, banner and alert themes are stored separately in the app's
            // settings.
            if (AppUtils.usesTypeSetting(context)) {
                type = getIntent().getStringExtra("type");
                // A missing "type" or one other than "banner" or "alert" leaves selectedTheme null,
                // which falls through to page 0 below.
                if ("banner".equals(type)) {
                    selectedTheme = db.getBannerTheme();
                } else if ("alert".equals(type)) {
                    selectedTheme = db.getAlertTheme();
                }
            } else {
                selectedTheme = db.getNotificationTheme();
            }
        } else {
            SharedPreferences prefs = AppUtils.getPreferences(context);
            selectedTheme = prefs.getString(settingKey, "");
        }

        // indexOf gives the first match; for example a saved "default" with a package set opens
        // page 0, and a null or unknown value also opens page 0.
        if (themeValues.contains(selectedTheme)) {
            mIndicator.setCurrentItem(themeValues.indexOf(selectedTheme));
        } else {
            mIndicator.setCurrentItem(0);
        }

    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Without the storelink extra nothing is inflated, so the store item never appears.
        if (storeLink) {
            getMenuInflater().inflate(MenuResources.themeMenu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The home button closes the selector.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == IdRes.storeMenuItem) {
            String storeUri = "";
            // The search term depends on the theme family; the toaster check runs first.
            if (AppUtils.isToasterTheme(context)) {
                storeUri = "market://search?q=notificationtoaster.theme";
            } else if (AppUtils.isPopupTheme(context)) {
                storeUri = "market://search?q=popupnotifications.theme";
            }
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(storeUri));
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        }
        return super.onOptionsItemSelected(item);
    }

}
