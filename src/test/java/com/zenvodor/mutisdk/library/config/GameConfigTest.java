/*
 * Checks that GameConfig.fromProperties decodes appid and appkey stored in ZipUtil's compressed,
 * encoded form, and copies XYSDK_URL into ServerConfig.baseUrl and debug=1 into LogUtil.isDebug.
 * Because xyAppId and xyAppKey are absent, it also checks that the login id and key passed in are
 * what SdkHelper stores.
 */
package com.zenvodor.mutisdk.library.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenvodor.sdk.library.device.ServerConfig;
import com.zenvodor.sdk.library.utils.LogUtil;
import com.zenvodor.sdk.library.utils.SdkHelper;
import com.zenvodor.sdk.library.utils.ZipUtil;

import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

  @Test
  public void encodedConfigIsDecodedAndPointsTheSdkAtItsServer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // Both are process-wide statics that fromProperties overwrites, so they are saved here and
    // restored in finally for later tests.
    String oldUrl = ServerConfig.baseUrl;
    boolean oldDebug = LogUtil.isDebug;
    try {
      Properties properties = new Properties();
      // Values are encoded with ZipUtil here, so the assertions below check a full encode and
      // decode round trip.
      properties.load(new StringReader(""
          + "appid=" + ZipUtil.compressAndEncode("1001") + "\n"
          + "appkey=" + ZipUtil.compressAndEncode("k3y") + "\n"
          + "XYSDK_URL=http://127.0.0.1:8080\n"
          + "debug=1\n"));
      GameConfig config = GameConfig.fromProperties(context, properties, "2002", "login-key");
      assertEquals("1001", config.getAppId());
      assertEquals("k3y", config.getAppKey());
      assertEquals("http://127.0.0.1:8080", ServerConfig.baseUrl);
      assertTrue(LogUtil.isDebug);
      // without xyAppId/xyAppKey the login id and key are stored for requests
      assertEquals("2002", SdkHelper.getAppId(context));
      assertEquals("login-key", SdkHelper.getAppKey(context));
    } finally {
      ServerConfig.baseUrl = oldUrl;
      LogUtil.isDebug = oldDebug;
    }
  }
}
