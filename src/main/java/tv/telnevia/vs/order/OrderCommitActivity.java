/*
 * Shows an order form for one of a coach's services and submits it. Coach data comes either as a
 * parcel in the launch intent or is loaded by uid through the presenter, which returns it in
 * showCoachInfo. Both paths end in bindCoachInfo, which picks the service at the launch position
 * and builds three count options (1, 2, 3) for the count dialog. Picking a team and a count fills
 * two text views, and an Rx stream enables the commit button only while both are non-empty. A
 * successful commit waits two seconds and then opens the order list.
 */
package tv.telnevia.vs.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewHolder;
import com.shehuan.nicedialog.ViewConvertListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.CoachServiceBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.order.OrderBottomSelectBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.TeamItemConverter;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.profile.CoachInfoBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.order.adapter.OrderCountBottomDialogAdapter;
import tv.telnevia.vs.order.adapter.OrderTeamBottomDialogAdapter;
import tv.telnevia.vs.order.mvp.OrderContract;
import tv.telnevia.vs.order.mvp.OrderPresenterImpl;
import tv.telnevia.vs.order.view.OrderCountBottomSelectDialog;
import tv.telnevia.vs.order.view.OrderTeamBottomSelectDialog;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 填写订单
 */
public class OrderCommitActivity extends BaseUIActivity implements OrderContract.OrderView, TeamApi.TeamViewListener {

    /**
     * Intent extra keys. ORDER_FROM_TYPE holds FROM_TYPE_COACH or FROM_TYPE_UID, which tells
     * initialData whether to read a parcel or load the coach by uid.
     */
    private static final String ORDER_FROM_TYPE = "order_from_type";
    private static final String ORDER_COACH_INFO_BEAN = "order_coach_info_bean";
    private static final String ORDER_UID = "order_uid";
    private static final String POSITION = "position";
    private static final int FROM_TYPE_COACH = 0;
    private static final int FROM_TYPE_UID = 1;

    private TeamPresenter teamListRequest;
    private OrderPresenterImpl presenter;

    private Handler delayHandler;
    private Disposable disposable;
    private CoachInfoBean coachInfo;
    private OrderTeamBottomSelectDialog teamDialog;
    private OrderCountBottomSelectDialog countDialog;
    private BaseNiceDialog billDescribeDialog;
    /**
     * Index into the coach's service list, taken from the POSITION extra, which decides the
     * service being ordered.
     */
    private int currentPosition = 0;


    private ImageView userAvatar;
    private TextView userNick;
    private ImageView userAuthentication;
    private ImageView diamondLeft;
    private NumberTextView unitPrice;
    private TextView unit;
    private TextView game;
    private TextView selectedTeam;
    private TextView billType;
    private TextView billMethod;
    private ImageView diamondBottom;
    private NumberTextView prizeBottom;
    private Button btnCommit;
    private ConstraintLayout clBottom;
    private ImageView ivQuestionBill;
    private TextView tvVipDiscounts;
    private TextView tvDiscounts;
    private ConstraintLayout clTeamSelect;
    private ConstraintLayout clMethodSelect;
    private EditText etNote;
    private String hourUnit;
    private String gameCountUnit;
    /**
     * Three options built in bindServiceOptions; list index i stands for a count of i + 1, which
     * onCountItemSelected relies on when it multiplies the price.
     */
    private ArrayList<OrderBottomSelectBean> countOptions;
    private ArrayList<TeamItemBean> teamItems;
    /**
     * Id of the chosen team as a string; null until an item in the team dialog is picked, and
     * passed unchanged to commitOrder.
     */
    private String teamId;
    /**
     * Null until a count is picked; onCommitClick reads its count.
     */
    private OrderBottomSelectBean selectedCount;
    /**
     * Service chosen by currentPosition; when it stays null the screen shows a failure toast and
     * closes.
     */
    private CoachServiceBean coachService;


    /**
     * Launch path where the caller already holds the full coach data, so no load is needed.
     */
    public static void startWithCoach(Context context, CoachInfoBean coachInfo, int position) {
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra(ORDER_COACH_INFO_BEAN, coachInfo);
        intent.putExtra(POSITION, position);
        intent.putExtra(ORDER_FROM_TYPE, FROM_TYPE_COACH);
        context.startActivity(intent);
    }

