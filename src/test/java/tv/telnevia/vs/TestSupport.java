package tv.telnevia.vs;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import apiserver.AccountRoutes;
import apiserver.ApiServer;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.login.session.UserSession;

/** What the job tests share: the API stand-in, waiting for replies, and a logged-in session. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void server() {
        try {
            ApiServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs a stand-in account in the way the app does after a log-in reply (seeded user 2001 has phone 13800138000). */
    public static MKUser login(int uid) {
        server();
        AccountRoutes.Account account = AccountRoutes.accounts.get(uid);
        if (account == null) account = AccountRoutes.newAccount(uid, "1390000" + uid, "86");
        MKUser user = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(AccountRoutes.session(account, false)), MKUser.class);
        UserSession.onLoginSuccess(user, true);
        ShadowLooper.idleMainLooper();
        return user;
    }
}
