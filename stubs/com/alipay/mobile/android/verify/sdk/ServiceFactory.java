// Stand-in for the Alipay verify SDK (not served): Alipay verification is not available here, so it never passes.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static IService build() {
        return new IService() {
            /** Empty: no Alipay client here that could run the verification. */
            @Override
            public String getBizCode(Context context) {
                return "";
            }

            /** Reports a failed verification, later on the main thread. */
            @Override
            public void startService(Activity activity, JSONObject params, final ICallback callback) {
                if (callback == null) {
                    return;
                }
                final Map<String, String> response = new HashMap<>();
                response.put("resultStatus", "4000");
                response.put("memo", "Alipay verification is not available");
                new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
            }
        };
    }
}
