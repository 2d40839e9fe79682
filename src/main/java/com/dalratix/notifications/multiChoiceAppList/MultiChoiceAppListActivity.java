/*
 * Lists installed applications and lets the user pick a notification style for each package:
 * banner, popup or none, kept as codes 0, 1 and 2. onCreate builds two parallel arrays, labels in
 * entrees and packages in valeurs, with four fixed rows first and the other installed apps after
 * them sorted by label. A click stores the row's view and package, then opens a choice dialog. The
 * dialog reads the package-to-code map, saved serialized under choixApplis, marks the current
 * code, and on a choice updates the row icon and writes the whole map back. Subclasses supply the
 * default map and, through the setters, which styles are offered.
 */
package com.dalratix.notifications.multiChoiceAppList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalratix.notifications.commons.R;
import com.dalratix.notifications.commons.image.ImageUtils;
import com.dalratix.notifications.commons.serialization.ObjectSerializer;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Gère l'affichage d'une liste des applications installées, et permet de valider les applications dont on veut afficher s notifications
 *
 */
public abstract class MultiChoiceAppListActivity extends ListActivity {
	private String[] entrees = new String[0];
	/**
	 * Package names parallel to entrees by position; the click listener reads this array to learn
	 * which package a row stands for. It is static, so it is shared across instances and replaced
	 * on each onCreate.
	 */
	public static String[] valeurs;
	/**
	 * Maps a package name to its style code; it is reloaded from preferences before each dialog
	 * and saved whole after each choice.
	 */
	private HashMap<String, Integer> mapPackageTypeAlerte;

	private Context context;

	/**
	 * The clicked row, kept so that the dialog listener can change that row's icon.
	 */
	private View currentView;
	private String currentPackage;

	private static int nbApplisSpeciales;

	private static MultiChoiceAppListActivity instance = null;

	private SharedPreferences prefs;
	
	private boolean bannerAvailable;
	private boolean popupAvailable;

