/*
 * Shows a grid of apps whose monitoring the user can turn on or off from a context menu. onCreate
 * sets up the action bar and shows one-time prompts: the tutorial on first activation, a prompt to
 * uninstall a legacy app, and the accessibility service prompt. It then starts MonitoredApps and
 * BackgroundService, attaches MonitoringListAdapter, and runs MonitoringLoadAppsTask to fill the
 * list. onCreateContextMenu records selectedPackage, which onContextItemSelected then acts on.
 * onResume pushes the current accessibility state into the adapter and shows the TalkBack and
 * multiple-service dialogs, each once, using preference flags.
 */
package com.welveto.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.infodialog.InfoDialog;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.MenuRes;
import com.welveto.StringRes;
import com.welveto.device.DeviceInfo;
import com.welveto.preferences.AboutActivity;
import com.welveto.preferences.AppPrefs;
import com.welveto.preferences.SettingsPreferencesActivity;
import com.welveto.service.BackgroundService;
import com.welveto.utils.AppUtils;
import com.welveto.utils.UpdateNotice;

import java.util.ArrayList;
import java.util.List;

public class MonitoringListActivity extends Activity {

	/**
	 * Static, so it counts onCreate calls for as long as the process lives, not across restarts.
	 */
	private static int launchCount = 0;

	MonitoringListAdapter adapter;

	/**
	 * Raw list, empty until MonitoringLoadAppsTask fills it.
	 */
	List items;

	private SearchView searchView;
	PackageManager packageManager;
	Context context;
	ProgressBar progressBar;
	/**
	 * Refreshed in onCreate and on every onResume, and passed to the adapter in onResume.
	 */
	boolean accessibilityEnabled = false;
	/**
	 * Set when the context menu is built and read when one of its items is chosen.
	 */
	String selectedPackage;

