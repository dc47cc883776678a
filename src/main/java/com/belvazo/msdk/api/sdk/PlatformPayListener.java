package com.belvazo.msdk.api.sdk;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/**
 * Hands the channel's pay result to the pay listener the host gave with the order.
 */
class PlatformPayListener implements SQResultListener {

	final PayResponseCallback callback;

	PlatformPayListener(PayResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		callback.resultListener.onSuccess(bundle);
	}

	@Override
	public void onFailture(int code, String msg) {
		callback.resultListener.onFailture(code, msg);
	}
}
