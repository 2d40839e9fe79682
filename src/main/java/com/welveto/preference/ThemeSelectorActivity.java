/*
 * Lets the user pick a theme from a swipeable pager with a dot indicator. onCreate builds the list
 * from three sources in this order: an optional "default" entry when a package extra is given,
 * then the bundled themes from string arrays named by the intent (or the defaults), then installed
 * theme packages that are not bundled. themeValues and themeLabels stay index-aligned, and the
 * pager adapter and the page-change listener are built with this activity. The done item saves the
 * entry at selectedIndex, either into that package's Monitor record or under a preference key.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.ResourceMenus;
import com.welveto.StringIds;
import com.welveto.ThemeDefaults;
import com.welveto.monitoring.Monitor;
import com.welveto.monitoring.ThemeInfo;
import com.welveto.util.Settings2;
import com.welveto.util.ThemeUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectorActivity extends Activity {
    /**
     * Preference key that receives the chosen theme when no package is given; it falls back to
     * "notification_theme".
     */
    String settingKey;
    /**
     * A non-null, non-empty package switches the screen to per-package mode. That adds the default
     * entry and reads and saves the theme through that package's Monitor record.
     */
    String packageName = "";
    private String currentTheme;
    private String defaultTheme;
    private ViewPager themePager;
    private ThemePagerAdapter pagerAdapter;
    Context context;
    /**
     * Index into themeValues that the done item saves.
     */
    int selectedIndex;
    int themeCount;
    /**
     * Raw lists of Strings: stored theme values and their display labels, aligned by index.
     */
    ArrayList themeValues;
    ArrayList themeLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Settings2.hasActionBar()) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        super.onCreate(savedInstanceState);
        context = this;
        // The default theme is the first entry of the theme-package array.
        defaultTheme = context.getResources().getStringArray(this.getIntent().getIntExtra("theme_resource", ThemeDefaults.themePackages))[0];
        packageName = getIntent().getStringExtra("package");
        setContentView(ResourceLayouts.themeSelector);

        // A missing or empty title extra falls back to the standard theme-selector title.
        if (this.getIntent().getStringExtra("title") == null
                || this.getIntent().getStringExtra("title").equals("")) {
            this.setTitle(context.getString(StringIds.themeSelectorTitle));
        } else {
            this.setTitle(this.getIntent().getStringExtra("title"));
        }

        if (this.getIntent().getStringExtra("setting") == null
                || this.getIntent().getStringExtra("setting").equals("")) {
            this.settingKey = "notification_theme";
        } else {
            this.settingKey = this.getIntent().getStringExtra("setting");
        }

        PackageManager pm = context.getPackageManager();
        List appLabels = new ArrayList();
        List appPackages = new ArrayList();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        String[] themeNames = this.context.getResources().getStringArray(
                this.getIntent().getIntExtra("theme_resource",
                        ThemeDefaults.themePackages));
        String[] niceNames = this.context.getResources().getStringArray(
                this.getIntent().getIntExtra("theme_names_resource",
                        ThemeDefaults.themeNames));

        // Filter out the themes that come with the application
        for (ApplicationInfo app : apps) {
            boolean match = false;

            // Non-theme apps are skipped. A theme package is kept only if its name is not in
            // themeNames, so bundled themes are not listed twice.
            if (ThemeUtils.isThemePackage(context,
                    app.packageName)) {

                for (String name : themeNames) {
                    if (app.packageName.equals(name)) {
                        match = true;
                    }
                }

                if (!match) {
                    appLabels.add(ThemeUtils.getApplicationLabel(context,
                            app.packageName));
                    appPackages.add(app.packageName);
                }
            }
        }

        themeValues = new ArrayList();
        themeLabels = new ArrayList();
        // Only in package mode does index 0 hold the literal value "default", labelled with the
        // default theme's application label.
        if(!(packageName == null) && !"".equals(packageName)){
            themeValues.add("default");
            themeLabels.add(ThemeUtils.getApplicationLabel(
                    context, defaultTheme));
        }
        // This requires niceNames to have at least as many entries as themeNames. For example, in
        // package mode with 3 bundled and 2 extra installed themes there are 6 entries: 0 is
        // "default", 1 to 3 are bundled and 4 to 5 are installed.
        for (int i = 0; i < themeNames.length; i++) {
            themeValues.add(themeNames[i].toString());
            themeLabels.add(niceNames[i].toString());
        }
        for (int i = 0; i < appLabels.size(); i++) {
            themeValues.add(appPackages.get(i).toString());
            themeLabels.add(appLabels.get(i).toString());
        }

        themeCount = themeValues.size();

        pagerAdapter = new ThemePagerAdapter(this);

        themePager = (ViewPager) findViewById(ResourceIds.themePager);
        themePager.setAdapter(pagerAdapter);
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(ResourceIds.themeIndicator);
        themePager.setAnimationCacheEnabled(false);
        titleIndicator.setViewPager(themePager);
        // The listener goes on the indicator, because the indicator registers itself as the
        // pager's listener in setViewPager and passes page events on.
        titleIndicator.setOnPageChangeListener(new ThemePageChangeListener(this));

        if(!(packageName == null) && !"".equals(packageName)) {
            currentTheme = Monitor.load(packageName, Settings2.getPreferences(context)).getTheme();
        } else {
            currentTheme = Settings2.getPreferences(context)
                    .getString(settingKey, "");
        }

        // An unknown or empty current theme selects page 0, which in package mode is the "default"
        // entry; indexOf finds the first match.
        if (themeValues.contains(currentTheme)) {
            titleIndicator.setCurrentItem(themeValues.indexOf(currentTheme));
        } else {
            titleIndicator.setCurrentItem(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ResourceMenus.themeSelector, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes without saving, and the done check below does not run any save for it.
            case android.R.id.home:
                finish();
                break;
        }

        if(item.getItemId()==ResourceIds.menuDone){
            if(!(packageName == null) && !"".equals(packageName)) {
                ThemeInfo themeInfo = Monitor
                        .load(packageName,
                                Settings2.getPreferences(context));
                // The element is cast to String; every value added in onCreate is a String.
                themeInfo.setTheme((String) themeValues
                        .get(selectedIndex));
                Monitor.save(themeInfo, packageName,
                        Settings2.getPreferences(context));
            } else {
                SharedPreferences.Editor editor = Settings2.getPreferences(context).edit();
                editor.putString(settingKey,
                        (String) themeValues.get(selectedIndex));
                // A synchronous commit, so the choice is stored before finish().
                editor.commit();
            }
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

}
