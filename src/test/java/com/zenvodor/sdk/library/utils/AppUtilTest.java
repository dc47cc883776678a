/*
 * Checks AppUtil's stored values, its device id and its HTTP POST body under Robolectric. The
 * stored-value and device-id tests work only on the application context; the POST test starts a
 * JDK HttpServer on loopback, captures what openUrl sent and parses the multipart body after the
 * server is stopped.
 */
package com.zenvodor.sdk.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

  @Test
  public void appidAppkeyAndPasswordAreKeptApart() {
    Context context = RuntimeEnvironment.getApplication();
    AppUtil.setAppid(context, "1001");
    AppUtil.setAppkey(context, "the-app-key");
    AppUtil.setPassword(context, "secret");
    // The WeChat key is stored compressed and encoded; getWxKey is expected to decode it back to
    // the plain text.
    AppUtil.setWxKey(context, ZipUtil.compressAndEncode("wx-key"));
    assertEquals("1001", AppUtil.getAppid(context));
    assertEquals("the-app-key", AppUtil.getAppkey(context));
    assertEquals("secret", AppUtil.getPassword(context));
    assertEquals("wx-key", AppUtil.getWxKey(context));
    // Once a WeChat key is stored, the use-WeChat-SDK flag reads "1".
    assertEquals("1", AppUtil.getIsUseWxSdk(context));
  }

  /** Without a readable phone id the device keeps one id, also when reading it is refused. */
  @Test
  public void deviceIdStaysTheSame() {
    Context context = RuntimeEnvironment.getApplication();
    // The first call creates and stores the id; every later call must return that same value.
    String id = AppUtil.getFirstLaunchDeviceId(context);
    assertEquals(id, AppUtil.getFirstLaunchDeviceId(context));
    // Refusing the phone-state permission must not change the stored id.
    shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
    assertEquals(id, AppUtil.getFirstLaunchDeviceId(context));
  }

  /** A POST through openUrl sends each parameter once, in a multipart body closed by its boundary. */
  @Test
  public void openUrlPostsOneWellFormedMultipartBody() throws Exception {
    // Port 0 lets the system choose a free loopback port, which is read back for the URL.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // The handler thread stores the Content-Type header and the body here, and they are checked
    // after server.stop.
    String[] got = new String[2];
    server.createContext("/", ex -> {
      got[0] = ex.getRequestHeaders().getFirst("Content-Type");
      got[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // A length of 2 matches the two bytes of "ok".
      ex.sendResponseHeaders(200, 2);
      ex.getResponseBody().write("ok".getBytes());
      ex.close();
    });
    server.start();
    Bundle params = new Bundle();
    params.putString("name", "value");
    try {
      assertEquals("ok", AppUtil.openUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/", "POST", params));
    } finally {
      server.stop(0);
    }
    // The boundary is whatever follows "boundary=" (9 characters): "multipart/form-data;
    // boundary=XYZ" gives the delimiter "--XYZ".
    String sep = "--" + got[0].substring(got[0].indexOf("boundary=") + 9);
    assertTrue(got[1], got[1].startsWith(sep + "\r\n") && got[1].endsWith("\r\n" + sep + "--\r\n"));
    // "", the name part, the method part, the closing "--"
    assertEquals(got[1], 4, got[1].split(sep).length);
    // The name part ends its headers with a blank line, then the value and CRLF, directly before
    // the next delimiter.
    assertTrue(got[1], got[1].contains("name=\"name\"\r\n\r\nvalue\r\n" + sep));
  }
}
