// Stand-in for the captcha popup helper (not served): builds a plain captcha view whose confirm button passes a generated ticket and rand to the callback.
package captcha.popup.config;

import android.content.Context;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PopupConfig {
    /** The captcha panel is laid out for this size in dp and scales with the width. */
    private static final float BASE_WIDTH = 300f;
    private static final float BASE_HEIGHT = 291.2f;

    private static PopupConfig instance;

    private String params = "";
    private CaptchaView view;

    public static synchronized PopupConfig getInstance() {
        if (instance == null) {
            instance = new PopupConfig();
        }
        return instance;
    }

    /** Height in dp of the captcha panel for a width in dp, with padding dp on each side. */
    public static float heightForWidth(int width, int padding) {
        return (width - 2 * padding) * BASE_HEIGHT / BASE_WIDTH + 2 * padding;
    }

    /** Page parameters such as "themeColor:'ff0000',type:'popup',fwidth:252". */
    public void setParams(String params) {
        this.params = params == null ? "" : params;
    }

    /** The captcha view; the script URL is kept but no script runs in this stand-in. */
    public WebView createCaptchaView(Context context, String jsUrl, CaptchaCallback callback) {
        release();
        view = new CaptchaView(context, jsUrl, callback, widthDp());
        return view;
    }

    /** Detaches the callback from the current view, so its buttons do nothing any more. */
    public void release() {
        if (view != null) {
            view.detachCallback();
            view = null;
        }
    }

    private int widthDp() {
        Matcher m = Pattern.compile("fwidth:\\s*(\\d+)").matcher(params);
        return m.find() ? Integer.parseInt(m.group(1)) : (int) BASE_WIDTH;
    }

    public interface CaptchaCallback {
        /** The user passed the captcha. */
        void onSuccess(String ticket, String rand);

        /** The captcha window wants this size in dp. */
        void onSizeChange(float width, float height);

        void onError(int errorCode, String errorMsg);

        void onCancel();
    }
}
