/*
 * Builds the dialog once in the constructor and keeps it, so show can be called again to show the
 * same dialog.
 */
package com.tallatix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tallatix.R;

/** Type 0 offers pro with a buy button (the listener); type 1 thanks for the purchase. */
public class PurchaseDialog {

    private final AlertDialog dialog;

    public PurchaseDialog(Context context, int type, DialogInterface.OnClickListener buyListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Any type other than 0 gives the thank-you dialog. Only the offer uses buyListener; its
        // "later" button and the thank-you OK button have null listeners, so they just close the
        // dialog.
        if (type == 0) {
            builder.setTitle(R.string.t_purchase_title).setMessage(R.string.t_purchase_text)
                    .setPositiveButton(R.string.t_purchase_buy, buyListener)
                    .setNegativeButton(R.string.t_purchase_later, null);
        } else {
            builder.setTitle(R.string.t_purchase_thanks_title).setMessage(R.string.t_purchase_thanks_text)
                    .setPositiveButton(android.R.string.ok, null);
        }
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
