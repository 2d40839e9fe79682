/*
 * Smoke run that resolves the package's launcher intent, starts that activity through its whole
 * lifecycle and prints its view tree. It asserts nothing, so it fails only when the launch throws.
 */
package com.dalratix.notificationtoaster;
import android.app.Activity; import android.content.Context; import android.content.Intent;
import android.view.View; import android.view.ViewGroup; import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test; import org.junit.runner.RunWith;
import org.robolectric.Robolectric; import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test public void start() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    // The platform returns null here when no launcher activity is declared, and the next line then
    // throws.
    Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    dump(a.getWindow().getDecorView(), "");
  }
  /**
   * Prints depth first, indenting two spaces per level, adding the quoted text of each TextView.
   */
  static void dump(View v, String ind) {
    System.out.println(ind + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
    if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), ind + "  ");
  }
}
