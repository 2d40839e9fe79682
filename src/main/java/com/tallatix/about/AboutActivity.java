/*
 * Shows the app name, the installed version from AppSettings.getVersionName and the about text
 * together in one padded TextView inside BaseActivity's container.
 */
package com.tallatix.about;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallatix.AppSettings;
import com.tallatix.BaseActivity;
import com.tallatix.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_about);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // When the version can't be read, getVersionName returns an empty string, so the first
        // line ends with the name and a space.
        text.setText(getString(R.string.app_name) + " " + AppSettings.getVersionName(this) + "\n\n" + getString(R.string.about_text));
        ((ViewGroup) findViewById(R.id.fragment_container)).addView(text);
    }
}
