/*
 * Robolectric tests of the ZenvoDor plug-in against the backend replacement that HostDemo starts.
 * Each test gets a fresh activity and a newly initialised plug-in after registering player01.
 * Tests then log in through the real login screen, place orders, exit or send lifecycle calls, and
 * check what the host listeners heard, the stored token and the toasts. HostDemo's await, click
 * and logInOnScreen drive the main looper while the SDK's HTTP threads answer.
 */
package com.belvazo.msdk.api.sdk;

import static com.belvazo.msdk.api.sdk.HostDemo.await;
import static com.belvazo.msdk.api.sdk.HostDemo.awaitStarted;
import static com.belvazo.msdk.api.sdk.HostDemo.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belvazo.msdk.api.sdk.HostDemo.Answer;
import com.zenvodor.mutisdk.library.game.SdkHandler;
import com.zenvodor.sdk.library.bean.CPPayData;
import com.zenvodor.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.zenvodor.sdk.library.utils.AppUtil;
import com.zenvodor.sdk.library.utils.LogUtil;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZenvoDorTest {

  private Activity activity;
  private ZenvoDor zenvoDor;
  private final Answer init = new Answer("init");

  @Before
  public void setUp() throws Exception {
    // Registers before every test. When the port is already taken, the request goes to the server
    // already running there.
    HostDemo.register(HostDemo.startBackend(), "player01", "secret01");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // the flag is never cleared in a process; each test inits its own channel
    SdkHandler.isPlatformInitRunning = false;
    zenvoDor = HostDemo.start(activity, init);
  }

  @After
  public void tearDown() {
    // server is null when the port was taken, so an outside server is left running.
    if (HostDemo.server != null) {
      HostDemo.server.stop();
    }
  }

  private Answer logIn() throws InterruptedException {
    Answer login = new Answer("login");
    zenvoDor.login(login);
    HostDemo.logInOnScreen(activity, "player01", "secret01", login);
    return login;
  }

  @Test
  public void initTellsTheListenerOnceTheChannelExists() {
    // Init reports exactly one success, carrying an empty Bundle.
    assertEquals(Arrays.asList("onSuccess Bundle[{}]"), init.heard);
  }

  @Test
  public void loginGoesThroughTheLoginScreenAndThe37TokenCheck() throws Exception {
    Answer login = logIn();
    assertEquals(1, login.heard.size());
    // The token handed to the listener must equal the one the SDK stored.
    assertEquals(AppUtil.getToken(activity), login.bundle.getString("token"));
    assertFalse(login.bundle.getString("userid").isEmpty());
    assertFalse(Platform.upingData25g);
  }

  @Test
  public void changeAccountOpensTheLoginScreenAndChecksTheNewAccount() throws Exception {
    Answer change = new Answer("change");
    zenvoDor.changeAccount(activity, change);
    HostDemo.logInOnScreen(activity, "player01", "secret01", change);
    assertEquals(AppUtil.getToken(activity), change.bundle.getString("token"));
  }

  @Test
  public void payOrdersThenOpensTheChannelsPayPage() throws Exception {
    logIn();
    Answer pay = new Answer("pay");
    zenvoDor.pay(activity, "order-1", "p1", "60 gems", "s1", "server 1", "", "r1", "role 1", 10, 0.1f, 10, pay);
    Intent page = awaitStarted(activity);
    assertEquals(PayWebActivity.class.getName(), page.getComponent().getClassName());
    CPPayData order = CPPayData.getInstance();
    assertEquals("60 gems", order.getGoodName());
    assertEquals("0.1", order.getMoney() + "");
    // The host's order id reaches the order with a '37' prefix: "order-1" becomes "37order-1".
    assertEquals("37order-1", order.getUserPayInfo());
    assertEquals("s1", order.getSid());
    assertFalse(Platform.upingData25g);
  }

  @Test
  public void orderRepliesThatCloseOrRefusePayment() throws Exception {
    Answer pay = new Answer("pay");
    // Built directly so the order replies below can be fed in without an HTTP call.
    PayResponseCallback reply = new PayResponseCallback(zenvoDor, activity, "order-2", "p1", "60 gems", "s1",
        "server 1", "", "r1", "role 1", 10, 6.0f, 10, pay);
    // A state 1 reply whose sdata code is -1 counts as payment closed, giving failure 203 and a
    // toast with the same text.
    JSONObject closed = new JSONObject().put("moid", "m2").put("sdata", "{\"code\":-1}");
    reply.onRequestSuccess(new JSONObject().put("state", 1).put("data", closed.toString()).toString());
    assertEquals("onFailture 203 未开启支付功能!", pay.heard.get(0));
    assertEquals("未开启支付功能!", ShadowToast.getTextOfLatestToast());
    // State 0 gives code -1 with the server's msg, which is also shown as a toast.
    reply.onRequestSuccess("{\"state\":0,\"msg\":\"订单无效\"}");
    assertEquals("onFailture -1 订单无效", pay.heard.get(1));
    assertEquals("订单无效", ShadowToast.getTextOfLatestToast());
    assertFalse(Platform.upingData25g);
  }

  @Test
  public void continuingTheGameIsReportedAsAFailedExit() {
    Answer exit = new Answer("exit");
    zenvoDor.logout(activity, exit);
    // Cancelling the exit dialog reports failure 203, and the activity keeps running.
    click(ShadowDialog.getLatestDialog(), "id_layout_gameexit_cancel");
    assertEquals(Arrays.asList("onFailture 203 退出失败"), exit.heard);
    assertFalse(activity.isFinishing());
  }

  @Test
  public void submitRoleParsesLevelAndCreationTime() {
    HashMap<String, String> role = new HashMap<String, String>();
    role.put("roleId", "r1");
    role.put("roleName", "role 1");
    role.put("roleLevel", "12");
    role.put("roleCTime", "1700000000");
    role.put("serverId", "s1");
    role.put("serverName", "server 1");
    zenvoDor.submitRoleInfo(role);
    // A level that is not a number makes submitRoleInfo throw NumberFormatException to the caller.
    role.put("roleLevel", "twelve");
    try {
      zenvoDor.submitRoleInfo(role);
      fail();
    } catch (NumberFormatException expected) {
    }
  }

  @Test
  public void lifecycleReachesTheHandSdk() {
    zenvoDor.logout(activity, new Answer("exit"));
    Dialog exitDialog = ShadowDialog.getLatestDialog();
    // Debug logging is on only around onStart, so the 'time' log that onStart writes can be read
    // back.
    LogUtil.isDebug = true;
    zenvoDor.onStart();
    LogUtil.isDebug = false;
    assertTrue(ShadowLog.getLogsForTag("time").get(0).msg.endsWith("onStart"));
    zenvoDor.onResume();
    zenvoDor.onPause();
    // onPause closes the exit dialog that logout opened.
    assertFalse(exitDialog.isShowing());
    zenvoDor.onStop();
    // onStop sets the home-pause value to 1, and the next onResume sets it back to 0.
    assertEquals(1, AppUtil.getIsHomePauseShowView(activity));
    zenvoDor.onResume();
    assertEquals(0, AppUtil.getIsHomePauseShowView(activity));
  }
}
