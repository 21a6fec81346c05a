/*
 * Wraps two login-related HTTP requests on the app's HttpClient and reports results through
 * Callback, whose default methods chain onSuccess to onResult to onCodeReceived, and onFail to
 * onError, so a caller may override whichever name it uses. requestThirdToken turns a response
 * with data into onSuccess and one without data into onFail with the server's code.
 * requestDebugCaptcha runs only when the manifest meta-data marks a test server, reads the raw
 * JSON itself and passes a trimmed code on. A null callback is allowed, since every call on it is
 * guarded.
 */
package tv.telnevia.vs.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ThirdTokenBean;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class LoginApi {
    private static final String TAG = "g";

    /**
     * Callers override onSuccess or one of its other names (onResult, onCodeReceived), and
     * onFail or onError.
     */
    public interface Callback<T> {
        /**
         * If onSuccess is not overridden, data flows on to onResult and then to onCodeReceived,
         * which ignores it by default.
         */
        default void onSuccess(T data) {
            onResult(data);
        }

        /**
         * If onFail is not overridden, failures flow on to onError, which ignores them by default.
         */
        default void onFail(int statusCode, String message) {
            onError(statusCode, message);
        }

        default void onResult(T data) {
            onCodeReceived(data);
        }

        default void onError(int statusCode, String message) {
        }

        default void onCodeReceived(T data) {
        }
    }

    /**
     * Callback under the name the binding dialog uses.
     */
    public interface ResultListener<T> extends Callback<T> {
    }

    /**
     * 请求三方令牌的token
     */
    public static void requestThirdToken(String openId, final Callback<ThirdTokenBean> callback) {
        new HttpClient.RequestBuilder()
                .addParam("appid", openId)
                .setUrl(ApiUrls.thirdToken)
                .build().execute(new HttpCallback<ResultData<ThirdTokenBean>>() {
            @Override
            public void onSuccess(ResultData<ThirdTokenBean> data, String response, int statusCode) {
                // A non-null body with null data counts as a server-side failure and reports the
                // body's code and message; transport failures below pass the HTTP status instead.
                if (null != data) {
                    if (null != data.getData()) {
                        if (null != callback) {
                            callback.onSuccess(data.getData());
                        }
                    } else {
                        if (null != callback) {
                            callback.onFail(data.getCode(), data.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
                if (null != callback) {
                    callback.onFail(statusCode, message);
                }
            }
        });
    }

    /**
     * 是否是测试服务器
     */
    public static boolean isTestServer() {
        // True only when the manifest meta-data server_type is exactly "0".
        String serverType = ApplicationUtils.getMetaDataValue(App.getAppContext(), "server_type");
        return serverType.equals("0");
    }

    /**
     * 调试服务器 验证码接口
     */
    public static void requestDebugCaptcha(String phone, String area, final Callback<String> callback) {
        // On any other server the method does nothing and the callback is never called.
        if (isTestServer()) {
            // setParseData(false) leaves the body unparsed, so the data field is read from the raw
            // response text below.
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.phoneCaptcha)
                    .addParam("phonenum", phone)
                    .addParam("phonecode", area)
                    .setParseData(false)
                    .build().execute(new HttpCallback<ResultData>() {
                @Override
                public void onSuccess(ResultData data, String response, int statusCode) {
                    LogUtils.log(TAG, "getDebugCaptcha response received");
                    try {
                        String jsonObject = new JSONObject(response).getString("data");
                        // Values of two characters or fewer are ignored; longer ones lose their
                        // last two characters, so "123456xy" becomes "123456". A missing data
                        // field throws JSONException, which is printed and leaves the callback
                        // uncalled.
                        if (!TextUtils.isEmpty(jsonObject) && jsonObject.length() > 2) {
                            String cpt = jsonObject.substring(0, jsonObject.length() - 2);
                            if (null != callback) {
                                callback.onSuccess(cpt);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int statusCode, String message) {
                    LogUtils.log(TAG, "getDebugCaptcha 获取验证码失败！message=" + message + " statusCode=" + statusCode);
                    // The toast is shown before forwarding, so the user sees the failure even when
                    // the callback is null.
                    ToastUtil.showToastAsync("获取验证码失败！");
                    if (null != callback) {
                        callback.onFail(statusCode, message);
                    }
                }
            });
        }
    }


    /**
     * Notes that a verification code was sent, for the log.
     */
    public static void onCodeSent() {
        // Only writes a log line; nothing is sent or stored.
        LogUtils.d(TAG, "verification code sent");
    }
}
