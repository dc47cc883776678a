// Stand-in for the 37 host framework's init data (com.belvazo.msdk.api): the channel's app id and key
// that the host hands to the plug-in.
package com.belvazo.msdk.api;

public class InitBean {

	private final String appid;
	private final String appkey;

	public InitBean(String appid, String appkey) {
		this.appid = appid;
		this.appkey = appkey;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppkey() {
		return appkey;
	}
}
