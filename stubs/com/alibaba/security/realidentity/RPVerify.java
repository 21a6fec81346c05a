// Stand-in for Alibaba real-person verification (not served): verification never passes here; the listener gets a failure result.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static void checkEnvironment(Context context) throws RPVerifyCheckEnvException {
        if (context == null) {
            throw new RPVerifyCheckEnvException("no context");
        }
    }

    /** No face capture or verification service here: reports a failure, later on the main thread. */
    public static void startByNative(Context context, String verifyToken, final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFinish(RPResult.AUDIT_FAIL, "-1", "real-person verification is not available"));
    }
}
