/*
 * Wraps a single string, data, which is set and read without any checks.
 */
package tv.telnevia.vs.api.model.match;

public class MatchGetCodeBean {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
