/*
 * Asks the system to dismiss the keyguard for this window as soon as it is created, then hands
 * itself to a new UnlockTask and executes it.
 */
package com.welveto.lock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class Unlock extends Activity {

	UnlockTask unlockTask;
	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		unlockTask = new UnlockTask(this);
		unlockTask.execute();
	}
}
