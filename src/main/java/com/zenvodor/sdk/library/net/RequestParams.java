package com.zenvodor.sdk.library.net;

/**
 * The name the multi-channel SDK uses for http.RequestParams.
 */
public class RequestParams extends com.zenvodor.sdk.library.http.RequestParams
{
}
