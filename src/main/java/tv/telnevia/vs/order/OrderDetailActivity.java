/*
 * Shows one order in detail and lets the viewer act on it as buyer or coach. The screen is opened
 * with an order type, a uid and the order's creation time in seconds. initialData maps the type
 * onto coachUid and buyerUid, then asks OrderPresenterImpl for the order and ProfilePresenter for
 * the profile of orderUid. Each order reply lands in showOrderInfo, which fills the fields, stores
 * the status string and calls refreshStatusViews to redraw the progress stepper and pick the
 * bottom buttons. Button handlers disable their button and call the presenter; success callbacks
 * reload the order or close the screen, while onMessage re-enables the button and reloads. Closing
 * the screen posts EventBus messages that order lists listen for.
 */
package tv.telnevia.vs.order;

import static tv.telnevia.vs.order.OrderConstants.ORDER_CREATE_TIME_KEY;
import static tv.telnevia.vs.order.OrderConstants.ORDER_TYPE_KEY;
import static tv.telnevia.vs.order.OrderConstants.ORDER_UID_KEY;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.order.OrderInfoBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleUserBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.order.mvp.OrderContract;
import tv.telnevia.vs.order.mvp.OrderPresenterImpl;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class OrderDetailActivity extends BaseUIActivity implements OrderContract.OrderView, ProfileContract.ProfileView {

    /**
     * Any value other than 0 takes the coach branches everywhere in this class.
     */
    private int orderType; // 0:买家 1:教练
    /**
     * Uid passed in by the caller; initialData stores it in buyerUid for orderType 0 and in
     * coachUid otherwise, and the shown order id is this uid followed by createTime.
     */
    private int orderUid; // 买家uid或教练uid
    /**
     * Creation time as a string of seconds; it identifies the order in every presenter call and
     * must parse as a long in showOrderInfo.
     */
    private String createTime;
    /**
     * Status code from the last order reply, "0" to "4" as handled by the switches below, with "3"
     * and "4" the cancelled states; null until the first reply arrives.
     */
    private String status;
    private OrderInfoBean orderInfo;

    /**
     * Set in initialData, one from the signed-in user and one from orderUid; the one taken from
     * UserSession stays 0 when no user is signed in.
     */
    private int coachUid;
    private int buyerUid;
    /**
     * Profile from onSimpleUser; the avatar and contact handlers return early while it is null.
     */
    private SimpleUserBean targetUser;

    private OrderPresenterImpl presenter;
    private ProfilePresenter profilePresenter;

    private LinearLayout canceledLayout;
    private TextView canceledText;
    private ConstraintLayout stateLayout;
    private ImageView waitStateIcon;
    private ImageView dot0Icon;
    private TextView waitStateText;
    private ImageView underwayStateIcon;
    private ImageView dot1Icon;
    private TextView underwayStateText;
    private ImageView completedStateIcon;
    private TextView completedStateText;
    private ConstraintLayout profileLayout;
    private RoundedImageView profileAvatar;
    private TextView profileNickText;
    private TextView connectText;
    private RoundedImageView gameAvatar;
    private TextView gameNameText;
    private TextView unitPrizeText;
    private TextView chargeModeText;
    private TextView prizeText;
    private TextView orderIdLeftText;
    private TextView orderIdText;
    private TextView orderTimeLeftText;
    private TextView orderTimeText;
    private TextView serverTeamLeftText;
    private TextView serverTeamText;
    private TextView remarkLeftText;
    private TextView remarkText;
    private Button bottomButton;
    private ConstraintLayout bottomLayout;
    private Button refuseButton;
    private Button receiveButton;

    /**
     * createTime must be non-empty or initialData closes the screen at once, and it must be
     * numeric for showOrderInfo.
     */
    public static void start(Context context, int orderType, int orderUid, String createTime) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER_TYPE_KEY, orderType);
        intent.putExtra(ORDER_UID_KEY, orderUid);
        intent.putExtra(ORDER_CREATE_TIME_KEY, createTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views already exist when the base class's
        // create step runs.
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.order_detail));
        getToolbar().setVisibility(View.VISIBLE);
        canceledLayout = findViewById(R.id.ll_canceled);
        canceledText = findViewById(R.id.tv_canceled);
        stateLayout = findViewById(R.id.cl_state);
        waitStateIcon = findViewById(R.id.iv_state_wait);
        dot0Icon = findViewById(R.id.iv_dot0);
        waitStateText = findViewById(R.id.tv_state_wait);
        underwayStateIcon = findViewById(R.id.iv_state_underway);
        dot1Icon = findViewById(R.id.iv_dot1);
        underwayStateText = findViewById(R.id.tv_state_underway);
        completedStateIcon = findViewById(R.id.iv_state_completed);
        completedStateText = findViewById(R.id.tv_state_completed);
        profileLayout = findViewById(R.id.cl_profile);
        profileAvatar = findViewById(R.id.iv_avatar_profile);
        profileNickText = findViewById(R.id.tv_nick_profile);
        connectText = findViewById(R.id.tv_connect);
        gameAvatar = findViewById(R.id.iv_avatar_game);
        gameNameText = findViewById(R.id.tv_game_name);
        unitPrizeText = findViewById(R.id.tv_unit_prize);
        chargeModeText = findViewById(R.id.tv_charge_mode);
        prizeText = findViewById(R.id.tv_prize);
        orderIdLeftText = findViewById(R.id.tv_order_id_left);
        orderIdText = findViewById(R.id.tv_order_id);
        orderTimeLeftText = findViewById(R.id.tv_order_time_left);
        orderTimeText = findViewById(R.id.tv_order_time);
        serverTeamLeftText = findViewById(R.id.tv_server_team_left);
        serverTeamText = findViewById(R.id.tv_server_team);
        remarkLeftText = findViewById(R.id.tv_remark_left);
        remarkText = findViewById(R.id.tv_remark);
        bottomButton = findViewById(R.id.btn_bottom);
        receiveButton = findViewById(R.id.btn_receive);
        refuseButton = findViewById(R.id.btn_refuse);
        bottomLayout = findViewById(R.id.cl_bottom);
    }

    @Override
    protected void initialData() {
        // Missing extras default to 0, which selects the buyer branch with uid 0.
        orderType = getIntent().getIntExtra(ORDER_TYPE_KEY, 0);
        orderUid = getIntent().getIntExtra(ORDER_UID_KEY, 0);
        MKUser userInfo = UserSession.getUser();
        // For orderType 0 the signed-in user fills coachUid and the passed uid becomes buyerUid;
        // any other type swaps the roles. Example: type 0, signed-in uid 5, orderUid 9 gives
        // coachUid 5 and buyerUid 9.
        if (orderType == 0) {
            if (userInfo != null) {
                coachUid = userInfo.getUid();
            }
            buyerUid = orderUid;
        } else {
            if (userInfo != null) {
                buyerUid = userInfo.getUid();
            }
            coachUid = orderUid;
        }
        createTime = getIntent().getStringExtra(ORDER_CREATE_TIME_KEY);
        // Without a creation time no order can be requested, so the screen shows the load-failure
        // text and closes before any presenter is created.
        if (!TextUtils.isEmpty(createTime)) {
            presenter = new OrderPresenterImpl(this);
            profilePresenter = new ProfilePresenter(this);
            loadOrderInfo();
            // The profile request is sent right after the order request and is keyed by orderUid
            // for either order type.
            profilePresenter.loadTabPage(orderUid);
        } else {
            ToastUtil.showToast(getResources().getString(R.string.get_order_data_failed));
            finish();
        }
    }

    /**
     * The order is looked up by coachUid and createTime whichever side is viewing; the reject,
     * accept and finish success callbacks and every onMessage branch except the order load call
     * back here to redraw from server data.
     */
    private void loadOrderInfo() {
        presenter.loadOrderInfo(coachUid, createTime);
    }

    /**
     * 刷新顶部订单状态View和显示的底部按钮
     */
    private void refreshStatusViews() {
        // Buttons are updated first; the lines after reset the stepper and text colors to
        // defaults, so a redraw after accept or finish does not keep highlights from the previous
        // status.
        updateBottomButtons();
        stateLayout.setVisibility(View.VISIBLE);
        canceledLayout.setVisibility(View.GONE);
        underwayStateText.setTextColor(getResources().getColor(R.color.color_4b4b61));
        completedStateText.setTextColor(getResources().getColor(R.color.color_4b4b61));
        // status must be non-null, since a switch on a null String throws NullPointerException; an
        // unknown code leaves the stepper visible with default colors and whatever icons were
        // loaded last.
        switch (status) {
            case "0":
                // 订单未完成
                Glide.with(this).load(R.drawable.ic_uncompleted_order).into(underwayStateIcon);
                Glide.with(this).load(R.drawable.ic_uncompleted_order).into(completedStateIcon);
                Glide.with(this).load(R.drawable.ic_dot_uncompleted_order).into(dot0Icon);
                Glide.with(this).load(R.drawable.ic_dot_uncompleted_order).into(dot1Icon);
                break;
            case "1":
                // 订单进行中
                Glide.with(this).load(R.drawable.ic_completed_order).into(underwayStateIcon);
                Glide.with(this).load(R.drawable.ic_uncompleted_order).into(completedStateIcon);
                Glide.with(this).load(R.drawable.ic_dot_completed_order).into(dot0Icon);
                Glide.with(this).load(R.drawable.ic_dot_uncompleted_order).into(dot1Icon);
                underwayStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                break;
            case "2":
                // 订单已完成
                Glide.with(this).load(R.drawable.ic_completed_order).into(underwayStateIcon);
                Glide.with(this).load(R.drawable.ic_completed_order).into(completedStateIcon);
                Glide.with(this).load(R.drawable.ic_dot_completed_order).into(dot0Icon);
                Glide.with(this).load(R.drawable.ic_dot_completed_order).into(dot1Icon);
                underwayStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                completedStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                break;
            case "3":
                // 此订单由教练取消
                stateLayout.setVisibility(View.GONE);
                canceledLayout.setVisibility(View.VISIBLE);
                // orderUid equals coachUid for every orderType other than 0, because initialData
                // copies it there, so the coach-side wording applies in that case.
                if (orderUid == coachUid) {
                    canceledText.setText(getResources().getString(R.string.canceled_by_coach_base_coach));
                } else {
                    canceledText.setText(getResources().getString(R.string.canceled_by_coach_base_buyer));
                }
                break;
            case "4":
                // 此订单由买家取消
                stateLayout.setVisibility(View.GONE);
                canceledLayout.setVisibility(View.VISIBLE);
                // Same choice between coach-side and buyer-side wording as in case "3".
                if (orderUid == coachUid) {
                    canceledText.setText(getResources().getString(R.string.canceled_by_buyer_base_coach));
                } else {
                    canceledText.setText(getResources().getString(R.string.canceled_by_buyer_base_buyer));
                }
                break;
        }
    }

    /**
     * 更新底部显示的按钮
     */
    private void updateBottomButtons() {
        // Click handlers disable these two while a request runs and each redraw enables them
        // again; receiveButton is not touched here and only onMessage re-enables it.
        bottomButton.setEnabled(true);
        refuseButton.setEnabled(true);
        if (orderType == 0) {
            // 买家订单
            bottomLayout.setVisibility(View.GONE);
            bottomButton.setVisibility(View.VISIBLE);
            switch (status) {
                case "0":
                    // 订单未完成
                    bottomButton.setBackgroundResource(R.drawable.default_button_disabled);
                    bottomButton.setText(getResources().getString(R.string.cancel_order));
                    break;
                case "1":
                    // 订单进行中
                    underwayStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                    bottomButton.setVisibility(View.GONE);
                    break;
                case "2":
                    // 订单已完成
                    underwayStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                    completedStateText.setTextColor(getResources().getColor(R.color.color_f08127));
                    bottomButton.setBackgroundResource(R.drawable.default_button_selector);
                    bottomButton.setText(getResources().getString(R.string.once_more_order));
                    break;
                // Both cancelled states share one label, and onBottomClick sends both to the coach
                // profile.
                case "3":
                case "4":
                    // 此订单由教练取消
                    // 此订单由买家取消
                    bottomButton.setBackgroundResource(R.drawable.default_button_selector);
                    bottomButton.setText(getResources().getString(R.string.reset_order));
                    break;
            }
        } else {
            // 教练订单
            bottomLayout.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
            switch (status) {
                case "0":
                    // 订单未完成（等待教练响应）
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    // 订单进行中
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setBackgroundResource(R.drawable.default_button_selector);
                    bottomButton.setText(getResources().getString(R.string.complete_order));
                    break;
            }
        }
    }

    @Override
    protected void initialEvent() {
        // Handlers are bound once; what each does depends on orderType and on the status at click
        // time.
        profileLayout.setOnClickListener(view -> onAvatarClick(view));
        connectText.setOnClickListener(view -> onConnectClick(view));
        bottomButton.setOnClickListener(view -> onBottomClick(view));
        refuseButton.setOnClickListener(view -> onRefuseClick(view));
        receiveButton.setOnClickListener(view -> onReceiveClick(view));
    }

    /**
     * 头像单击事件
     */
    private void onAvatarClick(View view) {
        if (targetUser == null) {
            return;
        }
        // A buyer-type screen opens the coach profile page and a coach-type screen the user page,
        // both for targetUser's uid.
        if (orderType == 0) {
            // 买家订单
            CoachProfileActivity.start(this, targetUser.getUid());
        } else {
            // 教练订单
            UserActivity.start(this, targetUser.getUid());
        }
    }

    /**
     * 和对方联系
     */
    private void onConnectClick(View view) {
        if (targetUser == null) {
            return;
        }
        RongUserInfoManager.getInstance().getUserInfo(String.valueOf(targetUser.getUid())); // 刷新聊天用户信息
        // The conversation id is the uid as a decimal string, the same form used for the user-info
        // lookup above, and the nick is passed as the title argument.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, String.valueOf(targetUser.getUid()), targetUser.getNick());
    }

    /**
     * 底部按钮单击事件
     */
    private void onBottomClick(View view) {
        // Only the buyer branch checks status; the coach branch shows the complete question for
        // any status, relying on updateBottomButtons to show this button to a coach only in status
        // "1".
        if (orderType == 0) {
            // 买家订单
            switch (status) {
                case "0":
                    // 订单未完成
                    DialogHelper.showCancelableDialog(this, null, getResources().getString(R.string.confirm_cancel_order_question),
                            getResources().getString(R.string.no), getResources().getString(R.string.yes), false, new DialogHelper.DialogActionListener() {
                                // The dialog's cancel callback closes the detail screen, not just
                                // the dialog.
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }

                                @Override
                                public void onConfirmWithText(DialogInterface dialog, Editable content) {
                                    // Disabled until onCancelSuccess closes the screen or
                                    // onMessage enables it again, so a second tap cannot send a
                                    // second cancel request.
                                    bottomButton.setEnabled(false);
                                    // Cancellation uses buyerUid, which for orderType 0 is the uid
                                    // passed in the Intent.
                                    presenter.cancelOrder(buyerUid, createTime);
                                }
                            });
                    break;
                // Status "1" has no case here because the buyer's button is hidden then; "2", "3"
                // and "4" all open the coach profile for buyerUid.
                case "2":
                    // 订单已完成
                case "3":
                    // 此订单由教练取消
                case "4":
                    // 此订单由买家取消
                    CoachProfileActivity.start(this, buyerUid);
                    break;
            }
        } else {
            // 教练订单
            DialogHelper.showCancelableDialog(this, null, getResources().getString(R.string.confirm_complete_order_question),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.complete_order),
                    false, new DialogHelper.DialogActionListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }

                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable content) {
                            // Disabled until the reload after onFinishSuccess or the finishOrder
                            // branch of onMessage enables it again.
                            bottomButton.setEnabled(false);
                            presenter.finishOrder(coachUid, createTime);
                        }
                    });

        }
    }

    /**
     * 拒绝按钮单击事件
     */
    private void onRefuseClick(View view) {
        // Disabled so a second tap cannot send another request; the next redraw or the rejectOrder
        // branch of onMessage enables it again.
        refuseButton.setEnabled(false);
        presenter.rejectOrder(coachUid, createTime);
    }

    /**
     * 接受按钮单击事件
     */
    private void onReceiveClick(View view) {
        // Only the acceptOrder branch of onMessage enables this button again; after a successful
        // accept the status moves on and the coach layout hides it anyway.
        receiveButton.setEnabled(false);
        presenter.acceptOrder(coachUid, createTime);
    }

    @Override
    public void showOrderInfo(OrderInfoBean bean) {
        // Replies can arrive after the screen has closed; isDestroy(this) stops the view updates
        // in that case.
        if (isDestroy(this)) {
            return;
        }
        // Stored first because refreshStatusViews, called at the end, switches on it.
        status = bean.getStatus();
        // An int plus a String concatenates: orderUid 123 with createTime "1700000000" shows
        // "1231700000000".
        orderIdText.setText(orderUid + createTime);
        // createTime is in seconds, so multiplying by 1000 gives the milliseconds passed to
        // DateUtils; a non-numeric value throws NumberFormatException here, uncaught.
        long millis = Long.parseLong(createTime) * 1000;
        String formatTime = DateUtils.formatChineseMonthDayMinute(millis);
        orderTimeText.setText(formatTime);
        gameNameText.setText(bean.getService_name());
        serverTeamText.setText(bean.getTeam_name());
        remarkText.setText(bean.getRemark());
        // The comparison is true for every orderType other than 0, since initialData copies
        // orderUid into coachUid; then photo_url is shown, otherwise coach_photo_url, with
        // ic_avatar on load error.
        if (orderUid == coachUid) {
            ((RequestBuilder) Glide.with(this).load(bean.getPhoto_url()).error(R.drawable.ic_avatar)).into(profileAvatar);
        } else {
            ((RequestBuilder) Glide.with(this).load(bean.getCoach_photo_url()).error(R.drawable.ic_avatar)).into(profileAvatar);
        }
        ((RequestBuilder) Glide.with(this).load(bean.getService_icon()).error(R.drawable.ic_avatar)).into(gameAvatar);
        // Both strings must parse as ints, and unlike the discount value below a
        // NumberFormatException here is not caught. Example: price "30" and origin_count "2" show
        // a total of "60".
        int price = Integer.parseInt(bean.getPrice());
        int origin_count = Integer.parseInt(bean.getOrigin_count());
        prizeText.setText(String.valueOf(price * origin_count));
        String unit = "";
        String type = bean.getService_type();
        // Service type "0" counts in hours; any other value, null included, counts in games.
        if ("0".equals(type)) {
            unit = getResources().getString(R.string.order_hour); // 小时
        } else {
            unit = getResources().getString(R.string.order_game_count); // 局
        }
        String service_value = bean.getService_value();
        // Shows the raw price string, e.g. "30/" followed by the unit text.
        unitPrizeText.setText(bean.getPrice() + "/" + unit);
        String discountStr = ""; // 优惠相关
        String serviceDiscountsType = bean.getService_discounts_type();
        // service_discounts_type must be non-null for this switch; types other than "0" and "1"
        // add no discount text.
        switch (serviceDiscountsType) {
            case "0":
                String give = getResources().getString(R.string.order_give);
                if ("0".equals(bean.getService_type())) {
                    unit = getResources().getString(R.string.order_hour);
                } else {
                    unit = getResources().getString(R.string.order_game_count);
                }
                // Bonus form: value "1" in hours gives "(" + give text + "1" + hour text + ")".
                discountStr = "(" + give + service_value + unit + ")";
                break;
            case "1":
                String discount = getResources().getString(R.string.order_discounts);
                try {
                    // The value is divided by 10 and printed with at most two decimals: "85" gives
                    // "8.5", "80" gives "8", and "0" or a negative value adds nothing.
                    double v = Double.parseDouble(service_value) / 10;
                    if (v > 0) {
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        String format = decimalFormat.format(v);
                        discountStr = "(" + format + discount + ")";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }
        if (!TextUtils.isEmpty(discountStr)) {
            // Example: origin_count "2" in hours with a bonus of "1" builds the charge_mode text +
            // ": 2" + hour text + the bonus part.
            chargeModeText.setText(getResources().getString(R.string.charge_mode) + ": " + bean.getOrigin_count() + unit + discountStr);
        } else {
            chargeModeText.setText(getResources().getString(R.string.charge_mode) + ": " + bean.getOrigin_count() + unit);
        }
        // Runs last so the stepper and buttons reflect the status stored above.
        refreshStatusViews();
    }

    @Override
    public void onSimpleUser(SimpleUserBean bean) {
        // This is the only place targetUser is set, so the avatar and contact taps work only after
        // the profile reply.
        profileNickText.setText(bean.getNick());
        targetUser = bean;
    }

    @Override
    public void onCancelSuccess() {
        // Closing the screen runs onDestroy, whose EventBus posts make OrderListActivity reload
        // its first page.
        finish();
    }

    @Override
    public void onRejectSuccess() {
        // Each success reloads the order, and the new reply redraws the stepper and buttons
        // through showOrderInfo.
        loadOrderInfo();
    }

    @Override
    public void onAcceptSuccess() {
        loadOrderInfo();
    }

    @Override
    public void onFinishSuccess() {
        loadOrderInfo();
    }

    @Override
    public void onMessage(String apiName, String msg) {
        // apiName tells which request the message belongs to; unknown names are ignored.
        switch (apiName) {
            case "orderInfo":
                // For the order load there is no data to display, so the screen shows the
                // load-failure text and closes.
                ToastUtil.showToast(getResources().getString(R.string.get_order_data_failed));
                finish();
                break;
            case "cancelOrder":
                // Each action branch enables the button its click disabled and reloads, so the
                // screen shows the server's current state rather than an assumed one.
                bottomButton.setEnabled(true);
                loadOrderInfo();
                break;
            case "acceptOrder":
                receiveButton.setEnabled(true);
                loadOrderInfo();
                break;
            case "rejectOrder":
                refuseButton.setEnabled(true);
                loadOrderInfo();
                break;
            case "finishOrder":
                bottomButton.setEnabled(true);
                loadOrderInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted on every destroy, whether or not anything changed. OrderListActivity
        // reloads its first page on EVENTBUS_USER_ORDER_STATE_CHANGE.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_USER_ORDER_STATE_CHANGE)); // 刷新订单列表界面
        // Posted alongside for subscribers of coach order changes; OrderListActivity's handler
        // ignores this type.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_COACH_ORDER_STATE_CHANGE));
    }

    @Override
    public void onFinish() {
        // onFinish shows the shared loading dialog and onRetry dismisses it; the presenter decides
        // when each is called.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(okhttp3.Call call) {
        // Each okhttp Call is handed to addCallToList in the base activity.
        addCallToList(call);
    }

}
