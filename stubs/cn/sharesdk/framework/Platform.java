// Stand-in for ShareSDK (not served): a platform whose client is never installed, so authorize and share report onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /** Valid only with a stored token; nothing ever stores one here. */
    public boolean isAuthValid() {
        return db.getToken() != null && db.getToken().length() > 0;
    }

    /** The platform's client app is not installed. */
    public boolean isClientValid() {
        // Fixed false in this stub; ShareSDK checks whether the platform's client app is actually
        // installed.
        return false;
    }

    /**
     * Always reports an error here, even with SSO disabled, where ShareSDK would fall back to web
     * authorisation.
     */
    public void authorize() {
        reportError(ACTION_AUTHORIZING, name + " client is not installed: authorisation is not available");
    }

    public void share(ShareParams params) {
        reportError(ACTION_SHARE, name + " client is not installed: cannot share");
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    void reportError(final int action, String message) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new Throwable(message);
        MAIN.post(() -> l.onError(Platform.this, action, error));
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
