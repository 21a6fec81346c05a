/*
 * Inspects each reply body as a ResultData before HttpClient reads it and reacts to certain server
 * codes. Codes 80003 and 40001 run an app-side handler and rewrite the body with code -1 and an
 * empty message. Codes 20000 and 20067 log out a logged-in session. Code 20502 from the
 * teamInHandle URL becomes a success with AuditResult.isFull set. Any other reply, or a body that
 * is not JSON, passes through unchanged.
 */
package tv.telnevia.vs.api.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.shop.DiamondRechargeActivity;
import tv.telnevia.vs.team.model.AuditResult;

public class ResponseInterceptor implements Interceptor {
    /**
     * Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
     */
    private Gson gson = new GsonBuilder().setLenient().create();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = null;
        try {
            request = chain.request();
        } catch (Exception ex) {
            throw new IOException();
        }
        Response response = null;
        ResultData tko = null;
        try {
            response = chain.proceed(request);
            // peekBody reads at most this many bytes and leaves the original body unread for
            // HttpClient. When the length is unknown or zero, the cap is 1 MiB.
            long contentLength = 1024 * 1024;
            if (response.body() != null && response.body().contentLength() > 0) {
                contentLength = response.body().contentLength();
            }
            ResponseBody clone = response.peekBody(contentLength);

            String json = clone.string().trim();

            ResultData data = gson.fromJson(json, ResultData.class);

            // An empty body parses to null and is passed on untouched.
            if (data == null) {
                return response;
            }
            if (data.getCode() == 80003) {
                //钻石不足
                ToastUtil.showToast(data.getMessage());
                // Schedules refreshRecharge with a 700 ms delay through App.
                App.postToMainThreadDelayed(ResponseInterceptor::refreshRecharge, 700);
                MediaType pv = clone.contentType();

                // modify code, message
                data.setCode(-1);
                data.setMessage("");

                //将修改code后的resultData再设置进去。
                String modifiedJson = gson.toJson(data, ResultData.class);
                ResponseBody cloneStream = ResponseBody.create(pv, modifiedJson);
                // Only a peeked copy was read, so the original body is closed before it is
                // replaced.
                response.body().close();
                response = response.newBuilder().body(cloneStream).build();
            } else if (data.getCode() == 40001) {
                //购票券不足
                EnrollApi.handleTicketsNotEnough(data);//直接处理
                MediaType pv = clone.contentType();
                // modify code, message
                data.setCode(-1);
                data.setMessage("");

                //将修改code后的resultData再设置进去。
                String modifiedJson = gson.toJson(data, ResultData.class);
                ResponseBody cloneStream = ResponseBody.create(pv, modifiedJson);
                response.body().close();
                response = response.newBuilder().body(cloneStream).build();
            } else if (data.getCode() == 20000) {
                //token过期
                if (UserSession.isLogin()) {
                    UserSession.notifyLogout();
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET, false));
                }
                // The body is swapped for a copy built from the peeked content.
                response.body().close();
                response = response.newBuilder().body(ResponseBody.create(clone.contentType(), json)).build();
            } else if (data.getCode() == 20067) {
                //退出登录
                if (UserSession.isLogin()) {
                    UserSession.notifyLogout();
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_INVALID_LOGIN, false));
                }
            } else if (data.getCode() == 20502 && request.url().toString().equals(HttpClient.requestUrl(ApiUrls.teamInHandle))) {
                try {
                    Type type = new TypeToken<ResultData<AuditResult>>() {
                    }.getType();
                    tko = gson.fromJson(json, type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (tko != null) {
                    // If data is absent, setting isFull throws; the outer catch takes it and the
                    // original reply is returned.
                    AuditResult auditResult = (AuditResult) tko.getData();
                    auditResult.isFull = true;
                    tko.setCode(0);
                    String jsonModel = gson.toJson(tko, ResultData.class);
                    ResponseBody newClone = ResponseBody.create(clone.contentType(), jsonModel);
                    response.body().close();
                    response = response.newBuilder().body(newClone).build();
                }
                return response;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (response == null) {
                if (ex instanceof IOException) {
                    throw (IOException) ex;
                }
                throw new IOException(ex);
            }
        }
        // A failed proceed has already been rethrown above with its original exception.
        if (response == null) {
            throw new IOException();
        }
        return response;
    }

    /**
     * Target of the delayed task scheduled for code 80003; it opens the diamond recharge screen.
     */
    private static void refreshRecharge() {
        DiamondRechargeActivity.launch();
    }
}
