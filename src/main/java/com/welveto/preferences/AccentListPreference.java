/*
 * A ListPreference whose choice dialog draws its rows through an AccentAdapter and uses this
 * preference as the row click listener.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public class AccentListPreference extends ListPreference {

	Context context;
	LayoutInflater layoutInflater;	
	
	public AccentListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {		
		// The adapter is set before the superclass call, which then adds ListPreference's own
		// dialog setup; tapped rows go to this preference's dialog click handling.
		builder.setAdapter(new AccentAdapter(this), this);
		super.onPrepareDialogBuilder(builder);
	}
}
