/*
 * Round-trips strings through ZipUtil's compress-and-encode pair and raw bytes through ByteCodec,
 * checking that the encoded form uses only letters, digits, '_', '=' and '-'.
 */
package com.zenvodor.sdk.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

  @Test
  public void compressAndEncodeRoundTripsAsPlainText() {
    // The cases cover the empty string, plain digits, URL and form characters, a newline and
    // non-ASCII text.
    for (String s : new String[] {"", "1001", "key+/=&\n密码 x"}) {
      String encoded = ZipUtil.compressAndEncode(s);
      // text safe in SharedPreferences, .properties values and zip entry names
      assertTrue(encoded, encoded.matches("[A-Za-z0-9_=-]+"));
      assertEquals(s, ZipUtil.decodeAndDecompress(encoded));
    }
    // an empty stored value reads back as ""
    assertEquals("", ZipUtil.decodeAndDecompress(""));

    // Every byte value 0 to 255 must survive ByteCodec unchanged.
    byte[] all = new byte[256];
    for (int i = 0; i < all.length; i++) {
      all[i] = (byte) i;
    }
    assertArrayEquals(all, ByteCodec.decode(ByteCodec.encode(all)));
  }
}
