/*
 * Abstract list screen of apps that lets the user open per-app monitoring settings, system app
 * info, uninstall or a settings reset for each entry. onCreate fills the shared fields, starts one
 * background service depending on the enabled features, attaches an AppListAdapter and starts a
 * PackageLoadTask to fill it. On first start it also opens the subclass tutorial. onResume pushes
 * the current accessibility state into the adapter and may show the TalkBack or
 * multiple-accessibility dialogs. onCreateContextMenu stores the long-pressed entry in
 * packageName, which onContextItemSelected reads, so an item is only handled correctly after its
 * menu was built.
 */
package com.welveto.monitoring;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Toast;

import com.welveto.MenuIds;
import com.welveto.ResourceIds;
import com.welveto.StringIds;
import com.welveto.util.DialogHelper;
import com.welveto.util.Settings2;
import com.welveto.preference.MonitoringSettingsActivity;
import com.welveto.service.BannerBackgroundService;
import com.welveto.service.LockscreenBackgroundService;

import java.util.ArrayList;
import java.util.List;

public abstract class MonitoringActivity extends ListActivity
{
	/**
	 * Application context, set in onCreate and used for every preference lookup and string here.
	 */
	Context context;
	AppListAdapter appListAdapter;
	PackageManager packageManager;
	/**
	 * Recomputed on every onResume, so a change made in system settings shows up when the user
	 * returns.
	 */
	boolean accessibilityEnabled = false;
	List appItems;
	
	// Returns whether the array holds the given string
	static boolean contains(String[] values, String value)
	{
		boolean found = false;
		for (String candidate : values) {
			if (candidate.equals(value)) {
				found = true;
			}
		}
		return found;
	}
	
	/**
	 * Supplied by the subclass; onCreate calls it only while "firstactivation" is still true.
	 */
	public abstract void showTutorial();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.context = getApplicationContext();
		this.packageManager = getApplicationContext().getPackageManager();
		
		if(Settings2.isAccessibilityEnabled(this.context)){
			this.accessibilityEnabled = true;
		}
		
		// The installed packages are scanned only while the dialog is not yet marked as shown, and
		// the dialog opens only if a package matches the name in StringIds.otherAppPackage.
		if(!Settings2.isInstalledAppDialogShown(this.context)){
			List<PackageInfo> packages = this.context.getPackageManager().getInstalledPackages(0);
			boolean notifier3_installed = false;
			for (int i=0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				if (packageInfo.packageName.equals(this.context.getString(StringIds.otherAppPackage))){
					notifier3_installed = true;
				}
			}
			
			if(notifier3_installed){
				DialogHelper.showOtherAppDialog(this);
			}
		}
		
		// The lockscreen takes precedence: if it is enabled, only LockscreenBackgroundService
		// starts, even when banner features are on. The banner service starts only when the
		// lockscreen is off and at least one of the four features is on; with none on, no service
		// starts.
		if(Settings2.isLockscreenEnabled(this.context))
		{
			LockscreenBackgroundService.start(this.context);
		}
		else if(Settings2.isBannerEnabled(this.context) || Settings2.isPopupEnabled(this.context) || Settings2.isStatusBarEnabled(this.context) || Settings2.isScreenWakeEnabled(this.context))
		{
			BannerBackgroundService.start(this.context);
		}
		
		this.appListAdapter = new AppListAdapter(this);
		setListAdapter(this.appListAdapter);
	    
	    this.appItems = new ArrayList();
	    
	    getListView().setTextFilterEnabled(true);
		getListView().setFastScrollEnabled(true);
		// Loads the package list asynchronously with an empty argument array; until it finishes,
		// the adapter shows what it already holds.
		new PackageLoadTask(this).execute(new String[0]);

