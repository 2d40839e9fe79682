/*
 * Shows the talkback fix settings screen with two entries, each handled by its own click listener.
 * When it is started with the boolean extra "disclaimer" set, it first shows an alert with the
 * disclaimer text and an OK button. onCreateDialog supplies the dialog built by HomeHelperSettings
 * for the id held in dialogId.
 */
package com.welveto.configuration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.welveto.StringResources;
import com.welveto.XmlResources;

public class TalkbackFixPreferencesActivity extends AbstractPreferenceActivity
{
    HomeHelperSettings dialogFactory = new HomeHelperSettings(this);
    private final int dialogId = 1;
	
    Preference googlePreference;
    Preference samsungPreference;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setTitle(context.getText(StringResources.talkbackFixTitle));
		addPreferencesFromResource(XmlResources.talkbackFixPreferences);
        this.googlePreference = findPreference("talkbackfix_google");
        this.samsungPreference = findPreference("talkbackfix_samsung");
		
		Intent intent = getIntent();
		
		// An absent extra counts as false, so the disclaimer appears only when the caller asks for
		// it.
		if (intent.getBooleanExtra("disclaimer", false))
		{
			AlertDialog alertDialog = null;
			
			alertDialog = new AlertDialog.Builder(this).create();
			
			alertDialog.setTitle(context.getString(StringResources.talkbackFixTitle));
			alertDialog.setMessage(context.getString(StringResources.talkbackFixDisclaimer));
			
			// The OK listener is given the dialog it belongs to.
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogOkClickListener(this, alertDialog));
			alertDialog.show();
		}
        
        this.googlePreference.setOnPreferenceClickListener(new GooglePreferenceClickListener(this));
        this.samsungPreference.setOnPreferenceClickListener(new SamsungPreferenceClickListener(this));

	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Any other id falls through to the default handling.
		if (id == dialogId)
		{
			return dialogFactory.createDialog(context.getString(StringResources.talkbackFixTitle));
		}
		else
		{
			return super.onCreateDialog(id);
		}
	}

}
