/*
 * Empty activity that adds nothing to the base Activity class.
 */
package com.welveto.utils;

import android.app.Activity;

public class FakeHomeActivity extends Activity {

	public FakeHomeActivity () {
		super();
	}
}
