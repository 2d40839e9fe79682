/*
 * Shows a grid backed by an AppAdapter whose data a BlackListLoadAppsTask, started at creation,
 * loads, plus an action bar search field from API 14 on whose queries go to a SearchQueryListener.
 * The adapter's loader is released in onDestroy, and the grid is told to refresh on every resume.
 */
package com.welveto.preferences;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.welveto.IdRes;
import com.welveto.LayoutRes;
import com.welveto.MenuResources;
import com.welveto.StringRes;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends Activity {

	ProgressBar progressBar;
	List apps;
	AppAdapter adapter;
	PackageManager packageManager;
	private SearchView searchView;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= 14) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		super.onCreate(savedInstanceState);
		
		setTitle(getString(StringRes.blacklist_title));
		setContentView(LayoutRes.activity_blacklist);
		
		progressBar = (ProgressBar) findViewById(IdRes.blacklist_progress);
		
		// From API 16, the root animates CHANGING layout transitions; this needs the root to have
		// a LayoutTransition, or getLayoutTransition() returns null.
		if (Build.VERSION.SDK_INT >= 16) {
			RelativeLayout root = (RelativeLayout) findViewById(IdRes.blacklist_root);
			root.getLayoutTransition().enableTransitionType(android.animation.LayoutTransition.CHANGING);
		}
		
		packageManager = getApplicationContext().getPackageManager();
		adapter = new AppAdapter(this, this);
		GridView gridView = (GridView) findViewById(IdRes.blacklist_grid);
		gridView.setAdapter(adapter);
	
		// apps is created empty before BlackListLoadAppsTask starts, and the adapter is already attached to
		// the grid.
		apps = new ArrayList();
		
		// Started last, after the adapter is attached and the list exists.
		new BlackListLoadAppsTask(this).execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResources.blacklist_menu, menu);
		
		MenuItem searchItem = menu.findItem(IdRes.menu_search);
		if (Build.VERSION.SDK_INT >= 14) {
			searchView = (SearchView) searchItem.getActionView();
			searchView.setIconifiedByDefault(true);
			// The search field collapses to an icon in the action bar when not in use.
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			searchView.setOnQueryTextListener(new SearchQueryListener(this));
		} else {
			// Below API 14 the search item is removed from the menu.
			menu.removeItem(IdRes.menu_search);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter owns the loader; it is released when the activity is destroyed.
		adapter.getLoader().release();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// The action bar Up button just closes this activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid on every resume, including the first one after creation.
		adapter.notifyDataSetChanged();
	}
}
