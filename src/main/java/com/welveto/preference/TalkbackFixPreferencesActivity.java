/*
 * Talkback-fix screen with two vendor-specific entries, each wired to its own click-listener
 * class. When started with the "disclaimer" extra set to true, it first shows an info dialog with
 * the disclaimer text, and the dialog's OK button is handled by a listener that holds both the
 * activity and the dialog. onCreateDialog builds dialog id 1 through dialogFactory, titled with
 * the talkback-fix title.
 */
package com.welveto.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;

import com.welveto.LayoutResources;
import com.welveto.StringIds;

public class TalkbackFixPreferencesActivity extends AbstractPreferenceActivity {
    Preference googlePref;
    Preference samsungPref;
    private final int dialogId = 1;
    DialogFactory dialogFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(this.context.getText(StringIds.talkbackFixTitle));
        addPreferencesFromResource(LayoutResources.talkbackFixPreferences);

        googlePref = findPreference("talkbackfix_google");
        samsungPref = findPreference("talkbackfix_samsung");


        if(getIntent().getBooleanExtra("disclaimer",false)){
            // The dialog is created first and then configured with setters, so the dismiss
            // listener can be given the dialog itself.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setTitle(context.getString(StringIds.talkbackFixTitle));
            alertDialog.setMessage(context.getString(StringIds.talkbackFixDisclaimer));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogDismissListener(this, alertDialog));
            alertDialog.show();
        }

        googlePref.setOnPreferenceClickListener(new GoogleTalkbackClickListener(this));

        samsungPref.setOnPreferenceClickListener(new SamsungTalkbackClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // dialogFactory has to be assigned before showDialog(1) is called. Any other id goes to
        // the platform default, which returns null.
        if (id == dialogId) {
            return dialogFactory.create(context.getString(StringIds.talkbackFixTitle));
        }

        return super.onCreateDialog(id);
    }
}
