/*
 * Gives every screen that extends it the same layout, a toolbar used as the action bar with an up
 * arrow, and the theme from ThemeHelper. Subclasses call super.onCreate first and then fill
 * fragment_container.
 */
package com.tallatix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tallatix.view.ThemeHelper;

/** A screen of toolbar and fragment_container; the toolbar's up arrow closes it. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_base);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        // getSupportActionBar is non-null only because the toolbar was set on the line above;
        // swapping the two lines would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ThemeHelper.applyTheme(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports as android.R.id.home; finishing returns to whatever screen is below
        // rather than to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
