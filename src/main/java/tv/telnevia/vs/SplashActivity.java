/*
 * Drives the launch screen. On first start it shows the user agreement, or for a user who already
 * accepted it goes straight to setup and the storage permission request; it then loads the config
 * setting to decide whether a start-up ad is shown before HomeActivity opens. Control passes along
 * callbacks: agreement, terms dialog, permission result, config load, then either the ad countdown
 * or an immediate jump. Routes that reach home go through jumpToHome, which forwards the launch
 * intent plus any push, Qiyu or ad target and finishes. finish removes the queued jump and
 * countdown tick.
 */
package tv.telnevia.vs;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mob.MobSDK;

import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.fresco.AsyncImageView;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.DataManagerSP;
import tv.telnevia.vs.data.QIYUBundle;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.view.PermissionGuideDialog;

public class SplashActivity extends AppCompatActivity {
    private final int splashDelay = 1500;
    /**
     * Seconds shown when the banner gives a show time of 0.
     */
    private final int defaultCountdown = 3;
    /**
     * Set after the first onStart so that coming back from settings or another screen does not
     * restart the agreement and permission flow; finish clears it.
     */
    private boolean started;
    private Dialog dialog = null;
    private int countdown = defaultCountdown;
    private TextView skipButton = null;
    private AsyncImageView adImage = null;
    private SettingBean.StartUpBean startUpBanner;
    private PermissionGuideDialog termsDialog;

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example with countdown 3: ticks at 1 s, 2 s and 3 s show 2, 1 and 0, and the jump
            // follows about 100 ms after the last tick.
            countdown--;
            skipButton.setText("跳过(" + countdown + ")");
            if (countdown > 0) {
                App.postToMainThreadDelayed(this, 1000);
            } else {
                // The follow-up is a new runnable, not countdownTask, so removing countdownTask
                // does not cancel it; jumpHomeOnce guards that late call.
                App.postToMainThreadDelayed(this::jumpHomeOnce, 100);
            }
        }

        // Only this runnable sets homeJumped; a jump that finished the activity first (skip, back)
        // is caught by isFinishing.
        private void jumpHomeOnce() {
            if (!homeJumped && !isFinishing()) {
                jumpToHome();
                homeJumped = true;
            }
        }
    };

    private boolean homeJumped;
    /**
     * Kept in a field so the same object can later be removed from the main-thread queue.
     */
    private Runnable delayedJumpTask = this::checkAndJump;

    /**
     * Set when the user leaves for app settings from the storage dialog; onResume then goes home
     * at once, skipping the ad.
     */
    private boolean pendingOnResume = false;
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();  // 获取启动Activity的Intent

        // 检查当前启动是否为新建Activity实例。若Activity已创建并处于后台，则转而仅激活该实例而非创建新实例。
        if (!isTaskRoot() && intent != null) {
            String action = intent.getAction();
            // Only a launcher MAIN intent is dropped; other intents that open a non-root splash
            // still run the full flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        hideSystemUi();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("onThirdAdDismiss", "onStart");
        if (!started) {
            // A user_terms1 value above 0 means the agreement was accepted before; 0, the default,
            // shows the agreement first.
            int termState = SpUtils.getInt("user_terms1", 0);

            if (termState > 0) {
                // Setup and the Mob policy grant run here only for users who already accepted; new
                // users get them in showTermsDialog.
                AppIniService.start(this);
                MobSDK.submitPolicyGrantResult(true, null);

                requestStoragePermission();
            } else {
                DeepLinkRouter.showUserAgreement(this, this::onAgreementAccepted);
            }
        }
        started = true;
    }

    private void onAgreementAccepted() {
        showTermsDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onThirdAdDismiss", "onResume");
        if (pendingOnResume) {
            delayJumpHome(0);
        }
    }

    /**
     * Dismisses the dialog and removes the pending delayed jump and countdown tick, so a posted
     * task cannot call jumpToHome after finish.
     */
    @Override
    public void finish() {
        Log.d("onThirdAdDismiss", "finish");
        started = false;
        state = 0;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (delayedJumpTask != null) {
            App.removeMainCallbacks(delayedJumpTask);
        }
        App.removeMainCallbacks(countdownTask);

        super.finish();
        // Applied after super.finish so the splash exit uses these animations instead of the
        // default transition.
        overridePendingTransition(R.anim.activity_splash_in, R.anim.activity_splash_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Forwarded first so PermissionUtils can invoke the granted or denied callback of the
        // pending request.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResult);
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    /**
     * Denial does not block the flow: cancelling continues to the ad step, while confirming opens
     * system settings and goes home when the user comes back (onResume).
     */
    private void requestStoragePermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionUtils.requestPermissions(this,
                0,
                permissions,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        dealSplashAdvert();
                    }

                    @Override
                    public void onPermissionDenied() {
                        String title = getString(R.string.permission_storage_title);
                        String content = getString(R.string.permission_dialog_content_storage);
                        String negativeText = getString(R.string.refuse);
                        String positiveText = getString(R.string.agree1);

                        DialogHelper.showTextDialog(SplashActivity.this,
                                title, content,
                                negativeText, false,
                                positiveText, true, false,
                                new DialogHelper.DialogActionListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        SplashActivity.this.dealSplashAdvert();
                                    }

                                    @Override
                                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                                        pendingOnResume = true;
                                        PermissionUtils.openAppSettings(SplashActivity.this);
                                    }
                                });
                    }
                });
    }

    /**
     * Chains into requestStoragePermission when granted. On denial, the negative button finishes
     * the activity, and the settings button opens app settings without setting pendingOnResume,
     * unlike the storage dialog.
     */
    private void requestPhonePermission() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        PermissionUtils.requestPermissions(this,
                0,
                permissions,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        requestStoragePermission();
                    }

                    @Override
                    public void onPermissionDenied() {
                        String title = getString(R.string.permission_device_info);
                        String content = getString(R.string.permission_dialog_content_storage);
                        String negativeText = getString(R.string.exit);
                        String positiveText = getString(R.string.permission_dialog_confirm);

                        DialogHelper.showTextDialog(SplashActivity.this,
                                title, content,
                                negativeText, false,
                                positiveText, true, false,
                                new DialogHelper.DialogActionListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                    @Override
                                    public void onConfirmWithText(DialogInterface dialog, Editable text) {
                                        PermissionUtils.openAppSettings(SplashActivity.this);
                                    }
                                });
                    }
                });
    }

    private void hideSystemUi() {
        // IMMERSIVE keeps the bars hidden until the user swipes them in; before KitKat that flag
        // does not exist, so LOW_PROFILE dims the bars instead.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE) :
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE);
        try {
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (Exception ignore) {

        }
    }

    private void jumpToHome() {
        Intent intent = getIntent();
        LogUtils.d("SplashActivity", "jumpToHome get data " + intent);
        Parcelable arg = null;
        // Order of precedence for the extra argument: a Qiyu notification extra gives a
        // QIYUBundle, else the push-message Parcelable, else the intent's data Uri, which
        // openAdTarget may have replaced.
        if (intent != null) {
            if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
                arg = new QIYUBundle();
            } else {
                arg = intent.getParcelableExtra("extra_push_message_content");
                if (arg == null)
                    arg = intent.getData();
            }
        }
        HomeActivity.start(this, intent, arg);

        // Removed here as well because skip is not the only path; an ad click or a return from
        // settings also lands here while a tick may still be queued.
        if (countdownTask != null) {
            App.removeMainCallbacks(countdownTask);
        }
        finish();
    }

    private void dealSplashAdvert() {
        Log.d("SplashActivity1","dealSplashAdvert");
        // Runs once the storage permission is settled; the ad decision waits for the config
        // callback.
        DataManager.getInstance().getConfigSetting((DataManager.IGetData<SettingBean>) settingBean -> onSettingLoaded(settingBean));
    }

    private void onSettingLoaded(SettingBean settingBean) {
        // A missing setting, banner or image URL goes home at once. Otherwise the banner's show
        // time sets the countdown, with 0 falling back to 3; for example, 5 gives ticks 4, 3, 2,
        // 1, 0 over five seconds.
        if (settingBean != null) {
            startUpBanner = settingBean.getStartUpBanner();
            if (startUpBanner != null) {
                if (!TextUtils.isEmpty(startUpBanner.getImgUrl())) {
                    countdown = startUpBanner.getShowTime();
                    if (countdown == 0) {
                        countdown = defaultCountdown;
                    }
                    showAdvert();
                } else {
                    jumpToHome();
                }
            } else {
                jumpToHome();
            }
        } else {
            jumpToHome();
        }
    }

    private void showAdvert() {
        // The config callback can arrive after the activity is destroyed; returning here keeps the
        // countdown from being posted for it.
        if (isDestroyed()) {
            return;
        }
        // The ad id and, below, the show time are saved to DataManagerSP before counting starts.
        DataManagerSP.saveAdvertId(startUpBanner.getId());
        skipButton = findViewById(R.id.advertise_dialog_next);
        skipButton.setVisibility(View.VISIBLE);
        adImage = findViewById(R.id.advertise_dialog_image);
        adImage.setOnClickListener(this::onAdClick);
        adImage.setImageUrl(startUpBanner.getImgUrl());
        skipButton.setOnClickListener(this::onSkipClick);
        skipButton.setText("跳过(" + countdown + ")");
        DataManagerSP.setSplashAdvertTime(System.currentTimeMillis());
        // First tick after one second; the text already shows the full count, so the first tick
        // lowers it to countdown - 1.
        App.postToMainThreadDelayed(countdownTask, 1000);
    }

    private void onAdClick(View view) {
        Analytics.onEvent("SplashActivity_Ad_Click");
        openAdTarget();

    }

    private void onSkipClick(View view) {
        Analytics.onEvent("SplashActivity_Ad_Skip");
        if (countdownTask != null) {
            App.removeMainCallbacks(countdownTask);
        }
        jumpToHome();
    }

    private void openAdTarget() {
        Uri data = null;
        if (startUpBanner != null) {
            // Type 1 opens the attachment URL, type 2 an invite link for a positive match id, and
            // type 3 the coaches page. Any other type, an empty URL, or a match id of 0 or less
            // goes home with the intent unchanged.
            switch (startUpBanner.getAttachmentType()) {
                case 1:
                    if (!TextUtils.isEmpty(startUpBanner.getAttachment().getUrl()))
                        data = Uri.parse(startUpBanner.getAttachment().getUrl());
                    break;
                case 2:
                    if (startUpBanner.getAttachment().getMatch_id() > 0) {
                        data = Uri.parse(AppConstants.SCHEME + "://" + AppConstants.DSINVITE_HOST + "?roomId=0&leaderId=0&matchId=" + startUpBanner.getAttachment().getMatch_id());
                    }
                    break;
                case 3:
                    data = Uri.parse(AppConstants.SCHEME + "://" + AppConstants.VIEW_COACHES_HOST);
                    break;
            }
        }
        if (data != null) {
            // The target rides on the activity's own intent so that jumpToHome picks it up as arg,
            // unless a Qiyu or push extra takes precedence.
            getIntent().setData(data);
        }
        jumpToHome();
    }

    /**
     * Cancels any queued jump before posting, so at most one delayed jump is pending.
     */
    private void scheduleHomeJump(int delayMillis) {
        if (delayedJumpTask != null) {
            App.removeMainCallbacks(delayedJumpTask);
        }
        App.postToMainThreadDelayed(delayedJumpTask, delayMillis);
    }

    private void checkAndJump() {
        // Skips the jump if the activity is no longer alive when the delayed task fires.
        if (!ApplicationUtils.isActivityAlive((Context) this)) return;
        jumpToHome();
    }

    /**
     * First-time path: setup and the Mob grant start as soon as the agreement is accepted, then
     * the guide dialog is created once and reused; its next button continues to the storage
     * permission.
     */
    private void showTermsDialog() {
        AppIniService.start(this);
        MobSDK.submitPolicyGrantResult(true, null);
        if (termsDialog == null){
            PermissionGuideDialog.PermissionGuideCallback callback = new PermissionGuideDialog.PermissionGuideCallback() {
                @Override
                public void onNextClicked() {
                    requestStoragePermission();
                }
            };
            termsDialog = new PermissionGuideDialog(this, callback);
        }
        termsDialog.show();
    }

    @SuppressWarnings("SameParameterValue")
    private void delayJumpHome(int delayMillis) {
        if (delayMillis > 0) {
            App.removeMainCallbacks(delayedJumpTask);
            App.postToMainThreadDelayed(delayedJumpTask, delayMillis);
        } else {
            jumpToHome();
        }
    }
}
