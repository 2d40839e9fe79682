/*
 * Extends a list preference for choosing a banner theme. Its dialog lists the entries from XML
 * plus each installed package whose name starts with the configured prefix followed by ".theme"
 * and that provides a themename string. Clicking a row saves the choice at once: the row handler
 * sets clickedIndex and closes the dialog as positive, and onDialogClosed stores that entry. The
 * static applyTheme styles a banner preview for a theme value, taking drawables and colours either
 * from another installed package or, by naming convention, from this app's own resources.
 */
package com.dalratix.notifications.commons.preference;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.dalratix.notifications.commons.DrawableIds;
import com.dalratix.notifications.commons.IdRes;
import com.dalratix.notifications.commons.LayoutIds;
import com.dalratix.notifications.commons.PrefKeys;
import com.dalratix.notifications.commons.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class BannerThemeListPreference extends ListPreference {
	

	/**
	 * Set by the row click handler just before the dialog closes as positive; onDialogClosed uses
	 * it as an index into the entry values.
	 */
	int clickedIndex;
	/**
	 * Kept for the package manager and string lookups made while the dialog is built.
	 */
	Context context;
	
    public BannerThemeListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * Styles a banner preview view for theme pref. "default" is resolved to the stored
     * bannertheme, or to the configured default if none is stored. Values starting with
     * "com.dalratix." are loaded as external packages; anything else is treated as a prefix for this
     * app's own resources.
     */
    public static void applyTheme(Context context, View view, String pref) {
    	
        ImageView back = (ImageView)view.findViewById(IdRes.banner_back);
        
        ImageView sep = (ImageView) view.findViewById(IdRes.banner_separator);
        
        ImageView reply = (ImageView) view.findViewById(IdRes.banner_reply);
        
        ImageView reply_disabled = (ImageView) view.findViewById(IdRes.banner_reply_disabled);
    	TextView appName = (TextView)view.findViewById(IdRes.banner_subtext);
    	
        String theme = pref;
        
        // The label reads "Default theme" only when the value passed in is "default", even if the
        // resolved stored value names a package.
        if (theme.equals("default"))
        {
        	theme = context.getSharedPreferences(context.getString(PrefKeys.preferences_name), Context.MODE_PRIVATE).
        		getString("bannertheme", ServiceLocator.getInstance().getConfiguration().getDefaultBannerTheme());
        	appName.setText("Default theme");
        }
        else
        {
        	appName.setText("Created by Sample Designs");
        }
        
        //inline reply theme
        reply.setImageDrawable(context.getResources().getDrawable(DrawableIds.reply));
        // Both reply icons are made visible for every theme.
        reply.setVisibility(View.VISIBLE);
        reply_disabled.setVisibility(View.VISIBLE);
        
        
        // Every branch below assigns textColor and subColor before they are applied to the text
        // views at the end.
        int textColor = 0;
        int subColor;
    
        // Installed theme packages
        if (theme.startsWith("com.dalratix."))
        {   
        	        	
        	
        	Context themeContext = null;
			try {
				// If the package is missing, themeContext stays null and the view keeps its
				// current drawables, with white text as for a theme without colours.
				themeContext = context. 
					getApplicationContext().createPackageContext(theme, Context.CONTEXT_IGNORE_SECURITY);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if (themeContext != null)
			{
	        	//default background 
	        	int imageId = themeContext.getResources().
	        		getIdentifier(theme+":drawable/back",
	        		null, null);
	            if (imageId != 0)
	            	back.setBackgroundDrawable(themeContext.getResources().getDrawable(imageId)); 
	            else
	            	back.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.blank));

	            //main
	            int mainId = themeContext.getResources().
	        		getIdentifier(theme+":drawable/main",
	        		null, null);
	            if (mainId != 0)
	            {
		            // FIT_XY stretches the main image over the whole banner background.
		            back.setScaleType(ScaleType.FIT_XY);
	            	back.setImageDrawable(themeContext.getResources().getDrawable(mainId));
	            }
	            else
	            	back.setImageDrawable(context.getResources().getDrawable(DrawableIds.blank));
	            
	            
	            int textId = themeContext.getResources().
		        		getIdentifier(theme+":color/textcolor",
		        		null, null);
	            if (textId != 0)
	            	textColor = themeContext.getResources().getColor(textId);
	            else
	            	textColor = Color.WHITE;
	            
	            int subId = themeContext.getResources().
		        		getIdentifier(theme+":color/subtextcolor",
		        		null, null);
		        if (subId != 0)
		        	subColor = themeContext.getResources().getColor(subId);
	            else
	            	subColor = textColor;
			}
			else
			{
				textColor = Color.WHITE;
				subColor = textColor;
			}
        //Internal theme
        }
        else
        {
        	
        	// Internal theme values act as name prefixes. For a value "t" this app's drawables
        	// t_fond and t_separateur and its colours t_bannerTextColor and t_bannerSubTextColor
        	// are used.
        	int imageId = context.getResources().
        		getIdentifier(context.getPackageName()+":drawable/"+theme+"_fond",
        				null, null);
             
            if (imageId != 0) {
            	back.setBackgroundResource(imageId); 
            	back.setImageDrawable(context.getResources().getDrawable(DrawableIds.blank));
            } else {
            	back.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.blank));
            	back.setImageDrawable(context.getResources().getDrawable(DrawableIds.blank));
            }
            
            sep.setBackgroundResource(context.getResources().
            		getIdentifier(context.getPackageName()+":drawable/"+theme+"_separateur", 
            				null, null));

            textColor = context.getResources().getColor(context.getResources().
            		getIdentifier(context.getPackageName()+":color/"+theme+"_bannerTextColor", 
            				null, null));
            

            int idSubText = context.getResources().
	        		getIdentifier(context.getPackageName()+":color/"+theme+"_bannerSubTextColor",
	        		null, null);
            // A theme without a subtext colour reuses its text colour.
            subColor = (idSubText != 0) ? context.getResources().getColor(idSubText) : textColor;
        }
        
	    TextView text = (TextView)view.findViewById(IdRes.banner_text);
	    // banner_subtext is the same view as appName above, so the label set earlier now takes the
	    // subtext colour.
	    TextView subtext = (TextView)view.findViewById(IdRes.banner_subtext);
	    text.setTextColor(textColor);
        subtext.setTextColor(subColor);
    }


    @Override
    public int findIndexOfValue(String value) {
        if (value != null && getEntryValues() != null) {
            // The search runs from the last entry down, so a value listed twice matches its later
            // index. A null value, missing entry values or no match all give -1.
            for (int i = getEntryValues().length - 1; i >= 0; i--) {
                if (getEntryValues()[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
        // The value is saved only on a positive close with a valid index, and callChangeListener
        // can reject it before setValue stores it.
        if (positiveResult && clickedIndex >= 0 && getEntryValues() != null) {
        	String value = getEntryValues()[clickedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
		
	}
	
	
	
    @Override
    protected void onPrepareDialogBuilder(Builder builder) {
    	super.onPrepareDialogBuilder(builder);
    	
    	PackageManager manager = context.getPackageManager();
        // Flag 0 lists installed applications with no extra data. Only names starting with the
        // package_prefix string plus ".theme" are kept, so a prefix "p" accepts "p.theme1".
        List<ApplicationInfo> packages = manager.getInstalledApplications(0);
        List<String> themes = new ArrayList<String>();
        List<String> themeValues = new ArrayList<String>();
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.startsWith(context.getString(PrefKeys.package_prefix)+".theme")) {
            	boolean found = false;
            	// Packages already in the entry values are skipped, so reopening the dialog after
            	// the merged lists were stored below adds no duplicates.
            	for (CharSequence packageName : this.getEntryValues()) {
            		if (packageInfo.packageName.equals(packageName))
            			found = true;
            	}
            	if (found == false) {
	            	try {
		                Context apkcontext = context.
		                	getApplicationContext().
		                	createPackageContext(packageInfo.packageName, 
		                			Context.CONTEXT_IGNORE_SECURITY);
		                
		                int id = apkcontext.getResources().getIdentifier(packageInfo.packageName+":string/themename", null, null);
		                // A package without a themename string gets id 0 here, and getString then
		                // throws Resources.NotFoundException: that package is not listed.
		                String theme = apkcontext.getResources().getString(id);
		                themes.add(theme);
		                themeValues.add(packageInfo.packageName);
	            	} catch (NameNotFoundException e) {
	            		e.printStackTrace();
	            	} catch (Resources.NotFoundException e) {
	            		e.printStackTrace();
	            	}

            	}
            }
        }   
    	
    	// The arrays hold the XML entries first and then the found themes in the same order, so an
    	// index means the same theme in both. With 3 XML entries and 2 packages the size is 5, and
    	// the packages sit at 3 and 4.
    	CharSequence[] entries = new CharSequence[ this.getEntries().length+themes.size() ];
    	CharSequence[] entryValues = new CharSequence[ this.getEntryValues().length+themeValues.size() ];
    	
    	
    	int i = 0;
    	for (CharSequence theme : this.getEntries()) entries[i++] = theme;
        for (String theme : themes) entries[i++] = theme;
        
        i = 0;
        for (CharSequence themeValue : this.getEntryValues()) entryValues[i++] = themeValue;
        for (String themeValue : themeValues) entryValues[i++] = themeValue;
        // The merged arrays replace the stored ones and stay for the next time the dialog opens.
        this.setEntries(entries);
        this.setEntryValues(entryValues);
        
        
        String[] themeDescriptions = new String[ this.getEntries().length ];
        i = 0;
    	for (CharSequence desc : entries) themeDescriptions[i++] = (String) desc;
    	
        builder.setAdapter(new ArrayAdapter<String>(this.getContext(), 
        		LayoutIds.theme_list_item, themeDescriptions),
            new DialogInterface.OnClickListener() {
                // Treating a row click as the positive button means that dismissing the dialog
                // calls onDialogClosed with true, which then saves the entry at which.
                public void onClick(DialogInterface dialog, int which) {
                    clickedIndex = which;
                    BannerThemeListPreference.this.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });
        
        // The positive button is removed because a row click already confirms the choice.
        builder.setPositiveButton(null, null);
    }
    

}
