/*
 * Helpers for HttpClient that turn request params into a JSON body or a query string and build the
 * headers sent with each request.
 */
package tv.telnevia.vs.api.http;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.model.Extra;
import tv.telnevia.vs.login.session.UserSession;

public class HttpUtils {
    private static Gson gson = new Gson();

    public static String toJsonBody(Map<String, Object> params) {
        JsonObject jsonObject = new JsonObject();
        // Strings, numbers, booleans and characters become JSON primitives, and a List becomes a
        // JSON array through Gson. Null and any other type are dropped. Example: {name=a,
        // ids=[1,2], m=null} gives {"name":"a","ids":[1,2]}.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object obj = param.getValue();

            if (obj instanceof String) {
                jsonObject.addProperty(param.getKey(), (String) obj);
            } else if (obj instanceof Number) {
                jsonObject.addProperty(param.getKey(), (Number) obj);
            } else if (obj instanceof Boolean) {
                jsonObject.addProperty(param.getKey(), (Boolean) obj);
            } else if (obj instanceof Character) {
                jsonObject.addProperty(param.getKey(), (Character) obj);
            } else if (obj instanceof List){
                jsonObject.add(param.getKey(), new Gson().toJsonTree(obj));
            }
        }

        return jsonObject.toString();
    }

    public static String toQueryString(Map<String, Object> params) {
        if (params.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        // Values are appended as String.valueOf gives them, and null or empty values are skipped.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (value == null || "".equals(value)) {
                continue;
            }
            sb.append(key).append("=").append(String.valueOf(value)).append("&");
        }
        // Drops the trailing ampersand, or the lone question mark when every value was skipped.
        // Example: {a=1, b=""} builds ?a=1& and returns ?a=1, while {b=null} returns an empty
        // string.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static Headers.Builder commonHeaders() {
        Extra extra = Extra.create(App.getAppContext());
        String extraStr = gson.toJsonTree(extra).toString();
        Headers.Builder headers = new Headers.Builder();

        // OkHttp's add rejects header values containing characters it does not allow. The catch
        // retries once with device_type set to unknown, and a second failure escapes this method.
        try {
            headers.add("extra", extraStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            extra.setDevice_type("unknown");
            headers.add("extra", gson.toJsonTree(extra).toString());
        }

        // On API levels above HONEYCOMB_MR2, each request asks the server to close the connection
        // afterwards.
        if (Build.VERSION.SDK != null
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            headers.add("Connection", "close");
        }

        // The token header is sent only while the session is logged in.
        if (UserSession.isLogin()) {
            headers.add("token", UserSession.getToken());
        }

        return headers;
    }
}
