/*
 * Lists apps for the blacklist screen through an AppListAdapter, and onCreate starts LoadAppsTask
 * with the activity and an empty argument array. isFiltered mirrors
 * PreferenceHelper.isFilterEnabled and is read again on every resume, after which the adapter is
 * told its data changed. On API 14 and up, a collapsible search view in the action bar passes
 * queries to SearchQueryListener.
 */
package com.welveto.configuration;

import android.animation.LayoutTransition;
import android.app.ListActivity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.welveto.LayoutIds;
import com.welveto.MenuIds;
import com.welveto.StringIds;
import com.welveto.ViewIds;
import com.welveto.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;


public class BlackListActivity extends ListActivity {
	
	AppListAdapter appListAdapter;
	List apps;
	PackageManager packageManager;
    private SearchView searchView;
	boolean isFiltered = false;
	ProgressBar progressBar;
	private Context context;
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // Every context menu selection is reported as handled, and no action is taken.
	    return true;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	    	getActionBar().setDisplayHomeAsUpEnabled(true);
	    }
	    
		super.onCreate(savedInstanceState);
		context = this;
		setTitle(getString(StringIds.blacklist_title));
		setContentView(LayoutIds.activity_blacklist);
		progressBar = (ProgressBar)findViewById(ViewIds.blacklist_progress);
		
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            RelativeLayout layout = (RelativeLayout) findViewById(ViewIds.blacklist_layout);
            LayoutTransition layoutTransition = layout.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
		
        packageManager = getApplicationContext().getPackageManager();				
		
		// The filter state is read here so the adapter sees it on first display.
		if(PreferenceHelper.isFilterEnabled(context)) {
			isFiltered = true;
		}
		
		appListAdapter = new AppListAdapter(this);
		setListAdapter(appListAdapter);
		
		apps = new ArrayList();

		getListView().setTextFilterEnabled(true);  	
	    	
    	LoadAppsTask loadAppsTask = new LoadAppsTask(this);
    	loadAppsTask.execute(new String[0]);    	
	}	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {		
		super.onCreateContextMenu(menu, v, menuInfo);
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(MenuIds.blacklist_menu, menu);

	    // Search View
	    MenuItem searchItem = menu.findItem(ViewIds.blacklist_search);
	      
		// Below API 14 the search item is removed. From 14 up it becomes a SearchView that starts
		// iconified, shows in the action bar if there is room and collapses again.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    searchView = (SearchView) searchItem.getActionView();
		    searchView.setIconifiedByDefault(true);
		    searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		    searchView.setOnQueryTextListener(new SearchQueryListener(this));
		} else {
	    	menu.removeItem(ViewIds.blacklist_search);
		}
  
	    return super.onCreateOptionsMenu(menu);
	}    

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// onCreate always creates the adapter, so it is non-null here.
		appListAdapter.getIconLoader().clearCache();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 int id = item.getItemId();
		 // Up finishes the activity, and the item still goes to the superclass.
		 if(id==android.R.id.home) {
			 finish();
		 }
		 return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The filter setting is read again on every resume and the list is refreshed, so a change
		// made while paused shows up.
		if(PreferenceHelper.isFilterEnabled(context)) {
			isFiltered = true;
		} else {
			isFiltered = false;
		}
		
		appListAdapter.notifyDataSetChanged();
	}
}
