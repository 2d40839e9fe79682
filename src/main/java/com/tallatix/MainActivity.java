/*
 * Hosts the app's main screen, made of a toolbar, a navigation drawer and a fragment container
 * whose content is chosen by string page keys. onCreate starts the background service, runs
 * license and purchase checks, sets up the views and shows a first page. onStart then rebuilds the
 * drawer through DrawerLoadTask, whose onPostExecute wires the profile header, the switch and the
 * drawer toggle, and highlights currentPage. showPage maps each key either to a fragment swap
 * through replaceFragment, which records currentPage, or to an action such as opening another
 * activity or the purchase dialog. The drawer profile and switch mirror the "pref_service_enabled"
 * preference, which toggleService flips either at once or after a pattern or PIN confirmation that
 * comes back to onActivityResult with request code 1.
 */
package com.tallatix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.heinrichreimersoftware.material_drawer.DrawerView;
import com.heinrichreimersoftware.material_drawer.structure.DrawerHeaderItem;
import com.heinrichreimersoftware.material_drawer.structure.DrawerItem;
import com.heinrichreimersoftware.material_drawer.structure.DrawerProfile;
import com.tallatix.about.AboutActivity;
import com.tallatix.ads.RecommendedAppsActivity;
import com.tallatix.a.AdvancedFragment;
import com.tallatix.b.AppsFragment;
import com.tallatix.e.HistoryFragment;
import com.tallatix.f.PurchaseHelper;
import com.tallatix.f.PurchaseStatus;
import com.tallatix.g.NotificationsFragment;
import com.tallatix.j.SoundFragment;
import com.tallatix.k.TickerFragment;
import com.tallatix.l.DebugLog;
import com.tallatix.l.LockscreenSetup;
import com.tallatix.lockscreen.LockscreenFragment;
import com.tallatix.lockscreen.PINSetActivity;
import com.tallatix.lockscreen.PatternSetActivity;
import com.tallatix.preference.AppLinks;
import com.tallatix.preference.PreferenceHelper;
import com.tallatix.service.ServiceState;
import com.tallatix.system.SystemCheck;
import com.tallatix.tutorial.PermissionsActivity;
import com.tallatix.view.PurchaseDialog;
import com.tallatix.view.ThemeHelper;
import com.tallatix.view.ViewSetup;
import com.tallatix.wallpaper.WallpaperPickFragment;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a static reference to its live instance, so other classes can call showPage, reloadDrawer
 * or showProDialog through getInstance.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Set to this in onCreate and used by the preference calls and anonymous listeners, so it is
	 * null until onCreate runs.
	 */
	private Context context;
	/**
	 * Static, so the count survives activity recreation within one process but starts again at 0
	 * in every new process.
	 */
	private static int actionCounter = 0;

	// current instance, cleared in onDestroy
	protected static MainActivity instance = null;

	/**
	 * Returns the activity stored in onCreate, or null before that and after onDestroy, so callers
	 * must check for null.
	 */
	public static MainActivity getInstance() {
		return instance;
	}
	
	private DrawerLayout drawerLayout;
	/**
	 * Replaced as a whole by DrawerLoadTask.onPostExecute and null until the first load finishes;
	 * highlightDrawerItem walks it and therefore expects a finished load.
	 */
	private List<DrawerItem> drawerItems;
	/**
	 * Assigned only in DrawerLoadTask.onPostExecute; updateProfile checks it for null because
	 * onResume runs before the first load completes.
	 */
	private DrawerView drawerView;
	private ActionBarDrawerToggle drawerToggle;
	
	/**
	 * Key of the page in the fragment container. It starts as "apps" and is changed by
	 * replaceFragment, the drawer click handler and setCurrentPage; the click handler compares
	 * against it so the page already shown is not loaded again.
	 */
	private String currentPage = "apps";
	/**
	 * Checked together with the "navigation_drawer_learned" preference; while it is true the
	 * drawer is not opened automatically.
	 */
	private boolean drawerHintShown;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance returns this activity from here on, including during the rest
        // of onCreate.
        instance = this;
        context = this;

		// The ad SDK is initialized before setContentView and only when the free version is
		// running.
		if(AppSettings.isFreeVersion(context)) {
			// ads are only initialized in the free version
			StartAppSDK.init(this, getString(R.string.ad_startapp_account_id), getString(R.string.ad_startapp_app_id), false);
		}
        
        setContentView(R.layout.activity_main);
        
        // Started on every onCreate; a started service keeps running after this activity finishes,
        // until it is stopped.
        Intent serviceIntent = new Intent(getApplicationContext(), BackgroundService.class);
        getApplicationContext().startService(serviceIntent);
        
        // Check for lockscreen and keyguard
    	if (!AppSettings.isDeviceAdmin(context) && !AppSettings.isFreeVersion(context) && AppSettings.isLockscreenSupported(context))
    		LockscreenSetup.setup(this);
    	
        // Apply theme changes
    	ThemeHelper.applyTheme(this);
    	
        // Check for license
    	if (!AppSettings.isProUser(context) && !AppSettings.isPaidBuild(context)) {
        	// Counts each onCreate, recreations such as a rotation included. With the threshold of
        	// 7, the seventh call shows the dialog and resets the count, so the fourteenth shows
        	// it again.
        	actionCounter++;
    		// Every 7th start show the purchase dialog
    		if (actionCounter >= 7) {
    			actionCounter = 0;
    			showPurchaseDialog();
    		}
    	}
    	
    	// Check purchase status 
    	if (AppSettings.getLicenseType(context) == 1 && !AppSettings.isProUser(context))
    		PurchaseHelper.queryPurchase(context, new PurchaseHelper.PurchaseListener() {
				@Override
				public void onResult(boolean purchased) {
					// License type 1 is the in-app billing path. The result is written either way,
					// so a query that reports false clears a "pro" flag stored earlier; query
					// errors leave the flag as it is.
					PreferenceHelper.putBoolean(context, "pro", purchased);
					
					if (purchased) {
						// On a found purchase the history page is pushed onto the back stack and
						// the drawer is rebuilt, so the buy and more-apps entries go away.
						showPage("history", true);
						new DrawerLoadTask().execute();
					}
				}
				@Override
				public void onQueryError() {
				}
			});
    	// Activate paid key
    	else if (AppSettings.getLicenseType(context) == 2 && !PurchaseStatus.isActivated(context))
			PurchaseStatus.activate(this);
    	
        // Must be found before the first DrawerLoadTask finishes, since onPostExecute uses it;
        // that task starts in onStart, which runs after onCreate.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        
        AppSettings.initSettings(this);
        
        // The same toolbar is later handed to ActionBarDrawerToggle in DrawerLoadTask.
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar_actionbar));

        ViewSetup.setupViews(this);
        
		// Show notification history first
		if (PreferenceHelper.getBoolean(context, "flag_apps_page_seen") && !PreferenceHelper.getBoolean(context, "pref_history_disable") && AppSettings.isHistoryEnabled(context)) {
			// History comes first only when the app has been started before ("flag_apps_page_seen"
			// is written in onStart), history is not turned off by preference and history is
			// enabled. On the very first launch the flag is unset, so apps is shown; neither
			// choice is added to the back stack.
			showPage("history", false);			
		} else
			showPage("apps", false);
		
        // check for permissions 
        if (!AppSettings.arePermissionsGranted(context)){
        	// Launched on top of the first page on every onCreate for as long as the permissions
        	// are missing.
        	Intent permissionsIntent = new Intent(context, PermissionsActivity.class);
        	startActivity(permissionsIntent);
        }
    }
	
	/**
	 * page must not be null. Fragment keys go through replaceFragment and become currentPage; the
	 * other keys open an activity, a dialog or a link and leave currentPage and the drawer
	 * highlight alone. An unmatched key does nothing.
	 */
	public void showPage(String page, boolean addToBackStack) {
		if (page.equals("history")) {
			replaceFragment(page, new HistoryFragment(), addToBackStack);
		}
		else if (page.equals("lockscreen")) {
			replaceFragment(page, new LockscreenFragment(), addToBackStack);
		}
		else if (page.equals("wallpapers")) {
			replaceFragment(page, new WallpaperPickFragment(), addToBackStack);
		}
		else if (page.equals("notifications")) {
			replaceFragment(page, new NotificationsFragment(), addToBackStack);
		}
		else if (page.equals("ticker")) {
			replaceFragment(page, new TickerFragment(), addToBackStack);
		}
		else if (page.equals("sound")) {
			replaceFragment(page, new SoundFragment(), addToBackStack);
		}
		else if (page.equals("advanced")) {
			replaceFragment(page, new AdvancedFragment(), addToBackStack);
		}
		else if (page.equals("apps")) {
			replaceFragment(page, new AppsFragment(), addToBackStack);
		}
		else if (page.equals("debug")) {
			AppLinks.showDebugInfo(context);
		}
		else if (page.equals("about")) {
			startActivity(new Intent(this, AboutActivity.class));
		}
		else if (page.equals("morefreeapps")) {
			startActivity(new Intent(this, RecommendedAppsActivity.class));
		}
		else if (page.equals("buy")) {
			showPurchaseDialog();
		}
		else if (page.equals("ourapps")) {
			AppLinks.openOurApps(context);
		}
		else if (page.equals("version")){
			AppLinks.showChangelog(this);
		}
	}
	
	/**
	 * Replaces whatever is in the container. A back stack entry named after the page is added only
	 * when asked. commitAllowingStateLoss lets the swap happen even after the state has been
	 * saved, as from a late purchase callback, at the cost that such a change can be lost if the
	 * activity is recreated.
	 */
	private void replaceFragment(String page, Fragment fragment, boolean addToBackStack) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, fragment);
		if (addToBackStack)
			fragmentTransaction.addToBackStack(page);
		fragmentTransaction.commitAllowingStateLoss();

		// Updated right away, although the commit itself runs later on the main thread.
		currentPage = page;
	}

	// marks current section as active 
	public void highlightDrawerItem(String page){
		// Keys that are not navigation sections leave the highlighting unchanged. Every item is
		// cleared first, and the item whose tag equals the key is highlighted; if several match,
		// the last one wins, and items without a tag never match.
		if (isNavigationSection(page)){

			DrawerItem activeElement = null;
			for (DrawerItem item : drawerItems){
				item.setHighlighted(false);
				if (item.getTag() != null && item.getTag().equals(page)){
					activeElement = item;
				}
			}

			if (activeElement != null){
				activeElement.setHighlighted(true);
			}

			// The adapter is told to redraw, since setHighlighted only changes the item objects.
			drawerView.getAdapter().notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns false until drawerLayout has been found in onCreate.
	 */
	public boolean isDrawerOpen() {
		return (drawerLayout != null && drawerLayout.isDrawerOpen(findViewById(R.id.drawer)));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

        // With the drawer closed the menu is emptied and shown with no entries; the toggle
        // invalidates the menu on every open and close, so this runs again each time.
        if(!isDrawerOpen()) {
            menu.clear();
            return true;
		}

        return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The page key becomes the item's tag, which highlightDrawerItem matches against. An icon of 0
	 * means the item gets no image, and the grey tint is applied only where SystemCheck reports
	 * tint support.
	 */
	@SuppressLint("NewApi")
	private DrawerItem createDrawerItem(final String page, int icon, String title) {
		DrawerItem drawerItem = new DrawerItem(page);
		
		if (icon != 0) {
			Drawable image = getResources().getDrawable(icon);
			if (SystemCheck.supportsTint()) {				
				image.setTint(Color.parseColor("#606060"));
			}
			drawerItem.setImage(image);
		}
		
		drawerItem.setTextPrimary(title);
		drawerItem.setOnItemClickListener(new DrawerItem.OnItemClickListener() {
			
			@Override
			public void onClick(DrawerItem item, int position) {
				// Items where isHeader() is true ignore clicks; the drawer stays open and no page
				// is shown.
				if (!item.isHeader()) {	
					if (drawerLayout != null)
						drawerLayout.closeDrawers();
					
					// A navigation section is shown only when it differs from currentPage, so
					// tapping the open section just closes the drawer. Other keys such as "about"
					// or "buy" run on every tap and do not change the highlight.
					if (isNavigationSection(page)) {
						if (!currentPage.equals(page)) {
							currentPage = page;							
							highlightDrawerItem(page);
							showPage(page, false);
						}
					} else {
						showPage(page, false);
					}
				}
			}
		});
		
		return drawerItem;		
	}
	
	private DrawerItem createDrawerItem(final String page, String title) {
		return createDrawerItem(page, 0, title);
	}
	
	/**
	 * Disabling depends on the stored lockscreen security: "none" disables at once, while
	 * "pattern" and "pin" open a confirm screen with request code 1 and leave the actual disabling
	 * to onActivityResult. Any other value does nothing. Enabling never asks for confirmation.
	 */
	private void toggleService() {					
		if (PreferenceHelper.getBoolean(context, "pref_service_enabled", true)) {
			// No security 
			if (PreferenceHelper.getString(context, "pref_lockscreen_security").equals("none")) {
				// The preference is written before the broadcast, so receivers that read it see
				// the new value.
				PreferenceHelper.putBoolean(context, "pref_service_enabled", false);
				sendBroadcast(new Intent("action_service_disable"));
			} 
			// Pattern 
			else if (PreferenceHelper.getString(context, "pref_lockscreen_security").equals("pattern")) {
				// The "confirm" extra asks the set-pattern screen to confirm; its "confirmed"
				// result is read in onActivityResult.
				Intent i = new Intent(context, PatternSetActivity.class);
				i.putExtra("confirm", true);
				startActivityForResult(i, 1);
			} 
			// Pin
			else if (PreferenceHelper.getString(context, "pref_lockscreen_security").equals("pin")) {
				Intent i = new Intent(context, PINSetActivity.class);
				i.putExtra("confirm", true);
				startActivityForResult(i, 1);					
			}
		} else {
			// Re-enabling writes the preference first and then broadcasts the enable action.
			PreferenceHelper.putBoolean(context, "pref_service_enabled", true);
			sendBroadcast(new Intent("action_service_enable"));
		}
		
		// update profile ui		
		updateProfile(true);
	}
	
	/**
	 * Exact, case-sensitive match against a list built anew on every call; null and unknown keys
	 * give false.
	 */
	private boolean isNavigationSection(String page) {
		List<String> pages = new ArrayList<String>();
		pages.add("history");
		pages.add("reminders");
		pages.add("apps");
		pages.add("lockscreen");
		pages.add("wallpapers");
		pages.add("notifications");
		pages.add("ticker");
		pages.add("sound");
		pages.add("advanced");
		
		return pages.contains(page);
	}

	/**
	 * The changelog is shown only when a version name is already stored and differs from the
	 * current one. For example, stored "1.2" with current "1.3" shows it and stores "1.3", while
	 * an empty value skips it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// show changelog dialog if new version was installed
		if (!TextUtils.isEmpty(AppSettings.getPrefs(context).getString("changelog", ""))) {
			// show it only if a new version was installed! not at the first start
			if (!AppSettings.getPrefs(context).getString("changelog", "").equals(AppSettings.getVersionName(context))) {
				AppLinks.showChangelog(this);
				PreferenceHelper.putString(context, "changelog", AppSettings.getVersionName(context));
			}
		}
			
		// App was opened (started), remember for future starts
		PreferenceHelper.putBoolean(context, "flag_apps_page_seen", true);
		
		// The drawer is rebuilt on every start, so settings changed in other activities show up on
		// return.
		new DrawerLoadTask().execute();
	}
	
	/**
	 * Billing results go to PurchaseHelper first. Request code 1 is checked either way, and the
	 * result is then passed to the fragment in the container, so a fragment must be there when a
	 * result arrives.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	    
	    // Pass on the activity result to the helper for handling
	    if (!PurchaseHelper.handleActivityResult(requestCode, resultCode, data)) {
	        // not handled, so handle it ourselves (here's where you'd
	        // perform any handling of activity results not related to in-app
	        // billing...
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    else {
	    	DebugLog.log(MainActivity.class.getName(), "onActivityResult handled by IABUtil.");
	    }
	    
	    // Lockscreen disabled
	    if (requestCode == 1) {
	    	// Only a result carrying "confirmed" true turns the service off; a cancel or missing
	    	// data leaves it enabled.
	    	if (data != null && data.getBooleanExtra("confirmed", false)) {
			    PreferenceHelper.putBoolean(context, "pref_service_enabled", false);				
		    	sendBroadcast(new Intent("action_service_disable"));
	    	}
		}
	    
	    // Fragments in the container get the result too, for activities they started through this
	    // activity.
	    getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// Cleared so getInstance no longer hands out a destroyed activity.
		instance = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes the header in case the service preference changed elsewhere; this does nothing
		// until the first drawer load has set drawerView.
		updateProfile(false);
	}
	
	/**
	 * Name, description, avatar and switch all follow "pref_service_enabled", which defaults to
	 * true. For example, with the preference false the header shows the disabled strings,
	 * ic_avatar_off and an unchecked switch.
	 */
	private void updateProfile(boolean animateSwitch) {
		if (drawerView != null) {
			DrawerProfile profile = drawerView.getProfile();
			
			if (PreferenceHelper.getBoolean(context, "pref_service_enabled", true)) {
				profile.setName(getString(R.string.drawer_service_enabled));
				profile.setDescription(getString(R.string.drawer_service_enabled_summary));
			} else {
				profile.setName(getString(R.string.drawer_service_disabled));
				profile.setDescription(getString(R.string.drawer_service_disabled_summary));
			} 
			
			if (PreferenceHelper.getBoolean(context, "pref_service_enabled", true))
				profile.setAvatar(getResources().getDrawable(R.drawable.ic_avatar));
			else
				profile.setAvatar(getResources().getDrawable(R.drawable.ic_avatar_off));
			
			drawerView.setProfile(profile);
			
			drawerView.getSwitchView().setChecked(PreferenceHelper.getBoolean(context, "pref_service_enabled", true));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	// in-app billing service, set by billingConnection
	IInAppBillingService billingService;
	/**
	 * Builds its own list off the main thread; onPostExecute makes it the activity's drawerItems
	 * and attaches it to the view, so the UI thread never sees a list that is still being filled.
	 */
	private class DrawerLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shadows the activity's field of the same name; onPostExecute copies it across.
		 */
		private List<DrawerItem> drawerItems;

		@Override
		protected Void doInBackground(Void... params) {
			drawerItems = new ArrayList<DrawerItem>();
			
			// Both labels use the "history" key; the reminders title is shown when
			// "pref_history_disable" is set.
			if (AppSettings.isHistoryEnabled(context)) {
				if (PreferenceHelper.getBoolean(context, "pref_history_disable"))
					drawerItems.add(createDrawerItem("history", R.drawable.ic_history_grey600_36dp, getString(R.string.reminders_title)));				
				else
					drawerItems.add(createDrawerItem("history", R.drawable.ic_history_grey600_36dp, getString(R.string.section_history)));
			}

			drawerItems.add(createDrawerItem("apps", R.drawable.ic_apps_grey600_36dp, getString(R.string.section_apps)));
			
			// Wallpapers needs the lockscreen enabled and the wallpaper not disabled; the
			// lockscreen item below needs only the former.
			if (AppSettings.isLockscreenEnabled(context) && !AppSettings.isWallpaperDisabled(context))
				drawerItems.add(createDrawerItem("wallpapers", R.drawable.ic_format_paint_grey600_36dp, getString(R.string.pref_lockscreen_wallpaper_title)));

			if (AppSettings.isLockscreenEnabled(context))
				drawerItems.add(createDrawerItem("lockscreen", R.drawable.ic_lock_grey600_36dp, getString(R.string.section_lockscreen)));
		
			// Ticker replaces the notifications section
			if (AppSettings.isTickerEnabled(context))
				drawerItems.add(createDrawerItem("ticker", R.drawable.ic_sms_failed_grey600_36dp, getString(R.string.section_ticker)));

			else				
				drawerItems.add(createDrawerItem("notifications", R.drawable.ic_sms_failed_grey600_36dp, getString(R.string.section_notifications)));

			if (AppSettings.isSoundEnabled(context))
				drawerItems.add(createDrawerItem("sound", R.drawable.ic_notifications_grey600_36dp, getString(R.string.section_sound)));
			// Advanced appears only without the ticker, so with the ticker on the list holds
			// ticker but neither notifications nor advanced.
			if (!AppSettings.isTickerEnabled(context))
				drawerItems.add(createDrawerItem("advanced", R.drawable.ic_extension_grey600_36dp, getString(R.string.section_advanced)));
		
			// Separator between the sections above and the app-level entries below.
			drawerItems.add(new DrawerHeaderItem());

			
			// Non-pro users see "more free apps"; "buy" is added only when this is not also a paid
			// build.
			if (!AppSettings.isProUser(context)) {
				if (!AppSettings.isPaidBuild(context))
					drawerItems.add(createDrawerItem("buy", R.drawable.ic_star_outline, getString(R.string.drawer_pro)));
				drawerItems.add(createDrawerItem("morefreeapps", getString(R.string.drawer_moreapps)));
			}
			
			drawerItems.add(createDrawerItem("about", getString(R.string.drawer_about)));
			
			drawerItems.add(createDrawerItem("ourapps", getString(R.string.drawer_ourapps)));
			
			drawerItems.add(new DrawerHeaderItem());
			
			// The entry is labelled with the version name, and its "version" key opens the
			// changelog through showPage.
			drawerItems.add(createDrawerItem("version", AppSettings.getVersionName(context)));

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Skipped when the activity is finishing, because all the view work below would act on
			// a closing screen.
			if (!isFinishing()) {
				drawerView = (DrawerView) findViewById(R.id.drawer);
				
				// Add header view
                drawerView.findViewById(R.id.mdLayoutProfile).setVisibility(View.VISIBLE);

                ShapeDrawable circleShape = new ShapeDrawable();
                circleShape.setShape(new OvalShape());
                circleShape.getPaint().setColor(getResources().getColor(R.color.app_color_accent));

                // This avatar comes from ServiceState.isRunning, but updateProfile below replaces
                // it based on the preference, so the preference decides what is shown.
                Drawable avatar = ServiceState.isRunning(context) ? getResources().getDrawable(R.drawable.ic_avatar) : getResources().getDrawable(R.drawable.ic_avatar_off);

				// A tap on the avatar toggles the service, and a tap elsewhere on the profile
				// opens the app settings.
				DrawerProfile profile = new DrawerProfile()
                        .setAvatar(avatar)
                        .setRoundedAvatar(circleShape)
						.setBackground(new ColorDrawable(getResources().getColor(R.color.app_color_drawer)))
						.setOnProfileClickListener(new DrawerProfile.OnProfileClickListener() {
							@Override
							public void onAvatarClick(DrawerProfile clickedProfile) {
								toggleService();
							}

							@Override
							public void onClick(DrawerProfile clickedProfile) {
								AppLinks.openAppSettings(context);
							}
						});
					
				drawerView.setProfile(profile);
				drawerView.getSwitchView().setVisibility(View.VISIBLE);
				// The switch starts from the preference and calls toggleService on click, so both
				// routes run the same confirmation logic.
				drawerView.getSwitchView().setChecked(PreferenceHelper.getBoolean(context, "pref_service_enabled", true));
				drawerView.getSwitchView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggleService();
					}
				});
				
				updateProfile(false);
				
				// Clearing before adding keeps repeated loads from piling up duplicate entries.
				drawerView.clearItems();
						
				MainActivity.this.drawerItems = drawerItems;
				drawerView.addItems(drawerItems);
												
				// Set the status bar background color
				drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.app_color_primary));
				
				drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
				
				// A new toggle is made on every load; setDrawerListener below replaces the
				// previous one.
				drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout, (Toolbar)drawerLayout.findViewById(R.id.toolbar_actionbar), R.string.drawer_open, R.string.drawer_close) {
					
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);

						supportInvalidateOptionsMenu();
					}
					
					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);

						supportInvalidateOptionsMenu();
					}
				};
				
				// Sync the toggle state once the layout is ready
				drawerLayout.post(new Runnable() {
					@Override
					public void run() {
						drawerToggle.syncState();
						
						// open drawer only once the first time the app gets opened!
						if (!PreferenceHelper.getBoolean(context, "navigation_drawer_learned", false) && !drawerHintShown) {
							// Opens the drawer on the first launch only: the flag is saved right
							// after, so later loads skip this.
							drawerLayout.openDrawer(drawerView);
							PreferenceHelper.putBoolean(context, "navigation_drawer_learned", true);
						}
					}
				});
				
				// Set the drawer toggle as the DrawerListener
				drawerLayout.setDrawerListener(drawerToggle);

				
				// Runs after the items are attached, so the item for currentPage is highlighted in
				// the new list.
				highlightDrawerItem(currentPage);
			}
		}
	}
	
	public void showPurchaseDialog() {
		// && binds tighter than ||: the dialog shows for license type 1 without a purchase, or for
		// type 2 while running the free version. For example, type 1 with a purchase falls through
		// to the "Already bought" toast.
		if (AppSettings.getLicenseType(context) == 1 && !PurchaseHelper.isPurchased(context) ||
				AppSettings.getLicenseType(context) == 2 && AppSettings.isFreeVersion(context)) {
			new PurchaseDialog(this, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					// In-app billing
					if (AppSettings.getLicenseType(context) == 1) {
						// A purchase stores "pro", pushes history, rebuilds the drawer and shows
						// the thank-you dialog; errors and cancels each show an alert whose OK
						// button only dismisses it.
						PurchaseHelper.purchase(MainActivity.this, new PurchaseHelper.PurchaseCallback() {
							@Override
							public void onPurchased() {
								PreferenceHelper.putBoolean(context, "pro", true);
								
								showPage("history", true);
								new DrawerLoadTask().execute();
								
								// Show pro thank you
								new PurchaseDialog(context, 1, null).show();
							}
							
							@Override
							public void onError() {				
								// The error and cancel alerts differ only in their title and text
								// strings.
								AlertDialog.Builder errorDialog = new AlertDialog.Builder(context);
								errorDialog.setTitle(getString(R.string.purchase_error_title));
								errorDialog.setMessage(getString(R.string.purchase_error_text));
								errorDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								
								errorDialog.show();
							}

							@Override
							public void onCanceled() {
								AlertDialog.Builder errorDialog = new AlertDialog.Builder(context);
								errorDialog.setTitle(getString(R.string.purchase_canceled_title));
								errorDialog.setMessage(getString(R.string.purchase_canceled_text));
								errorDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {			
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								
								errorDialog.show();
							}

							@Override
							public void onRestored() {
								// A restored purchase is handled like a new one but without the
								// thank-you dialog.
								PreferenceHelper.putBoolean(context, "pro", true);
								
								showPage("history", true);
								new DrawerLoadTask().execute();
							}
						});
					} else {
						// License type 2 sends the user to the paid app's store page;
						// FLAG_ACTIVITY_NEW_TASK lets the view intent start from the context.
						String url = AppLinks.getPaidAppUrl(context, context.getString(R.string.app_package_paid));
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			}).show();
		} else {
			Toast.makeText(context, "Already bought", Toast.LENGTH_LONG).show();
		}
	}
	

	// show pro feature dialog
	@SuppressWarnings("deprecation")
	public void showProDialog() {
		// The neutral button goes through showPurchaseDialog, so an owner of the pro version gets
		// the "Already bought" toast; the positive button just dismisses.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(R.string.message_pro_title);
		dialog.setMessage(getString(R.string.message_pro_feature));

		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.message_pro_purchase), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dlg, int which) {
				showPurchaseDialog();
			}
		});
		
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dlg, int which) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	
	/**
	 * Lets a fragment record the page without a fragment swap; this changes which drawer tap is
	 * skipped and what the next drawer load highlights.
	 */
	public void setCurrentPage(String page) {
		currentPage = page;
	}
	
	/**
	 * Each call starts a fresh task that builds a new list and replaces the drawer contents when
	 * it finishes.
	 */
	public void reloadDrawer() {
		new DrawerLoadTask().execute();
	}
	
	/**
	 * Sets billingService when the billing service connects and clears it back to null when the
	 * connection drops.
	 */
	ServiceConnection billingConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);
		}
	};
	/**
	 * The default handling pops entries added with addToBackStack, such as the history page after
	 * a purchase, before it finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}	
	
	

}
