/*
 * Shows whether a WeChat withdrawal account is bound and lets the user bind or unbind it.
 * Presenter requests report back through the ProfileView callbacks, which render either the bound
 * look or the unbound look. isBound is set only by those two render methods and decides what the
 * single button does. Binding is delegated to the presenter's loadMoney request, and a success
 * arrives as a ShareSDK PlatformDb. A failed unbind request with code 20117 gets an explanatory
 * dialog.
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

import cn.sharesdk.framework.PlatformDb;

import com.bumptech.glide.Glide;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * @Description: 微信提现账户设置
 */
public class WechatSettingActivity extends BaseUIActivity implements ProfileContract.ProfileView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WechatSettingActivity.class));
    }

    private TextView stateView;

    private TextView nickView;

    private Button bindButton;

    private ImageView iconView;

    private TextView descriptionView;

    private TextView noticeView;

    private ProfilePresenter bindPresenter;

    private boolean isBound = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_wechat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.wechat_withdraw_account));

        bindViews();
    }

    @Override
    protected void initialData() {
        // The presenter is created only once, so repeated calls to initialData reuse it before
        // starting its loadLevel request.
        if (bindPresenter == null) {
            bindPresenter = new ProfilePresenter(this);
        }

        bindPresenter.loadLevel();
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
            startWechatAuth();
        }
    }

    private void showUnbindDialog() {
        // 30天
        String days = getString(R.string.in_30_days);

        // 文案中的占位符替换为天数，并将天数标红
        String noticeContent = String.format(getResources().getString(R.string.unbound_wechat_notice), days);
        // Finds the substituted day text so that only that span is coloured red. indexOf takes the
        // first match if the template also contains the same words earlier.
        int daysIndex = noticeContent.indexOf(days);

        SpannableStringBuilder builder = new SpannableStringBuilder(noticeContent);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff2929)), daysIndex, daysIndex + days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the cancel callback acts here, by starting the presenter's loadNotice request.
        DialogHelper.showTextDialog(this, getString(R.string.confirm_to_remove_binding_question_mark),
                builder, getString(R.string.unbind_now), false, getString(R.string.not_unbind_for_the_moment), true, false, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {

                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        bindPresenter.loadNotice();
                    }
                });
    }

    private void startWechatAuth() {
        // 微信
        bindPresenter.loadMoney();
    }

    @Override
    public void onPlatformAuthorized(PlatformDb db) {
        // Skips view updates once isDestroy reports this activity, because a response can arrive
        // after the screen has closed.
        if (isDestroy(this)) {
            return;
        }
        // The bound state is rendered from the platform's user name, without reloading account
        // info.
        showBoundState(db.getUserName());
    }

    @Override
    public void onRefreshStart() {
        if (isDestroy(this)) {
            return;
        }

        showUnboundState();
    }

    @Override
    public void onWechatInfo(WechatBean.WxBean info) {
        if (isDestroy(this)) {
            return;
        }
        // An empty openid means nothing is bound. Otherwise the bound state uses the nick, which
        // may itself be empty.
        if (TextUtils.isEmpty(info.getOpenid())) {
            showUnboundState();
        } else {
            showBoundState(info.getNick());
        }
    }

    /**
     * Sets isBound so the next tap offers unbinding. An empty nick hides the nick row rather than
     * filling the placeholder with nothing.
     */
    private void showBoundState(String wxNick) {
        isBound = true;
        if (TextUtils.isEmpty(wxNick)) {
            nickView.setVisibility(View.GONE);
        } else {
            nickView.setVisibility(View.VISIBLE);
            nickView.setText(String.format(getString(R.string.wechat_nick_placeholder), wxNick));
        }

        stateView.setText(getString(R.string.bound_completed));
        bindButton.setText(getString(R.string.remove_binding));
        noticeView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(R.drawable.ic_payment_wechat)
                .into(iconView);
    }

    /**
     * Clears isBound so the next tap starts authorization, and hides both the nick row and the
     * notice row.
     */
    private void showUnboundState() {
        isBound = false;
        stateView.setText(getString(R.string.temp_not_bound));
        nickView.setVisibility(View.GONE);
        bindButton.setText(getString(R.string.authorization_bind_wechat));
        noticeView.setVisibility(View.GONE);
        Glide.with(this)
                .load(R.drawable.ic_wechat_grey)
                .into(iconView);
    }

    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isDestroy(this)) {
            return;
        }

        // Only a WeChat unbind failure with code 20117 is handled. Its dialog callbacks are empty,
        // so the dialog simply closes. Other failures leave the screen unchanged.
        if (ApiUrls.wxDel.equals(url)) {
            if (code == 20117) {
                DialogHelper.showOneButtonCloseDialog(this,
                        getString(R.string.no_unbind_chance_for_the_moment),
                        getString(R.string.you_already_unbind_wechat_this_month),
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
        stateView = (TextView) findViewById(R.id.tv_bind_state);
        nickView = (TextView) findViewById(R.id.tv_nick);
        bindButton = (Button) findViewById(R.id.btn_bind);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }
}
