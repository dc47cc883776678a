package com.zenvodor.sdk.library.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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
}
