/*
 * Shows a paged tutorial. onCreate reads the page names from a string array, then hands the
 * activity to a pager adapter and to a page-indicator listener. The static helpers build each
 * page's title, text and resource names from the page name and the appKey string, with
 * lite-version fallbacks and placeholder substitution.
 */
package com.welveto.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.welveto.ArrayResources;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.StringRes;
import com.welveto.utils.AppUtils;
import com.welveto.utils.ResourceUtils;
import com.viewpagerindicator.LinePageIndicator;

public class TutorialActivity extends Activity {

	JazzyViewPager viewPager;

	String[] pageNames;

	int pageCount;

	// title of the given page, preferring the lite variant in the lite version
	static String getPageTitle(TutorialActivity activity, int position) {
		// Stays empty when no resource matches. In the lite version, page "intro" looks up
		// intro_<appKey>_title_lite first, then intro_<appKey>_title; an id of 0 counts as no
		// match.
		String title = "";
		if (AppUtils.isLite(activity.getApplicationContext())) {
			int titleId = ResourceUtils.getStringId(activity.getApplicationContext(),
					activity.pageNames[position] + "_"
							+ activity.getString(StringRes.appKey) + "_title_lite");
			if (titleId != 0) {
				title = activity.getString(titleId);
			} else {
				int fullTitleId = ResourceUtils.getStringId(activity.getApplicationContext(),
						activity.pageNames[position] + "_"
								+ activity.getString(StringRes.appKey) + "_title");
				if (fullTitleId != 0) {
					title = activity.getString(fullTitleId);
				}
			}
		} else {
			int titleId = ResourceUtils.getStringId(activity.getApplicationContext(),
					activity.pageNames[position] + "_"
							+ activity.getString(StringRes.appKey) + "_title");
			if (titleId != 0) {
				title = activity.getString(titleId);
			}
		}

		// replace placeholders
		if (title.equals("[defaulttitle]")) {
			title = activity.getString(StringRes.defaultTitle,
					activity.getString(StringRes.appName));
		} else if (title.equals("[defaultaccessibilitytitle]")) {
			title = activity.getString(StringRes.accessibilityTitle);
			// On API 18 and above, the API 18 title replaces the one just read.
			if (Build.VERSION.SDK_INT >= 18) {
				title = activity.getString(StringRes.accessibilityTitleApi18);
			}
		}
		return title;
	}

	// resource of the given page; the last page shows the upgrade resource in the lite version
	static int getPageResourceId(TutorialActivity activity, int position) {
		int resourceId;
		// The || short-circuits. Outside the lite version the assignment never runs; in it,
		// resourceId keeps the "_lite" resource if found, and otherwise the plain page name is
		// looked up.
		if (!AppUtils.isLite(activity.getApplicationContext())
				|| (resourceId = ResourceUtils.getResourceId(activity.getApplicationContext(),
						activity.pageNames[position] + "_lite")) == 0) {
			resourceId = ResourceUtils.getResourceId(activity.getApplicationContext(),
					activity.pageNames[position]);
		}
		// In the lite version the last page shows the upgrade resource: with 5 pages, position 4
		// returns "upgrade" whatever its own name resolves to.
		return AppUtils.isLite(activity) && position == activity.pageCount - 1
				? ResourceUtils.getResourceId(activity.getApplicationContext(), "upgrade")
				: resourceId;
	}

	// text of the given page, preferring the lite variant in the lite version
	static String getPageText(TutorialActivity activity, int position) {
		// Same lookup and fallback order as getPageTitle, using the _text_lite and _text suffixes.
		String text = "";
		if (AppUtils.isLite(activity.getApplicationContext())) {
			int textId = ResourceUtils.getStringId(activity.getApplicationContext(),
					activity.pageNames[position] + "_"
							+ activity.getString(StringRes.appKey) + "_text_lite");
			if (textId != 0) {
				text = activity.getString(textId);
			} else {
				int fullTextId = ResourceUtils.getStringId(activity.getApplicationContext(),
						activity.pageNames[position] + "_"
								+ activity.getString(StringRes.appKey) + "_text");
				if (fullTextId != 0) {
					text = activity.getString(fullTextId);
				}
			}
		} else {
			int textId = ResourceUtils.getStringId(activity.getApplicationContext(),
					activity.pageNames[position] + "_"
							+ activity.getString(StringRes.appKey) + "_text");
			if (textId != 0) {
				text = activity.getString(textId);
			}
		}

		// replace placeholders
		if (text.equals("[defaultdescription]")) {
			int descriptionId = ResourceUtils.getStringId(activity.getApplicationContext(),
					"about_description_" + activity.getString(StringRes.appKey));
			if (descriptionId != 0) {
				text = activity.getString(descriptionId);
			}
		} else if (text.equals("[defaultaccessibility]")) {
			text = activity.getString(StringRes.accessibilityDescription,
					activity.getString(StringRes.appName));
			// On API 18 and above, the API 18 description replaces the one just formatted.
			if (Build.VERSION.SDK_INT >= 18) {
				text = activity.getString(StringRes.accessibilityDescriptionApi18,
						activity.getString(StringRes.appName));
			}
		} else if (text.equals("[upgrade]")) {
			int upgradeId = ResourceUtils.getStringId(activity.getApplicationContext(),
					"upgrade_" + activity.getString(StringRes.appKey));
			if (upgradeId != 0) {
				text = activity.getString(upgradeId);
			}
		}
		return text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// set up action bar
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);

			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(DrawableRes.actionBarBackground));
		}

		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.tutorial);

		AppUtils.setNavigationKeysType(this, 2);

		setTitle(getString(StringRes.tutorialTitle));

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			RelativeLayout mainContainerView = (RelativeLayout) findViewById(IdRes.mainContainer);
			mainContainerView.getLayoutTransition().enableTransitionType(7);
		}

		// pageCount set here is what getPageResourceId checks for the last page, so the helpers
		// only work after this point.
		pageNames = getResources().getStringArray(ArrayResources.tutorialPages);
		pageCount = pageNames.length;

		Button closeButton = (Button) findViewById(IdRes.closeButton);
		closeButton.setOnClickListener(new ButtonClickListener(this));

		viewPager = (JazzyViewPager) findViewById(IdRes.viewPager);

		viewPager.setAdapter(new TutorialPagerAdapter(this));

		LinePageIndicator pageLinePageIndicator = (LinePageIndicator) findViewById(IdRes.pageIndicator);

		pageLinePageIndicator.setViewPager(viewPager);
		// The close button also goes to the indicator listener, besides getting its own click
		// listener.
		pageLinePageIndicator.setOnPageChangeListener(new IndicatorListener(this, closeButton));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		// Home finishes the activity, but every item still reaches the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

}
