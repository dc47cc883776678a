/*
 * Opens the user centre the way the float ball does and checks its tabs, back button, offline page
 * and JavaScript bridge against the local backend. The account is registered directly on the
 * backend and its token stored in AppUtil, so every page URL the activity builds carries a token
 * the backend accepts. Each test begins with startSdk, which must run before openByBall because it
 * sets the backend URL that post uses.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static com.zenvodor.sdk.library.dengluzhuce.activity.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre opened by the float ball, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest
{
  /**
   * The Robolectric application, used for stored settings, resource lookups and the asset check.
   */
  private final Context app = RuntimeEnvironment.getApplication();

  @After
  public void tearDown()
  {
    stop();
  }

  /** An account logged in, then the ball clicked: the user centre as the ball opens it. */
  private SettingActivity openByBall(HomeActivity home) throws Exception
  {
    // The register reply's data.token becomes the SDK's login token, so the ball sees a logged-in
    // account.
    JSONObject reg = new JSONObject(post("/api/register", "appid=" + AppUtil.getAppid(app) + "&username=player1&password=pw123456"));
    AppUtil.setToken(app, reg.getJSONObject("data").getString("token"));
    // The ball view "move" appears asynchronously on the home screen; polling gives it up to 250 ×
    // 20 ms = 5 s.
    for (int i = 0; i < 250 && view(home, "move") == null; i++)
    {
      Thread.sleep(20);
      idle();
    }
    click(home, "move");
    return next(home, SettingActivity.class);
  }

  private WebView shown(SettingActivity s)
  {
    // The page currently shown is the first child of the settings frame layout.
    return (WebView) ((FrameLayout) view(s, "id_setting_fl")).getChildAt(0);
  }

  private String text(SettingActivity s, String id)
  {
    return ((TextView) view(s, id)).getText().toString();
  }

  @Test
  public void tabsLoadTheAccountsPagesAndSwitchLook() throws Exception
  {
    HomeActivity home = startSdk();
    // A value of 1 makes the recommend tab visible; without it the second test finds that tab
    // GONE.
    AppUtil.setIsSetRecommendVisibleOnSettingPage(app, 1);
    // the last login ("0#") was by WeChat, whatever other entries the set holds
    AppUtil.setHisUsernameSet(app, new HashSet<String>(Arrays.asList("0#wxnick&2", "1#player1&3", "2#13800000009&0")));
    SettingActivity s = openByBall(home);
    // Opened by the ball, the activity starts nothing else, unlike the case in the last test.
    assertNull(shadowOf(s).getNextStartedActivity());
    assertTrue(shadowOf(shown(s)).getLastLoadedUrl().endsWith("&otherLogin=Y"));
    // Each row holds the tab key, the path its page loads from and the mipmap drawn on the tab's
    // icon while it is selected.
    String[][] tabs = {{"usercenter", "/user/userCenter.action", "hand_home_icon_click"},
        {"libao", "/gift/gift.action", "hand_libao_tb"}, {"shimingzhi", "/user/safeCenter_realname.action", "hand_shiming_tb"},
        {"help", "/help/help.action", "hand_bangzhu_tb"}, {"tuijian", "/recommend/recommend.action", "hand_setting_tuijian_click"}};
    for (String[] tab : tabs)
    {
      // Only the user-centre tab is clicked on its ImageView; the others use their LinearLayout
      // ids built from the same key.
      click(s, tab[0].equals("usercenter") ? "id_setting_iv_usercenter" : "id_setting_ll_" + tab[0]);
      String url = shadowOf(shown(s)).getLastLoadedUrl();
      // For the help tab this expects baseUrl + "/help/help.action?appid=<appid>&" and a
      // "&token=<token>&" pair somewhere inside.
      assertTrue(url, url.startsWith(ServerConfig.baseUrl + tab[1] + "?appid=" + AppUtil.getAppid(app) + "&")
          && url.contains("&token=" + AppUtil.getToken(app) + "&"));
      // Fetching the same URL proves the backend accepts the token: no 未登录 text, and every page
      // except recommend names player1.
      String page = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
      assertTrue(page, !page.contains("未登录") && (tab[0].equals("tuijian") || page.contains("player1")));
      assertEquals(AppUtil.getIdByName(tab[2], "mipmap", app.getPackageName(), app),
          shadowOf(((ImageView) view(s, "id_setting_iv_" + tab[0])).getDrawable()).getCreatedFromResId());
      for (String[] other : tabs)
      {
        // Only the selected tab's label is orange #FA8A0C; every other label is grey #a9a8a7.
        assertEquals(Color.parseColor(other == tab ? "#FA8A0C" : "#a9a8a7"),
            ((TextView) view(s, "id_setting_tv_" + other[0])).getCurrentTextColor());
      }
    }
    // The tool tab is outside the loop because it is checked by its title rather than by a loaded
    // URL.
    click(s, "id_setting_ll_gongjv");
    assertEquals("论坛", text(s, "id_setting_tv_title"));
    assertEquals(Color.parseColor("#FA8A0C"), ((TextView) view(s, "id_setting_tv_gongjv")).getCurrentTextColor());
  }

  /** Back walks the history; a load error shows the offline page; the page's JS calls reach the SDK. */
  @Test
  public void backOfflinePageAndJsBridge() throws Exception
  {
    SettingActivity s = openByBall(startSdk());
    assertEquals(View.GONE, view(s, "id_setting_ll_tuijian").getVisibility());
    WebView web = shown(s);
    // The bridge is registered under "usercenter"; its methods are called by reflection, as the
    // page's JavaScript would call them.
    Object js = shadowOf(web).getJavascriptInterface("usercenter");
    js.getClass().getMethod("okSetting").invoke(js); // a password changed before the help tab was opened
    idle();
    js.getClass().getMethod("accountSecurity").invoke(js);
    idle();
    assertEquals("账户安全", text(s, "id_setting_tv_title"));
    // Marking the history as non-empty makes back call goBack once instead of leaving the
    // activity.
    shadowOf(web).setCanGoBack(true); // a link was followed in the page
    click(s, "id_setting_ll_back");
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    assertEquals("用户中心", text(s, "id_setting_tv_title"));

    // A load error makes the WebView client switch to the offline page bundled in the assets.
    shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", "x");
    assertEquals("file:///android_asset/html/nerworkError.html", shadowOf(web).getLastLoadedUrl());
    assertTrue(app.getAssets().open("html/nerworkError.html").available() > 0);

    // Pay from the user centre: the pay page's result is toasted.
    js.getClass().getMethod("recharge").invoke(js);
    Intent started = null;
    // recharge starts PayWebActivity through the application and off the main thread, so the
    // application's started activities are polled for up to 5 s.
    for (int i = 0; i < 250 && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++)
    {
      Thread.sleep(20);
      idle();
    }
    PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, started).setup().get();
    ((PayWebActivity.PayJs) shadowOf((WebView) view(pay, "id_payweb_wv_pay")).getJavascriptInterface("payweb")).payResult("未支付");
    // The toast is posted to the main looper, so it is readable only after idle().
    idle();
    assertEquals("未支付", ShadowToast.getTextOfLatestToast());

    // Back to the game's login: token dropped, the game told.
    Rec back = new Rec();
    sdk().setBackToGameLoginListener(back);
    js.getClass().getMethod("backToGamaLogin").invoke(js);
    assertEquals("[ok:Bundle[{back=注销成功}]]", back.events.toString());
    // Going back to the game's login clears the stored token to "".
    assertEquals("", AppUtil.getToken(app));
  }

  @Test
  public void openedNotByBallOpensBlankWhichClosesItself() throws Exception
  {
    startSdk();
    // Built directly, without the ball click, SettingActivity starts BlankActivity.
    BlankActivity blank = next(Robolectric.buildActivity(SettingActivity.class).setup().get(), BlankActivity.class);
    // Polled for up to 50 × 20 ms = 1 s without running the main looper.
    for (int i = 0; i < 50 && !blank.isFinishing(); i++)
    {
      Thread.sleep(20);
    }
    assertTrue(blank.isFinishing());
  }
}
