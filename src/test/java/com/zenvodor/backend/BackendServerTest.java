package com.zenvodor.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvodor.sdk.library.app.AppHttpClient;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.utils.SdkHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend replacement's rules, each reached through the SDK's own request code (AppHttpClient). */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

  private BackendServer server;
  private String base;

  @Before
  public void start() throws Exception {
    server = new BackendServer().addApp("1001", "5f3a9c2e");
    base = "http://127.0.0.1:" + server.start(0);
  }

  @After
  public void stop() {
    server.stop();
  }

  /** Posts "k=v" pairs as the SDK does and returns the reply that reaches the Handler as what 1. */
  private JSONObject post(String path, String... pairs) throws Exception {
    RequestParams params = new RequestParams();
    for (String pair : pairs) {
      params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
    }
    final Object[] reply = new Object[1];
    AppHttpClient.post(base + path, params, new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        reply[0] = msg.what == 1 ? msg.obj : "what " + msg.what;
      }
    });
    for (int i = 0; i < 250 && reply[0] == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return new JSONObject((String) reply[0]);
  }

  private String page(String pathAndQuery) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
    return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void startUpSettingsComeFromTheServerAndUnknownAppsAreRefused() throws Exception {
    JSONObject data = post("/api/ingame", "appid=1001", "deviceId=d1", "pver=3").getJSONObject("data");
    assertEquals(0, data.getInt("st"));
    assertEquals(0, data.getJSONObject("vinfo").getInt("lastVer"));
    server.setSettings(2, 2, 7);
    server.setUpdate(4, 1, "http://127.0.0.1/g.apk", "1.4");
    data = post("/api/ingame", "appid=1001", "deviceId=d1", "pver=3").getJSONObject("data");
    assertEquals(2, data.getInt("sfw"));
    assertEquals(7, data.getInt("cid"));
    assertEquals(4, data.getJSONObject("vinfo").getInt("lastVer"));
    assertEquals(0, post("/api/ingame", "appid=1001", "pver=4").getJSONObject("data").getJSONObject("vinfo").getInt("lastVer"));
    assertEquals(7, post("/api/active", "appid=1001", "deviceId=d1").getJSONObject("data").getInt("channelid"));
    assertEquals(0, post("/api/active", "appid=999", "deviceId=d1").getInt("state"));
  }

  @Test
  public void accountLoginNeedsTheSamePasswordAndSavedLoginsTheSameDevice() throws Exception {
    JSONObject reg = post("/api/register", "appid=1001", "username=alice1", "password=secret1", "deviceId=d1");
    assertEquals("secret1", reg.getJSONObject("data").getString("password"));
    assertEquals(0, post("/api/register", "appid=1001", "username=alice1", "password=other1").getInt("state"));
    JSONObject ok = post("/api/login", "appid=1001", "username=alice1", "password=secret1", "deviceId=d1");
    assertEquals(1, ok.getInt("state"));
    assertEquals(200, ok.getInt("code"));
    assertEquals(ok.getJSONObject("data").getString("userid"), ok.getLong("uid") + "");
    JSONObject bad = post("/api/login", "appid=1001", "username=alice1", "password=secret2", "deviceId=d1");
    assertEquals(0, bad.getInt("state"));
    assertNotEquals(200, bad.getInt("code"));
    String uid = "username=" + ok.getLong("uid");
    assertEquals(200, post("/api/login", "appid=1001", uid, "password=secret1", "deviceId=d1").getInt("code"));
    assertEquals(0, post("/api/login", "appid=1001", uid, "password=secret1", "deviceId=d2").getInt("state"));
    JSONObject quick = post("/api/quickreg", "appid=1001", "deviceId=d1").getJSONObject("data");
    assertTrue(quick.getString("username").matches("[a-z0-9]{6,20}"));
    assertEquals(1, post("/api/login", "appid=1001", "username=" + quick.getString("username"),
        "password=" + quick.getString("password"), "deviceId=d1").getInt("state"));
  }

  @Test
  public void phoneCodesMustMatchOnceAndSavedPhoneLoginsStayOnTheirDevice() throws Exception {
    String m = "mobile=13800000000";
    assertEquals(200, post("/api/v1/mobileLogin/isExists", "appId=1001", m).getInt("code"));
    assertNotEquals(200, post("/api/v1/mobileLogin/getCode", "appId=1001", m, "code=1").getInt("code"));
    assertEquals(200, post("/api/v1/mobileLogin/getCode", "appId=1001", m, "code=0").getInt("code"));
    String code = "code=" + server.codeOf("13800000000", "0");
    assertNotEquals(200, post("/api/v1/mobileLogin/mobileReg", "appId=1001", "deviceId=d1", m, "code=x", "passWord=pw1234").getInt("code"));
    JSONObject reg = post("/api/v1/mobileLogin/mobileReg", "appId=1001", "deviceId=d1", m, code, "passWord=pw1234");
    assertEquals("true", reg.getString("loginFlag"));
    assertEquals(300, post("/api/v1/mobileLogin/isExists", "appId=1001", m).getInt("code"));
    post("/api/v1/mobileLogin/getCode", "appId=1001", m, "code=1");
    code = "code=" + server.codeOf("13800000000", "1");
    assertEquals(200, post("/api/v1/mobileLogin/login", "appId=1001", "deviceId=d1", m, code, "loginType=0").getInt("code"));
    assertNotEquals(200, post("/api/v1/mobileLogin/login", "appId=1001", "deviceId=d1", m, code, "loginType=0").getInt("code"));
    assertNotEquals(200, post("/api/v1/mobileLogin/login", "appId=1001", "deviceId=d1", m, "code=pw", "loginType=1").getInt("code"));
    String saved = "mobile=" + reg.getLong("uid");
    assertEquals(200, post("/api/v1/mobileLogin/login", "appId=1001", "deviceId=d1", saved, "code=hisPhone", "loginType=1").getInt("code"));
    assertNotEquals(200, post("/api/v1/mobileLogin/login", "appId=1001", "deviceId=d2", saved, "code=hisPhone", "loginType=1").getInt("code"));
  }

  @Test
  public void touristAndWechatLoginsReturnTheSameAccount() throws Exception {
    long guest = post("/api/v1/touristLogin", "appId=1001", "deviceId=d1").getLong("uid");
    assertEquals(guest, post("/api/v1/touristLogin", "appId=1001", "deviceId=d1").getLong("uid"));
    assertNotEquals(guest, post("/api/v1/touristLogin", "appId=1001", "deviceId=d2").getLong("uid"));
    assertEquals(5001, post("/api/v1/touristLogin", "appId=1001", "deviceId=").getInt("code"));
    JSONObject wx = post("/api/wxlogin", "appid=1001", "deviceId=d1", "code=auth1", "refToken=");
    String refToken = "refToken=" + wx.getJSONObject("data").getString("refToken");
    assertEquals(wx.getLong("uid"), post("/api/wxlogin", "appid=1001", "deviceId=d1", "code=", refToken).getLong("uid"));
    assertEquals(2, post("/api/wxlogin", "appid=1001", "deviceId=d1", "code=", "refToken=old").getInt("state"));
  }

  @Test
  public void payOrdersNeedTheSignAndStayUnpaidUntilMarkedPaid() throws Exception {
    String token = post("/api/v1/touristLogin", "appId=1001", "deviceId=d1").getString("token");
    String sign = SdkHelper.md5("5f3a9c2e_" + token);
    assertEquals(0, post("/api/pay/order", "appid=1001", "token=" + token, "sign=bad", "money=6.0").getInt("state"));
    JSONObject order = post("/api/pay/order", "appid=1001", "token=" + token, "sign=" + sign, "money=6.0");
    String orderId = "orderId=" + order.getJSONObject("data").getString("orderId");
    assertEquals(1, post("/async/sdk/3", "appid=1001", orderId).getInt("ret"));
    server.markPaid(server.lastOrderId());
    assertEquals(0, post("/async/sdk/3", "appid=1001", orderId).getInt("ret"));
    String query = "?appid=1001&token=" + token;
    assertTrue(page("/user/userCenter.action" + query).contains("guest"));
    assertTrue(page("/pay/pay.action" + query + "&goodName=gem&money=6.0").contains("gem"));
    assertTrue(page("/pay/pay.action" + query + "&orderId=" + server.lastOrderId()).contains("payweb.payResult(\"未支付\")"));
    assertTrue(page("/gift/gift.action?appid=1001&token=none").contains("未登录"));
  }
}
