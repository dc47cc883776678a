// Stand-in for the 37 host framework's pay info holder (com.belvazo.msdk.utils).
package com.belvazo.msdk.utils;

public class PayInfoUtil {

	public static String pay_zk;
}
