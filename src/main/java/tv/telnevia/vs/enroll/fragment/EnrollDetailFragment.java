/*
 * Shows one team's enrollment payment detail for a match and lets the user pay or cancel.
 * initialData reads the PeaceEventBean from the arguments, picks a list adapter by enrollment
 * status and requests the payment detail. A successful reply is stored in paymentDetail, and
 * refreshPaymentView fills the member list, buttons, title, countdown and team badge from it. The
 * pay button submits the payment and, on success, either broadcasts the result over EventBus or
 * shows a toast before dismissing the hosting dialog. The cancel button opens a CancelEnrollDialog
 * whose cancel path posts an event and closes the activity.
 */
package tv.telnevia.vs.enroll.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.peace.EnrollInfo;
import tv.telnevia.vs.data.peace.EnrollPaymentDetailBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.adapter.EnrollOtherPayAdapter;
import tv.telnevia.vs.enroll.adapter.EnrollTeammatePayItemAdapter;
import tv.telnevia.vs.enroll.view.CancelEnrollDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.countdownview.CountdownView;

/**
 * 报名详情
 */
public class EnrollDetailFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleView;

    private TextView subtitleView;

    private TeamAvatarImageView teamAvatar;

    private TeamNickTextView teamNick;

    private RecyclerView itemsRecycler;

    private View buttonsLayout;

    private TextView cancelButton;

    private TextView tipsText;

    private TextView payButton;

    /**
     * Raw type, so either of the two adapters chosen in loadAdapter can be stored here;
     * refreshPaymentView feeds whichever one it is the same member list from the payment detail.
     */
    private BaseQuickAdapter adapter;

    private CountdownView countdownView;

    /**
     * Read from the "extra_params" argument; its match id goes into both requests and both events
     * this screen sends.
     */
    private PeaceEventBean eventBean;

    private EnrollInfo enrollInfo;

    /**
     * Null until the first successful detail request; refreshPaymentView returns early while it is
     * null.
     */
    private EnrollPaymentDetailBean paymentDetail;

    private View countdownLayout;

    private boolean isPaymentLoaded = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel and pay buttons get this fragment as their listener (see initialEvent),
        // so any other id falls through and is ignored.
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel:
                showCancelDialog();
                break;
            case R.id.btn_pay:
                submitPayment();
                break;
        }
    }

    @Override
    protected void initialView(View v) {
        titleView = v.findViewById(R.id.tv_title);
        subtitleView = v.findViewById(R.id.tv_title1);
        teamAvatar = v.findViewById(R.id.iv_team);
        buttonsLayout = v.findViewById(R.id.ly_buttons);
        teamNick = v.findViewById(R.id.tv_team);
        itemsRecycler = v.findViewById(R.id.recycler_items);
        cancelButton = v.findViewById(R.id.btn_cancel);
        payButton = v.findViewById(R.id.btn_pay);
        tipsText = v.findViewById(R.id.tv_tips);
        countdownLayout = v.findViewById(R.id.lyt_countdown);
        countdownView = v.findViewById(R.id.tv_time);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle args = getArguments();
        if (args != null) {
            eventBean = args.getParcelable("extra_params");
            if (eventBean != null) {
                enrollInfo = eventBean.getEnrollInfo();
                // A missing enroll info or a team id of 0 leaves nothing to show: finish()
                // dismisses the parent dialog, and neither the adapter nor the request is set up.
                if (enrollInfo == null || enrollInfo.getTeamId() == 0) {
                    finish();
                    return;
                }
                // The adapter must exist before the request, because refreshPaymentView fills the
                // list only when adapter is non-null.
                loadAdapter();
                requestPaymentDetail();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void loadAdapter() {
        // Enroll status 1 uses EnrollOtherPayAdapter and every other value uses
        // EnrollTeammatePayItemAdapter; both start empty. The same status value later picks the
        // read-only or the payable layout in refreshPaymentView.
        if (enrollInfo.getEnrollStatus() == 1) {
            adapter = new EnrollOtherPayAdapter(new ArrayList<>());
        } else {
            adapter = new EnrollTeammatePayItemAdapter(new ArrayList<>());
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        itemsRecycler.setLayoutManager(manager);
        itemsRecycler.setAdapter(adapter);
    }

    /**
     * 请求报名支付信息
     */
    private void requestPaymentDetail() {
        // Same guard as in initialData; both fields are dereferenced for the request parameters.
        if (eventBean == null || enrollInfo == null) {
            return;
        }
        int payWay = enrollInfo.getPayWay();
        // Pay way 3 reads from ApiUrls.peacePayInfo and any other pay way from
        // ApiUrls.peaceTeamDetailAlt; both take the same match_id and team_id parameters.
        String url = payWay == 3 ? ApiUrls.peacePayInfo : ApiUrls.peaceTeamDetailAlt;
        HttpClient request = new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("match_id", eventBean.getMatchId())
                .addParam("team_id", enrollInfo.getTeamId())
                .build();
        request.fetch(new HttpCallback<ResultData<EnrollPaymentDetailBean>>() {
            @Override
            public void onSuccess(ResultData<EnrollPaymentDetailBean> o, String method, int code) {
                ResultData<EnrollPaymentDetailBean> result = (ResultData<EnrollPaymentDetailBean>) o;
                handlePaymentDetailResponse(result, method, code);
            }

            public void handlePaymentDetailResponse(ResultData<EnrollPaymentDetailBean> result, String method, int code) {
                // A result code of 0 with null data leaves the screen unchanged; a non-zero code
                // is routed to onFail with the server message, which shows it as a toast.
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        paymentDetail = result.getData();
                        refreshPaymentView();
                    }
                } else {
                    onFail(code, result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String method) {
                // The reply can arrive after the fragment is gone, so nothing is shown once
                // isUnavailable() reports true; an empty message produces no toast.
                if (isUnavailable()) {
                    return;
                }
                if (!TextUtils.isEmpty(method)) {
                    ToastUtil.showToastAsync(method);
                }
            }
        });
    }

    /**
     * 根据后台获取的支付信息刷新展示
     */
    private void refreshPaymentView() {
        // Runs from the network callback, so the fragment may already be unavailable; views are
        // not touched then.
        if (isUnavailable()) {
            return;
        }
        if (paymentDetail == null) {
            return;
        }
        // 设置支付成员集合
        if (adapter != null) {
            adapter.setNewData(paymentDetail.getUserRoom());
        }
        // 根据队长身份 设置按钮展示
        if (paymentDetail.getIsLeader() > 0) {
            // 队长
            cancelButton.setVisibility(View.VISIBLE);
            // A leader (isLeader above zero) sees the cancel button and no tips text; everyone
            // else sees the tips text instead, so showCancelDialog is reachable only for leaders.
            tipsText.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
        }

        // 根据不同的状态进行展示
        if (enrollInfo.getEnrollStatus() == 1) {
            // Status 1 is read-only: subtitle, countdown and pay button are hidden and the title
            // is fixed text.
            subtitleView.setVisibility(View.GONE);
            titleView.setText("查看报名详情");
            countdownLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else {
            // The subtitle shows the ticket count and ticket name from the event's ticket type
            // config.
            subtitleView.setText(getString(R.string.enroll_tickets,
                    eventBean.getTicketTypeConf().getTicketCount(),
                    eventBean.getTicketTypeConf().getTicketName()));
            // Remaining time is the payment deadline minus the current time, both taken from the
            // payment detail, so the span does not depend on the device clock; e.g. payTime 5000
            // and now 3200 start the countdown at 1800.
            long defaultTimer = paymentDetail.getPayTime() - paymentDetail.getNow();
            countdownView.start(defaultTimer);

            int payStatus = paymentDetail.getPayStatus();
            // Pay status 1 shows an enabled pay button; 2 shows a disabled paid button; 3 hides
            // the button; any other value leaves the button and title as they were. For example,
            // status 2 sets the text to R.string.paid, disables the button and sets the title to
            // R.string.pay_detail_tips.
            switch (payStatus) {
                case 1:
                    payButton.setText(getText(R.string.pay_entrance_ticket_now));
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setEnabled(true);
                    titleView.setText(getString(R.string.please_pay));
                    break;
                case 2:
                    payButton.setText(getText(R.string.paid));
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setEnabled(false);
                    titleView.setText(getString(R.string.pay_detail_tips));
                    break;
                case 3:
                    payButton.setVisibility(View.GONE);
                    titleView.setText(getString(R.string.pay_detail_tips));
                    break;
                default:
                    break;
            }
        }
        // Badge and nick are filled after the status branch, so both enrollment statuses show
        // them.
        teamAvatar.setAvatar(paymentDetail.getBadgeUrl());
        teamAvatar.setBackgroundColor(paymentDetail.getBadgeColor());
        teamAvatar.setFrameUrl(paymentDetail.getMasterPendantUrl());
        teamNick.setRed(paymentDetail.getRed());
        teamNick.setNick(paymentDetail.getTeamName());
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Same guard as requestPaymentDetail; the payment is keyed by the same match_id and
        // team_id pair.
        if (eventBean == null || enrollInfo == null) {
            return;
        }
        HttpClient request = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.peaceEnrollPay)
                .addParam("match_id", eventBean.getMatchId())
                .addParam("team_id", enrollInfo.getTeamId())
                .build();
        request.submit(new HttpCallback<ResultData<EnrollResultBean>>() {
            @Override
            public void onSuccess(ResultData<EnrollResultBean> o, String method, int code) {
                ResultData<EnrollResultBean> result = (ResultData<EnrollResultBean>) o;
                handleSubmitResponse(result, method, code);
            }

            public void handleSubmitResponse(ResultData<EnrollResultBean> result, String method, int code) {
                // A result code of 0 with data calls onPaySuccess only while the fragment is still
                // available; a non-zero code passes the callback's method argument to onFail,
                // which toasts it when it is non-empty.
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        if (isUnavailable()) {
                            return;
                        }
                        EnrollResultBean data = result.getData();
                        onPaySuccess(data);
                    }
                } else {
                    onFail(code, method);
                }
            }

            @Override
            public void onFail(int code, String method) {
                if (isUnavailable()) {
                    return;
                }
                if (!TextUtils.isEmpty(method)) {
                    ToastUtil.showToastAsync(method);
                }
            }
        });
    }

    /**
     * 支付成功
     */
    private void onPaySuccess(EnrollResultBean data) {
        // A non-empty start time posts the result, now stamped with the match id, as event EVENTBUS_ENROLL_SUCCESS
        // instead of a toast. Either way the screen closes.
        if (data != null && !TextUtils.isEmpty(data.getStartTime())) {
            data.setMatchId(eventBean.getMatchId());
            EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ENROLL_SUCCESS, data));
        } else {
            ToastUtil.showToastAsync("报名支付成功");
        }
        finish();
    }

    /**
     * 取消报名
     */
    private void showCancelDialog() {
        // The dialog receives the event bean; only its onCancel callback does anything here.
        CancelEnrollDialog dialog = new CancelEnrollDialog(getContext());
        dialog.setEventBean(eventBean);
        // Dismissing the dialog through onCancel posts event EVENTBUS_ENROLL_CANCEL with the match id and closes the
        // whole host activity, not only this fragment.
        dialog.showWithCallback(new DialogHelper.DialogActionListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_ENROLL_CANCEL, eventBean.getMatchId()));
                getActivity().finish();
            }

            @Override
            public void onConfirmWithText(DialogInterface dialog, Editable editable) {

            }
        });
    }

    /**
     * Closes the dialog that hosts this page.
     */
    private void finish() {
        // When the parent is not a DialogFragment, including when there is no parent, the call
        // does nothing and this fragment stays on screen.
        if (getParentFragment() instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) getParentFragment()).dismiss();
        }
    }
}