    /**
     * Launch path with only a uid; the coach is fetched in initialData and bound when
     * showCoachInfo is called.
     */
    public static void startWithUid(Context context, int uid, int position) {
        Intent intent = new Intent(context, OrderCommitActivity.class);
        intent.putExtra(ORDER_UID, uid);
        intent.putExtra(POSITION, position);
        intent.putExtra(ORDER_FROM_TYPE, FROM_TYPE_UID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_commit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setMiddleTitle(getResources().getString(R.string.order_detail));
        getToolbar().setVisibility(View.VISIBLE);
        userAvatar = findViewById(R.id.iv_avatar);
        userNick = findViewById(R.id.tv_nick);
        userAuthentication = findViewById(R.id.iv_authentication);
        diamondLeft = findViewById(R.id.iv_diamond_left);
        unitPrice = findViewById(R.id.tv_unit_prize);
        unit = findViewById(R.id.tv_unit);
        game = findViewById(R.id.tv_game);
        selectedTeam = findViewById(R.id.tv_select_team);
        billType = findViewById(R.id.tv_bill_type);
        billMethod = findViewById(R.id.tv_bill_method);
        diamondBottom = findViewById(R.id.ic_diamond_bottom);
        prizeBottom = findViewById(R.id.tv_prize_bottom);
        btnCommit = findViewById(R.id.btn_commit);
        clBottom = findViewById(R.id.cl_bottom);
        ivQuestionBill = findViewById(R.id.iv_question_bill);
        tvVipDiscounts = findViewById(R.id.tv_discounts_vip);
        tvDiscounts = findViewById(R.id.tv_discounts_normal);
        clTeamSelect = findViewById(R.id.cl_team_select);
        clMethodSelect = findViewById(R.id.cl_method_select);
        etNote = findViewById(R.id.et_note);

        // Dialogs are created here so that initialEvent can attach item listeners to their
        // adapters.
        teamDialog = OrderTeamBottomSelectDialog.newInstance(this);
        countDialog = OrderCountBottomSelectDialog.newInstance(this);
    }

    @Override
    protected void initialData() {
        teamListRequest = new TeamPresenter(this);
        teamListRequest.onCancel();

        presenter = new OrderPresenterImpl(this);
        hourUnit = getResources().getString(R.string.order_hour);
        gameCountUnit = getResources().getString(R.string.order_game_count);

        currentPosition = getIntent().getIntExtra(POSITION, 0);

        // A missing type extra falls back to the coach-parcel path.
        int type = getIntent().getIntExtra(ORDER_FROM_TYPE, FROM_TYPE_COACH);
        if (type == FROM_TYPE_COACH) {
            coachInfo = getIntent().getParcelableExtra(ORDER_COACH_INFO_BEAN);
            bindCoachInfo();
        } else if (type == FROM_TYPE_UID) {
            // A missing uid extra defaults to 0. A failed load comes back through onMessage with
            // "coachInfo", which closes the screen.
            int uid = getIntent().getIntExtra(ORDER_UID, 0);
            presenter.loadCoachInfo(uid);
        }

    }

    private void bindCoachInfo() {
        // Guards against a null coach, a null list or an out-of-range position. For example, a
        // list of size 2 with position 2 leaves coachService null and leads to showLoadFailure.
        if (coachInfo != null && coachInfo.getServiceList() != null && coachInfo.getServiceList().size() > currentPosition) {
            coachService = coachInfo.getServiceList().get(currentPosition);
        }
        if (coachService == null) {
            showLoadFailure();
            return;
        }

        // Glide falls back to the default avatar drawable if the image fails to load.
        Glide.with(this).load(coachInfo.getCoachAvatar())//头像
                .error(R.drawable.ic_avatar)
                .into(userAvatar);

        userNick.setText(coachInfo.getNick());
        unitPrice.setText(coachService.getShowServicePrice());
        game.setText(coachService.getServiceName());

        // Needs coachService to be non-null, which the check above ensures.
        bindServiceOptions();
    }

    private void showLoadFailure() {
        ToastUtil.showToast(getResources().getString(R.string.get_order_data_failed));
        finish();
    }

    /**
     * All three options get the same discount text; only their counts differ.
     */
    private void bindServiceOptions() {
        countOptions = new ArrayList<>();

        OrderBottomSelectBean bill1 = new OrderBottomSelectBean();
        bill1.setCount("1");

        OrderBottomSelectBean bill2 = new OrderBottomSelectBean();
        bill2.setCount("2");

        OrderBottomSelectBean bill3 = new OrderBottomSelectBean();
        bill3.setCount("3");

        // showCount is picked by showTagType: 0 reads the first-order value, 1 the VIP value, 2
        // the normal value. Any other tag type, or an empty value, leaves it empty.
        String showCount = "";
        //折扣表示类型 0 首单梳理 1 vip 2 普通
        switch (coachService.getShowTagType()) {
            case 0: {
                if (!TextUtils.isEmpty(coachService.getServiceDiscountsValueFirst())) {
                    showCount = coachService.getServiceDiscountsValueFirst();
                }

            }
            break;
            case 1: {
                if (!TextUtils.isEmpty(coachService.getServiceDiscountsValueVip())) {
                    showCount = coachService.getServiceDiscountsValueVip();
                }
            }
            break;
            case 2: {
                if (!TextUtils.isEmpty(coachService.getServiceDiscountsValue())) {
                    showCount = coachService.getServiceDiscountsValue();
                }
            }
            break;
        }
        //折扣类型  0 赠送 1折扣
        String showDiscounts = "";
        String type = coachService.getServiceDiscountsType();
        // "0" is a gift, rendered as "(" + give label + showCount + unit + ")". The unit is the
        // hour or game-count string, chosen by service type.
        switch (type) {
            case "0": {
                String unit;
                if ("0".equals(coachService.getServiceType())) {//服务类型 0 陪玩时长 1陪玩局数
                    unit = getResources().getString(R.string.order_hour);

                } else {
                    unit = getResources().getString(R.string.order_game_count);
                }
                showDiscounts = "(" + getResources().getString(R.string.order_give) + showCount + unit + ")";
            }
            break;
            // "1" is a percentage-style discount divided by ten. For example, "85" gives 8.5 and
            // "80" gives 8, because "#.##" drops trailing zeros. An empty or non-numeric showCount
            // throws and is caught, leaving showDiscounts empty, as does a result of 0 or less.
            // Any other discount type also leaves it empty.
            case "1": {
                String order_discounts = getResources().getString(R.string.order_discounts);
                try {
                    double dis = Double.parseDouble(showCount) / 10f;

                    if (dis > 0) {
                        DecimalFormat df = new DecimalFormat("#.##");
                        showDiscounts = "(" + df.format(dis) + order_discounts + ")";
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            break;
        }

        bill1.setDiscounts(showDiscounts);
        bill2.setDiscounts(showDiscounts);
        bill3.setDiscounts(showDiscounts);

        countOptions.add(bill1);
        countOptions.add(bill2);
        countOptions.add(bill3);

        // Service type "0" is billed by duration and any other value by game count; this sets the
        // row label and the per-unit suffix next to the price.
        if ("0".equals(coachService.getServiceType())) {//服务类型 0 陪玩时长 1陪玩局数
            billType.setText(getResources().getString(R.string.order_duration));
            unit.setText(getResources().getString(R.string.per_hour));

        } else {
            billType.setText(getResources().getString(R.string.order_games_count));
            unit.setText(getResources().getString(R.string.per_round));

        }

        // Each option copies the service fields that onCountItemSelected reads later. The discount
        // type is the showTagType number turned into a string.
        for (OrderBottomSelectBean o : countOptions) {
            o.setType(coachService.getServiceType());
            o.setDiscountType(String.valueOf(coachService.getShowTagType()));
            o.setVipCount(coachService.getServiceDiscountsValueVip());
            o.setTag(coachService.getShowTag());
            o.setShowPrice(coachService.getShowServicePrice());
        }
        countDialog.setData(countOptions);

    }


    @Override
    protected void initialEvent() {
        ivQuestionBill.setOnClickListener(this::showBillDescribe);
        clTeamSelect.setOnClickListener(this::onTeamSelectClick);
        if (teamDialog != null && teamDialog.getAdapter() != null) {
            OrderTeamBottomDialogAdapter adapter = teamDialog.getAdapter();
            // The typed adapter captured from the dialog is passed along, so the handler reads
            // TeamItemBean data without a cast.
            teamDialog.getAdapter().setOnItemClickListener((adapter2, view, position) ->
                    onTeamItemSelected(adapter, adapter2, view, position));
        }

        clMethodSelect.setOnClickListener(this::onCountSelectClick);

        if (countDialog != null && countDialog.getAdapter() != null) {
            OrderCountBottomDialogAdapter adapter = countDialog.getAdapter();
            countDialog.getAdapter().setOnItemClickListener((adapter2, view, position) ->
                    onCountItemSelected(adapter, adapter2, view, position)
            );
        }

        // Set up before the click listener; the resulting subscription is disposed in onDestroy.
        bindCommitEnabled();
        btnCommit.setOnClickListener(this::onCommitClick);
    }

    /**
     * The dialog is stored in a field so its button handler can dismiss it; it can also be
     * cancelled by tapping outside.
     */
    private void showBillDescribe(View view) {
        //显示计费说明
        (billDescribeDialog = NiceDialog.init()
                .setLayoutId(R.layout.dialog_order_bill_describe)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.btn).setOnClickListener(this::dismissBillDescribe);
                    }

                    private void dismissBillDescribe(View view) {
                        billDescribeDialog.dismiss();
                    }
                })
                .setOutCancel(true)
                .setWidth(268))
                .show(getSupportFragmentManager());
    }


