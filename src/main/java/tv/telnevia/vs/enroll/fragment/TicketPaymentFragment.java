/*
 * Payment page that offers three fixed payment modes and reports the user's choice over EventBus.
 * The match arrives under "extra_params", the same key TeamModeEnrollDialog uses. When the match
 * is present, loadPayModes builds modes 1, 2 and 3 locally from string resources and hands them to
 * the adapter. Tapping a mode clears the previous row's flag, records the choice and enables the
 * pay button. The pay button posts EVENTBUS_ENROLL_SELECT_PAY_MODE with the chosen mode, and the
 * back button posts EVENTBUS_ENROLL_BACK; TeamModeEnrollDialog handles both events.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PayModeBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.PayModeSelectAdapter;

public class TicketPaymentFragment extends BaseFragment {
    private PeaceEventBean eventBean;
    private PayModeBean selectedPayMode;
    /**
     * Adapter position of the chosen mode, or -1 while nothing is chosen; positions 0, 1 and 2
     * hold modes 1, 2 and 3.
     */
    private int selectedIndex = -1;


    /*标题*/
    private TextView titleView;
    /*副标题*/
    private TextView subtitleView;

    private RecyclerView payModeList;
    private PayModeSelectAdapter payModeAdapter;
    /*支付按钮*/
    private TextView payButton;
    /*返回按钮*/
    private View backButton;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread( EventBusKey.EventBusMsg<Object> eventBusMsgModel) {
        super.onEventMainThread(eventBusMsgModel);
    }

    @Override
    protected void initialView( View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        subtitleView = rootView.findViewById(R.id.tv_title1);
        payModeList = rootView.findViewById(R.id.recycler_items);
        payModeAdapter = new PayModeSelectAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        payModeList.setLayoutManager(layoutManager);
        payModeList.setAdapter(payModeAdapter);
        payButton = rootView.findViewById(R.id.btn_pay);
        backButton = rootView.findViewById(R.id.btn_back);

        payModeAdapter.setListener((position, data) -> onPayModeClicked(position, data));
    }

    private void onPayModeClicked(int position, PayModeBean data) {
        selectPayMode(position,data);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initialData() {
        super.initialData();
        Bundle params = getArguments();
        if (params != null) {
            eventBean = params.getParcelable("extra_params");
            if (eventBean != null) {
                loadPayModes();
            }
        }

    }

    /**
     * 各种事件
     */
    @Override
    protected void initialEvent() {
        super.initialEvent();
        backButton.setOnClickListener(v -> onBackClicked(v));
        payButton.setOnClickListener(v -> onPayClicked(v));

    }
    private void onBackClicked(View v) {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_BACK));
        // Empties the adapter's backing list after asking the host to go back one page.
        payModeAdapter.getData().clear();
    }

    private void onPayClicked(View v) {
        postPayModeEvent();
    }


    /**
     * 展示订单的支付方式
     */
    private void showPayModes(List<PayModeBean> data) {
        // A null or empty list, or a missing adapter, leaves the current items untouched.
        if (ListUtils.isNotEmpty(data) && payModeAdapter != null) {
            payModeAdapter.setNewData(data);
        }
    }

    /**
     * 发送事件 提交支付方式
     */
    private void postPayModeEvent() {
        // Posts the chosen item's mode boxed as an Integer, or 0 when nothing has been picked; the
        // dialog unboxes it and submits immediately.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_SELECT_PAY_MODE, Integer.valueOf(selectedPayMode != null ? selectedPayMode.getMode() : 0)));
    }


    private void selectPayMode(int position, PayModeBean data) {

        // Clears the flag on the previously chosen row and redraws only that row; on the first
        // pick nothing is cleared.
        if (selectedIndex >= 0) {
            //先取消 支付方式
            PayModeBean selectedBean = payModeAdapter.getItem(selectedIndex);
            selectedBean.setSelected(false);
            payModeAdapter.notifyItemChanged(selectedIndex);
        }

        selectedIndex = position;
        selectedPayMode = data;

        // Enabled on the first pick and left enabled afterwards, since nothing here disables it.
        if (!payButton.isEnabled()) {
            payButton.setEnabled(true);
        }
    }

    /**
     * 加载支付方式
     */
    private void loadPayModes() {
        // Built locally without a request; for example, the second entry has mode 2 and the
        // enroll_pay_mode2 label.
        ArrayList<PayModeBean> modes = new ArrayList<>();
        PayModeBean coinPayModeBean = new PayModeBean();
        coinPayModeBean.setMode(1);
        String tip1 = getString(R.string.enroll_pay_mode1);
        coinPayModeBean.setModeName(tip1);
        modes.add(coinPayModeBean);
        PayModeBean diamondPayModeBean = new PayModeBean();
        diamondPayModeBean.setMode(2);
        String tip2 = getString(R.string.enroll_pay_mode2);
        diamondPayModeBean.setModeName(tip2);
        modes.add(diamondPayModeBean);
        PayModeBean coinDiamondPayModeBean = new PayModeBean();
        coinDiamondPayModeBean.setMode(3);
        String tip3 = getString(R.string.enroll_pay_mode3);
        coinDiamondPayModeBean.setModeName(tip3);
        modes.add(coinDiamondPayModeBean);
        showPayModes(modes);
    }

}
