/*
 * Shows the result screen after a withdrawal account is bound: the account plus texts chosen by
 * bind type, and a button that closes the host activity. newInstance puts the type and account
 * into the arguments bundle. initialData reads them back and fills the views found in initialView,
 * so initialView has to run before initialData.
 */
package tv.telnevia.vs.profile.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;

/**
 * @Description: 绑定成功
 */
public class BindSucceedFragment extends BaseFragment {

    /**
     * 0 selects the WeChat texts; any other value selects the Alipay texts.
     */
    private int bindType = 0;
    private String account;

    private TextView stateView;
    private TextView accountView;
    private TextView tipsView;
    private Button completeButton;

    /**
     * Public for the framework to recreate the fragment; callers use newInstance so the arguments
     * bundle is set from the start.
     */
    public BindSucceedFragment() {
    }

    /**
     * Puts both values in the arguments bundle so they are still there when the framework
     * recreates the fragment.
     */
    public static BindSucceedFragment newInstance(int type, String account) {
        BindSucceedFragment fragment = new BindSucceedFragment();
        Bundle data = new Bundle();
        data.putInt(BindConstants.EXTRA_TYPE, type);
        data.putString(BindConstants.EXTRA_ACCOUNT, account);
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bind_succeed, container, false);
        return rootView;
    }

    @Override
    protected void initialView(View view) {
        stateView = (TextView) view.findViewById(R.id.tv_bind_state);
        accountView = (TextView) view.findViewById(R.id.tv_account);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        completeButton = (Button) view.findViewById(R.id.btn_complete);
    }

    @Override
    protected void initialData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to type 0 (WeChat) and an empty account. With no bundle at
            // all, the field defaults stay in place, which leaves account null.
            bindType = bundle.getInt(BindConstants.EXTRA_TYPE, 0);
            account = bundle.getString(BindConstants.EXTRA_ACCOUNT, "");
        }

        // accountView must already be set by initialView, or this call throws.
        accountView.setText(account);

        if (bindType == 0) {
            // 微信
            stateView.setText(mActivity.getResources().getString(R.string.current_telnevia_account_bound_wechat_account));
            tipsView.setText(mActivity.getResources().getString(R.string.before_telnevia_account_bound_wechat_account_unbound));
        } else {
            // 支付宝
            stateView.setText(mActivity.getResources().getString(R.string.current_telnevia_account_bound_alipay_account));
            tipsView.setText(mActivity.getResources().getString(R.string.before_telnevia_account_bound_alipay_account_unbound));
        }
    }

    @Override
    protected void initialEvent() {
        completeButton.setOnClickListener(this::onCompleteClick);
    }

    private void onCompleteClick(View v) {
        // Closes the whole host activity, not just this fragment.
        mActivity.finish();
    }
}
