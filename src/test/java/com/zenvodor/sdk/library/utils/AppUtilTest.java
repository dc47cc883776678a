package com.zenvodor.sdk.library.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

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
    AppUtil.setWxKey(context, ZipUtil.compressAndEncode("wx-key"));
    assertEquals("1001", AppUtil.getAppid(context));
    assertEquals("the-app-key", AppUtil.getAppkey(context));
    assertEquals("secret", AppUtil.getPassword(context));
    assertEquals("wx-key", AppUtil.getWxKey(context));
    assertEquals("1", AppUtil.getIsUseWxSdk(context));
  }

  /** Without a readable phone id the device keeps one id, also when reading it is refused. */
  @Test
  public void deviceIdStaysTheSame() {
    Context context = RuntimeEnvironment.getApplication();
    String id = AppUtil.getFirstLaunchDeviceId(context);
    assertEquals(id, AppUtil.getFirstLaunchDeviceId(context));
    shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
    assertEquals(id, AppUtil.getFirstLaunchDeviceId(context));
  }
}