    /**
     * The team dialog opens only after onTeamListLoaded has supplied at least one team; otherwise
     * the click does nothing.
     */
    private void onTeamSelectClick(View view) {
        if (teamDialog != null
                && teamItems != null && teamItems.size() > 0) {
            teamDialog.showDialog();
        }
    }

    /**
     * Shows the team's name and stores its id; the non-empty name text feeds the commit-enabled
     * check.
     */
    private void onTeamItemSelected(OrderTeamBottomDialogAdapter adapter, BaseQuickAdapter adapter2, View view, int position) {
        selectedTeam.setText(adapter.getData().get(position).getTeamName());
        teamId = String.valueOf(adapter.getData().get(position).getTeamId());
        teamDialog.dismiss();
    }


    private void onCountSelectClick(View view) {
        if (countDialog != null) {
            countDialog.showDialog();
        }
    }

    private void onCountItemSelected(OrderCountBottomDialogAdapter adapter, BaseQuickAdapter adapter2, View view, int position) {
        // The position maps to counts 1, 2 and 3, so the total is the display price times the
        // count. For example, price "120" at position 2 shows 360. The total is not reduced by the
        // discount, which is shown only as text. Positions 1 and 2 parse the price as an int and
        // skip it when empty; position 0 copies it as-is.
        selectedCount = adapter.getData().get(position);

        switch (position) {
            case 0: {
                //单价
                prizeBottom.setText(coachService.getShowServicePrice());
            }
            break;
            case 1: {
                if (!TextUtils.isEmpty(coachService.getShowServicePrice())) {
                    int original = Integer.parseInt(coachService.getShowServicePrice()) * 2;
                    prizeBottom.setText(String.valueOf(original));
                }
            }
            break;
            case 2: {
                if (!TextUtils.isEmpty(coachService.getShowServicePrice())) {
                    int original = Integer.parseInt(coachService.getShowServicePrice()) * 3;
                    prizeBottom.setText(String.valueOf(original));
                }
            }
            break;
        }

        // The discount type string is "0" for a first-order label, "1" for the VIP label and "2"
        // for a normal label; "0" and "2" differ only in background. Any other value leaves both
        // labels as they were.
        String discountType = selectedCount.getDiscountType();
        switch (discountType) {
            case "0": {
                tvVipDiscounts.setVisibility(View.GONE);
                tvDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setText(selectedCount.getTag());
                tvDiscounts.setBackgroundResource(R.drawable.bg_discounts_order_first);
            }
            break;
            case "1": {
                tvVipDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setVisibility(View.GONE);

                tvVipDiscounts.setText(selectedCount.getTag());
            }
            break;
            case "2": {
                tvVipDiscounts.setVisibility(View.GONE);
                tvDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setText(selectedCount.getTag());
                tvDiscounts.setBackgroundResource(R.drawable.bg_discounts_order_normal);
            }
            break;
        }

        // For example, count "2" with the hour unit and discount "(8.5…)" gives "2" + hour unit +
        // "(8.5…)". Setting this text also makes the billMethod side of the commit check
        // non-empty.
        CharSequence discounts = selectedCount.getDiscounts();

        if ("0".equals(selectedCount.getType())) {//服务类型 0 陪玩时长 1陪玩局数
            if (!TextUtils.isEmpty(discounts)) {//折扣标签
                billMethod.setText(selectedCount.getCount() + hourUnit + discounts);
            } else {
                billMethod.setText(selectedCount.getCount() + hourUnit);
            }
            billMethod.setHint("");
        } else {
            if (!TextUtils.isEmpty(discounts)) {//折扣标签
                billMethod.setText(selectedCount.getCount() + gameCountUnit + discounts);
            } else {
                billMethod.setText(selectedCount.getCount() + gameCountUnit);
            }
            billMethod.setHint("");
        }
        countDialog.dismiss();
    }

