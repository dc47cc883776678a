/*
 * Click handler that only closes its dialog; the stored host is never called, so no confirm action
 * follows.
 */
package com.zenvodor.sdk.library.utils;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener{
	
	private final Dialog dialog;
	final DialogHost parent;
	DismissDialogClickListener(DialogHost parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(
			View v) {
		// The clicked view is ignored; any bound view closes the same dialog.
		dialog.dismiss();
	}

}
