/*
 * Handles the reply to a phone-number login check: it dismisses the wait dialog, then routes on
 * msg.what and the JSON state field. State 1 swaps page 4 for page 6 with the password section
 * shown. State 0 shows page 5, requests a verification code and starts a countdown. States 2 and 3
 * report the server message. Parse errors and missing fields land in the catch block, which
 * reports a generic failure.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class PhoneLoginHandler extends Handler 
{
	final LoginSelectActivity activity;
	private final String phoneNumber;

	PhoneLoginHandler(LoginSelectActivity loginSelectActivity, String phoneNumber) 
	{
		this.activity = loginSelectActivity;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		if (activity.waitDialog != null && activity.waitDialog.isShowing())
			activity.waitDialog.dismiss();
		// A what of -1 is a network failure and only reports, since the what == 1 branch below
		// cannot match it.
		if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) 
		{
			LogUtil.print(activity.TAG, "网络异常，请稍候再试");
			LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		int what = msg.what;
		try 
		{
			if (what == 1) 
			{
				JSONObject json = new JSONObject(msg.obj.toString());
				LogUtil.print("request", json.toString());
				int state = json.getInt("state");
				// getString throws when msg is absent, so even a state-1 reply without it ends in
				// the catch block.
				String errorMsg = json.getString("msg");
				if (state == 1) 
				{
					{
						activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
						activity.id_loginselect_login_page_6.setVisibility(View.VISIBLE);
						activity.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
						activity.id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
						activity.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
						activity.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
					}
				} 
				else if (state == 0) // 待验证
				{
					activity.id_loginselect_login_page_5.setVisibility(View.VISIBLE);
					activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
					activity.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:" + phoneNumber);
					activity.doAcquirePhoneCode(phoneNumber, "0");
					// The countdown is created at most once per activity: 60 * 1000 ms in 1000 ms
					// ticks gives 60 ticks, and a later state-0 reply keeps the existing object.
					if (activity.phoneRegisterTimeCount == null) 
					{
						activity.phoneRegisterTimeCount = activity.new PhoneRegisterTimeCount(60 * 1000, 1000);
						activity.phoneRegisterTimeCount.start();
					}
				}
				else if (state == 2) 
				{
					// Unlike the -1 branch, this calls the callback without a null check; with no
					// callback the call throws, and the catch block, also seeing null, reports
					// nothing.
					LogUtil.print(activity.TAG, errorMsg);
					LoginSelectActivity.sdkResultCallBack.onFailture(0, errorMsg);
				}
				else if (state == 3) 
				{
					LogUtil.print(activity.TAG, errorMsg);
					LoginSelectActivity.sdkResultCallBack.onFailture(0, errorMsg);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (LoginSelectActivity.sdkResultCallBack != null) {
				LogUtil.print(activity.TAG, "-----出现异常------");
				LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
			}
		}

	}
}
