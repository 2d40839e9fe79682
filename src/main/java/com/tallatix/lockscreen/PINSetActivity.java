/*
 * Builds a numeric password field and an OK button inside BaseActivity's fragment_container. OK
 * passes the text to LockscreenSetup.submit with the type "pin". On success submit finishes this
 * screen; on refusal the field is cleared for another try. The "confirm" extra chooses the title
 * and, inside submit, whether the PIN is checked or stored.
 */
package com.tallatix.lockscreen;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallatix.BaseActivity;
import com.tallatix.R;
import com.tallatix.l.LockscreenSetup;

/** Sets a PIN, or with the extra "confirm" checks it (LockscreenSetup.submit). */
public class PINSetActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(getIntent().getBooleanExtra("confirm", false) ? R.string.t_pin_confirm : R.string.t_pin_set));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText pin = new EditText(this);
        pin.setId(R.id.t_pin);
        // The number class with the password variation accepts only digits and masks them on
        // screen.
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(pin);
        Button ok = new Button(this);
        ok.setId(R.id.t_pin_ok);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is submitted as typed, and submit enforces the four-character minimum.
                if (!LockscreenSetup.submit(PINSetActivity.this, "pin", pin.getText().toString()))
                    pin.setText("");
            }
        });
        layout.addView(ok);
        ((ViewGroup) findViewById(R.id.fragment_container)).addView(layout);
    }
}
