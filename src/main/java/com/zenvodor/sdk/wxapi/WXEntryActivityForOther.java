package com.zenvodor.sdk.wxapi;

/**
 * 微信回调页面的另一个入口名，处理与WXEntryActivity相同<br/>
 */
public class WXEntryActivityForOther extends WXEntryActivity
{
}
