package tv.telnevia.vs.session;

/**
 * Holds the token of the running IM session; null until App.initServices has started one.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public String token;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
