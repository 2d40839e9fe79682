/*
 * Settings screen that offers two fix entries, each with its own click listener. When the
 * launching intent carries the disclaimer extra set to true, an alert with the disclaimer text and
 * a single OK button appears on creation. Its button is handled by a
 * DisclaimerDialogButtonListener that receives the dialog. onCreateDialog builds dialog id 1
 * through dialogHelper and passes any other id to the base class.
 */
package com.welveto.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import com.welveto.StringRes;
import com.welveto.XmlResources;

public class TalkbackFixPreferencesActivity extends CustomPreferenceActivity {

  private final int dialogId = 1;
  TalkbackFixDialogHelper dialogHelper;
  Preference googlePreference;
  Preference samsungPreference;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(appContext.getText(StringRes.talkback_fix));
    addPreferencesFromResource(XmlResources.talkback_fix_preferences);

    googlePreference = findPreference("talkbackfix_google");

    samsungPreference = findPreference("talkbackfix_samsung");

    // The extra defaults to false, so only callers that set it see the disclaimer. Recreation,
    // such as after rotation, keeps the same intent and so shows the alert again.
    if (getIntent().getBooleanExtra("disclaimer", false)) {
      AlertDialog dialog;
      dialog = new AlertDialog.Builder(this).create();
      dialog.setTitle(appContext.getString(StringRes.talkback_fix));
      dialog.setMessage(appContext.getString(StringRes.talkback_fix_disclaimer));
      dialog.setButton(DialogInterface.BUTTON_POSITIVE,
          appContext.getString(android.R.string.ok),
          new DisclaimerDialogButtonListener(this, dialog));
      dialog.show();
    }

    googlePreference
        .setOnPreferenceClickListener(new GoogleFixClickListener(
            this));

    samsungPreference
        .setOnPreferenceClickListener(new SamsungFixClickListener(
            this));
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    if (id == dialogId)
      return dialogHelper
          .createDialog(appContext.getString(StringRes.talkback_fix));
    else
      return super.onCreateDialog(id);
  }

}
