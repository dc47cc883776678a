/*
 * Checks QQ login through the popup that gameLogin shows in mode 1. The test clicks the popup's QQ
 * button, then hands a QQ reply to the SDK's onActivityResult as the game would forward it, and
 * waits for the login callback.
 */
package com.zenvodor.sdk.library.utils;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.zenvodor.sdk.library.dengluzhuce.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XysdkLoginByqwPopTest
{
  @After
  public void tearDown()
  {
    stop();
  }

  /** gameLogin(ctx, 1, cb) shows the QQ/WeChat popup; QQ's answer comes back through the game's onActivityResult. */
  @Test
  public void qqLogin() throws Exception
  {
    HomeActivity home = startSdk();
    Rec rec = new Rec();
    sdk().gameLogin(home, 1, rec);
    idle();
    // The popup is not an activity, so it is found as the application's latest PopupWindow.
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(pop.isShowing());
    pop.getContentView().findViewById(AppUtil.getIdByName("id_xysdk_login_QQ", "id", home.getPackageName(), home)).performClick();
    // A success reply (ret 0) carrying an openid and access token, shaped as the QQ app would send
    // it.
    Intent qq = new Intent().putExtra("response", "{\"ret\":0,\"msg\":\"sucess\",\"openid\":\"QQOPENID1\",\"access_token\":\"AT1\","
        + "\"expires_in\":\"7776000\",\"pay_token\":\"PT1\",\"pf\":\"desktop_m_qq\",\"pfkey\":\"PK1\"}");
    sdk().onActivityResult(11101, Activity.RESULT_OK, qq);
    waitFor(rec, 1);
    assertTrue(rec.events.toString(), rec.events.get(0).startsWith("ok:"));
    // The token returned to the game is the one the SDK stored.
    assertEquals(AppUtil.getToken(home), rec.data.getString("token"));
    // A QQ login marks the stored account as an other-platform login ("Y").
    assertEquals("Y", AppUtil.getOtherLogin(home));
  }
}
