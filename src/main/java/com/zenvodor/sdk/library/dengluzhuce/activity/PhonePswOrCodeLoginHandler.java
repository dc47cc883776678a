/*
 * Handles the reply to a phone login by password or by code. It closes the wait dialog, reports a
 * network failure for what -1, and parses the JSON reply for what 1. On state 1 it stores the
 * userid and token and records the phone in the login history, but only when loginType is "1". It
 * then passes the bundle, phone, password and loginType to showChangeAccountPopWhenManualLogin and
 * finishes the activity. States 0, 2 and 3 report the server message through the static callback,
 * and JSON errors report a generic login failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class PhonePswOrCodeLoginHandler
  extends Handler
{
  final LoginSelectActivity activity;
  /**
   * This is compared only against "1"; any other value skips saving the password and history
   * entry.
   */
  private final String loginType;
  private final String phone;
  private final String password;

  PhonePswOrCodeLoginHandler(LoginSelectActivity activity, String loginType, String phone, String password)
  {
    this.activity = activity;
    this.loginType = loginType;
    this.phone = phone;
    this.password = password;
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
    int i = msg.what;
    try
    {
    	if (i == 1)
    	{
    		// This flag is cleared for every what-1 reply before the state is read, so failed
    		// states clear it too.
    		activity.isHomeFinish = false;
    		JSONObject jsonObject = new JSONObject(msg.obj.toString());
    		LogUtil.log("request", jsonObject.optString("msg"));
    		String message = jsonObject.getString("msg");
    		int state = jsonObject.getInt("state");
    		
    		if (state == 1)
    		{
    			jsonObject = jsonObject.getJSONObject("data");
    			String userid = jsonObject.getString("userid");
    			String username = jsonObject.getString("username");
    			String token = jsonObject.getString("token");
    			// The value is not kept, but a reply without hasRegistered throws here, before the
    			// userid and token are stored, and ends as a generic failure.
    			jsonObject.getString("hasRegistered");
    			AppUtil.setUserid(activity, userid);
    			AppUtil.setToken(activity, token);
    			if (this.loginType.equals("1"))
    			{
    				String hisNameAndLoginType = this.phone + "&0";
    				// For example, phone "555" gives the key "555&0": the password is saved under
    				// it, and any existing copy is removed and re-added at index 0.
    				AppUtil.setHisUsernamePsw(activity, hisNameAndLoginType, this.password);
    				if (activity.hisUsernameLists.contains(hisNameAndLoginType)) {
    					activity.hisUsernameLists.remove(hisNameAndLoginType);
    				}
    				activity.hisUsernameLists.add(0, hisNameAndLoginType);
    			}
    			if (LoginSelectActivity.sdkResultCallBack != null)
    			{
    				Bundle bundle = new Bundle();
    				bundle.putString("userid", userid);
    				bundle.putString("appid", AppUtil.getAppid(activity));
    				bundle.putString("token", token);
    				bundle.putString("username", username);
    				activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_PHONELOGINBYPSWORCODE, this.phone, this.password, this.loginType, bundle, LoginSelectActivity.sdkResultCallBack);
    			}
    			activity.finish();
    		}
    		else
    		{
    			if (state == 0)
    			{
    				if (LoginSelectActivity.sdkResultCallBack != null)
    				{
    					LogUtil.log(activity.TAG, message);
    					LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
    				}
    			}
    			else
    			{
    				if (state == 2)
    				{
    					if (LoginSelectActivity.sdkResultCallBack != null)
    					{
    						LogUtil.log(activity.TAG, message);
    						LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
    					}
    				}
    				else
    				{
    					if ((state == 3) && (LoginSelectActivity.sdkResultCallBack != null))
    					{
    						LogUtil.log(activity.TAG, message);
    						LoginSelectActivity.sdkResultCallBack.onFailture(0, message);
    					}
    				}
    			}
    		}
    	}
    }
    catch (Exception e)
    {
      e.printStackTrace();
      if (LoginSelectActivity.sdkResultCallBack != null)
      {
        LogUtil.log(activity.TAG, "-----出现异常------");
        LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
      }
    }
  }
}
