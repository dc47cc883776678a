// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (not served by any registry):
// only the members this project calls.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
