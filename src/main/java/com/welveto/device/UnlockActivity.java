/*
 * On creation, asks its window to dismiss the keyguard and starts an UnlockTask that is given this
 * activity.
 */
package com.welveto.device;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class UnlockActivity extends Activity {

	Context ctx;
	private UnlockTask unlockTask;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = getApplicationContext();
		
		// The flag is added before the task runs, so the keyguard-dismiss request is already on
		// the window when the task starts.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		unlockTask = new UnlockTask(this);
		unlockTask.execute();
	}
}
