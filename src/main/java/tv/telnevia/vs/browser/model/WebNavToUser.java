package tv.telnevia.vs.browser.model;

/**
 * The page's mkNavToUser message as Gson writes the JSONObject the bridge hands over: its values
 * sit under nameValuePairs.
 */
public class WebNavToUser {
    private NameValuePairs nameValuePairs;

    public NameValuePairs getNameValuePairs() {
        return nameValuePairs;
    }

    public static class NameValuePairs {
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
