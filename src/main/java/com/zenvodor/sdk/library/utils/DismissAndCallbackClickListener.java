/*
 * Closes a dialog and then notifies its host, so the host's confirm step runs only after the
 * dialog is gone.
 */
package com.zenvodor.sdk.library.utils;

import android.app.Dialog;
import android.view.View;

class DismissAndCallbackClickListener implements View.OnClickListener{

	final DialogHost parent;
	private final Dialog dialog;
	DismissAndCallbackClickListener(DialogHost parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(
			View v) {
		// Dismissing first means onConfirm never sees this dialog still showing.
		dialog.dismiss();
		parent.onConfirm();
	}

}
