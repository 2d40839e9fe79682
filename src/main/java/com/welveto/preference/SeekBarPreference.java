/*
 * A dialog preference that edits an integer with a slider. The constructor reads dialogMessage,
 * text (used as a suffix after the number), defaultValue and max from the android XML namespace,
 * with 0 and 100 as fallbacks. onCreateDialogView builds a message line, a large centred value
 * label and the bar, then loads the stored value. Every slider move updates the label, persists at
 * once and notifies the change listener, so the dialog's buttons play no part in saving.
 */
package com.welveto.preference;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView messageView, valueView;

    private String valueSuffix;
    private String dialogMessage;
    private int defaultValue;

    private int maxValue;

    /**
     * Starting position for the bar. It is set in onSetInitialValue and again when the dialog view
     * is built; onProgressChanged stores new positions but does not write them back here.
     */
    private int value;

    private Context context;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.value = 0;

        this.context = context;

        this.dialogMessage = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
        this.valueSuffix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // Integer attribute, 0 when absent. It is the fallback for getPersistedInt when nothing is
        // stored yet.
        this.defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        this.maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // This runs after onCreateDialogView on each bind and sets the max before the progress
        // again.
        this.seekBar.setMax(this.maxValue);
        this.seekBar.setProgress(this.value);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        this.messageView = new TextView(this.context);
        if (this.dialogMessage != null) {
            this.messageView.setText(this.dialogMessage);
        }
        layout.addView(this.messageView);

        this.valueView = new TextView(context);
        this.valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.valueView.setTextSize(32);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(this.valueView, params);

        this.seekBar = new SeekBar(context);
        this.seekBar.setOnSeekBarChangeListener(this);
        layout.addView(this.seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // When persistence is on, the stored int replaces whatever onSetInitialValue set.
        if (this.shouldPersist()) {
            this.value = this.getPersistedInt(this.defaultValue);
        }

        // The max must come before the progress because SeekBar clamps progress to its current
        // max. For example, with max 200 and value 150, reversing the order would clamp 150 to the
        // default max of 100.
        this.seekBar.setMax(this.maxValue);
        this.seekBar.setProgress(this.value);
        // A value equal to the bar's start (0) fires no change, so the label is set here too.
        String t = String.valueOf(this.value);
        // With suffix "%" and value 40 the label reads "40%"; with no suffix it reads "40".
        this.valueView.setText(this.valueSuffix == null ? t : t.concat(this.valueSuffix));
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        String t = String.valueOf(value);
        this.valueView.setText(this.valueSuffix == null ? t : t.concat(this.valueSuffix));
        if (this.shouldPersist()) {
            // Each position the user drags through is written straight to storage, not only the
            // final one.
            this.persistInt(value);
        }

        // The boolean result is ignored, so a listener cannot veto the value that was already
        // persisted.
        this.callChangeListener(new Integer(value));
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        if (restore) {
            // On restore, the fallback is the XML defaultValue field, not the method argument;
            // without persistence the value starts at 0.
            this.value = shouldPersist() ? this.getPersistedInt(this.defaultValue) : 0;
        } else {
            // The cast requires the supplied default to be an Integer.
            this.value = (Integer) defaultValue;
        }
    }

    /**
     * Both touch callbacks are required by OnSeekBarChangeListener and do nothing here.
     */
    public void onStartTrackingTouch(SeekBar seek) {
    }

    public void onStopTrackingTouch(SeekBar seek) {
    }
}
