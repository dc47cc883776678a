/*
 * Checks WXEntryActivity and WxYSDKCallbackActivity, where WeChat's replies arrive, for login,
 * cancel, denial and share. deliver builds a reply Intent the way the WeChat app does and creates
 * the activity with it; the login test first makes LoginSelectActivity send its auth request, then
 * delivers an auth code and later logs in again from the saved WeChat account. deliver is also
 * used by SharePopTest.
 */
package com.zenvodor.sdk.wxapi;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvodor.sdk.library.dengluzhuce.activity.HomeActivity;
import com.zenvodor.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.zenvodor.sdk.library.utils.AppUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
  @After
  public void tearDown()
  {
    stop();
  }

  /** The reply Intent as the WeChat app sends it: the Resp's bundle plus WeChat's message extras. */
  public static void deliver(BaseResp resp)
  {
    Bundle b = new Bundle();
    // The Resp writes its own fields, such as code and errCode, into the bundle.
    resp.toBundle(b);
    // The reply names the app's stored WeChat id, as WeChat's own replies do.
    String content = "weixin://sendresp?appid=" + AppUtil.getWxid(RuntimeEnvironment.getApplication());
    // The OpenSDK reads these extras when it handles the reply; the sending package is given as
    // WeChat's.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra(ConstantsAPI.CONTENT, content)
        .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
        .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
        .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    // Creating the activity with the Intent is what delivers the reply to the SDK.
    Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
  }

  /** Page 1 WeChat: auth code from WeChat logs in; the saved WeChat account later logs in again by refresh token. */
  @Test
  public void wechatLoginThenAutoLogin() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    // loginSelect registers rec as LoginSelectActivity's callback before the activity is built.
    LoginSelectActivity a = loginSelect(home, rec);
    click(a, "id_loginSelect_page1_wx");
    // The OpenSDK sends the auth request by starting an activity in WeChat's package from home.
    Intent req = shadowOf(home).getNextStartedActivity();
    assertEquals("com.tencent.mm", req.getComponent().getPackageName());
    assertTrue(req.getStringExtra(ConstantsAPI.CONTENT).contains("appid=wx0d1e2f3a4b5c6d7e"));
    assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);

    SendAuth.Resp resp = new SendAuth.Resp();
    // Any non-empty code works; the local backend turns it into a WeChat account.
    resp.code = "auth-code-1";
    deliver(resp);
    waitFor(rec, 1);
    assertTrue(rec.events.toString(), rec.events.get(0).startsWith("ok:"));
    String nick = rec.data.getString("username");
    assertEquals(rec.data.getString("token"), AppUtil.getToken(home));
    // The account is remembered in the login history as "0#<nick>&2", the form SettingActivityTest
    // reads as a WeChat login.
    assertTrue(AppUtil.getHisUsernameSet(home).contains("0#" + nick + "&2"));
    assertTrue(AppUtil.getWXRefreshToken(home).length() > 0);

    Rec again = new Rec();
    // With a refresh token saved, gameLogin in mode 0 logs the WeChat account in again without
    // another auth request.
    sdk().gameLogin(home, 0, again);
    waitFor(again, 1);
    assertTrue(again.events.toString(), again.events.get(0).startsWith("ok:"));
    assertEquals(nick, again.data.getString("username"));
  }

  /** A cancelled auth and a denied one reach the callback as failures; a share reply reports the share. */
  @Test
  public void cancelDenialAndShare() throws Exception
  {
    startSdk();
    Rec rec = new Rec();
    // No login screen was opened here, so the callback is set on WXEntryActivity directly.
    WXEntryActivity.setSdkResultCallBack(rec);
    SendAuth.Resp cancel = new SendAuth.Resp();
    // The codes -2 and -4 reach the callback unchanged, as the expected events show.
    cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    deliver(cancel);
    SendAuth.Resp denied = new SendAuth.Resp();
    denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
    deliver(denied);
    // Share replies go to WxYSDKCallbackActivity's callback, so rec is registered there too.
    WxYSDKCallbackActivity.setSdkResultCallBack(rec);
    deliver(new SendMessageToWX.Resp());
    assertEquals("[fail:-2:用户取消, fail:-4:用户拒绝授权, ok:Bundle[{share=分享成功}]]", rec.events.toString());
  }
}
