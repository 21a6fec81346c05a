package tv.telnevia.vs.login.manager;

import android.content.Context;
import android.text.TextUtils;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.login.session.UserSession;

/**
 * The stored user and its device data, as the profile and bind screens read and write them. The
 * session itself is kept by UserSession.
 */
public class UserManager {

    /** The logged-in user, or null. */
    public static MKUser getUser() {
        return UserSession.getUser();
    }

    public static MKUser getUserInfo() {
        return UserSession.getUser();
    }

    public static MKUser getLoginUser() {
        return UserSession.getUser();
    }

    public static void saveUser(MKUser user) {
        UserSession.saveUser(user);
    }

    public static UserData getUserData() {
        return UserSession.getUserData();
    }

    public static void saveUserData(UserData userData) {
        UserSession.saveUserData(userData);
    }

    public static boolean isLoggedIn() {
        return UserSession.isLogin();
    }

    public static void setLoggedIn(boolean loggedIn) {
        UserSession.setMkLogin(loggedIn);
    }

    /**
     * Sets the session token of the stored user. An empty token only drops the cached copy, so the
     * token is read again from the stored user.
     */
    public static void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            MKUser user = UserSession.getUser();
            if (user != null) {
                user.setToken(token);
                UserSession.saveUser(user);
            }
        }
        UserSession.clearToken();
    }

    /** Opens the log-in flow. */
    public static void goLogin(Context context) {
        UserSession.oneKeyLogin(context);
    }

    /** Reloads the logged-in user's details from the server and stores them, keeping the token. */
    public static void refreshUser() {
        if (!UserSession.isLogin()) {
            return;
        }
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.USER_DETAIL)
                .build()
                .get(new HttpCallback<ResultData<MKUser>>() {
                    @Override
                    public void onSuccess(ResultData<MKUser> data, String json, int code) {
                        MKUser user = data.getData();
                        if (data.getCode() == 0 && user != null && UserSession.isLogin()) {
                            user.setToken(UserSession.getToken());
                            UserSession.saveUser(user);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
