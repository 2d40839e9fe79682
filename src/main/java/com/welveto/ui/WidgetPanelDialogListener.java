/*
 * Any click routed here dismisses the dialog stored at construction, not the DialogInterface that
 * the click reports.
 */
package com.welveto.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * OK closes the widget-panel dialog.
 */
class WidgetPanelDialogListener implements DialogInterface.OnClickListener {
	private final AlertDialog dialog;

	WidgetPanelDialogListener(LockscreenActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
