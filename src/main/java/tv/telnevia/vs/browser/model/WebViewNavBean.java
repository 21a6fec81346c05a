package tv.telnevia.vs.browser.model;

/**
 * The page's mkNavComponentHidden message: which parts of the top bar to hide (1 hides).
 */
public class WebViewNavBean {
    private int all;
    private int goBack;
    private int close;
    private int title;
    private int share;
    private int refresh;

    public boolean hideAll() {
        return all == 1;
    }

    public boolean hideGoBack() {
        return goBack == 1;
    }

    public boolean hideClose() {
        return close == 1;
    }

    public boolean hideTitle() {
        return title == 1;
    }

    public boolean hideShare() {
        return share == 1;
    }

    public boolean hideRefresh() {
        return refresh == 1;
    }
}
