/*
 * Shows a paged tutorial whose pages are named by a string array resource. Each name is combined
 * with a variant key to find a page's title, text and layout by resource name, and the lite
 * version prefers lite-specific resources. Placeholder strings in those resources are swapped for
 * shared texts, some of which depend on the API level. onCreate loads the page names before
 * creating the pager adapter, because the static getters read pageNames and pageCount from the
 * activity.
 */
package com.welveto;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.util.PreferenceHelper;
import com.welveto.util.ResourceLookup;
import com.viewpagerindicator.LinePageIndicator;

public class TutorialActivity extends Activity
{
	JazzyViewPager	pager;
	String[]		pageNames;
	int				pageCount;

	// Title of a page; the lite version prefers a "_lite" resource and falls back to the regular one
	static String getPageTitle(TutorialActivity activity, int position)
	{
		Context context = activity.getApplicationContext();
		// For a page named intro, the key is intro, an underscore, the variant key, then
		// _title_lite or _title.
		String prefix = activity.pageNames[position] + "_" + activity.getString(StringIds.variant_key);
		String title = "";
		int resId = 0;
		if (PreferenceHelper.isLiteVersion(context)) {
			resId = ResourceLookup.getStringId(context, prefix + "_title_lite");
		}
		// A resource id of 0 means no match, so the regular key is tried next; if neither exists,
		// the title stays empty.
		if (resId == 0) {
			resId = ResourceLookup.getStringId(context, prefix + "_title");
		}
		if (resId != 0) {
			title = activity.getString(resId);
		}

		if (title.equals("[defaulttitle]")) {
			title = activity.getString(StringIds.tutorial_default_title, activity.getString(StringIds.app_name));
		} else if (title.equals("[defaultaccessibilitytitle]")) {
			title = activity.getString(StringIds.tutorial_accessibility_title);
			// From API 18 (JELLY_BEAN_MR2) the notification access title replaces the
			// accessibility title.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				title = activity.getString(StringIds.tutorial_notification_access_title);
			}
		}
		return title;
	}

	// Layout of a page; the last page of the lite version is the upgrade page
	static int getPageLayout(TutorialActivity activity, int position)
	{
		int layoutId = 0;
		// The lite layout is looked up first, and the regular one is used when it is missing.
		if (PreferenceHelper.isLiteVersion(activity.getApplicationContext())) {
			layoutId = ResourceLookup.getLayoutId(activity.getApplicationContext(), activity.pageNames[position] + "_lite");
		}
		if (layoutId == 0) {
			layoutId = ResourceLookup.getLayoutId(activity.getApplicationContext(), activity.pageNames[position]);
		}

		// In the lite version the last page always gets the upgrade layout, whatever was found
		// above; with four pages, position 3 gets it.
		if (PreferenceHelper.isLiteVersion(activity) && position == activity.pageCount - 1) {
			return ResourceLookup.getLayoutId(activity.getApplicationContext(), "upgrade");
		}
		return layoutId;
	}

	// Text of a page; the lite version prefers a "_lite" resource and falls back to the regular one
	static String getPageText(TutorialActivity activity, int position)
	{
		Context context = activity.getApplicationContext();
		String prefix = activity.pageNames[position] + "_" + activity.getString(StringIds.variant_key);
		String text = "";
		int resId = 0;
		if (PreferenceHelper.isLiteVersion(context)) {
			resId = ResourceLookup.getStringId(context, prefix + "_text_lite");
		}
		if (resId == 0) {
			resId = ResourceLookup.getStringId(context, prefix + "_text");
		}
		if (resId != 0) {
			text = activity.getString(resId);
		}

		// If the replacement resource for the description or upgrade placeholder is missing, the
		// placeholder text itself is returned unchanged.
		if (text.equals("[defaultdescription]")) {
			int descriptionId = ResourceLookup.getStringId(context, "about_description_" + activity.getString(StringIds.variant_key));
			if (descriptionId != 0) {
				text = activity.getString(descriptionId);
			}
		} else if (text.equals("[defaultaccessibility]")) {
			// The app name is formatted into the text, and from API 18 the notification access
			// variant overrides it.
			text = activity.getString(StringIds.tutorial_accessibility_text, activity.getString(StringIds.app_name));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				text = activity.getString(StringIds.tutorial_notification_access_text, activity.getString(StringIds.app_name));
			}
		} else if (text.equals("[upgrade]")) {
			int upgradeId = ResourceLookup.getStringId(context, "upgrade_" + activity.getString(StringIds.variant_key));
			if (upgradeId != 0) {
				text = activity.getString(upgradeId);
			}
		}
		return text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// enables the ActionBar app icon to behave as an action to go back
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	    
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.activity_tutorial);
		setTitle(getString(StringIds.tutorial_activity_title));
		
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.tutorial_layout);
            LayoutTransition layoutTransition = layout.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }

		// pageNames and pageCount must be set before the adapter is attached, because the page
		// getters index into them.
		pageNames = getResources().getStringArray(ArrayIds.tutorial_pages);
		pageCount = pageNames.length;

		Button nextButton = (Button) findViewById(ViewIds.tutorial_next_button);
		nextButton.setOnClickListener(new TutorialNextClickListener(this));
		
		pager = (JazzyViewPager) findViewById(ViewIds.tutorial_pager);
		pager.setAdapter(new TutorialPagerAdapter(this));
		
		LinePageIndicator indicator = (LinePageIndicator) findViewById(ViewIds.tutorial_indicator);
		indicator.setViewPager(pager);
		// The page change listener is set on the indicator, not the pager, and it also receives
		// the next button.
		indicator.setOnPageChangeListener(new TutorialIndicatorListener(this, nextButton));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // Up in the action bar closes the activity, and the item is still passed to the
	    // superclass.
	    case android.R.id.home:
	        finish();
	        break;
	    default:
	        break;
	    }

	    return super.onOptionsItemSelected(item);
	}   
}
