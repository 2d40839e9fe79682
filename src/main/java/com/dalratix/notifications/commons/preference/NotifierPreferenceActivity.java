/*
 * Builds the shared settings screen for a notifier plugin. It inflates preference rows into a
 * named SharedPreferences file and wires them to listeners that mirror each change into that file.
 * onCreate reads the edition string, warns when the accessibility service is not running, offers
 * removal of the lite package from the full edition and runs the subclass's first-activation hook.
 * It then inflates the rows and attaches the help, contact, rating and (lite edition only) unlock
 * links. Subclasses call the handle methods after onCreate to wire their own rows: each one either
 * disables a row in the lite edition or installs a listener that commits the new value under the
 * row's key. The two test methods post a local notification under one fixed id.
 */
package com.dalratix.notifications.commons.preference;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;

import com.dalratix.notifications.commons.NotificationUtil;
import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.bean.IntentNotificationBean;
import com.dalratix.notifications.commons.service.NotificationAccessibilityService;
import com.dalratix.notifications.commons.service.NotificationService;
import com.dalratix.notifications.commons.service.ServiceUtils;

/**
 * Subclasses implement onFirstActivation and call the handle methods only after super.onCreate,
 * because those methods rely on typeVersion, disabledFeatureText and prefsName set there and on
 * rows already inflated.
 */
abstract public class NotifierPreferenceActivity extends PreferenceActivity {

	/**
	 * Both test methods post under this id, so a second test notification replaces the first
	 * instead of stacking.
	 */
	public static final int TEST_NOTIFICATION_ID = 1;

	/**
	 * Holds the application context, not the activity; it is used for strings, the service checks
	 * and notification building.
	 */
	protected Context context;
	/**
	 * Opened from the base context under the R.string.prefsName file; in this class only onCreate
	 * reads it, for the first-activation flag.
	 */
	protected SharedPreferences prefs;
	/**
	 * Summary shown on rows disabled in the lite edition; handleRingtone disables without using
	 * it.
	 */
	protected String disabledFeatureText;
	/**
	 * Stays null until onCreate reaches setPrefsName, so anything reading it earlier, including
	 * onFirstActivation, sees null. Every change listener reads it when the change happens, not
	 * when the listener was installed, so a later setPrefsName redirects their writes.
	 */
	private String prefsName;
	/**
	 * Compared with "lite" in each handle method; any other value counts as the full edition.
	 */
	protected String typeVersion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.context = getApplicationContext();
		this.prefs = getBaseContext().getSharedPreferences(getBaseContext().getString(R.string.prefsName), MODE_PRIVATE);
		this.disabledFeatureText = context.getString(R.string.disabled_feature);
		this.typeVersion = this.getString(R.string.typeVersion);
		// Local copy of the edition test. The handle methods repeat the test against the field, so
		// a later setTypeVersion changes their outcome but not this method's.
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		
		// Only a toast is shown here; the row's title and summary are set further down and again
		// in onResume.
		if (!NotificationAccessibilityService.isRunning()) {
			ServiceUtils.toastService(context, context.getPackageName(), false);    	
		}
		
		// Full edition only: if the lite package is also installed, a notification offering to
		// uninstall it is raised. For example, full edition with lite present gives the popup,
		// while the lite edition skips the check.
		if (!versionLite) {
			if (NotificationUtil.isLiteVersionInstalled(context, context.getString(R.string.packageVersionLite))) {
				showUninstallLiteVersionPopup(context);
			}
		}
		// The key defaults to true, so onFirstActivation runs until it stores false under
		// "firstactivation" in prefs.
		boolean firstActivation = prefs.getBoolean("firstactivation", true);
		if (firstActivation) {
			// Runs before prefsName is set and before any row is inflated, so an implementation
			// can use context and prefs but not findPreference or getPrefsName.
			onFirstActivation();
		}
		
		// setTypeVersion below stores the value already read above, so typeVersion keeps the same
		// string.
		setPrefsName(this.getString(R.string.prefsName));
		setTypeVersion(this.typeVersion);
		// The rows show and store A's own file, the one its banner reads.
		getPreferenceManager().setSharedPreferencesName(prefsName);
		// The file name is set on the PreferenceManager before this inflation, so the inflated
		// rows load their initial values from the same file the listeners write.
		addPreferencesFromResource(R.xml.preferences);
		setContentView(R.layout.preferences);
		
