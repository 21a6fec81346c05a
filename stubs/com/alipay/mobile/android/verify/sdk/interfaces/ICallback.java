// Stand-in for the Alipay verify SDK (not served): the result callback; "resultStatus" holds the outcome.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
