/*
 * Lets users edit their nickname. The field is prefilled with the session nick, cut to
 * AppConstants.NICKNAME characters. Each edit after the initial emission disables saving; at two
 * or more characters it asks the presenter to check the nick. The presenter answers through
 * onWithdrawFailed when the nick is available, which enables saving, or through onRequestFailed
 * for the check URL, where ret -1 shows the red unavailable hint. Saving calls updateNick, and
 * onWithdrawCancel reports success and finishes the page 500 ms later. A reminder below the field
 * depends on VIP status and on whether the nick has never been changed, and links to the VIP page.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import okhttp3.Call;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.NameChangeTimesBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 昵称编辑页面
 */

public class EditNickActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    /**
     * The toolbar's right title, assigned in bindViews; its clickable flag and colour mark whether
     * saving is allowed.
     */
    private TextView saveButton;
    private EditText nickInput;
    private ImageView clearIcon;

    private LinearLayout enableHint;
    private ImageView enableIcon;
    private TextView enableText;
    private TextView remindText;
    private TextView vipRemindText;

    private ProfilePresenter presenter;

    /** 昵称已修改次数是否为0 */
    private boolean firstChangeFree = false;
    /**
     * Starts as the session nick, possibly cut short, and later holds the trimmed text sent to
     * updateNick.
     */
    private String currentNick = "";
    /**
     * Subscription to text-change events; it is disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable nickSubscription;

    /**
     * 启动昵称编辑页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditNickActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_nick);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // Must run first because the lines below use the bound views.
        bindViews();

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.modify_nick));
        getToolbar().setRightTitleText(getString(R.string.save));

        //限制不能使用保存
        saveButton.setClickable(false);
        saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));

        // Needed so the ClickableSpan that refreshRemindText puts in this text receives taps.
        remindText.setMovementMethod(LinkMovementMethod.getInstance());

        KeyboardUtils.showSoftInput(nickInput);
    }

    @Override
    protected void initialData() {
        MKUser user = UserSession.getUser();
        if (user != null) {
            currentNick = user.getNick();
            if (!TextUtils.isEmpty(currentNick)) {
                // 如果昵称超过最大长度则截取
                if (currentNick.length() > AppConstants.NICKNAME) {
                    // Keeps only the first AppConstants.NICKNAME characters so the prefilled text
                    // fits the allowed length.
                    currentNick = currentNick.substring(0, AppConstants.NICKNAME);
                }
                nickInput.setText(currentNick);
                // Places the cursor at the end of the prefilled nick.
                nickInput.setSelection(currentNick.length());
            }
        }

        presenter = new ProfilePresenter(this);
        // The count arrives asynchronously in onNameChangeTimes, which updates firstChangeFree and
        // redraws the reminder.
        presenter.loadNameChangeTimes();

        // Draws the reminder right away with firstChangeFree still false, so the remind2 text
        // shows until the count arrives.
        refreshRemindText();
    }

    @Override
    protected void initialEvent() {
        clearIcon.setOnClickListener(this::clearInput);
        nickSubscription = RxTextView.textChangeEvents(nickInput)
                .skip(1L)
                .doOnNext(this::onNickTextChanged)
                .subscribe();

        saveButton.setOnClickListener(this::onSaveClick);
        saveButton.setClickable(false);
    }

    /**
     * 清空昵称输入框
     */
    private void clearInput(View view) {
        // Triggers a text-change event with empty text, which hides the clear icon and disables
        // saving.
        nickInput.setText("");
    }

    /**
     * 监听输入框内容触发事件
     */
    private void onNickTextChanged(TextViewTextChangeEvent event) throws Exception {
        if (event != null && event.getText() != null) {
            String text = event.getText().toString();
            if (text.length() == 0) {
                clearIcon.setVisibility(View.GONE);
                saveButton.setClickable(false);
                saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));

                enableHint.setVisibility(View.GONE);
            } else {
                clearIcon.setVisibility(View.VISIBLE);

                // One character disables saving without a check. Two or more characters keep
                // saving disabled until checkNick reports that the nick is available.
                if (text.length() < 2) {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
                    enableHint.setVisibility(View.GONE);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));
                    presenter.checkNick(text);
                }
            }
        }
    }

    /**
     * 点击保存变更的昵称
     */
    private void onSaveClick(View v) {
        // The trimmed text is both stored and submitted.
        currentNick = nickInput.getText().toString().trim();
        /** 提交用名 */
        presenter.updateNick(currentNick);
    }

    // 昵称可用
    @Override
    public void onWithdrawFailed() {
        // Presenter callbacks can arrive after the activity is gone.
        if (isDestroy(this)) return;

        String currentNick = nickInput.getText().toString().trim();

        // Re-reads the input because it may have changed since the check was sent, and requires at
        // least two characters after trimming.
        if (!TextUtils.isEmpty(currentNick) && currentNick.length() > 1) {
            saveButton.setClickable(true);
            saveButton.setTextColor(getResources().getColor(R.color.white));

            enableHint.setVisibility(View.VISIBLE);
            enableIcon.setImageResource(R.drawable.ic_correct_green);
            enableText.setText(getString(R.string.congratulation_nick_enable));
            enableText.setTextColor(getResources().getColor(R.color.color_21c85f));
        } else {
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));

            enableHint.setVisibility(View.GONE);
        }
    }

    // 昵称修改成功
    @Override
    public void onWithdrawCancel() {
        ToastUtil.showToast(getString(R.string.change_succeed));

        //延迟500毫秒
        new Handler().postDelayed(() -> finishIfAlive(), 500);
    }

    private void finishIfAlive() {
        if (!isDestroy(this)) {
            finish();
        }
    }

    @Override
    public void onNameChangeTimes(NameChangeTimesBean nameChangeTimesBean) {
        if (isDestroy(this)) return;
        // A nick change count of 0 means the first change is free, which selects the remind0 text.
        firstChangeFree = nameChangeTimesBean.getNick() == 0;

        refreshRemindText();
    }

    private void refreshRemindText() {
        if (isDestroy(this)) return;
        MKUser user = UserSession.getUser();
        if (user == null) return;
        // VIP users see a fixed reminder; others see a formatted reminder with a tappable VIP
        // phrase.
        if (user.isVip()) {
            vipRemindText.setVisibility(View.VISIBLE);
            remindText.setVisibility(View.GONE);
        } else {
            vipRemindText.setVisibility(View.GONE);
            remindText.setVisibility(View.VISIBLE);

            String reminText;
            String vipString = getString(R.string.edit_nick_remind1);
            if (firstChangeFree) {
                // remind0 is used for a free first change and remind2 otherwise, each with the VIP
                // phrase inserted.
                reminText = String.format(getString(R.string.edit_nick_remind0), vipString);
            } else {
                reminText = String.format(getString(R.string.edit_nick_remind2), vipString);
            }
            // If the formatted text does not contain the phrase, start is -1, setSpan throws, the
            // exception is caught, and the text is shown without a link.
            int start = reminText.indexOf(vipString);
            int end = start + vipString.length();
            SpannableStringBuilder vipClick = new SpannableStringBuilder(reminText);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    VipDetailActivity.start(EditNickActivity.this);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f1c289));
            try {
                vipClick.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipClick.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remindText.setText(vipClick);
        }
    }

    @Override
    public void onRequestFailed(String url, int ret, String msg) {
        if (isDestroy(this)) return;

        // Only failures of the nick check change the hint and save button; failures from other
        // URLs are ignored here.
        if (ApiUrls.nickCheck.equals(url)){
            saveButton.setClickable(false);
            saveButton.setTextColor(getResources().getColor(R.color.color_4b4b61));

            // ret -1 shows the red unavailable message; any other code just hides the hint.
            if (ret == -1) {
                enableHint.setVisibility(View.VISIBLE);
                enableIcon.setImageResource(R.drawable.ic_warn_red1);
                enableText.setText(getString(R.string.congratulation_nick_disable));
                enableText.setTextColor(getResources().getColor(R.color.color_ff2b60));
            } else {
                enableHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // EVENTBUS_VIP_PAID_SUCCEED re-reads the user from UserSession and redraws the reminder. Other events go to
        // the base class.
        if (event.getType() == EventBusKey.EVENTBUS_VIP_PAID_SUCCEED) {
            refreshRemindText();
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public void onFinish() {
        // onFinish shows the loading dialog, and onRetry below dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands the request call to the base class list through addCallToList.
        addCallToList(call);
    }

    private void bindViews() {
        nickInput = (EditText) findViewById(R.id.et_nick);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        enableHint = (LinearLayout) findViewById(R.id.ll_enable);
        enableIcon = (ImageView) findViewById(R.id.iv_enable);
        enableText = (TextView) findViewById(R.id.tv_enable);
        remindText = (TextView) findViewById(R.id.tv_remind);
        vipRemindText = (TextView) findViewById(R.id.tv_remind_vip);

        saveButton = getToolbar().getRightTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard, which initialView opened, whenever the page leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the text-change stream so onNickTextChanged does not run after the views are gone.
        if (nickSubscription != null && !nickSubscription.isDisposed()) {
            nickSubscription.dispose();
            nickSubscription = null;
        }
    }
}
