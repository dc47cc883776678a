/*
 * Follows each login-related screen's help link through the shared LoginTestSupport helpers. For
 * every link it checks the HelpActivity intent extras, the address its WebView loaded, and that
 * the backend really serves that address with the expected text. The pages opened from the login
 * screen and from LoginSelectActivity are then closed through their "usercenter" JavaScript
 * object.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zenvodor.sdk.library.device.DeviceInfo;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help, forgotten-password and service-terms pages as the login screens open them. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest
{
  @After
  public void tearDown()
  {
    // Runs the support stop() after every test, whether it passed or failed.
    stop();
  }

  /** Clicks idName on from, opens the HelpActivity it asked for and checks its extras and served page. */
  private HelpActivity help(Activity from, String idName, String intent, String fromExtra, String path, String text)
      throws Exception
  {
    click(from, idName);
    // next returns the HelpActivity started by the click, so its intent and WebView can be read.
    HelpActivity help = next(from, HelpActivity.class);
    assertEquals(intent, help.getIntent().getStringExtra("intent"));
    assertEquals(fromExtra, help.getIntent().getStringExtra("from"));
    // The address is read back from the WebView shadow, because Robolectric's WebView loads
    // nothing itself. The page is then fetched with a plain URL stream, which proves the server
    // route exists.
    String url = shadowOf((WebView) view(help, "id_help_wv")).getLastLoadedUrl();
    assertEquals(ServerConfig.baseUrl + path, url);
    assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains(text));
    return help;
  }

  @Test
  public void loginScreensOpenTheirPagesAndOkSettingCloses() throws Exception
  {
    HomeActivity home = startSdk();
    // q and tail rebuild the query from the same AppUtil, DeviceInfo and SdkHelper values. The
    // help page puts an empty token= between them, the forgotten-password page has no token, and
    // the agreement page has no query at all.
    String q = "?appid=" + AppUtil.getAppid(home) + "&deviceId=" + AppUtil.getDeviceId(home);
    String tail = "&sversion=" + DeviceInfo.getSdkVersion() + "&channelId=" + SdkHelper.getChannelId(home);
    // Each round asks for a fresh LoginActivity, because the previous one has already moved on to
    // HelpActivity.
    home.login(null);
    help(next(home, LoginActivity.class), "id_login_iv_help", "help", "login",
        "/help/help.action" + q + "&token=" + tail, "服务条款");
    home.login(null);
    HelpActivity forget = help(next(home, LoginActivity.class), "id_login_forgetPassword", "forgetpassword", "login",
        "/account/forgetPassword.action" + q + tail, "忘记密码");
    home.login(null);
    LoginActivity login = next(home, LoginActivity.class);
    click(login, "id_login_register_go");
    help(next(login, RegisterActivity.class), "id_register_tiaokuan", "serviceItem", "register",
        "/help/agreement.action", "服务条款");
    // LoginSelectActivity sends no "from".
    HelpActivity noFrom = help(loginSelect(home, new Rec()), "id_loginselect_page3_tv_findpsw", "forgetpassword", null,
        "/account/forgetPassword.action" + q + tail, "忘记密码");

    // okSetting must finish the page both when "from" is "login" and when it is absent.
    for (HelpActivity h : new HelpActivity[] {forget, noFrom})
    {
      ((HelpActivity.LoginJs) shadowOf((WebView) view(h, "id_help_wv")).getJavascriptInterface("usercenter")).okSetting();
      assertTrue(h.isFinishing());
    }
  }
}
