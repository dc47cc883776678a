/*
 * Handles the reply to an account-and-password login once it arrives on the handler's thread. It
 * closes the activity's wait dialog and reports a network failure when what is -1. When what is 1
 * it parses msg.obj as JSON. On state 1 it stores the userid and token, updates the login history
 * and saved password, passes the result bundle to showChangeAccountPopWhenManualLogin and finishes
 * the activity. On state 0 it reports the server message, and any parse error or missing key is
 * reported as a generic login failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class InputAccountLoginHandler
  extends Handler
{
  final LoginSelectActivity activity;
  private final String username;
  private final String password;

  /**
   * The username and password are captured when the request is sent, so the reply can be tied to
   * the credentials that were entered.
   */
  InputAccountLoginHandler(LoginSelectActivity activity, String username, String password)
  {
    this.activity = activity;
    this.username = username;
    this.password = password;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Dismissing first means every outcome closes the dialog, including errors and unknown codes;
    // the timeout thread only reports when the dialog is still showing, so this also stops it from
    // sending a second failure.
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing())) {
      activity.waitDialog.dismiss();
    }
    // A what of -1 is reported here and then returns at the next check, because it is not 1.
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
      // getString and getInt throw when a key is missing, and the catch below turns that into the
      // generic failure.
      JSONObject jsonObject = new JSONObject(msg.obj.toString());
      LogUtil.log("quick", jsonObject.optString("msg"));
      String message = jsonObject.getString("msg");
      int state = jsonObject.getInt("state");
      if (state == 1)
      {
        activity.isHomeFinish = false;
        jsonObject = jsonObject.getJSONObject("data");
        String userid = jsonObject.getString("userid");
        String token = jsonObject.getString("token");
        AppUtil.setUserid(activity, userid);
        AppUtil.setToken(activity, token);
        // Move an existing history entry to the front, or add a new one with type 3
        if (activity.hisUsernameLists.contains(this.username + "&0"))
        {
          // Removing before add(0) keeps a single copy of the key, placed at the head of the list.
          activity.hisUsernameLists.remove(this.username + "&0");
          activity.hisUsernameLists.add(0, this.username + "&0");
          String hisNameAndLoginType = this.username + "&0";
          AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
        }
        else
        {
          // Suffixes are tried in the order &0, &1, &2, &3, and the first one found wins; e.g.
          // with [x&0, bob&1], "bob&1" is moved to give [bob&1, x&0] and the password is saved
          // under "bob&1".
          if (activity.hisUsernameLists.contains(this.username + "&1"))
          {
            activity.hisUsernameLists.remove(this.username + "&1");
            activity.hisUsernameLists.add(0, this.username + "&1");
            String hisNameAndLoginType = this.username + "&1";
            AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
          }
          else
          {
            if (activity.hisUsernameLists.contains(this.username + "&2"))
            {
              activity.hisUsernameLists.remove(this.username + "&2");
              activity.hisUsernameLists.add(0, this.username + "&2");
              String hisNameAndLoginType = this.username + "&2";
              AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
            }
            else
            {
              if (activity.hisUsernameLists.contains(this.username + "&3"))
              {
                activity.hisUsernameLists.remove(this.username + "&3");
                activity.hisUsernameLists.add(0, this.username + "&3");
                String hisNameAndLoginType = this.username + "&3";
                AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
              }
              else
              {
                activity.hisUsernameLists.add(0, this.username + "&3");
                String hisNameAndLoginType = this.username + "&3";
                AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
              }
            }
          }
        }
        if (LoginSelectActivity.sdkResultCallBack != null)
        {
          Bundle bundle = new Bundle();
          bundle.putString("userid", userid);
          bundle.putString("appid", AppUtil.getAppid(activity));
          bundle.putString("token", token);
          bundle.putString("username", this.username);
          // The password is passed here as an empty string, not the entered one.
          activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_INPUTACCOUNT, this.username, "", "", bundle, LoginSelectActivity.sdkResultCallBack);
        }
        // Without a callback no result is delivered, but the activity still finishes.
        activity.finish();
      }
      else
      {
        // States other than 0 and 1 report nothing and keep the activity open; the dialog is
        // already closed.
        if (state == 0)
        {
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            LogUtil.log(activity.TAG, message);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
          }
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (LoginSelectActivity.sdkResultCallBack != null)
      {
        LogUtil.log(activity.TAG, "-----游客登录出现异常------");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
      }
    }
  }
}
