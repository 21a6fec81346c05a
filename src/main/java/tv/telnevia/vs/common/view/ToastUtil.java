/*
 * Shows short messages through one lazily created, shared Toast. The toast is built from the
 * application context with the layout_toast view, and each text goes into that view's message
 * TextView. Calls made off the main thread are posted to it through App.postToMainThread, so
 * creation and display happen on the main thread. createToast also uses reflection to replace the
 * toast's internal handler with a HandlerProxy, so exceptions raised while the toast handles its
 * messages are logged instead of thrown. configureToast prepares the shared toast without showing
 * it.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.utils.AppUtils;

public class ToastUtil {

    public static float DEFAULT_RATIO = 0.5f;
    /**
     * Shared by every show and configure path; resetToast drops it, and the next call then builds
     * and hooks a fresh one.
     */
    private static Toast toast;

    /**
     * Forwards each message to the wrapped handler and logs any exception it raises instead of
     * rethrowing it.
     */
    private static class HandlerProxy extends Handler {
        private Handler delegate;

        public HandlerProxy(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                delegate.handleMessage(msg);
            } catch (Exception e) {
                Log.d("BaseToast", "HandlerProxy.BadTokenException:" + e);
            }
        }
    }

    /**
     * Empty or null messages return before any toast is created.
     */
    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (AppUtils.isMainThread()) {
            if (toast == null) {
                createToast();
            }
            displayText(message);
        } else {
            // The captured message is shown later on the main thread, which also creates the toast
            // there if it is still missing.
            App.postToMainThread(() -> showToastOnMain(message));
        }
    }

    private static void showToastOnMain(final String message) {
        if (toast == null) {
            createToast();
        }
        displayText(message);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void toast(String message) {
        showToast(message);
    }

    public static void showToastAsync(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (AppUtils.isMainThread()) {
            if (toast == null) {
                createToast();
            }
            displayText(message);
        } else {
            App.postToMainThread(() -> showToastAsyncOnMain(message));
        }
    }

    private static void showToastAsyncOnMain(final String message) {
        if (toast == null) createToast();
        displayText(message);
    }

    /**
     * Cancels the shared toast on the main looper after duration milliseconds, whatever it is
     * showing at that moment.
     */
    public static void showToastFor(String message, int duration) {
        showToastAsync(message);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    /**
     * Configures the shared toast with the given text and duration.
     *
     * @param text     The text to show.  Can be formatted text.
     * @param duration How long to display the message. Either {@link Toast#LENGTH_SHORT} or
     *                 {@link Toast#LENGTH_LONG}
     */
    public static Toast makeToast(CharSequence text, int duration) {
        return configureToast(text, -1, duration);
    }

    public static Toast makeText(CharSequence text, int duration) {
        return makeToast(text, duration);
    }

    public static Toast makeToastRes(int textId, int duration) {
        return configureToast(null, textId, duration);

    }

    /**
     * Non-empty text takes priority over textId, and textId is used only when it is positive,
     * which is why makeToast passes -1. If the toast has no view or no message TextView, it is
     * returned unchanged.
     */
    public static Toast configureToast(CharSequence text, int textId, int duration) {
        if (toast == null) {
            createToast();
        }
        if (toast.getView() == null) {
            return toast;
        }

        TextView textView = toast.getView().findViewById(R.id.message);
        if (textView == null) {
            return toast;
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else if (textId > 0) {
            textView.setText(App.getAppContext().getString(textId));
        }

        textView.setGravity(Gravity.CENTER);
        toast.setDuration(duration);
        return toast;
    }

    /**
     * Builds a new toast on every call, so it neither replaces the shared toast nor gets the
     * handler proxy.
     */
    public static void showViewToast(View view, int duration) {
        Toast toast = new Toast(App.getAppContext()); //创建Toast对象

        // Toast 设置显示View
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Reaches the private mTN field and its mHandler by reflection. If either field is missing or
     * inaccessible, the error is printed and the toast keeps its original handler.
     */
    public static void hookToastHandler(Toast toast) {
        try {
            // 获取 Toast 中私有的 mTN 域值
            Field filed = Toast.class.getDeclaredField("mTN");
            filed.setAccessible(true);
            Object mTN = filed.get(toast);

            Field handlerFiled = mTN.getClass().getDeclaredField("mHandler");
            handlerFiled.setAccessible(true);

            // 获取 mTN.mHandler 的值，并替换其中的Handler 为自定义的HandlerPorxy
            Handler handler = (Handler) handlerFiled.get(mTN);
            handlerFiled.set(mTN, new HandlerProxy(handler));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetToast(){
        if (toast != null) {
            toast = null;
        }
    }

    /**
     * An inflation error leaves the view null; that toast is still hooked, but displayText and
     * configureToast then do nothing with it.
     */
    private static void createToast() {
        toast = new Toast(App.getAppContext());
        View view = null;
        try {
            LayoutInflater inflate = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflate.inflate(R.layout.layout_toast, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
        }

        hookToastHandler(toast);
    }

    /**
     * Always sets LENGTH_SHORT, overriding any duration set by configureToast; exceptions thrown
     * while showing are swallowed.
     */
    private static void displayText(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            if (toast.getView() != null) {
                TextView textView = toast.getView().findViewById(R.id.message);
                if (textView == null) return;
                textView.setText(message);
                textView.setGravity(Gravity.CENTER);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception ignored) {
        }
    }

}
