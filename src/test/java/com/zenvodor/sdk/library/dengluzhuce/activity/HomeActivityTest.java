/*
 * Presses HomeActivity's init, login, pay and exit buttons against an in-process BackendServer.
 * setUp points ServerConfig.baseUrl at the backend's chosen port, clears AppActivator's static
 * instance and writes the host ids into AppUtil. tearDown stops the backend. waitFor sleeps and
 * idles the main looper until an asynchronous result shows up. post calls the backend directly to
 * create the accounts and tokens the SDK then uses. Dialogs, pop windows, toasts and started
 * intents are read back through Robolectric shadows.
 */
package com.zenvodor.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenvodor.backend.BackendServer;
import com.zenvodor.sdk.library.app.AppActivator;
import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.widget.MoveView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The demo screen's buttons against the backend replacement, as a host game would press them. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * addApp registers the same id and key that setUp then stores through AppUtil for gameInit.
   */
  private final BackendServer backend = new BackendServer().addApp("1001", "5f3a9c2e");

  @Before
  public void setUp() throws Exception {
    // start(0) returns the port it bound. baseUrl is static, so it must be set before any activity
    // is built.
    ServerConfig.baseUrl = "http://127.0.0.1:" + backend.start(0);
    // Activation is sent once per process; every test starts as a fresh process would.
    Field instance = AppActivator.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    // The host game's ids, which HomeActivity reads for gameInit.
    AppUtil.setAppid(app, "1001");
    AppUtil.setAppkey(app, "5f3a9c2e");
  }

  @After
  public void tearDown() {
    backend.stop();
  }

  /**
   * Up to 400 rounds of 20 ms, about 8 s. The last result is kept in ok, so the final assert does
   * not evaluate the condition again after the loop.
   */
  private void waitFor(BooleanSupplier done) throws InterruptedException {
    boolean ok = false;
    for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(ok);
  }

  /**
   * setDoOutput turns the request into a POST with the form as its body. The reply is parsed as
   * UTF-8 JSON, and a non-2xx reply throws from getInputStream.
   */
  private JSONObject post(String path, String form) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.baseUrl + path).openConnection();
    conn.setDoOutput(true);
    try (OutputStream out = conn.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
  }

  private static View find(View root, int id) {
    return root.findViewById(id);
  }

  /**
   * Looks up resource ids by name through AppUtil in the app's own package, the same way the
   * layouts' views are found.
   */
  private int id(String name) {
    return AppUtil.getIdByName(name, "id", app.getPackageName(), app);
  }

  @Test
  public void initActivatesEntersGameShowsBallAndUpdateDialog() throws Exception {
    backend.setSettings(2, 0, 0);
    // The update names version 2.0 and a download address; only the enqueued download request is
    // checked, and nothing is fetched.
    backend.setUpdate(2, 0, "http://127.0.0.1:1/game-2.apk", "2.0");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // The init toast has already been shown by the time setup returns, before the backend replies
    // are awaited.
    assertTrue(ShadowToast.showedToast("初始化成功"));

    // /api/active answered (ISACTIVE), /api/ingame answered: sfw 2 puts the ball left, the newer version asks.
    waitFor(() -> AppUtil.getIsActive(app) && ShadowDialog.getLatestDialog() != null);
    assertEquals(1, AppUtil.getIsLeft(app));
    ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
    MoveView ball = null;
    // The floating ball is found by type among the decor view's direct children. If there are
    // several MoveViews, the last one wins.
    for (int i = 0; i < decor.getChildCount(); i++) {
      if (decor.getChildAt(i) instanceof MoveView) {
        ball = (MoveView) decor.getChildAt(i);
      }
    }
    assertNotNull(ball);
    assertEquals(View.VISIBLE, ball.getVisibility());
    // Gravity is masked with LEFT because it can also carry vertical bits; for example, LEFT|TOP
    // still passes.
    assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) ball.getLayoutParams()).gravity & Gravity.LEFT);

    // The optional update: "update now" hands downUrl to the system download.
    Dialog update = ShadowDialog.getLatestDialog();
    find(update.getWindow().getDecorView(), id("id_layout_update_noforce_true")).performClick();
    DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    // "Update now" must enqueue exactly one download request and dismiss the dialog.
    assertEquals(1, shadowOf(dm).getRequestCount());
    assertFalse(update.isShowing());

    // A click on the ball opens the user centre, marked as opened from the ball.
    find(ball, id("move")).performClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    // The ball click also stores a flag, read back through AppUtil, saying the user centre came
    // from the ball.
    assertTrue(AppUtil.getIsSettingActivityFromMoveView(app));
  }

  @Test
  public void loginOpensLoginScreenOrSwitchPopThenAutoLogsInLastAccount() throws Exception {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // No stored token: the login screen opens.
    home.login(null);
    assertEquals(LoginActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    // A token and a history whose last entry is an account: the switch-account pop, then its login.
    String uid = post("/api/register", "appid=1001&username=player1&password=pw123456")
        .getJSONObject("data").getString("userid");
    AppUtil.setToken(app, "stored-token");
    // History entries take the form "index#name&type": index 0 marks the last account and type 3
    // an account login. The password is stored under "name&type".
    AppUtil.setHisUsernameSet(app, Collections.singleton("0#player1&3"));
    AppUtil.setHisUsernamePsw(app, "player1&3", "pw123456");
    // The toasts are reset so that waitFor sees only the toast from this auto login.
    ShadowToast.reset();
    home.login(null);
    View pop = switchPop(home);
    assertEquals("player1",
        ((TextView) pop.findViewById(id("id_layout_changeaccount_pop_tv_username"))).getText().toString());
    waitFor(() -> ShadowToast.shownToastCount() > 0);
    String result = ShadowToast.getTextOfLatestToast();
    assertTrue(result, result.contains("userid=" + uid));
    // The auto login replaces the stored token with a new one, and no activity opens.
    assertFalse(AppUtil.getToken(app).equals("stored-token"));
    assertEquals(null, shadowOf(home).getNextStartedActivity());

    // "切换账号" on the pop: the switch-account page opens and gets the game's callback, no auto login.
    LoginSelectActivity.sdkResultCallBack = null;
    home.login(null);
    switchPop(home).findViewById(id("id_layout_changeaccount_pop_tv")).performClick();
    assertEquals(LoginSelectActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    waitFor(() -> LoginSelectActivity.sdkResultCallBack != null);
    // Switching clears the token. The toast count stays at the one from the earlier auto login,
    // which shows no second login ran.
    assertEquals("", AppUtil.getToken(app));
    assertEquals(1, ShadowToast.shownToastCount());

    // A last account whose password was not kept: after the pop, the login screen opens.
    AppUtil.setToken(app, "stored-token");
    AppUtil.setHisUsernameSet(app, Collections.singleton("0#player2&3"));
    home.login(null);
    Intent[] started = new Intent[1];
    // The login screen starts only after the pop, not straight away, so the started intent is
    // polled.
    waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
    assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
  }

  /**
   * The pop is a window added through the WindowManager, so it is searched for among the views the
   * shadow window manager holds, using a child id. The last match wins.
   */
  private View switchPop(HomeActivity home) {
    // Idling first makes sure a pop posted to the main looper has been added.
    shadowOf(Looper.getMainLooper()).idle();
    View pop = null;
    for (View v : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
      if (v.findViewById(id("id_layout_changeaccount_pop_tv_username")) != null) {
        pop = v;
      }
    }
    assertNotNull(pop);
    return pop;
  }

  @Test
  public void payOpensServerPayPageForTheOrderAndReportsItsResult() throws Exception {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Not logged in: the game is told so.
    home.pay(null);
    // HomeActivity shows the callback's code and message as one toast; here the code is 0 and the
    // message is the not-logged-in one.
    assertEquals("0 您还没登录哦", ShadowToast.getTextOfLatestToast());

    // A tourist login made directly on the backend gives a real token for the pay request.
    AppUtil.setToken(app, post("/api/v1/touristLogin", "appId=1001&deviceId=d1").getString("token"));
    home.pay(null);
    Intent[] started = new Intent[1];
    // Started from PayStartRunnable's thread, so recorded on the application.
    waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    // Robolectric only records started intents, so PayWebActivity is built from the recorded
    // intent.
    PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, started[0]).setup().get();
    WebView web = (WebView) pay.findViewById(id("id_payweb_wv_pay"));
    String url = shadowOf(web).getLastLoadedUrl();
    assertTrue(url, url.startsWith(ServerConfig.baseUrl + "/pay/pay.action?appid=1001&"));
    // The order fields come from HomeActivity's fixed demo order: goodName, money 0.01,
    // userPayInfo test, sid and sname.
    assertTrue(url, url.contains("&goodName=goodName&money=0.01&userPayInfo=test&sid=sid&sname=sname&"));
    // The page the server serves for that address shows the order.
    String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(page, page.contains("商品：goodName") && page.contains("金额：0.01"));

    // The page reports through its js interface; the game hears it and the page closes.
    ((PayWebActivity.PayJs) shadowOf(web).getJavascriptInterface("payweb")).payResult("支付完成");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("成功发起充值请求(充值结果以服务端为准)", ShadowToast.getTextOfLatestToast());
    assertTrue(pay.isFinishing());
    assertEquals(1, AppUtil.getReloadPayFromPayWeb(app));
  }

  @Test
  public void exitDialogContinuesOrExits() throws Exception {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.gameExit(null);
    Dialog exit = ShadowDialog.getLatestDialog();
    find(exit.getWindow().getDecorView(), id("id_layout_gameexit_cancel")).performClick();
    assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
    assertFalse(exit.isShowing());

    // A new dialog is taken for the second round, because the first one was dismissed.
    home.gameExit(null);
    exit = ShadowDialog.getLatestDialog();
    find(exit.getWindow().getDecorView(), id("id_layout_gameexit_true")).performClick();
    assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
    assertFalse(exit.isShowing());
  }
}
