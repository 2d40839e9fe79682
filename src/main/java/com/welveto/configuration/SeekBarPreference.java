/*
 * A dialog preference that stores an int chosen with a seek bar. The constructor reads message,
 * unit suffix, default and maximum from android-namespace XML attributes. onCreateDialogView
 * builds a vertical layout of message, large value label and seek bar and loads the persisted
 * value, and onBindDialogView then reapplies max and progress. onProgressChanged updates the label
 * and persists each accepted change, while onSetInitialValue seeds progress from storage or from
 * the supplied default.
 */
package com.welveto.configuration;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{

    private SeekBar seekBar;
    private TextView valueView;
    private TextView messageView;

    private String dialogMessage;

    // Optional suffix appended to the shown value
    private String unit;

    private int defaultValue;

    private int max;

    private int progress = 0;
    
    private Context context;

    public SeekBarPreference(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        this.context = context;
        
        this.dialogMessage = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
        
        // The android:text attribute serves as the unit suffix: with text "%" and progress 40 the
        // label reads "40%", and without it the label is just "40".
        this.unit = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        this.defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);

        // Missing attributes fall back to a default of 0 and a maximum of 100; a missing
        // dialogMessage leaves the message view empty.
        this.max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected void onBindDialogView(View v) 
    {
        super.onBindDialogView(v);
 
        // seekBar is created in onCreateDialogView, which the framework calls before binding the
        // dialog view.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    @Override
    protected View onCreateDialogView() 
    {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6,6,6,6);

        messageView = new TextView(context);
        if (dialogMessage != null)
        {
            messageView.setText(dialogMessage);
        }
        
        layout.addView(messageView);

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueView.setTextSize(32);
        params = new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.FILL_PARENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueView, params);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Without persistence, progress keeps the value that onSetInitialValue set.
        if (shouldPersist())
        {
            progress = getPersistedInt(defaultValue);
        }

        // setProgress calls onProgressChanged only when the value changes, so the label is set here.
        valueView.setText(unit == null ? String.valueOf(progress) : String.valueOf(progress).concat(unit));
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newProgress, boolean fromTouch) 
    {
        String t = String.valueOf(newProgress);
        // Every move the change listener accepts is persisted immediately rather than on dialog
        // close, so cancelling the dialog keeps the last position.
        valueView.setText(unit == null ? t : t.concat(unit));
        if (callChangeListener(new Integer(newProgress)) && shouldPersist())
        {
            persistInt(newProgress);
        }
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) 
    {
        super.onSetInitialValue(restore, defaultValue);

        if (restore)
        {
            // The fallback is the XML default held in this.defaultValue, because the parameter of
            // the same name shadows the field.
            progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        }
        else
        {
            // The supplied default must be an Integer for this cast to succeed.
            progress = (Integer) defaultValue;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {}

    @Override
    public void onStopTrackingTouch(SeekBar seek) {}
}
