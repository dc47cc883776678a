package com.zenvodor.sdk.library.dengluzhuce.activity;

class InputAccountLoginTimeoutThread
  extends Thread
{
  final LoginSelectActivity activity;

  InputAccountLoginTimeoutThread(LoginSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    super.run();
    try
    {
      sleep(10000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // Dialog still open after the timeout: close it and report failure on the UI thread
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing()))
    {
      activity.waitDialog.dismiss();
      activity.runOnUiThread(new InputAccountLoginTimeoutRunnable(this));
    }
  }
}
