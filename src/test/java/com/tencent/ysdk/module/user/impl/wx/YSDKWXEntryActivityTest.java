/*
 * Checks that a WeChat auth answer delivered to YSDKWXEntryActivity reaches both the SDK callback
 * registered through WXLoginApi.weChatLogin and the game's launcher activity. It checks this first
 * when the activity is created, and again through onNewIntent for an instance that is already
 * running. fromWeChat builds the answer the way the OpenSDK channel does: it writes the response
 * into a Bundle, sends it with MMessageActV2, takes back the Intent that Robolectric recorded as
 * started, and points it at the entry activity. WxShareHelperTest reuses it to deliver a share
 * answer.
 */
package com.tencent.ysdk.module.user.impl.wx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvodor.mutisdk.library.api.sdk.WXLoginApi;
import com.zenvodor.mutisdk.library.game.SdkResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YSDKWXEntryActivityTest {

  /** The Intent WeChat sends back with its answer (the OpenSDK's own channel), aimed at this activity. */
  public static Intent fromWeChat(Application app, BaseResp resp) {
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    bundle.putString("platformId", "wx");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.bundle = bundle;
    // send starts an activity rather than returning the Intent, so the Intent is read back from
    // Robolectric's list of started activities; setClass aims it at YSDKWXEntryActivity whatever
    // component send chose.
    MMessageActV2.send(app, args);
    return shadowOf(app).getNextStartedActivity().setClass(app, YSDKWXEntryActivity.class);
  }

  @Test
  public void weChatLoginAnswerReachesCallbackAndLauncherAndCancelOnNewIntent() {
    Application app = RuntimeEnvironment.getApplication();
    final List<String> answers = new ArrayList<>();
    WXLoginApi.getInstance().initWeChat(app, "wx0d1e2f3a4b5c6d7e");
    WXLoginApi.getInstance().weChatLogin(new SdkResultCallBack() {
      public void onSuccess(Bundle data) {
        answers.add(data.getString("type") + ":" + data.getString("code"));
      }

      public void onFailture(int code, String msg) {
        answers.add(code + ":" + msg);
      }
    });
    // Clears whatever weChatLogin started, so the next started activity checked below is the one
    // the entry activity launches.
    shadowOf(app).clearNextStartedActivities();

    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "c0de";
    ActivityController<YSDKWXEntryActivity> controller =
        Robolectric.buildActivity(YSDKWXEntryActivity.class, fromWeChat(app, resp)).create();
    // onSuccess builds "type:code", and the response's code "c0de" arrives with type "wx", giving
    // exactly one entry.
    assertEquals(Arrays.asList("wx:c0de"), answers);
    Intent launcher = shadowOf(app).getNextStartedActivity();
    assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
        launcher.getComponent());
    assertEquals("onResp", launcher.getStringExtra("wx_callback"));
    assertEquals("c0de", launcher.getStringExtra("wx_code"));
    assertEquals("wx", launcher.getStringExtra("platformId"));

    // A cancel delivered to the running instance is read from the new Intent.
    SendAuth.Resp cancel = new SendAuth.Resp();
    cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    controller.newIntent(fromWeChat(app, cancel));
    // The same callback also takes the cancel, through onFailture with code 2 and "ON_CANCEL", so
    // it is still registered after the first answer.
    assertEquals(Arrays.asList("wx:c0de", "2:ON_CANCEL"), answers);
    // -2 is ERR_USER_CANCEL passed on to the launcher; the default 0 would mean the extra was
    // missing.
    assertEquals(-2, shadowOf(app).getNextStartedActivity().getIntExtra("wx_errCode", 0));
  }
}
