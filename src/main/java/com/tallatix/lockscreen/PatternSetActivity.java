/*
 * Shows a PatternSetFragment under the pattern-setting title by swapping it into
 * fragment_container.
 */
package com.tallatix.lockscreen;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tallatix.BaseActivity;
import com.tallatix.R;

public class PatternSetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.lockscreen_security_pattern_set));

        PatternSetFragment patternSet = new PatternSetFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so any fragment already in the container is removed first.
        transaction.replace(R.id.fragment_container, patternSet);
        transaction.commit();
    }
}
