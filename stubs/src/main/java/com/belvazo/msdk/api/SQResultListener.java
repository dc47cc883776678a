// Stand-in for the 37 host framework's result listener (com.belvazo.msdk.api).
package com.belvazo.msdk.api;

import android.os.Bundle;

public interface SQResultListener {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
