/*
 * Lets the user link or unlink WeChat and QQ accounts and shows the linked nickname for each. The
 * presenter reloads the binding list on every resume and after each successful bind or unbind.
 * showBindList turns that list into the two nickname labels and the wechatBound and qqBound flags.
 * The flags decide what a tap does: an unbound entry starts a bind through the ShareSDK delegate,
 * and a bound one opens a dialog whose callback asks the presenter to unbind. onResume relies on
 * presenter having been assigned in initialData.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.bind.UserBindListBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.login.helper.ShareSdkBindDelegate;
import tv.telnevia.vs.setting.account.AccountContract;
import tv.telnevia.vs.setting.account.AccountPresenterImpl;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 绑定第三方账号Activity
 */
public class BindThirdActivity extends BaseUIActivity implements AccountContract.AccountView {

    private TextView titleText;
    private TextView wechatNickText;
    private ConstraintLayout wechatLayout;
    private TextView qqNickText;
    private ConstraintLayout qqLayout;

    private ShareSdkBindDelegate bindDelegate;
    private AccountPresenterImpl presenter;
    /**
     * Both flags are rebuilt in showBindList and read by the click handlers. They stay false until
     * the first list arrives, so a tap before then starts a bind.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;


    public static void start(Context context) {
        Intent intent = new Intent(context, BindThirdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first, so the content view exists before the base class's setup runs.
        setContentView(R.layout.activity_bind_third);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.bind_third_account));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        initViews();
    }

    @Override
    protected void initialData() {
        presenter = new AccountPresenterImpl(this);
        bindDelegate = new ShareSdkBindDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the flags and nicknames current whenever the user comes
        // back to this screen.
        presenter.loadBindList();
    }

    @Override
    protected void initialEvent() {
        wechatLayout.setOnClickListener(v -> onWechatClick(v));
        qqLayout.setOnClickListener(v -> onQqClick(v));
    }

//----方法----
    private void onWechatClick(View v) {

        if(!wechatBound) {
            // A successful bind only triggers a reload, and the flag changes once showBindList
            // runs with the new data. Bind failures produce no message here.
            bindDelegate.bindWechat(new ShareSdkBindDelegate.BindCallback() {
                @Override
                public void onBindSuccess() {
                    presenter.loadBindList();
                }

                @Override
                public void onBindFail(int errorCode, String errorMsg) {

                }
            });
        }
        else { // 解绑
            // The unbind request is sent from the dialog's onCancel callback. onConfirmWithText
            // does nothing in this screen.
            DialogHelper.showTextDialog(this,
                    getString(R.string.confirm_unbind_wechat_question),
                    getString(R.string.unbind_wechat_notice1),
                    getString(R.string.confirm_relieve),
                    false,
                    getString(R.string.do_not_relieve_for_the_moment),
                    true,
                    true,
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable text) {

                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            presenter.unbindWechat();
                        }
                    });
        }
    }

    private void onQqClick(View v) {

        if(!qqBound) {
            bindDelegate.bindQq(new ShareSdkBindDelegate.BindCallback() {
                @Override
                public void onBindSuccess() {
                    presenter.loadBindList();
                }

                @Override
                public void onBindFail(int errorCode, String errorMsg) {

                }
            });
        }
        else { // 解绑
            // Same flow as the WeChat branch, using the QQ strings and unbindQq.
            DialogHelper.showTextDialog(this,
                    getString(R.string.confirm_unbind_qq_question),
                    getString(R.string.unbind_qq_notice),
                    getString(R.string.confirm_relieve),
                    false,
                    getString(R.string.do_not_relieve_for_the_moment),
                    true,
                    true,
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable text) {

                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            presenter.unbindQq();
                        }
                    });
        }
    }

    @Override
    public void onPhoneUnbound() {
        // Both unbind callbacks reload the list, so the label and the flag update when it returns.
        // The success toast appears at once, without waiting for the reload.
        presenter.loadBindList();
        ToastUtil.showToast(getString(R.string.relieve_succeed));
    }

    @Override
    public void onUnsubscribed() {
        presenter.loadBindList();
        ToastUtil.showToast(getString(R.string.relieve_succeed));
    }

    @Override
    public void showBindList(ArrayList<UserBindListBean.ListBean> list) {
        // Both flags are reset first, so an account missing from the new list reads as unbound.
        // idSource 1 maps to WeChat and 2 to QQ, and other sources are ignored. If a source
        // appears twice, the later nickname wins.
        wechatBound = false;
        qqBound = false;

        for (UserBindListBean.ListBean item : list) {
            String nickName = item.getNickname();
            if (item.getIdSource() == 1) {
                wechatNickText.setText(nickName);
                wechatBound = true;
            } else if (item.getIdSource() == 2) {
                qqNickText.setText(nickName);
                qqBound = true;
            }
        }

        // An unbound entry gets an empty label, so a nickname from an earlier list does not
        // linger.
        if(!wechatBound) {
            wechatNickText.setText("");
        }
        if(!qqBound) {
            qqNickText.setText("");
        }
    }

    @Override
    public void onFinish() {
        // Avoids showing the loading dialog on an activity that has already been destroyed.
        if (isDestroy(this))
            return;

        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top);
        wechatNickText = (TextView) findViewById(R.id.tv_nick_wechat);
        wechatLayout = (ConstraintLayout) findViewById(R.id.cl_wechat);
        qqNickText = (TextView) findViewById(R.id.tv_nick_qq);
        qqLayout = (ConstraintLayout) findViewById(R.id.cl_qq);
    }

}//end of class
