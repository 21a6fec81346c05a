/*
 * Shows whether an Alipay withdrawal account is bound and lets the user bind or unbind it.
 * Presenter requests report back through the ProfileView callbacks, which switch the screen
 * between a bound look and an unbound look. isBound is set only by those two render methods and
 * decides whether the single button opens the unbind dialog or starts Alipay account
 * authorization. Authorization runs through the Alipay SDK, and a returned auth code is handed to
 * the presenter. A failed unbind request with code 20116 gets an explanatory dialog.
 */
package tv.telnevia.vs.profile.bind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.ZfbAuthBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * @Description: 支付宝账号设置界面
 */
public class AlipaySettingActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlipaySettingActivity.class));
    }

    private TextView bindStateView;

    private TextView nickView;

    private Button bindButton;

    private ImageView iconView;

    private TextView descriptionView;

    private TextView noticeView;

    private ProfilePresenter bindPresenter;

    /**
     * Starts false, so until a callback renders a state, a tap starts authorization.
     */
    private boolean isBound = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_alipay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.alipay_withdraw_account));

        bindViews();
    }

    @Override
    protected void initialData() {
        // The presenter is created only once, so repeated calls to initialData reuse it before
        // starting its loadGrade request.
        if (bindPresenter == null) {
            bindPresenter = new ProfilePresenter(this);
        }

        bindPresenter.loadGrade();
    }

    @Override
    protected void initialEvent() {
        bindButton.setOnClickListener(this::onBindButtonClick);
    }

    private void onBindButtonClick(View v) {
        // isBound reflects the last rendered state, not a fresh check with the server.
        if (isBound) {
            showUnbindDialog();
        } else {
            startAlipayAuth();
        }
    }

    private void showUnbindDialog() {
        // 30天
        String days = getString(R.string.in_30_days);

        // 文案中的占位符替换为天数，并将天数标红
        String noticeContent = String.format(getResources().getString(R.string.unbound_alipay_notice), days);
        // Finds the substituted day text so that only that span is coloured red. indexOf takes the
        // first match if the template also contains the same words earlier.
        int daysIndex = noticeContent.indexOf(days);

        SpannableStringBuilder builder = new SpannableStringBuilder(noticeContent);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff2929)), daysIndex, daysIndex + days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the cancel callback acts here, by starting the presenter's loadHistory request.
        DialogHelper.showTextDialog(this, getString(R.string.confirm_to_remove_binding_question_mark),
                builder, getString(R.string.unbind_now), false, getString(R.string.not_unbind_for_the_moment), true, false, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {

                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        bindPresenter.loadHistory();
                    }
                });
    }

    private void startAlipayAuth() {
        // The SDK receives the account-auth URL under the "url" key and the app's auth scheme
        // string as the target id. The outcome comes back through authCallback.
        Map<String, String> params = new HashMap<>();
        params.put("url", AppConstants.ALIPAY_AUTH_URL);
        final String targetId = getString(R.string.alipay_sdk_auth_scheme);
        final OpenAuthTask openAuthTask = new OpenAuthTask(this);
        openAuthTask.execute(targetId, OpenAuthTask.BizType.AccountAuth, params, authCallback, true);
    }

    final OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int code, String result, Bundle extraData) {
            // 9000 is the SDK's success result. Only then, with extras present and a non-empty
            // auth_code, is the code passed to the presenter's loadFameByKey. Any other outcome
            // shows the same retry toast.
            if (code == 9000 && extraData != null) {
                final String authCode = extraData.getString("auth_code");
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtil.showToast(getString(R.string.bind_failed_please_retry));
                } else {
                    bindPresenter.loadFameByKey(authCode);
                }
            } else {
                ToastUtil.showToast(getString(R.string.bind_failed_please_retry));
            }
        }
    };

    @Override
    public void onZfbInfo(ZfbGetBean.ZfbBean info) {
        // Skips view updates once isDestroy reports this activity, because a response can arrive
        // after the screen has closed.
        if (isDestroy(this)) {
            return;
        }
        // A non-empty Alipay uid means the account is bound. The nick only decides whether the
        // nick row shows.
        if (!TextUtils.isEmpty(info.getZfbUid())) {
            showBoundState(info.getZfbNick());
        } else {
            showUnboundState();
        }
    }

    @Override
    public void onZfbAuth(ZfbAuthBean data) {
        if (isDestroy(this)) {
            return;
        }

        // A completed authorization renders the bound state straight from the auth response,
        // without reloading the account info.
        showBoundState(data.getZfbNick());
    }

    @Override
    public void onLoadingStart() {
        if (isDestroy(this)) {
            return;
        }

        showUnboundState();
    }

    /**
     * Sets isBound so the next tap offers unbinding. An empty nick hides the nick row instead of
     * showing a blank placeholder.
     */
    private void showBoundState(String alipayNick) {
        isBound = true;
        if (TextUtils.isEmpty(alipayNick)) {
            nickView.setVisibility(View.GONE);
        } else {
            nickView.setVisibility(View.VISIBLE);
            nickView.setText(String.format(getString(R.string.alipay_nick_placeholder), alipayNick));
        }

        bindStateView.setText(getString(R.string.bound_completed));
        bindButton.setText(getString(R.string.remove_binding));
        noticeView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.ic_withdraw_alipay)
                .into(iconView);
    }

    /**
     * Clears isBound so the next tap starts authorization, and hides both the nick row and the
     * notice row.
     */
    private void showUnboundState() {
        isBound = false;
        bindStateView.setText(getString(R.string.temp_not_bound));
        nickView.setVisibility(View.GONE);
        bindButton.setText(getString(R.string.authorization_bind_alipay));
        noticeView.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.ic_alipay_grey)
                .into(iconView);
    }

    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isDestroy(this)) {
            return;
        }

        // Only an unbind failure with code 20116 is handled. The dialog's callbacks are empty, so
        // it simply closes. Other failures leave the screen as it is.
        if (ApiUrls.zfbUnbind.equals(url)) {
            if (code == 20116) {
                DialogHelper.showOneButtonCloseDialog(this,
                        getString(R.string.no_unbind_chance_for_the_moment),
                        getString(R.string.you_already_unbind_alipay_this_month),
                        getString(R.string.i_got_it), false, new DialogHelper.DialogActionListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }

                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable text) {

                            }
                        });
            }
        }
    }

    @Override
    public void onFinish() {
        // Pairs with onRetry, which dismisses the same loading dialog.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        // Each lookup relies on the layout set in onCreate.
        bindStateView = (TextView) findViewById(R.id.tv_bind_state);
        nickView = (TextView) findViewById(R.id.tv_nick);
        bindButton = (Button) findViewById(R.id.btn_bind);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }
}