	public static MultiChoiceAppListActivity getInstance()
	{
		return instance;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();

		// Init
		currentPackage = "";

		// prefs and context must be set before initListApps, which reads both.
		prefs = context.getSharedPreferences(context.getString(R.string.prefsName), Context.MODE_PRIVATE);

		// Création de l'entrée de la liste
		initListApps();

        ArrayList<String> entreesArray = new ArrayList<String>();
        for (String entree : entrees)
        {
        	entreesArray.add(entree);
        }

		MultiChoiceAppListAdapter optionsAdapter = new MultiChoiceAppListAdapter(MultiChoiceAppListActivity.this, entreesArray);

		setListAdapter(optionsAdapter);

		ListView lv = this.getListView();     

		initView(context, valeurs);

		// The row position is both the index into valeurs and the dialog id passed to showDialog.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				currentView = v;

				// On recupere le package courant
				currentPackage = valeurs[position];

				showDialog(position);
			}
		});
	}

	/**
	 * The four special packages are left out of the scan and placed first under fixed labels, and
	 * the remaining apps follow, sorted with the locale Collator. With 50 installed apps of which
	 * 2 are special, 48 are sorted and the arrays hold 52, with positions 0 to 3 fixed.
	 */
	private void initListApps() {
		PackageManager pm = getApplicationContext().getPackageManager();

		String packagesInclus = prefs.getString("choixApplis", "");

		ArrayList<String> packagesDefautArray = new ArrayList<String>();
		packagesDefautArray.add("com.android.phone");
		packagesDefautArray.add("messaging");
		packagesDefautArray.add("com.google.android.gm");
		packagesDefautArray.add("com.google.android.gsf");

		nbApplisSpeciales = packagesDefautArray.size();

		String packagesDefaut[] = new String[packagesDefautArray.size()];
		int j = 0;
		for (String packageAppli : packagesDefautArray)
		{
			packagesDefaut[j] = packageAppli;
			j++;
		}

		// An exception leaves the map null, so both a failed read and a null result fall back to
		// getDefaultSetting.
		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectSerializer.deserialize(packagesInclus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (mapPackageTypeAlerte == null)
		{
			mapPackageTypeAlerte = getDefaultSetting(context);
		}

		List<ApplicationInfo> appInfo = pm.getInstalledApplications(0);

		// Sized for every installed application: not all default packages exist on the device
		CharSequence[] entries = new CharSequence[appInfo.size()];
		CharSequence[] entryValues = new CharSequence[appInfo.size()];
		ArrayList<CharSequence> entriesArray = new ArrayList<CharSequence>();
		ArrayList<CharSequence> valuesArray = new ArrayList<CharSequence>();
		int i2 = 0;
		try {
			for (ApplicationInfo p : appInfo)
			{
				// Vérification de l'appli
				boolean trouve = false;
				// An exact package-name match against the special packages; a matching app is
				// skipped because it gets its fixed row later.
				for (String packageAppliDefaut : packagesDefaut)
				{
					if (p.packageName.toString().equals(packageAppliDefaut))
					{
						trouve = true;
					}
				}

				if (!trouve)
				{
					entries[i2] = p.loadLabel(pm).toString();
					entryValues[i2] = p.packageName.toString();

					entriesArray.add(p.loadLabel(pm).toString());
					valuesArray.add(p.packageName.toString());
					i2++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//Trie
		Object o[] = entriesArray.toArray();
		// Sorting the labels alone loses their pairing with packages, so each sorted label finds
		// its package again through its index in the unsorted lists.
		Arrays.sort(o, Collator.getInstance());

		ArrayList<CharSequence> entriesArray2 = new ArrayList<CharSequence>();
		ArrayList<CharSequence> valuesArray2 = new ArrayList<CharSequence>();

		for (Object temp : o)
		{
			entriesArray2.add((CharSequence) temp);
			valuesArray2.add(valuesArray.get(entriesArray.indexOf(temp)));
		}

		//Fin trie
		// Ajout des elems SMS MAIL TEL
		int i = 0;

		entrees = new String[entriesArray2.size() + nbApplisSpeciales];
		valeurs = new String[entriesArray2.size() + nbApplisSpeciales];

		entrees[i] = context.getString(R.string.monitoring_missedcalls);
		valeurs[i] = "com.android.phone";
		i++;
		entrees[i] = context.getString(R.string.monitoring_messaging);
		valeurs[i] = "messaging";
		i++;
		entrees[i] = "Gmail";
		valeurs[i] = "com.google.android.gm";
		i++;
		entrees[i] = "Talk";
		valeurs[i] = "com.google.android.gsf";
		i++;

		i2 = 0;
		for (Object s2 : entriesArray2)
		{
			entrees[i + i2] = s2.toString();
			valeurs[i + i2] = valuesArray2.get(entriesArray2.indexOf(s2)).toString();
			i2++;
		}
	}

	/**
	 * Re-reads the stored map, falling back to an empty map rather than to getDefaultSetting.
	 */
	private void initView(Context context, String[] valeurs)
	{
		String packagesInclus = prefs.getString("choixApplis", "");

		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectSerializer.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (mapPackageTypeAlerte == null)
		{
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		final CharSequence[] items;
		
		// With both flags false, the dialog offers the same three items as with both true.
		if (bannerAvailable && !popupAvailable)
		{
			CharSequence [] itemsTemp = { 
					context.getString(R.string.monitoring_banner),
					context.getString(R.string.monitoring_none) };
			
			items = itemsTemp;
		}
		else if (!bannerAvailable && popupAvailable)
		{
			CharSequence [] itemsTemp = { 
					context.getString(R.string.monitoring_popup),
					context.getString(R.string.monitoring_none) };
			
			items = itemsTemp;
		}
		else
		{
			CharSequence [] itemsTemp = { 
					context.getString(R.string.monitoring_banner),
					context.getString(R.string.monitoring_popup),
					context.getString(R.string.monitoring_none) };
			
			items = itemsTemp;
		}

		String packagesInclus = prefs.getString("choixApplis", "");

		try {
			mapPackageTypeAlerte = (HashMap<String, Integer>) ObjectSerializer.deserialize(packagesInclus);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (mapPackageTypeAlerte == null)
		{
			mapPackageTypeAlerte = new HashMap<String, Integer>();
		}
		
		// The stored value (0 banner, 1 popup, 2 none) is the checked index in the three-item list;
		// a two-item list checks its one style when that is stored, else none.
		int checkedItem = 2;
		if (mapPackageTypeAlerte.containsKey(currentPackage))
		{
			checkedItem = mapPackageTypeAlerte.get(currentPackage);
		}
		if (items.length == 2)
			checkedItem = (checkedItem == (bannerAvailable ? 0 : 1)) ? 0 : 1;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Notification style");
		// The style comes from the chosen item's text, not its index, because index 0 means banner
		// or popup depending on the list: in the popup-only list, item 0 gives code 1.
		builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				RelativeLayout row = (RelativeLayout) currentView;
				ImageView imageAppli = (ImageView) row.findViewById(R.id.multi_choice_app_list_icon);

				// 0 = banner, 1 = popup, 2 = none
				int toDo = 2;

				if (items[item].equals(context.getString(R.string.monitoring_banner)))
				{
					toDo = 0;
					imageAppli.setImageDrawable(ImageUtils.resizeImage(
							((BitmapDrawable) context.getResources().getDrawable(R.drawable.multi_choice_app_list_banner_icon) ).getBitmap(), 100, 100));
				}
				else if (items[item].equals(context.getString(R.string.monitoring_popup)))
				{
					toDo = 1;
					imageAppli.setImageDrawable(ImageUtils.resizeImage(
							((BitmapDrawable) context.getResources().getDrawable(R.drawable.multi_choice_app_list_popup_icon) ).getBitmap(), 100, 100));
				}
		        else
		        {
		        	imageAppli.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
		        }

				if (mapPackageTypeAlerte != null)
				{
					if (mapPackageTypeAlerte.containsKey(currentPackage))
					{
						mapPackageTypeAlerte.remove(currentPackage);
					}
				}
				// Choosing none stores code 2 rather than removing the package.
				mapPackageTypeAlerte.put(currentPackage, toDo);

				// save info
				String packagesTypeAlerte = "";
				try {
					packagesTypeAlerte = ObjectSerializer.serialize(mapPackageTypeAlerte);
				} catch (IOException e) {
					e.printStackTrace();
				}

				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("choixApplis", packagesTypeAlerte);
				// commit writes synchronously, so the choice is stored before the dialog closes.
				editor.commit();

				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		dialog = alert;
		return dialog;
	}

	/**
	 * The map used when no readable choice is stored; its keys are package names as in valeurs,
	 * and its values are style codes.
	 */
	public abstract HashMap<String, Integer> getDefaultSetting(Context context);

	public boolean isBannerAvailable() {
		return bannerAvailable;
	}

	/**
	 * These flags must be set before the dialog first opens, since they decide whether banner,
	 * popup or both are offered.
	 */
	public void setBannerAvailable(boolean bannerAvailable) {
		this.bannerAvailable = bannerAvailable;
	}

	public boolean isPopupAvailable() {
		return popupAvailable;
	}

	public void setPopupAvailable(boolean popupAvailable) {
		this.popupAvailable = popupAvailable;
	}

	protected ProgressDialog mProgressDialog;
}
