/*
 * Lets the user enter a password or a PIN. The intent's "type" extra picks the prompt text and the
 * title, and only the password type masks the input. Listener objects built in onCreate handle
 * typing, saving and show-password clicks. The text watcher and the save listener share the type,
 * the prompt view and the save button, and the save listener also gets the input field. The
 * activity's own code writes a preference only when the user leaves through the up arrow.
 */
package com.welveto.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welveto.ResourceIds;
import com.welveto.ResourceLayouts;
import com.welveto.StringIds;
import com.welveto.util.Settings2;

public class PasswordSetActivity extends Activity {

    String password;
    String confirmPassword;

    boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);

        setContentView(ResourceLayouts.passwordSet);

        final EditText passwordEdit = (EditText) findViewById(ResourceIds.passwordInput);
        String type = getIntent().getStringExtra("type");
        final TextView title = (TextView) findViewById(ResourceIds.passwordPrompt);
        // Any other type value leaves the prompt, the title and the input type as the layout
        // defines them.
        if(type.equals("password")){
            title.setText(getString(StringIds.enterPasswordPrompt));
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setTitle(getText(StringIds.setPasswordTitle));
        }else if(type.equals("pin")){
            title.setText(getString(StringIds.enterPinPrompt));
            setTitle(getText(StringIds.setPinTitle));
        }

        final Button saveButton = (Button) findViewById(ResourceIds.passwordSaveButton);
        Button showPasswordButton = (Button) findViewById(ResourceIds.showPasswordButton);

        showPasswordButton.setOnClickListener(new ShowPasswordClickListener(this));
        // The watcher and the save listener are both given the same prompt view and save button,
        // so either one can change them.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this, type, title, saveButton));

        saveButton.setOnClickListener(new PasswordSaveClickListener(this, type, title, saveButton, passwordEdit));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation stores "jb" under "lockscreen_slider" with a synchronous commit,
                // so the value is written before finish() closes the screen.
                SharedPreferences.Editor editor = Settings2.getPreferences(this).edit();
                editor.putString("lockscreen_slider", "jb");
                editor.commit();
                finish();
                break;
        }

        // This is checked after the switch, so the done item only finishes. The activity itself
        // writes no preference on this path.
        if(item.getItemId()== ResourceIds.menuDone){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
