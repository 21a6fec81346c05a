package tv.telnevia.vs.im.data;

/**
 * The IM login token the server hands out for the user or a visitor.
 */
public class RongToken {
    private String token;

    public String getToken() {
        return token;
    }
}
