// Stand-in for the 37 host framework's request callback (com.belvazo.msdk.api).
package com.belvazo.msdk.api;

public interface MRequestCallBack {

	void onRequestSuccess(String content);

	void onRequestError(String errorMsg);
}