		// The row keyed "activerService" must exist in R.xml.preferences; findPreference returns
		// null otherwise and the calls below throw NullPointerException. When the service is not
		// running the row keeps its XML title here, and onResume, which follows onCreate, fills in
		// the inactive texts.
		Preference customPref = (Preference) findPreference("activerService");
		if (NotificationAccessibilityService.isRunning()) {
			customPref.setEnabled(true);
			customPref.setTitle(this.getString(R.string.prefs_service_activate_active_title));
			customPref.setSummary(this.getString(R.string.prefs_service_activate_active_subtitle));
		}
		customPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {
				// Opens the system accessibility settings so the user can switch the service on;
				// the no-history and exclude-from-recents flags keep that screen out of the back
				// stack and the recent list. Coming back here triggers onResume, which refreshes
				// this row.
				Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivityForResult(intent, 0);				
            	return true;
            }

        });
		// Each of these keys must be present in R.xml.preferences, for the same null reason as
		// above.
		handleFaq("faq"); 
		handleContact("contact");
		handleRate("rateme", context.getPackageName());

		
		// The lite rows are appended after the main ones, and "unlock" lives in that second
		// resource, so handleUnlock can only run after it is added; it points to the store page of
		// the pro package.
		if (versionLite) {
			addPreferencesFromResource(R.xml.preferences_lite);
			handleUnlock("unlock", getString(R.string.packageVersionPro));
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and whenever the user comes back, for example from accessibility
		// settings, so the row reflects whether the service is running at each resume.
		Preference customPref = (Preference) findPreference("activerService");
		if (NotificationAccessibilityService.isRunning()) {
			customPref.setEnabled(true);
			customPref.setTitle(this.getString(R.string.prefs_service_activate_active_title));
			customPref.setSummary(this.getString(R.string.prefs_service_activate_active_subtitle));
		} else {
			customPref.setTitle(this.getString(R.string.prefs_service_activate_inactive_title));
			customPref.setSummary(this.getString(R.string.prefs_service_activate_inactive_subtitle));
		}
	}
	
	/**
	 * Propose de desinstaller la version lite lorsque la version complete est installée
	 */
	protected void showUninstallLiteVersionPopup(final Context context) {
		// The package: URI names the lite package as the target of the system uninstall screen;
		// NEW_TASK is set because the intent may be started from a non-activity context.
		Uri packageURI = Uri.parse("package:" + context.getString(R.string.packageVersionLite));
		Intent uninstallIntent = new Intent(android.content.Intent.ACTION_DELETE, packageURI);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    	        

		IntentNotificationBean notification = new IntentNotificationBean(); 
    	notification.setTitre(context.getString(R.string.free_version_installed_title));
    	notification.setTexte(context.getString(R.string.free_version_installed_subtitle));
    	notification.setIntent(uninstallIntent);
    	// The singleton gets its context before its popup service is fetched, and the bean carries
    	// the title, text and uninstall intent to it.
    	NotificationService.getInstance().setContext(context);
    	NotificationService.getInstance().getPopupService().raiseNotification(notification);
	}
	
	/**
	 * Takes the row key and whether the row is pro-only. In the lite edition a pro-only row is
	 * greyed out with disabledFeatureText as its summary and gets no listener; otherwise the
	 * listener below is attached.
	 */
	public void handleCheckBox(final String preferenceString, boolean desactiverEnVersionLite) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
			pref.setSummary(this.disabledFeatureText);
		} else {
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                // newValue is compared through its text: Boolean.TRUE gives "true" and stores
	                // true, while anything else, including "TRUE", stores false. commit writes
	                // synchronously, and returning true lets the row accept and persist the value
	                // itself.
	                if (newValue.toString().equals("true")) {
	    				editor.putBoolean(preferenceString, true);
	                } else {
	                	editor.putBoolean(preferenceString, false);
	                }
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * Same disabling rule as handleCheckBox, plus a click listener that shows disclaimerText once
	 * per disclaimerPref flag; rows sharing one flag key share a single showing.
	 */
	public void handleCheckBoxWithDisclaimer(final Context context, final String preferenceString, boolean desactiverEnVersionLite, final String disclaimerText, final String disclaimerPref) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
			pref.setSummary(this.disabledFeatureText);
		} else {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

	            public boolean onPreferenceClick(Preference preference) {
	        		SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
	        		boolean disclaimerDisplayed = customSharedPreference.getBoolean(disclaimerPref, false);
	        		if (!disclaimerDisplayed) {
	    				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        			alertDialog.setTitle(getString(android.R.string.dialog_alert_title));
	        			alertDialog.setMessage(disclaimerText);
	        			alertDialog.setButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
	        				   public void onClick(DialogInterface dialog, int which) {
	        				      return;
	        				   }
	        				});
	        			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	        			alertDialog.show();
	        			
	        		    // The flag is written right after show(), not on OK, so closing the dialog
	        		    // any other way still counts as seen and it does not appear again for this
	        		    // key.
	        		    SharedPreferences.Editor editor = customSharedPreference.edit();
	                	editor.putBoolean(disclaimerPref, true);
	            		editor.commit();
	        		}
	            	// Returning true marks the click as handled by this listener.
	            	return true;
	            }
	
	        });

			// Same boolean mirroring as in handleCheckBox.
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                if (newValue.toString().equals("true")) {
	    				editor.putBoolean(preferenceString, true);
	                } else {
	                	editor.putBoolean(preferenceString, false);
	                }
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * For list rows, the selected entry value is stored as a string under the row key. For
	 * example, choosing "5" stores the text "5", not an int, so readers must use getString.
	 */
	public void handleList(final String preferenceString, boolean desactiverEnVersionLite) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
			pref.setSummary(this.disabledFeatureText);
		} else {
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                editor.putString(preferenceString, newValue.toString());
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * List counterpart of handleCheckBoxWithDisclaimer: the disclaimer is shown once per flag key
	 * on click, and the new value is stored as a string.
	 */
	public void handleListWithDisclaimer(final Context context, final String preferenceString, boolean desactiverEnVersionLite, final String disclaimerText, final String disclaimerPref) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
			pref.setSummary(this.disabledFeatureText);
		} else {
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

	            public boolean onPreferenceClick(Preference preference) {
	        		SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
	        		boolean disclaimerDisplayed = customSharedPreference.getBoolean(disclaimerPref, false);
	        		if (!disclaimerDisplayed) {
	    				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        			alertDialog.setTitle(getString(android.R.string.dialog_alert_title));
	        			alertDialog.setMessage(disclaimerText);
	        			alertDialog.setButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
	        				   public void onClick(DialogInterface dialog, int which) {
	        				      return;
	        				   }
	        				});
	        			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
	        			alertDialog.show();
	        			
	        		    SharedPreferences.Editor editor = customSharedPreference.edit();
	                	editor.putBoolean(disclaimerPref, true);
	            		editor.commit();
	        		}
	            	return true;
	            }

	        });
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                editor.putString(preferenceString, newValue.toString());
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * Unlike the handlers above, these link handlers have no lite check and attach in both
	 * editions; this row opens a fixed web page in whatever app handles ACTION_VIEW for it.
	 */
	public void handleFaq(final String preferenceString) {
		Preference pref = (Preference) findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
			    final String url = "http://www.notifier-app.example/faq";
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If no installed app handles the URI, startActivity throws
				// ActivityNotFoundException, which this listener does not catch.
				startActivity(i);
				
		        return true;
            }
        });
	}
	
	/**
	 * Opens the fixed contact page the same way handleFaq opens its page.
	 */
	public void handleContact(final String preferenceString) {
		Preference pref = (Preference) findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
			    final String url = "http://www.notifier-app.example/contact";
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
		        return true;
            }
        });
	}
	
	public void handleRate(final String preferenceString, final String packageAppli) {
		Preference pref = (Preference) findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
			    final String url = "market://details?id=" + packageAppli;
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
		        return true;
            }
        });
	}
	
	/**
	 * Not called in onCreate; a subclass that shows an "other apps" row wires it here to a fixed
	 * market: search query.
	 */
	public void handleOtherApps(final String preferenceString) {
		Preference pref = (Preference) findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
			    final String url = "market://search?q=SampleDeveloper";
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
		        return true;
            }
        });
	}
	
	/**
	 * Same as handleRate, but aimed at the pro package; onCreate calls it only in the lite
	 * edition.
	 */
	public void handleUnlock(final String preferenceString, final String packageAppliPro) {
		Preference pref = (Preference) findPreference(preferenceString);
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
			    final String url = "market://details?id=" + packageAppliPro;
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				
		        return true;
            }
        });
	}
	
	/**
	 * Stores the picker's value as text via toString, so the stored format is whatever the row
	 * type's value prints as.
	 */
	public void handleTimePicker(final String preferenceString, boolean desactiverEnVersionLite) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
			pref.setSummary(this.disabledFeatureText);
		} else {
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                editor.putString(preferenceString, newValue.toString());
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * When disabled in the lite edition, this handler leaves the summary as it is, unlike the
	 * others. The chosen tone's value is stored as a string via toString.
	 */
	public void handleRingtone(final String preferenceString, boolean desactiverEnVersionLite) {
		Preference pref = (Preference) findPreference(preferenceString);
		boolean versionLite = false;
		if (this.typeVersion.equals("lite")) {
			versionLite = true;
		}
		if (versionLite && desactiverEnVersionLite) {
			pref.setEnabled(false);
		} else {
			pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	            public boolean onPreferenceChange(Preference preference, Object newValue) {
					SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
				    SharedPreferences.Editor editor = customSharedPreference.edit();
	                editor.putString(preferenceString, newValue.toString());
	                editor.commit();
	            	return true;
	            }
	
	        });
		}
	}
	
	/**
	 * Standalone version of the once-only dialog used by the disclaimer handlers. It reads
	 * prefsName, so call it after onCreate; as above, the flag is set as soon as the dialog is
	 * shown.
	 */
	public void disclaimer(Context context, String disclaimerPref, String disclaimerText) {
		// Disclaimer
		SharedPreferences customSharedPreference = getSharedPreferences(prefsName, MODE_PRIVATE);
		boolean disclaimerDisplayed = customSharedPreference.getBoolean(disclaimerPref, false);
		if (!disclaimerDisplayed) {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(getString(android.R.string.dialog_alert_title));
			alertDialog.setMessage(disclaimerText);
			alertDialog.setButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
				      return;
				   }
				});
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.show();
			
		    SharedPreferences.Editor editor = customSharedPreference.edit();
        	editor.putBoolean(disclaimerPref, true);
    		editor.commit();
		}
	}
	

	/**
	 * Posts a test notification that opens launchClass when tapped; the PendingIntent uses request
	 * code 0 and no flags.
	 */
	public void sendTestBannerNotification(final Class launchClass) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		Intent intent = new Intent(this, launchClass);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		int icon = R.drawable.icon;
		CharSequence tickerText = context.getString(R.string.banner_test_subtitle);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = context.getString(R.string.banner_test_title);
		CharSequence contentText = context.getString(R.string.banner_test_subtitle);
	
		// The Builder sets the icon, ticker, time, texts and tap intent; auto-cancel removes the
		// notification once it is tapped.
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).build();
		// DEFAULT_ALL adds the default sound, vibration and lights, which the popup test leaves
		// out.
		notification.defaults = Notification.DEFAULT_ALL;
		
		// Envoie la notification
		mNotificationManager.notify(TEST_NOTIFICATION_ID, notification);
	}

	/**
	 * Same as the banner test but with the popup strings, and posted under the same id.
	 */
	public void sendTestPopupNotification(final Class launchClass) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		Intent intent = new Intent(this, launchClass);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		int icon = R.drawable.icon;
		CharSequence tickerText = context.getString(R.string.popup_test_subtitle);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		CharSequence contentTitle = context.getString(R.string.popup_test_title);
		CharSequence contentText = context.getString(R.string.popup_test_subtitle);
	
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).build();
		// Setting defaults to 0 keeps this one silent: no default sound, vibration or lights.
		notification.defaults = 0;
		
		// Envoie la notification
		mNotificationManager.notify(TEST_NOTIFICATION_ID, notification);
	}
	
	/**
	 * Actions realisees lors de la premiere activation du plugin. 
	 * Appelee uniquement tant que le paramètre "firstactivation" des preferences vaut true (valeur par defaut)
	 */
	public abstract void onFirstActivation();
	
	
	/* getter & setter */
	public String getPrefsName() {
		return prefsName;
	}
	/**
	 * Changing the name after onCreate redirects the listeners' writes, but not the
	 * PreferenceManager, which keeps the file set in onCreate.
	 */
	public void setPrefsName(String prefsName) {
		this.prefsName = prefsName;
	}
	public String getTypeVersion() {
		return typeVersion;
	}
	/**
	 * Affects only handle methods called afterwards; onCreate's own edition check has already run.
	 */
	public void setTypeVersion(String typeVersion) {
		this.typeVersion = typeVersion;
	}
	public String getDisabledFeatureText() {
		return disabledFeatureText;
	}
	public void setDisabledFeatureText(String disabledFeatureText) {
		this.disabledFeatureText = disabledFeatureText;
	}
}
