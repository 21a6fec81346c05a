package tv.telnevia.vs.login.helper;

import android.webkit.JavascriptInterface;

/**
 * The object the captcha page calls as "jsBridge": the page hands its result (the ticket data)
 * to getData, which passes it on to the listener.
 */
public class CaptchaJsBridge {

    public interface ResultListener {
        void onResult(String data);
    }

    private final ResultListener listener;

    public CaptchaJsBridge(ResultListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getData(String data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }
}
