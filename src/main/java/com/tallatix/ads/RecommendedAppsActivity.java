/*
 * Shows a screen titled with the more-apps label and nothing else, because nothing is added to
 * fragment_container; BaseActivity supplies the layout and the up arrow.
 */
package com.tallatix.ads;

import android.os.Bundle;

import com.tallatix.BaseActivity;
import com.tallatix.R;

/** The ads' app recommendations; the ads stand-in has none, so the screen shows nothing. */
public class RecommendedAppsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_moreapps);
    }
}
