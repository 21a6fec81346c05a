/*
 * Shows one app-wide, non-cancellable loading dialog with a looping Lottie animation and an
 * optional tip line. Every public show entry leads to displayLoading or displayLoadingWithTips.
 * These hop to the main thread when needed, then reuse or rebuild the single static instance
 * before showing it. Every hide entry leads to dismissInstance, which stops the animation,
 * dismisses the dialog and empties the static slot, so the next show builds a fresh dialog. A
 * back-key release goes through the same dismissInstance.
 */
package tv.telnevia.vs.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ThreadUtils;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.utils.AppUtils;

public class MonkeyLoadingDialog extends BaseDialog {
    private LottieAnimationView loadingAnimation;
    private View tipsLayout;
    private TextView uploadingText;
    private ImageView dotImage;
    
    /**
     * Shared by every static method; null means the next show builds a new dialog.
     */
    private static MonkeyLoadingDialog instance;
    
    // 静态方法：显示loading，不在主线程时切到主线程执行
    public static void displayLoading(Context context) {
        // On the main thread the dialog is built and shown before this returns; otherwise the work
        // is queued through App.postToMainThread and the dialog appears only after this method has
        // returned.
        if (AppUtils.isMainThread()) {
            ensureAndShow(context);
        } else {
            // 如果不在主线程中，通过App切到主线程执行
            App.postToMainThread(() -> {
                displayLoadingNow(context);
            });
        }
    }
    
    // 真正执行逻辑（确保在主线程中执行）
    private static void displayLoadingNow(Context context) {
        ensureAndShow(context);
    }
    
    // 静态方法：显示带tips的loading，不在主线程时切到主线程执行
    public static void displayLoadingWithTips(Context context, String tip) {
        // Same main-thread routing as displayLoading, with the tip text carried into the queued
        // task.
        if (AppUtils.isMainThread()) {
            ensureAndShowWithTips(context, tip);
        } else {
            // 如果不在主线程中，通过App切到主线程执行
            App.postToMainThread(() -> {
                displayLoadingWithTipsNow(context, tip);
            });
        }
    }
    
    // 真正执行逻辑（确保在主线程中执行）
    private static void displayLoadingWithTipsNow(Context context, String tip) {
        ensureAndShowWithTips(context, tip);
    }
    
    // 确保instance存在并显示loading（不带tips）
    private static void ensureAndShow(Context context) {
        // The first caller's context is kept until dismissInstance. Later calls with another
        // context reuse the existing dialog unless its screen is gone.
        ensureInstance(context);
        instance.showSpinner();
    }
    
    // 确保instance存在并显示带tips的loading
    private static void ensureAndShowWithTips(Context context, String tip) {
        ensureInstance(context);
        instance.showWithTips(tip);
    }

    /**
     * A dialog whose Activity is finishing or destroyed is dropped rather than reused, since its
     * window can no longer show it. The old object is only forgotten here, not dismissed.
     */
    private static void ensureInstance(Context context) {
        if (instance != null && isScreenGone(instance.getContext())) {
            instance = null;
        }
        if (instance == null) {
            instance = new MonkeyLoadingDialog(context);
        }
    }

    /**
     * Peels ContextWrapper layers until an Activity is reached; for example, a ContextThemeWrapper
     * around an Activity is unwrapped once and that Activity's state decides. A chain with no
     * Activity, such as the Application context, counts as not gone.
     */
    private static boolean isScreenGone(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
    
    // 静态方法：关闭loading
    public static void show(Context context) {
        displayLoading(context);
    }

    public static void showLoading(Context context) {
        displayLoading(context);
    }

    public static void showDialog(Context context) {
        displayLoading(context);
    }

    public static void hideLoading() {
        dismissInstance();
    }

    public static void dismissLoading() {
        dismissInstance();
    }

    public static void dismissDialog() {
        dismissInstance();
    }

    /**
     * Does nothing when no dialog exists, so hide calls may repeat.
     */
    public static void dismissInstance() {
        if (instance != null) {
            instance.stopAndDismiss();
            // Emptied after dismissing so the next show creates a new dialog instead of reusing
            // this one.
            instance = null;
        }
    }
    
    public MonkeyLoadingDialog(Context context) {
        super(context, R.style.Translucent_NoTitle_DimDisable);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first Dialog.show(), so the views below are bound before showSpinner or
        // showWithTips touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_monkey_loading);
        loadingAnimation = findViewById(R.id.img_monkey_loading);
        tipsLayout = findViewById(R.id.lyt_loading_tips);
        uploadingText = findViewById(R.id.txt_uploading);
        
        dotImage = findViewById(R.id.img_dot);
        loadingAnimation.setImageAssetsFolder("home");
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // Back and outside touches do not cancel the dialog; the key listener below handles back
        // instead, so the static instance is cleared as well.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听返回键
                    // Acting only on ACTION_UP gives one dismissal per back press rather than one
                    // for down and one for up. Returning false passes the key on to normal
                    // handling, which does not cancel a non-cancellable dialog.
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        MonkeyLoadingDialog.dismissInstance();
                    }
                }
                return false; //默认返回 false
            }
        });
    }
    
    // 显示loading（不带tips）
    private void showSpinner() {
        try {
            // super.show() must come before playAnimation, because the first show triggers
            // onCreate, where loadingAnimation is assigned. Exceptions raised while showing are
            // printed and swallowed.
            super.show();
            loadingAnimation.playAnimation();
            if(tipsLayout!=null){
                // Hides a tip left visible by an earlier showWithTips on the same instance.
                tipsLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //    显示loading（带tips）
    private void showWithTips(String tip) {
        try {
            super.show();
            loadingAnimation.playAnimation();
            if(tipsLayout!=null){
                // The tip layout stays visible until a later showSpinner hides it; a null tip
                // empties the text but keeps the layout shown.
                tipsLayout.setVisibility(View.VISIBLE);
            }
            if(uploadingText!=null){
                uploadingText.setText(tip);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void stopAndDismiss() {
        // The cancel goes through ThreadUtils.runOnUiThread, which runs it at once on the main
        // thread and posts it from any other thread. The dismiss below still runs on the caller's
        // thread, and its failures are swallowed.
        Runnable stopAnimation = new Runnable() {
            @Override
            public void run() {
                if (loadingAnimation != null) {
                    loadingAnimation.cancelAnimation();
                }
            }
        };
        ThreadUtils.runOnUiThread(stopAnimation);
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
