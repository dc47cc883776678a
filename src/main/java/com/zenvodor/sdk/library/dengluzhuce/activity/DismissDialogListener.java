/*
 * Closes the given dialog when the view is clicked and does nothing else, so it fits any close
 * button.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener
  implements View.OnClickListener
{
  final LoginSelectActivity activity;
  private final Dialog dialog;

  DismissDialogListener(LoginSelectActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
  }
}
