/*
 * A list preference whose dialog offers, besides its declared choices, each installed package
 * whose name has the theme prefix, labelled with that package's themename string.
 * onPrepareDialogBuilder scans the installed applications, appends the new labels and packages
 * after the existing entries, and only then calls ListPreference so the enlarged lists are shown.
 */
package com.dalratix.notifications.commons.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ThemeListPreference extends ListPreference
{

	private Context context;

	public ThemeListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ThemeListPreference(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		PackageManager pm = context.getPackageManager();
        List<CharSequence> entres = new ArrayList<CharSequence>();
        List<CharSequence> valeurs = new ArrayList<CharSequence>();

		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo p : packages)
		{
			if (p.packageName.startsWith("com.dalratix.popupnotifications.theme"))
			{
				// Ajout en sélectionnable si ce package n'est pas déjà présent
				boolean trouve = false;

				// Checking the current entry values keeps a theme from being added twice when the
				// dialog reopens, because the lists set below stay on this preference.
				for (CharSequence t : getEntryValues())
				{
					if (p.packageName.equals(t))
					{
						trouve = true;
					}
				}

				if (!trouve)
				{
					// Ajout dans la liste des packages
			        try {
			        	Context otherAppContext = context.getApplicationContext().createPackageContext(p.packageName, Context.CONTEXT_IGNORE_SECURITY);

			        	entres.add(otherAppContext.getResources().getString(
			        			otherAppContext.getResources().getIdentifier(p.packageName + ":" + "string/themename", null, null)));
			        	valeurs.add(p.packageName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Existing items keep their indexes and the found themes follow: two declared entries plus
		// three themes give arrays of five, with the themes at 2 to 4.
		CharSequence entries [] = new CharSequence[getEntries().length + entres.size()];
		CharSequence entryValues [] = new CharSequence[getEntryValues().length + valeurs.size()];
		int i = 0;
		for (CharSequence entre : getEntries())
		{
			entries[i] = entre;
			i++;
		}
		for (CharSequence e : entres)
		{
			entries[i] = e;
			i++;
		}
		i = 0;
		for (CharSequence valeur : getEntryValues())
		{
			entryValues[i] = valeur;
			i++;
		}
		for (CharSequence v : valeurs)
		{
			entryValues[i] = v;
			i++;
		}

		setEntries(entries);
	    setEntryValues(entryValues);
		
		super.onPrepareDialogBuilder(builder);
	}
}
