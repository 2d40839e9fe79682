package com.welveto.lock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Unlock extends Activity {

	UnlockTask unlockTask;
	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this.getApplicationContext();
		getWindow().addFlags(4194304);
		unlockTask = new UnlockTask(this);
		unlockTask.execute();
	}
}