	/**
	 * On API 18 and above, the title and message are replaced by their JELLY_BEAN_MR2 versions;
	 * both messages have the app name formatted into them.
	 */
	final void showAccessibilityDialog() {
		AlertDialog dialog = new AlertDialog.Builder(MonitoringListActivity.this).create();
		dialog.setTitle(context.getString(StringRes.accessibility_dialog_title));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			dialog.setTitle(context.getString(StringRes.accessibility_dialog_title_jb_mr2));
		}
		dialog.setMessage(getString(StringRes.accessibility_dialog_message, getString(StringRes.app_name)));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			dialog.setMessage(context.getString(StringRes.accessibility_dialog_message_jb_mr2, getString(StringRes.app_name)));
		}
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringRes.accessibility_dialog_positive),
				new AccessibilityDialogOkListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringRes.accessibility_dialog_negative),
				new AccessibilityDialogCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids 1 and 3 match the items added in onCreateContextMenu; any other id is also reported
		// as handled by returning true.
		switch (item.getItemId()) {
			case 1:
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// ACTION_APPLICATION_DETAILS_SETTINGS expects a Uri of the form package:<name>,
				// which fromParts builds from selectedPackage.
				Uri uri = Uri.fromParts("package", selectedPackage, null);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;

			case 3:
				// Flips the stored monitoring state: a package read as monitored is written as not
				// monitored, and the other way round.
				com.welveto.utils.MonitoredApps.writeState(context, selectedPackage,
						!com.welveto.utils.MonitoredApps.readState(context, selectedPackage));
				Toast.makeText(context, context.getString(StringRes.monitoring_state_changed), Toast.LENGTH_LONG).show();
				// Redraws the grid so the flipped state shows.
				adapter.notifyDataSetChanged();
				break;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setDisplayUseLogoEnabled(true);
			getActionBar().setLogo(DrawableRes.action_bar_logo);
			getActionBar().setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.action_bar_background));
		} else {
			setTitle(getString(StringRes.app_name));
		}

		setContentView(LayoutRes.monitoring_list);

		AppUtils.configureActivity(this, 0);

		// enableTransitionType exists from API 16, hence the Jelly Bean check; the root layout
		// must already have a LayoutTransition, or getLayoutTransition returns null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			RelativeLayout root = (RelativeLayout) findViewById(IdRes.monitoring_root);
			root.getLayoutTransition().enableTransitionType(7);
		}

		// The tutorial opens only on first activation, and the flag is cleared at once with commit
		// so later launches skip it.
		boolean firstActivation = AppPrefs.isFirstActivation(context);
		if (firstActivation) {
			startActivity(new Intent(this, TutorialActivity.class));

			SharedPreferences.Editor editor = AppUtils.getPrefs(context).edit();
			editor.putBoolean("firstactivation", false);
			editor.commit();

		}

		progressBar = (ProgressBar) findViewById(IdRes.progress_bar);
		packageManager = getApplicationContext().getPackageManager();

		if (com.welveto.utils.AccessibilityUtils.isServiceEnabled(context)) {
			accessibilityEnabled = true;
		}

		// No shown flag is stored for this prompt, so it appears on every onCreate while the
		// legacy app is installed on a phone outside the iOS7 style.
		if (!AppUtils.isIOS7Style(context)) {
			if (!AppUtils.isTablet(context) && AppUtils.isLegacyAppInstalled(context)) {
				Uri packageUri = Uri.parse("package:" + context.getString(StringRes.legacy_package_name));
				final Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				AlertDialog dialog = new AlertDialog.Builder(MonitoringListActivity.this).create();
				dialog.setTitle(context.getString(StringRes.uninstall_dialog_title));
				dialog.setMessage(context.getString(StringRes.uninstall_dialog_message));
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
						new UninstallDialogCancelListener(this, dialog));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
						new UninstallDialogOkListener(this, intent));

				dialog.show();

			}
		}

		// The flag is written right after show, so this dialog appears at most once.
		if (!AppUtils.getPrefs(context).getBoolean("accessibility_enable_dialog", false)) {

			showAccessibilityDialog();

			SharedPreferences.Editor editor = AppUtils.getPrefs(context).edit();
			editor.putBoolean("accessibility_enable_dialog", true);
			editor.commit();
		}

		// Runs before the adapter and the load task are created.
		com.welveto.utils.MonitoredApps.init(context);
		BackgroundService.start(context);

		adapter = new MonitoringListAdapter(this, this);

		GridView gridView = (GridView) findViewById(IdRes.app_grid);
		gridView.setAdapter(adapter);
		// The list starts empty, and MonitoringLoadAppsTask fills it in the background.
		items = new ArrayList<>();

		new MonitoringLoadAppsTask(this).execute();

		// While the app is not rated, every fifth onCreate in the same process opens the rating
		// dialog: calls 5, 10, 15 and so on, since the count resets to 0 each time.
		if (!AppUtils.getPrefs(context).getBoolean("app_rated", false)) {
			launchCount++;
			if (launchCount >= 5) {
				launchCount = 0;
				// Display app rating box

				com.welveto.utils.AppRater.showRateDialog(this);
			}

		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle(((com.welveto.model.MonitoredApp) adapter.getItem(info.position)).getLabel());

		selectedPackage = ((com.welveto.model.MonitoredApp) adapter.getItem(info.position)).getPackageName();

		if (!selectedPackage.equals("sms") && !selectedPackage.equals("missedcalls")) {

			menu.add(0, 1, 0, context.getString(StringRes.menu_app_details));
		}

		menu.add(0, 3, 0, context.getString(StringRes.menu_toggle_monitoring));

	}

	// Shows the search action in the Action Bar if the device runs on ICS or
	// above
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();

		if (AppUtils.isTablet(context)) {
			menuInflater.inflate(MenuRes.monitoring_tablet, menu);
		} else {
			menuInflater.inflate(MenuRes.monitoring, menu);
		}

		MenuItem searchItem = menu.findItem(IdRes.menu_search);
		// SearchView is wired up only on API 14 and above; on older versions the search item is
		// removed from the menu.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			searchView = (SearchView) searchItem.getActionView();
			searchView.setIconifiedByDefault(true);
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
					| MenuItem.SHOW_AS_ACTION_IF_ROOM);

			searchView.setOnQueryTextListener(new SearchQueryListener(this));

		} else {
			menu.removeItem(IdRes.menu_search);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the adapter's loader when the activity is destroyed.
		adapter.getLoader().stop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is ignored, and every item, handled or not, is then passed to super for the return
		// value.
		if (item.getItemId() == android.R.id.home) {
			// Do nothing
		} else {
			if (item.getItemId() == IdRes.menu_settings) {
				Intent intent = new Intent(getApplicationContext(), SettingsPreferencesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Starting an activity from the application context requires
				// FLAG_ACTIVITY_NEW_TASK, which the line above sets.
				getApplicationContext().startActivity(intent);
			} else if (item.getItemId() == IdRes.menu_about) {
				Intent intent = new Intent(getApplicationContext(), AboutActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
			}

			else if (item.getItemId() == IdRes.menu_info) {
				InfoDialog infoDialog = new InfoDialog(this);
				infoDialog.show();
			} else if (item.getItemId() == IdRes.menu_tutorial) {
				startActivity(new Intent(this, TutorialActivity.class));
			} else if (item.getItemId() == IdRes.menu_rate) {
				com.welveto.utils.AppRater.openStorePage(context);
			}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppUtils.hasActionBar(context) || AppUtils.isJellyBeanStyle(context)) {
			getActionBar().setDisplayShowTitleEnabled(false);
		} else {
			setTitle(getString(StringRes.app_name));

		}

		// The update notice needs all three conditions: an update available, the notice not
		// dismissed, and a phone rather than a tablet.
		if (UpdateNotice.available) {
			if (!UpdateNotice.isDismissed(context)) {
				if (!AppUtils.isTablet(context)) {
					UpdateNotice.show(this);

				}
			}
		}

		// Checked on every resume, so returning from the system accessibility settings updates the
		// grid.
		if (com.welveto.utils.AccessibilityUtils.isServiceEnabled(context)) {
			accessibilityEnabled = true;
		} else {
			accessibilityEnabled = false;
		}
		adapter.setAccessibilityEnabled(accessibilityEnabled);
		adapter.notifyDataSetChanged();

		boolean firstActivation = AppPrefs.isFirstActivation(context);
		boolean talkbackDialogShown = AppUtils.getPrefs(context).getBoolean("talkback_dialog_shown", false);

		// Shown once, after the first activation has passed and while TalkBack is on; the flag is
		// written right after show.
		if (!firstActivation && !talkbackDialogShown && DeviceInfo.isTalkbackEnabled(context)) {

			AlertDialog dialog = new AlertDialog.Builder(MonitoringListActivity.this).create();
			dialog.setTitle(context.getString(StringRes.talkback_dialog_title));
			dialog.setMessage(context.getString(StringRes.talkback_dialog_message));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
					new TalkbackDialogOkListener(this, dialog));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
					new TalkbackDialogCancelListener(this, dialog));
			dialog.show();

			AppPrefs.putBoolean(context, "talkback_dialog_shown", true);


		}

		// Shown once, when more than one accessibility service is enabled.
		if (!AppUtils.getPrefs(context).getBoolean("multiple_accessibility_dialog_shown", false)
				&& com.welveto.utils.AccessibilityUtils.getEnabledServices(context).size() > 1) {

			AlertDialog dialog = new AlertDialog.Builder(MonitoringListActivity.this).create();
			dialog.setTitle(context.getString(StringRes.multiple_accessibility_dialog_title));
			dialog.setMessage(context.getString(StringRes.multiple_accessibility_dialog_message));
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
					new MultipleAccessibilityDialogListener(this, dialog));
			dialog.show();

			AppPrefs.putBoolean(context, "multiple_accessibility_dialog_shown", true);


		}

	}

}
