package tv.telnevia.vs.login.model;

/**
 * The captcha script address the server hands out (ApiUrls.authJsUrl): {"url": "..."}.
 */
public class GetJsUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
