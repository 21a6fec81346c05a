// Stand-in for the captcha popup helper (not served): the captcha view, with a confirm and a cancel button.
package captcha.popup.config;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import java.security.SecureRandom;

@SuppressWarnings("deprecation")
class CaptchaView extends WebView {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int PADDING_DP = 7;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String jsUrl;
    private final int widthDp;
    private PopupConfig.CaptchaCallback callback;

    CaptchaView(Context context, String jsUrl, PopupConfig.CaptchaCallback callback, int widthDp) {
        super(context);
        this.jsUrl = jsUrl;
        this.callback = callback;
        this.widthDp = widthDp;

        float density = context.getResources().getDisplayMetrics().density;
        int buttonWidth = (int) (100 * density);
        int buttonHeight = (int) (44 * density);
        int margin = (int) (16 * density);

        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> {
            PopupConfig.CaptchaCallback cb = this.callback;
            if (cb != null) {
                cb.onSuccess(randomString(32), randomString(8));
            }
        });
        addView(confirm, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, margin, margin));

        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> {
            PopupConfig.CaptchaCallback cb = this.callback;
            if (cb != null) {
                cb.onCancel();
            }
        });
        addView(cancel, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, margin * 2 + buttonWidth, margin));
    }

    /** No web content is rendered: the view takes the space offered and measures its buttons. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Takes the place it is laid out in, as a device's web view does (the host's web view keeps no frame). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setLeft(l);
        setTop(t);
        setRight(r);
        setBottom(b);
        super.onLayout(changed, l, t, r, b);
    }

    /** Once shown, asks for the window size the captcha panel needs. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            PopupConfig.CaptchaCallback cb = callback;
            if (cb != null) {
                cb.onSizeChange(widthDp, PopupConfig.heightForWidth(widthDp, PADDING_DP));
            }
        });
    }

    void detachCallback() {
        callback = null;
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
