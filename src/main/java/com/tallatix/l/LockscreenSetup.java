/*
 * Handles the lockscreen's device-admin request and the submit step shared by the pattern and PIN
 * screens. submit checks the length, then either compares the value with "pref_lockscreen_<type>"
 * or stores it there, sets the activity's result and finishes the activity. The calling screens
 * clear their input when submit returns false.
 */
package com.tallatix.l;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.tallatix.R;
import com.tallatix.preference.PreferenceHelper;

/** The lockscreen's setup and its security (none, pattern or PIN). */
public class LockscreenSetup {

    /** The app's lockscreen replaces the system's: the user makes the app a device admin, which may lock the screen. */
    public static void setup(Activity activity) {
        Toast.makeText(activity, R.string.t_lockscreen_setup, Toast.LENGTH_LONG).show();
        // Opens the system screen that asks the user to activate the component passed as
        // EXTRA_DEVICE_ADMIN.
        activity.startActivity(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(activity, DeviceAdminReceiver.class)));
    }

    /**
     * Takes an entered pattern or PIN. With the extra "confirm" it checks it against the stored one
     * and returns "confirmed" to the caller; otherwise it stores it and makes it the security type.
     * False when it was refused (too short, or not the stored one).
     */
    public static boolean submit(Activity activity, String type, String value) {
        // At least four characters are needed: "123" is refused and "1234" passes; for a pattern
        // each character is one dot, so at least four dots.
        if (value.length() < 4) {
            Toast.makeText(activity, R.string.t_security_too_short, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (activity.getIntent().getBooleanExtra("confirm", false)) {
            // The key is built from the type, so "pin" is checked against "pref_lockscreen_pin"
            // and "pattern" against "pref_lockscreen_pattern".
            if (!value.equals(PreferenceHelper.getString(activity, "pref_lockscreen_" + type))) {
                Toast.makeText(activity, R.string.t_security_wrong, Toast.LENGTH_SHORT).show();
                return false;
            }
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("confirmed", true));
        } else {
            PreferenceHelper.putString(activity, "pref_lockscreen_" + type, value);
            // The type is switched only after its value is stored, so the security type always
            // names a value that has been saved.
            PreferenceHelper.putString(activity, "pref_lockscreen_security", type);
            activity.setResult(Activity.RESULT_OK);
        }
        // Both paths finish the activity, so the caller receives the result that was just set.
        activity.finish();
        return true;
    }
}
