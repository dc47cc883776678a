/*
 * Handles the reply to a phone verification-code request. It closes the wait dialog, reports a
 * network failure when what is -1, and parses the JSON reply when what is 1. State 1 is only
 * logged, so success leaves the screen as it is. States 0 and 2 pass the server message to the
 * static callback, and any other state does nothing. A parse error or missing key is reported as a
 * generic send-code failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class PhoneCodeHandler
  extends Handler
{
  final LoginSelectActivity activity;

  PhoneCodeHandler(LoginSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing())) {
      activity.waitDialog.dismiss();
    }
    if ((msg.what == -1) && (LoginSelectActivity.sdkResultCallBack != null))
    {
      LogUtil.log(activity.TAG, "网络异常，请稍候再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }
    if (msg.what != 1) {
      return;
    }
    try
    {
      JSONObject jsonObject = new JSONObject(msg.obj.toString());
      LogUtil.log("request", jsonObject.toString());
      int state = jsonObject.getInt("state");
      String message = jsonObject.getString("msg");
      if (state == 1)
      {
        LogUtil.log(activity.TAG, message);
        return;
      }
      if (state == 0)
      {
        LogUtil.log(activity.TAG, message);
        LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
        return;
      }
      if (state == 2)
      {
        LogUtil.log(activity.TAG, message);
        LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (LoginSelectActivity.sdkResultCallBack != null)
      {
        LogUtil.log(activity.TAG, "-----出现异常------");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "发送验证码出现错误，请稍后重试");
      }
    }
  }
}
