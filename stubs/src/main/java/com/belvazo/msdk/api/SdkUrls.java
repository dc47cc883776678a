// Stand-in for the 37 host framework's URL constants (com.belvazo.msdk.api). The 37 pay page is not
// rebuilt, so the default pay URL points at no page.
package com.belvazo.msdk.api;

public class SdkUrls {

	public static String DEFAULT_PAY_URL = "http://127.0.0.1/pay";
}
