package tv.telnevia.vs.login.account;

import android.content.Context;

import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.login.session.UserSession;

/**
 * The log-in state as the chat-room, post-bar and enrol screens ask for it. The session itself is
 * kept by UserSession; a log-in starts the app's one-key page, which falls back to the phone page.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user's uid, 0 when nobody is logged in. */
    public int getUid() {
        MKUser user = UserSession.getUser();
        return user == null ? 0 : user.getUid();
    }

    public static boolean isLogin() {
        return UserSession.isLogin();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLogin();
    }

    /** The logged-in user, or null. */
    public static MKUser getUser() {
        return UserSession.getUser();
    }

    public static MKUser getCurrentUser() {
        return UserSession.getUser();
    }

    public static MKUser getUserInfo() {
        return UserSession.getUser();
    }

    /** For screens that only open for a logged-in user: the user, never null there. */
    public static MKUser requireUser() {
        MKUser user = UserSession.getUser();
        if (user == null) {
            throw new IllegalStateException("no user is logged in");
        }
        return user;
    }

    public static void saveUser(MKUser user) {
        UserSession.saveUser(user);
    }

    /** What the user keeps for this device (login kind, emoji and search history). */
    public static UserData getUserData() {
        return UserSession.getUserData();
    }

    public static void saveUserData(UserData userData) {
        UserSession.saveUserData(userData);
    }

    /** Opens the log-in flow. */
    public static void login(Context context) {
        UserSession.oneKeyLogin(context);
    }

    public static void startLogin(Context context) {
        UserSession.oneKeyLogin(context);
    }

    /** Ends the session and tells the screens about it. */
    public static void logout() {
        UserSession.notifyLogout();
    }

    /** A fresh install does not keep a session left by an earlier install. */
    public static void onFirstInstall() {
        UserSession.notifyLogout();
    }
}