    /**
     * Does nothing unless a user is logged in and coach data is bound. Ordering from yourself is
     * blocked by comparing the coach uid with the user uid as strings.
     */
    private void onCommitClick(View view) {
        MKUser user = UserSession.getUser();
        if (user != null && coachInfo != null) {
            if (coachInfo.getUid().equals(String.valueOf(user.getUid()))) {
                ToastUtil.showToast(getResources().getString(R.string.cannot_order_to_self));
                return;
            }
            // Disabled before the request to block repeat taps; onMessage with "order" turns it
            // back on.
            btnCommit.setEnabled(false);

            presenter.commitOrder(coachInfo.getUid(), teamId, coachService.getServiceType(),
                    selectedCount.getCount(), etNote.getText().toString());
        }
    }

    /**
     * 判断信息是否填写完成，ui上 显示确定按钮是否可点
     */
    private void bindCommitEnabled() {
        // combineLatest emits only after both views have emitted, and RxBinding emits their
        // current text when subscribed. The button is enabled only while both the team text and
        // the bill method text are non-empty.
        disposable = Observable.combineLatest(RxTextView.textChanges(selectedTeam),
                RxTextView.textChanges(billMethod), (a, b) -> a.length() > 0 && b.length() > 0).doOnNext(this::setCommitEnabled).subscribe();
    }