		// The tutorial opens on the first start only.
		if (Settings2.getPreferences(this.context).getBoolean("firstactivation", true)) {
			// The flag is committed as false before the tutorial opens, so the onResume that
			// follows already sees false and may show the TalkBack dialog on this first start as
			// well.
			Settings2.getPreferences(this.context).edit().putBoolean("firstactivation", false).commit();
			showTutorial();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(MenuIds.monitoring, menu);
		//setup the actionbar related items based on api
		MenuItem searchItem = menu.findItem(ResourceIds.menuSearch);

		// With action bar support the search item's action view becomes a SearchView wired to the
		// query and click listeners; without it, the search item is removed from the menu.
		if(Settings2.supportsActionBar()){
			searchView = (android.widget.SearchView)searchItem.getActionView();

			searchView.setIconifiedByDefault(true);
	        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
	        
	        this.getSystemService(Context.SEARCH_SERVICE);
	        
	        SearchView.OnQueryTextListener queryTextListener = new SearchQueryListener(this);
	        searchView.setOnQueryTextListener(queryTextListener);
	        
	        View.OnClickListener onClickListener = new SearchClickListener(this);
	        searchView.setOnClickListener(onClickListener);
		}else{
			menu.removeItem(ResourceIds.menuSearch);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The adapter's icon loader is stopped here so it does not keep working after the list is
		// gone.
		this.appListAdapter.getIconLoader().stop();
	}
	
	@Override
	protected void onPause()
    {
        super.onPause();
    }
	
	@Override
	protected void onResume()
	{
		setTitle(this.context.getString(StringIds.monitoringTitle));
		super.onResume();
		if(Settings2.isAccessibilityEnabled(this.context)){
			this.accessibilityEnabled = true;
		}else{
			this.accessibilityEnabled = false;
		}

		this.appListAdapter.setAccessibilityEnabled(this.accessibilityEnabled);
		this.appListAdapter.notifyDataSetChanged();
		
		SharedPreferences settings = Settings2.getPreferences(this.context);
		boolean firstActivation = settings.getBoolean("firstactivation", true);
		boolean accessibilityDialogShown = settings.getBoolean("talkback_dialog_shown", false);
		// The TalkBack dialog needs all three conditions: the first activation is done, the dialog
		// is not yet marked shown, and TalkBack is on.
		if (!firstActivation)
		{
			if (!accessibilityDialogShown)
			{
				if (Settings2.isTalkBackEnabled(this.context))
				{
					DialogHelper.showTalkBackDialog(this);
				}
			}
		}
		boolean multipleAccessibilityDialogShown = settings.getBoolean("multiple_accessibility_dialog_shown", false);
		if(!multipleAccessibilityDialogShown)
		{
			List<AccessibilityServiceInfo> accessibilityServiceInfos = Settings2.getEnabledAccessibilityServices(this.context);
			// This triggers only with two or more enabled accessibility services; zero or one
			// shows nothing.
			if(accessibilityServiceInfos.size() > 1)
			{
				DialogHelper.showMultipleAccessibilityDialog(this);
			}
		}
	}

	/**
	 * Package of the entry whose context menu was opened last; it is written in
	 * onCreateContextMenu and read by onContextItemSelected.
	 */
	String packageName;
	private android.widget.SearchView searchView;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
	    // These ids match those added in onCreateContextMenu: 0 settings, 1 app info, 2 uninstall,
	    // 3 reset.
	    switch (item.getItemId()) {
	        case 0:
	        	Intent intent = new Intent(this.context, MonitoringSettingsActivity.class);

	    		intent.putExtra("packageName", packageName);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		startActivity(intent);
	            return true;
	        case 1:
	        	Intent details = new Intent();
	        	details.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	        	details.setData(Uri.fromParts("package", packageName, null));
	        	details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	startActivity(details);
	        	return true;
	        case 2:
	        	Intent uninstall = new Intent();
	        	uninstall.setAction(Intent.ACTION_DELETE);
	        	uninstall.setData(Uri.fromParts("package", packageName, null));
	        	uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	startActivity(uninstall);
	        	return true;
	        case 3:
	        	SharedPreferences preferences = Settings2.getPreferences(this.context);
	        	// resetSettings is told whether the package is a user app, along with the package
	        	// and the preferences to change.
	        	Monitor.resetSettings(Monitor.isUserApp(this.context, packageName), packageName, preferences);

	        	Toast.makeText(this.context, this.context.getString(StringIds.settingsResetToast), Toast.LENGTH_LONG).show();
	        	
	        	// Refreshes the list so the reset entry is redrawn; the case then falls into
	        	// default and the method returns true.
	        	this.appListAdapter.notifyDataSetChanged();
	        default:
	            break;
	    }
		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    menu.setHeaderTitle(((AppItem)this.appListAdapter.getItem(info.position)).getTitle());
	    this.packageName = ((AppItem)this.appListAdapter.getItem(info.position)).getPackageName();
	    menu.add(0, 0, 0, this.context.getString(StringIds.menuSettings));
	    
		// Entries with the package names "sms" and "missedcalls" get only the settings and reset
		// items; every other entry also gets app info and uninstall.
		if(!packageName.equals("sms") && ! packageName.equals("missedcalls")){
			menu.add(0, 1, 0, this.context.getString(StringIds.menuAppInfo));
			menu.add(0, 2, 0, this.context.getString(StringIds.menuUninstall));
		}
		menu.add(0, 3, 0, this.context.getString(StringIds.menuResetSettings));
	}
}
