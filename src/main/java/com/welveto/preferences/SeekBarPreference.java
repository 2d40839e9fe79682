/*
 * A dialog preference that shows an integer slider with a large value label under an optional
 * message. The message, value suffix, default and maximum come from android-namespace attributes
 * read in the constructor. The dialog view is built in code each time it opens and seeded from the
 * persisted value. Every slider move updates the label, persists the value and notifies the change
 * listener straight away, not when the dialog closes.
 */
package com.welveto.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements
    SeekBar.OnSeekBarChangeListener {
  // Namespace to read attributes
  private final static String androidns = "http://schemas.android.com/apk/res/android";

  private Context context;

  private SeekBar seekBar;
  private TextView valueView;
  private TextView messageView;

  private String dialogMessage;
  private String suffix;
  private int defaultValue;
  private int maxValue;

  /**
   * Holds the value used to seed the bar. onSetInitialValue sets it, and so does reading the
   * persisted int when the dialog view is built.
   */
  private int progress = 0;

  public SeekBarPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    dialogMessage = attrs.getAttributeValue(androidns, "dialogMessage");
    suffix = attrs.getAttributeValue(androidns, "text");
    // A missing defaultValue gives 0 and a missing max gives 100, so the slider runs from 0 to
    // maxValue.
    defaultValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);
    maxValue = attrs.getAttributeIntValue(androidns, "max", 100);
  }

  /**
   * DialogPreference calls this after onCreateDialogView, so seekBar already exists here. Max and
   * progress are applied to the freshly built bar again.
   */
  protected void onBindDialogView(View v) {
    super.onBindDialogView(v);
    seekBar.setMax(maxValue);
    seekBar.setProgress(progress);
  }

  protected View onCreateDialogView() {
    LinearLayout.LayoutParams params;
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(6, 6, 6, 6);

    messageView = new TextView(context);

    if (dialogMessage != null) {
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
    layout.addView(seekBar, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

    // When persistence is on, the stored value replaces progress. For example, stored 40 with
    // default 10 gives 40, and with nothing stored yet it gives 10.
    if (shouldPersist())
      progress = getPersistedInt(defaultValue);

    seekBar.setMax(maxValue);
    seekBar.setProgress(progress);
    // setProgress fires no change for the bar's own 0, so the label is set here too.
    valueView.setText(suffix == null ? String.valueOf(progress) : String.valueOf(progress).concat(suffix));
    return layout;
  }

  /**
   * Fires for user drags and for setProgress calls alike. The value is saved as soon as it
   * changes, so closing the dialog with Cancel keeps the new value.
   */
  public void onProgressChanged(SeekBar seek, int newProgress, boolean fromTouch) {
    String t = String.valueOf(newProgress);
    valueView.setText(suffix == null ? t : t.concat(suffix));
    if (shouldPersist())
      persistInt(newProgress);
    callChangeListener(Integer.valueOf(newProgress));
  }

  public void onStartTrackingTouch(SeekBar seek) {
  }

  public void onStopTrackingTouch(SeekBar seek) {
  }

  /**
   * Gets the value in the Preferences.
   */
  @Override
  protected void onSetInitialValue(boolean restore, Object defaultValue) {
    super.onSetInitialValue(restore, defaultValue);
    // On restore, the stored int is read with the XML default as fallback, or the value becomes 0
    // when persistence is off.
    if (restore)
      progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
    else
      progress = (Integer) defaultValue;
  }

}
