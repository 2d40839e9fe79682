/*
 * Keeps the paid key app's activation flag in "key_activated". isActivated reads the flag, and
 * activate always stores false, shows the refusal toast and opens the paid package's store page
 * through AppLinks. Through this class the flag therefore never becomes true.
 */
package com.tallatix.f;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tallatix.R;
import com.tallatix.preference.AppLinks;
import com.tallatix.preference.PreferenceHelper;

/**
 * The paid key app's licence (licence type 2). There is no licence server here: activation is
 * always refused and opens the paid app's store page.
 */
public class PurchaseStatus {

    public static boolean isActivated(Context context) {
        return PreferenceHelper.getBoolean(context, "key_activated", false);
    }

    public static void activate(Activity activity) {
        // Writing false also clears any true value stored earlier.
        PreferenceHelper.putBoolean(activity, "key_activated", false);
        Toast.makeText(activity, R.string.t_license_refused, Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.getPaidAppUrl(activity, activity.getString(R.string.app_package_paid)))));
    }
}