    /**
     * The throws clause matches RxJava's Consumer signature used by doOnNext.
     */
    private void setCommitEnabled(Boolean aBoolean) throws Exception {
        btnCommit.setEnabled(aBoolean);
    }

    @Override
    public void onCommitSuccess() {
        //订单提交成功
        ToastUtil.showToast(getResources().getString(R.string.successful_submission));

        // After 2000 ms goToOrderList runs. onDestroy removes every pending callback on this
        // handler, so it never fires after the screen is torn down.
        delayHandler = new Handler();
        delayHandler.postDelayed(this::goToOrderList, 2000);

    }


    private void goToOrderList() {
        // Skips navigation if the activity is already being destroyed when the delayed callback
        // fires.
        if (isDestroy(this)) return;
        OrderListActivity.start(this);
        finish();
    }


    @Override
    public void onTeamListLoaded(TeamListBean teamListBean) {
        if (isDestroy(this)) return;

        // An empty list shows a "no team created" hint instead. teamItems then stays empty, so
        // onTeamSelectClick never opens the dialog.
        teamItems = TeamItemConverter.convert(teamListBean.getList());
        if (teamItems.size() > 0) {
            if (teamDialog != null) {
                teamDialog.setData(teamItems);
            }
        } else {
            selectedTeam.setHint(getResources().getString(R.string.order_no_create_team));
        }
    }

    @Override
    public void showCoachInfo(CoachInfoBean coachInfoBean) {
        coachInfo = coachInfoBean;
        bindCoachInfo();
    }

    @Override
    public void onMessage(String msg, String code) {
        // The message string identifies which request failed. "order" re-enables the commit
        // button, "coachInfo" shows the failure toast and finishes; any other value is ignored.
        switch (msg) {
            case "order":
                btnCommit.setEnabled(true);
                break;
            case "coachInfo":
                showLoadFailure();
        }
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }


    @Override
    public void onResponse(Call call) {
        // Calls are registered with the base activity's call list.
        addCallToList(call);
    }


    @Override
    protected void onDestroy() {
        // Both the pending delayed navigation and the Rx subscription are released here, so
        // neither touches views after destruction.
        super.onDestroy();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
