/*
 * Builds and sends JSON requests over one shared OkHttp client and routes each reply to an
 * HttpCallback. A caller fills a RequestBuilder, calls build() to get a RequestCall holding the
 * resolved URL, then calls a send method. POST and PUT carry the params as a JSON body, and GET
 * carries them as a query string. execute(Request, callback) either enqueues the call or runs it
 * on the calling thread, reads the body, strips data when the server code is nonzero or parsing is
 * off, and hands the text to HttpCallback. Failures become onFail, and parse errors are also sent
 * to the server through reportUpdateError.
 */
package tv.telnevia.vs.api.http;

import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;

public class HttpClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static String API_TAG = "星河内部接口";
    public static String PARSE_ERROR_TAG = "解析错误";
    public static String ZEGO_TAG = "Zego推流";
    public static String ZEGO_PUSH_TAG = "Zego推流";
    public static String SHARE_TAG = "ShareSDK";

    /**
     * One client for the whole process, built by the static block below. Every request shares its
     * timeouts, interceptors and connection pool.
     */
    private static OkHttpClient client;

    /**
     * Passed to onFail only when OkHttp reports a transport failure in async mode. Every other
     * failure in this class uses -1.
     */
    public static final int NETWORK_ERROR_CODE = -1000;
    /**
     * Holds the builder itself, not a copy, so params, parseData, async and useGet are read when a
     * send method runs. Changes made to the builder after build() still take effect.
     */
    private RequestBuilder params;

    /**
     * Posts a diagnostic report to the appErrorReport endpoint. If the reported text is JSON with
     * code 20000, it first logs the session out and posts a not-logged-in event.
     */
    public static void reportUpdateError(String tag, String exception, String url) {
        // Comparing with the report endpoint's own URL stops a report whose reply fails to parse
        // from sending another report about itself.
        if (requestUrl(ApiUrls.appErrorReport).equals(url)) {
            LogUtils.error("netdebug", "updateError UPDATE_ERROR");
            return;
        }
        LogUtils.d("netdebug", "----- updateError tag=" + tag + " msg=" + exception);
        JSONObject jsonObject = null;
        try {
            // Text that is not JSON, or that lacks a code, only prints a stack trace, and the
            // report is still sent.
            jsonObject = new JSONObject(exception);
            int code = jsonObject.getInt("code");
            if (code == 20000) {//token过期
                UserSession.notifyLogout();
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The report goes through the normal POST path with parseData off, and its callback
        // ignores both success and failure.
        new RequestBuilder()
                .setUrl(ApiUrls.appErrorReport)
                .addParam("tag", tag)
                .addParam("msg", exception)
                .setParseData(false)
                .build().post(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> o, String json, int code) {
                handleResult(o, json, code);
            }

            public void handleResult(ResultData<Object> resultData, String json, int code) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    static {
        // Sets 40-second connect, write and read limits. The logging interceptor is added before
        // ResponseInterceptor, so it wraps it, while Stetho is a network interceptor and sees each
        // exchange on the wire.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(40, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(40, TimeUnit.SECONDS);
        clientBuilder.readTimeout(40, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        clientBuilder.addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC));
        clientBuilder.addInterceptor(new ResponseInterceptor());
        try {
            // The TlsSocketFactory constructor can throw KeyManagementException or
            // NoSuchAlgorithmException, and the builder call itself can throw. In either case the
            // client is still built.
            clientBuilder.sslSocketFactory(new TlsSocketFactory());
        } catch (Exception ex) {
            // keep the default socket factory
        }
        client = clientBuilder.build();
    }

    /**
     * The URL is resolved here, once, so a later setUrl on the builder or a change to api.base
     * does not reach this call. Params and flags, in contrast, are read at send time.
     */
    private HttpClient(RequestBuilder params) {
        this.params = params;
        this.url = requestUrl(params.url);
    }

    /** The full URL this client sends to: the builder's path joined to the API base. */
    private final String url;

    /**
     * The one place where request URLs are built. A path from ApiUrls is joined to the API server
     * given by the system property "api.base" (e.g. http://127.0.0.1:8080), else ApiUrls.BASE_URL;
     * a URL that already names its host is kept as it is.
     */
    public static String requestUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Read on every call, so the property only has to be set before build().
        String base = System.getProperty("api.base", ApiUrls.BASE_URL);
        if (base.endsWith("/") && path.startsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + path;
    }

    /** A built request, ready to be sent. */
    public static class RequestCall extends HttpClient {
        /**
         * Only RequestBuilder.build() creates one.
         */
        private RequestCall(RequestBuilder params) {
            super(params);
        }
    }

    public static class RequestBuilder {
        String url;
        long timeout;
        String cacheKey;
        /**
         * A HashMap, so key order in the JSON body and the query string is not fixed, and adding a
         * key again keeps the last value.
         */
        Map<String, Object> params = new HashMap<>();
        /**
         * True sends through OkHttp's enqueue and posts callbacks to the main thread. False runs
         * the call on the calling thread.
         */
        boolean async = true;
        boolean printLog = false;
        boolean showLoading = false;
        /**
         * True reads the server's code and keeps data only when that code is 0. False always
         * strips data before parsing and hands the full body to the callback.
         */
        boolean parseData = true;
        /**
         * Set only by get() and cleared by prepare(). dispatch reads it to choose GET or POST.
         */
        boolean useGet = false;

        public RequestBuilder setParseData(boolean parseData) {
            this.parseData = parseData;
            return this;
        }

        public RequestBuilder setPrintLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public RequestBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public RequestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value is kept in the map but left out of both the JSON body and the query string.
         */
        public RequestBuilder addParam(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        public RequestBuilder url(String url) {
            return setUrl(url);
        }

        public RequestBuilder param(String key, Object value) {
            return addParam(key, value);
        }

        /** false sends the request in raw mode, like setParseData(false). */
        public RequestBuilder setFlag(boolean parseData) {
            return setParseData(parseData);
        }

        /**
         * A null or empty map leaves the params as they are. Keys that are already present are
         * overwritten.
         */
        public RequestBuilder addParams(HashMap<String, Object> params) {
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public RequestBuilder clearParams() {
            this.params.clear();
            return this;
        }

        /** Starts the next request on a shared builder: clears the params; it is sent by POST. */
        public RequestBuilder prepare() {
            this.params.clear();
            // A shared builder keeps useGet from its previous request, so it is reset here.
            this.useGet = false;
            return this;
        }

        /** Like prepare(), for a request that is sent by GET. */
        public RequestBuilder get() {
            this.params.clear();
            this.useGet = true;
            return this;
        }

        public RequestBuilder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        /**
         * Each build returns a new call that shares this builder, so calls built from one builder
         * see each other's later param changes.
         */
        public RequestCall build() {
            return new RequestCall(this);
        }
    }

    /** Same builder under the name some callers use. */
    public static class Builder extends RequestBuilder {
    }

    /**
     * When offline, onFail runs at once on the calling thread, onStart and onEnd are skipped, and
     * null is returned instead of a Call.
     */
    public <T> Call post(HttpCallback<T> callback) {
        Call call = null;
        if (!isNetworkAvailable()) {
            callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.NETWORK_DISABLE_EXCEPTION));
        } else {
            // Headers are built per request, so the token header reflects the session at send
            // time.
            Request request = new Request.Builder()
                    .headers(HttpUtils.commonHeaders().build())
                    .url(url)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, HttpUtils.toJsonBody(params.params)))
                    .build();
            call = execute(request, callback);
        }
        return call;
    }

    /**
     * Same as post, except the body is sent with PUT.
     */
    public <T> Call put(HttpCallback<T> callback) {
        Call call = null;
        if (!isNetworkAvailable()) {
            callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.NETWORK_DISABLE_EXCEPTION));
        } else {
            Request request = new Request.Builder()
                    .headers(HttpUtils.commonHeaders().build())
                    .url(url)
                    .put(RequestBody.create(JSON_MEDIA_TYPE, HttpUtils.toJsonBody(params.params)))
                    .build();
            call = execute(request, callback);
        }
        return call;
    }

    public <T> Call get(HttpCallback<T> callback) {
        Call call = null;
        if (!isNetworkAvailable()) {
            callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.NETWORK_DISABLE_EXCEPTION));
        } else {
            // Example: params {id=5} turn the URL into url?id=5. With no usable params the URL is
            // sent unchanged.
            String queryString = HttpUtils.toQueryString(params.params);
            Request request = new Request.Builder()
                    .headers(HttpUtils.commonHeaders().build())
                    .url(url + queryString)
                    .build();
            call = execute(request, callback);
        }
        return call;
    }

    /*
     * The other send methods callers use. Reads (fetch, executeGet) go as GET with the params in
     * the query; the others go as GET when the builder was made with get(), else they post the
     * params as a JSON body, like post().
     */
    public <T> Call fetch(HttpCallback<T> callback) {
        return get(callback);
    }

    public <T> Call executeGet(HttpCallback<T> callback) {
        return get(callback);
    }

    public <T> Call execute(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call enqueue(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call setAsync(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    /**
     * A builder that called neither get() nor prepare() keeps useGet false and posts.
     */
    private <T> Call dispatch(HttpCallback<T> callback) {
        return params.useGet ? get(callback) : post(callback);
    }

    public <T> Call request(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call send(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call submit(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call async(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call executeRaw(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call executeAsync(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    public <T> Call executeSilently(HttpCallback<T> callback) {
        return dispatch(callback);
    }

    /**
     * Whether this runs asynchronously depends on the builder's async flag, not on the method
     * name. The Call is not returned, so the caller cannot cancel it.
     */
    public <T> void postAsync(HttpCallback<T> callback) {
        if (!isNetworkAvailable()) {
            callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.NETWORK_DISABLE_EXCEPTION));
        } else {
            Request request = new Request.Builder()
                    .headers(HttpUtils.commonHeaders().build())
                    .url(url)
                    .post(RequestBody.create(JSON_MEDIA_TYPE, HttpUtils.toJsonBody(params.params)))
                    .build();
            execute(request, callback);
        }
    }

    /**
     * Same as postAsync, but with PUT.
     */
    public <T> void putAsync(HttpCallback<T> callback) {
        if (!isNetworkAvailable()) {
            callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.NETWORK_DISABLE_EXCEPTION));
        } else {
            Request request = new Request.Builder()
                    .headers(HttpUtils.commonHeaders().build())
                    .url(url)
                    .put(RequestBody.create(JSON_MEDIA_TYPE, HttpUtils.toJsonBody(params.params)))
                    .build();
            execute(request, callback);
        }
    }

    /**
     * onStart runs on the calling thread before anything is sent. In async mode OkHttp's thread
     * reads the body and calls HttpCallback.onSuccess there; onFail and onEnd are posted to the
     * main thread. In sync mode the same branches run on the calling thread, except that a non-2xx
     * reply is posted.
     */
    private <T> Call execute(final Request request, final HttpCallback<T> callback) {
        final Call call = client.newCall(request);
        try {
            callback.onStart();
            // OkHttp runs these callbacks on its own thread, so anything meant for the UI is
            // posted.
            if (params.async) {
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        App.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only onFail is posted after a transport failure; onEnd is not
                                // called on this path.
                                callback.onFail(NETWORK_ERROR_CODE, e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (response == null) return;
                        String error = "";
                        try {
                            // string() reads and closes the body. If it throws, error stays empty
                            // and the reply is treated as failed, so an HTTP 200 with an empty
                            // body ends in onFail(-1) with the status message.
                            error = response.body().string();
                        } catch (Exception ex) {

                        }
                        if (!TextUtils.isEmpty(error) && response.isSuccessful()) {
                            // Example: the body {"code":0,"data":{...}} is parsed into T as
                            // {"code":0}, while the callback receives the full body as its json.
                            if (!params.parseData) {
                                // just use the raw result ,not parse to object
                                try {
                                    JSONObject jsonObj = new JSONObject(error);
                                    jsonObj.remove("data");
                                    callback.onSuccess(response.code(), jsonObj.toString(), params.parseData, error);
                                } catch (Exception ex) {
                                    // A non-JSON body here is reported but gets no onFail; only
                                    // the onEnd posted below reaches the callback.
                                    reportUpdateError(PARSE_ERROR_TAG, error, request.url().toString());
                                }
                            } else {
                                try {
                                    JSONObject jsonObj = new JSONObject(error);
                                    // A missing or non-numeric code throws and lands in the
                                    // parse_error branch. Example: {"code":40001,"data":{...}} is
                                    // parsed as {"code":40001}, so T gets no data.
                                    int code = jsonObj.getInt("code");
                                    if (code == 0) {
                                        callback.onSuccess(response.code(), error, params.parseData, error);
                                    } else {
                                        jsonObj.remove("data");
                                        callback.onSuccess(response.code(), jsonObj.toString(), params.parseData, error);
                                    }
                                } catch (Exception ex) {
                                    // error is reassigned above, so the Runnable needs a final
                                    // copy.
                                    final String text = error;
                                    App.postToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String errorMsg = App.getAppContext().getString(R.string.parse_error);
                                            callback.onFail(-1, errorMsg);
                                            reportUpdateError(PARSE_ERROR_TAG, text, request.url().toString());
                                        }
                                    });
                                }
                            }
                            // Posted like onSuccess and onFail, so it runs after them.
                            App.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onEnd();
                                }
                            });
                        } else {
                            App.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.d("netdebug", "onResponse other code");
                                    // Also reached for a 2xx reply with an empty body. A 500 gets
                                    // the app's server_error text, and any other status gets its
                                    // reason phrase.
                                    if (response.code() == 500) {
                                        String errorMsg = App.getAppContext().getString(R.string.server_error);
                                        callback.onFail(-1, errorMsg);
                                    } else {
                                        callback.onFail(-1, response.message());
                                    }
                                    callback.onEnd();
                                }
                            });
                        }
                    }
                });
            } else {
                // Blocks the calling thread until the reply arrives.
                final Response response = call.execute();
                // The body is read before the status check so that a failing body can go into the
                // report.
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    App.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(-1, response.message());
                            callback.onEnd();
                            reportUpdateError(API_TAG, text, request.url().toString());
                        }
                    });
                    return call;
                }

                // Same branches as the async path, but onSuccess, onFail and onEnd run on this
                // thread. HttpCallback still posts its own results to the main thread.
                if (!params.parseData) {
                    try {
                        JSONObject jsonObj = new JSONObject(text);
                        jsonObj.remove("data");
                        callback.onSuccess(response.code(), jsonObj.toString(), params.parseData, text);
                    } catch (Exception ex) {
                        reportUpdateError(PARSE_ERROR_TAG, text, request.url().toString());
                    }
                } else {
                    try {
                        JSONObject jsonObj = new JSONObject(text);
                        int code = jsonObj.getInt("code");
                        if (code == 0) {
                            callback.onSuccess(response.code(), text, params.parseData, text);
                        } else {
                            jsonObj.remove("data");
                            callback.onSuccess(response.code(), jsonObj.toString(), params.parseData, text);
                        }
                    } catch (Exception ex) {
                        // As in async mode, a parse failure here gets parse_error and sends a report.
                        callback.onFail(-1, App.getAppContext().getString(R.string.parse_error));
                        reportUpdateError(PARSE_ERROR_TAG, text, request.url().toString());
                    }
                }
                callback.onEnd();
            }
        } catch (Exception ex) {
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(-1, HttpError.getReqErrorMsg(HttpError.PARSE_EXCEPTION));
                    callback.onEnd();
                }
            });
        }
        // In async mode the returned Call may still be running and can be cancelled. In sync mode
        // it has already finished.
        return call;
    }

    /**
     * 查询网络状况是否可用
     */
    private boolean isNetworkAvailable() {
        // False makes every send method call onFail before any request is built.
        return ApplicationUtils.checkAppFlag();
    }
}
