/*
 * An empty activity with no behavior beyond what Activity provides.
 */
package com.welveto.lockscreen.homeenabler;

import android.app.Activity;

public class FakeHomeActivity extends Activity
{

}
