/*
 * Concrete monitoring screen that supplies the tutorial launch for the base class. It initialises
 * AppController with the application context when none is set, and opens the preferences screen
 * from the settings menu item.
 */
package com.welveto.notifierpro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dalratix.notificationtoaster.R;
import com.welveto.monitoring.MonitoringActivity;
import com.welveto.service.AppController;

public class Main extends MonitoringActivity
{

	@Override
	public final void showTutorial() {
		this.startActivity(new Intent(this, TutorialActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Initialising only when no context is stored keeps a second onCreate from
		// re-initialising. The call comes before super.onCreate, so the controller is set before
		// the services start and the list begins loading.
		if(AppController.getInstance().getContext() == null){
			AppController.getInstance().init(getApplicationContext());
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		case android.R.id.home:
			break;
		case R.id.menu_settings:
			Intent preferencesIntent = new Intent(getApplicationContext(), NotifierProPreferences.class);
			// setFlags replaces any earlier flags, then NEW_TASK is added, because the start goes
			// through the application context rather than an activity.
			preferencesIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(preferencesIntent);
			break;
		}
		// Both handled ids still fall through to the base implementation; the home id does nothing
		// here.
		return super.onOptionsItemSelected(item);
	}
}
