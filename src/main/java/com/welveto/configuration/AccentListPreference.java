/*
 * A list preference whose selection dialog is built on an AccentListAdapter, with the preference
 * itself as the click listener for the list items.
 */
package com.welveto.configuration;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public class AccentListPreference extends ListPreference {
	
	Context context;
	LayoutInflater inflater;

	public AccentListPreference(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		AccentListAdapter adapter = new AccentListAdapter(this);
		builder.setAdapter(adapter, this);
		
		// The superclass still prepares the builder after the adapter is set.
		super.onPrepareDialogBuilder(builder);
	} 
	
}
