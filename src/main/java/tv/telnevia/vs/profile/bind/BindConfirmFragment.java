/*
 * Confirms linking a WeChat or Alipay payout account. initialData asks the presenter for the
 * current binding info of the chosen type. onBindInfo fills the header and the list of
 * already-bound accounts, with the current user's entry sorted first, and the confirm button asks
 * the presenter to bind. On success, the cached user data's bind count for that type is set to 1
 * and saved, a state-change event is posted, and the host activity shows the success screen with
 * the nickname that onBindInfo stored. bindType, read from the arguments, selects every branch.
 */
package tv.telnevia.vs.profile.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.manager.UserManager;
import tv.telnevia.vs.profile.network.contract.BindContract;
import tv.telnevia.vs.profile.network.presenter.BindPresenter;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 确认绑定账户
 */
public class BindConfirmFragment extends BaseFragment implements BindContract.BindView {

    /**
     * Created in initialData; the confirm click and the info request both go through it.
     */
    private BindPresenter presenter;

    /**
     * 绑定类型：0 微信，其他 支付宝
     */
    private int bindType = 0;
    //昵称
    private String boundNick;

    //控件
    private ImageView icon;
    private TextView stateText, nickText, warnText, remindText;
    private RecyclerView accountList;
    private Button confirmButton;

    private AccountAdapter adapter;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all input has to
     * come through the arguments Bundle.
     */
    public BindConfirmFragment() {}

    /**
     * Storing bindType in the arguments keeps it available when the framework re-creates the
     * fragment.
     */
    public static BindConfirmFragment newInstance(int bindType) {
        BindConfirmFragment fragment = new BindConfirmFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("BINDCONSTANTS_TYPE", bindType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_confirm, container, false);
    }

    @Override
    protected void initialView(View rootView) {

        icon = rootView.findViewById(R.id.iv);
        stateText = rootView.findViewById(R.id.tv_bind_state);
        nickText = rootView.findViewById(R.id.tv_nick);
        warnText = rootView.findViewById(R.id.tv_warn);
        remindText = rootView.findViewById(R.id.tv_remind);
        accountList = rootView.findViewById(R.id.rv_account);
        confirmButton = rootView.findViewById(R.id.btn_confirm);

        // The adapter reads the logged-in uid when it is built, so it marks the current account as
        // it was when this view was set up.
        adapter = new AccountAdapter();
        accountList.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        accountList.setLayoutManager(manager);

        accountList.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 8, 1));
    }

    @Override
    protected void initialData() {
        presenter = new BindPresenter(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave bindType at 0, which selects WeChat.
            bindType = bundle.getInt("BINDCONSTANTS_TYPE", 0);
        }

        if (bindType == 0) {
            presenter.getWechatBindInfo();
        } else {
            presenter.getAlipayBindInfo();
        }
    }

    @Override
    protected void initialEvent() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        if (bindType == 0) {
            //微信绑定
            presenter.bindWechat();
        } else {
            presenter.bindAlipay();
        }
    }

    @Override
    public void onWechatBound() {
        // Updating the saved user data lets other screens that read the cache see the new binding.
        // If the pay-number bean is null, the data is saved unchanged.
        UserData userDataBean = UserManager.getUserData();
        if (userDataBean.getUserBindPayNumBean() != null) {
            userDataBean.getUserBindPayNumBean().setWechatBindNum(1);
        }
        UserManager.saveUserData(userDataBean);

        //发送事件
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE));

        // The cache and the event are always updated; only the UI step is skipped once the
        // fragment is no longer usable.
        if (isUnavailable()) {
            return;
        }

        // The success screen is shown only when the host is BindConfirmActivity; any other host
        // gets no visible change.
        if (mActivity instanceof BindConfirmActivity) {
            ((BindConfirmActivity) mActivity).showSucceed(boundNick);
        }
    }

    @Override
    public void onAlipayBound() {
        // Same cache update as the WeChat path, but for the Alipay count.
        UserData userDataBean = UserManager.getUserData();
        if (userDataBean.getUserBindPayNumBean() != null) {
            userDataBean.getUserBindPayNumBean().setAlipayBindNum(1);
        }
        UserManager.saveUserData(userDataBean);

        //发送事件
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ALIPAY_BIND_STATE_CHANGE));

        if (isUnavailable()) {
            return;
        }

        if (mActivity instanceof BindConfirmActivity) {
            ((BindConfirmActivity) mActivity).showSucceed(boundNick);
        }
    }

    @Override
    public void onBindInfo(int bindType, BindUserListBean data) {
        if (isUnavailable()) {
            return;
        }

        if (this.bindType == 0) {

            stateText.setText(getResources().getString(R.string.current_bound_wechat));
            warnText.setText(getResources().getString(R.string.current_wechat_account_bound_following_telnevia_account));
            remindText.setText(getResources().getString(R.string.wechat_bind_remind));

            Glide.with(mActivity).load(R.drawable.ic_payment_wechat).into(icon);

            boundNick = data.getNick();
            nickText.setText(boundNick);
        } else {

            stateText.setText(getResources().getString(R.string.current_bound_alipay));
            warnText.setText(getResources().getString(R.string.current_alipay_account_bound_following_telnevia_account));
            remindText.setText(getResources().getString(R.string.alipay_bind_remind));

            Glide.with(mActivity).load(R.drawable.ic_alipay).into(icon);

            // For Alipay, the displayed account comes from getZfb instead of a nickname.
            boundNick = data.getZfb();
            // 手机号形式的账号打码中间四位
            if (!TextUtils.isEmpty(boundNick) && boundNick.length() > 7) {
                // Any run of eleven digits has its middle four replaced; for example "12345678901"
                // becomes "123****8901". Values with no such run, such as an email, are shown
                // unchanged.
                boundNick = boundNick.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                nickText.setText(boundNick);
            } else {
                nickText.setText(boundNick);
            }
        }

        // The list is copied so that sorting does not reorder the response's own list, and a null
        // list becomes empty.
        List<BindUserListBean.ListBean> boundList = new ArrayList<>();
        if (data.getList() != null) {
            boundList.addAll(data.getList());
        }

        // An empty result leaves the adapter as it was, which starts out empty.
        if (boundList.size() > 0) {

            String currentUid = String.valueOf(UserManager.getUserData().getUid());

            // 置顶我的账号--排序
            Collections.sort(boundList, (o1, o2) -> {
                if (currentUid.equals(o1.getUid())) {
                    return -1;
                } else if (currentUid.equals(o2.getUid())) {
                    return 1;
                } else {
                    return 0;
                }
            });

            // The bound nickname is stored as boundNick above, before this list is shown, so it is
            // ready for the success screen.
            adapter.setNewData(boundList);
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void bindCall(Call call) {
        addCallToList(call);
    }
}
