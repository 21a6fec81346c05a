/*
 * Lets the user report another user, optionally within a room. The reported uid and room id come
 * from the launching bundle; the screen then loads that user's profile card and the list of report
 * reasons at the same time. The user picks one reason, may type a description, and adds items to a
 * TakeVideoPanel bound to three item views. The submit button is enabled only while a reason is
 * checked and the panel holds at least one item. Pressing it posts the report, and a zero result
 * code brings up a success dialog. Whether a room id is present decides the toolbar title, the
 * reason list type and what the extra info line shows.
 */
package tv.telnevia.vs.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.PhotoUploadHelper;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ReportReasonBean;
import tv.telnevia.vs.data.SimpleBean;
import tv.telnevia.vs.setting.TakePhotoManager;
import tv.telnevia.vs.setting.TakeVideoPanel;
import tv.telnevia.vs.setting.view.TakeVideoItemView;
import tv.telnevia.vs.team.DialogManager;
import tv.telnevia.vs.team.adapter.ProfileReportAdapter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;

public class ReportUserActivity extends BaseUIActivity implements View.OnClickListener {

    /** 举报描述最大输入字数 */
    public static final int MAX_DESC_LENGTH = 50;

    /** 被举报人UID */
    private String sourceUid;
    /** 房间ID */
    private String roomId;

    /** 已选中的举报原因 */
    private ReportReasonBean selectedReason;
    /** 已选中的 Icon */
    private ImageView selectedCheckView;

    private RecyclerView recyclerView;
    private View reputationLayout;
    private ImageView userHeadView;
    private ImageView reputationIconView;
    private ImageView vipFlagView;
    private NickTextView userNameView;
    private TextView badgeView;
    private TextView reputationView;

    /** 用户资料区的额外信息 */
    private TextView extraInfoView;
    /** 举报描述 */
    private EditText descEditText;

    /** 举报原因列表 */
    private ProfileReportAdapter reportAdapter;
    /** 可以拍照以及录小视频的选择器 */
    private TakeVideoPanel photoSelector;

    private FlexboxLayout photoLayout;
    /**
     * These three views are handed to photoSelector in initialView in this order.
     */
    private TakeVideoItemView photoItem0;
    private TakeVideoItemView photoItem1;
    private TakeVideoItemView photoItem2;

    /**
     * Its enabled flag is recomputed by updateSubmitState after every reason tap and every photo
     * change.
     */
    private Button submitButton;

    /**
     * Shows the description length as plain digits, so typing "abc" makes it show 3; only
     * descTextWatcher updates it.
     */
    private TextView maxCountView;

    /**
     * Keeps the counter next to the description field in step with its length. When the field is
     * cleared, the counter shows zero.
     */
    private TextWatcher descTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // length() counts UTF-16 chars, so an emoji stored as a surrogate pair adds 2 to the
            // count.
            maxCountView.setText("" + s.toString().length());
        }
    };

    /**
     * 举报用户
     * @param sourceUid 被举报人UID
     * @param roomId 房间ID
     */
    public static void start(String sourceUid, String roomId) {
        // The keys "source" and "target===" must match the ones read back in initialData. The room
        // id may be null or empty, which selects the no-room mode there.
        Bundle bundle = new Bundle();
        bundle.putString("source", sourceUid);
        bundle.putString("target===", roomId);
        ActivityUtils.startActivity(bundle, ReportUserActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initialView() {
        super.initialView();
        // The title text is not set here; initialData sets it once roomId is known.
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundResource(R.color.color_121326);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        reputationLayout = findViewById(R.id.rl_reputation);
        userHeadView = (ImageView) findViewById(R.id.iv_user_head);
        reputationIconView = (ImageView) findViewById(R.id.iv_reputation);
        vipFlagView = (ImageView) findViewById(R.id.iv_vip_flag);
        userNameView = (NickTextView) findViewById(R.id.tv_user_name);
        badgeView = (TextView) findViewById(R.id.tv_badge);
        reputationView = (TextView) findViewById(R.id.tv_reputation);
        extraInfoView = (TextView) findViewById(R.id.tv_info_extra);

        photoLayout = (FlexboxLayout) findViewById(R.id.photo_layout);

        photoItem0 = (TakeVideoItemView) findViewById(R.id.photo_item_0);
        photoItem1 = (TakeVideoItemView) findViewById(R.id.photo_item_1);
        photoItem2 = (TakeVideoItemView) findViewById(R.id.photo_item_2);

        descEditText = (EditText) findViewById(R.id.tv_report_desc);

        maxCountView = (TextView) findViewById(R.id.tv_max);

        submitButton = (Button) findViewById(R.id.btn);
        // The counter only changes on an edit, so until then it shows whatever text the layout
        // gives it.
        descEditText.addTextChangedListener(descTextWatcher);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        reportAdapter = new ProfileReportAdapter();
        recyclerView.setAdapter(reportAdapter);
        // Tapping a row toggles its checked flag, so tapping the same row twice unchecks it. For
        // example, tap row 2 and then row 5: row 5 becomes checked, the old bean's index 2 differs
        // from 5, so row 2 is unchecked, and selectedReason becomes the row 5 bean.
        reportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新 checked 状态
                ReportReasonBean bean = (ReportReasonBean) reportAdapter.getItem(position);
                // The bean is toggled first so the icon below and isReasonChecked both read the
                // new state.
                bean.setChecked(!bean.isChecked());

                ImageView checkView = view.findViewById(R.id.iv_check);
                if (checkView != null) {
                    checkView.setImageResource(bean.isChecked() ? R.drawable.ic_checkbox_selected
                            : R.drawable.ic_checkbox_unselect);
                }

                // indexOf looks the previous bean up in the current data; if it is no longer
                // there, index is -1 and nothing is unchecked.
                if (selectedReason != null && ListUtils.isNotEmpty(reportAdapter.getData())) {
                    // 如果上次选中的与本次选中的不是同一个，取消上一次选中
                    int index = reportAdapter.getData().indexOf(selectedReason);
                    if (index >= 0 && index != position) {
                        selectedReason.setChecked(false);
                        // The header count is added because holder positions include header rows
                        // while the data index does not. For a row that is off screen the lookup
                        // returns null, and only the bean's flag is changed.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(
                                index + reportAdapter.getHeaderLayoutCount());
                        ImageView prevCheck = holder == null ? null : holder.itemView.findViewById(R.id.iv_check);
                        if (prevCheck != null) {
                            prevCheck.setImageResource(R.drawable.ic_checkbox_unselect);
                        }
                    }
                }
                // Remembers this row's icon view.
                selectedCheckView = checkView;
                // This is set even when the tap just unchecked the bean, which is why
                // isReasonChecked also tests the flag.
                selectedReason = bean;

                // 更新提交按钮可用状态
                updateSubmitState();
            }
        });

        // 初始化拍照选择器
        photoSelector = new TakeVideoPanel(ActivityUtils.getTopActivity());
        photoSelector.bindItems(new TakeVideoItemView[]{photoItem0, photoItem1, photoItem2});
        // Adding or removing an item re-evaluates the button, so removing the last photo disables
        // it again.
        photoSelector.setListener(new TakePhotoManager.PhotoChangeListener() {
            @Override
            public void onChanged() {
                updateSubmitState();
            }
        });

        submitButton.setOnClickListener(this);
    }

    /**
     * Both conditions are needed: for example, a checked reason with no photo or video leaves the
     * button disabled.
     */
    private void updateSubmitState() {
        boolean isPhotoSelected = !ObjectUtils.isEmpty(photoSelector.getBeans());
        submitButton.setEnabled(isReasonChecked() && isPhotoSelected);
    }

    /**
     * 是否有勾选举报原因
     */
    private boolean isReasonChecked() {
        // selectedReason stays set after its row is tapped a second time, so the flag must be
        // tested as well as the null check.
        return selectedReason != null && selectedReason.isChecked();
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to report, so the screen closes at once.
        if (extras != null) {
            sourceUid = extras.getString("source");
            roomId = extras.getString("target===");

            // An empty roomId also makes requestReasonList use type 1 and makes bindUser show the
            // signature line instead of the game account.
            if (TextUtils.isEmpty(roomId)) {
                getToolbar().getMiddleTitle().setText("举报选手");
            } else {
                getToolbar().getMiddleTitle().setText("举报参赛选手");
            }

            // Both requests run in parallel. An empty uid makes loadUserInfo return without a
            // request, leaving the card blank, while the reasons still load.
            loadUserInfo(sourceUid);
            requestReasonList();

        } else {
            this.finish();
        }
    }

    /**
     * 获取举报原因列表
     */
    private void requestReasonList() {
        // 无房间ID时类型为1，有房间ID时为2
        int type = TextUtils.isEmpty(roomId) ? 1 : 2;

        // The type parameter picks the room or no-room set of reasons.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.reportReasonList)
                .addParam("type", type)
                .build()
                .get(new HttpCallback<ResultData<ResultListData<ReportReasonBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<ReportReasonBean>> data, String msg, int status) {
                        // A nonzero code or missing data just returns and leaves the screen open
                        // with an empty list, unlike a transport failure.
                        if (data.getCode() != 0 || data.getData() == null) {
                            return;
                        }
                        showReasons(data.getData().getList());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed request closes the screen through the empty-list branch of
                        // showReasons.
                        showReasons(null);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn:
                submitReport();
                break;
        }
    }

    /**
     * 显示举报原因数据列表
     */
    private void showReasons(List<ReportReasonBean> list) {
        // A null or empty list finishes the activity, so the form is never left open with no
        // reason to pick.
        if (ListUtils.isNotEmpty(list)) {
            reportAdapter.setNewData(list);
        } else {
            finish();
        }
    }

    /**
     * 提交举报
     */
    private void submitReport() {
        // Only the reason is checked here; the submit button's enabled state is what keeps the
        // photo list non-empty.
        if (selectedReason == null) {
            return;
        }
        // The loading dialog is dismissed in both callbacks below.
        MonkeyLoadingDialog.displayLoading(mContext);
        // At least one item is required because beans.get(0) is read unconditionally below.
        final List<SimpleBean> beans = photoSelector.getBeans();
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        // room_id may be null or empty for a no-room report. reason_extra is the raw field text
        // and may be empty.
        builder.setUrl(ApiUrls.reportRoom)
                .addParam("room_id", roomId)
                .addParam("report_uid", sourceUid)
                .addParam("reason_id", selectedReason.getReasonId())
                .addParam("reason_extra", getReportDesc())
                .addParam("img_url", beans.get(0).target) // 必选一张
                .addParam("img_type", PhotoUploadHelper.isVideoType(beans.get(0).type));

        // Extra items map to numbered keys. One item sends only img_url, two add img_url2, and
        // three add img_url3. Items past the third are not sent.
        final int size = beans.size();
        if (size >= 2) {
            builder.addParam("img_url2", beans.get(1).target)
                    .addParam("img_type2", PhotoUploadHelper.isVideoType(beans.get(1).type));
            if (size > 2) {
                builder.addParam("img_url3", beans.get(2).target)
                        .addParam("img_type3", PhotoUploadHelper.isVideoType(beans.get(2).type));
            }
        }

        builder.build()
                .post(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String msg, int status) {
                        MonkeyLoadingDialog.dismissInstance();
                        // On success, EventBusMsg(EVENTBUS_TEAM_REPORT_SUCCESS) is posted and the report dialog DialogManager
                        // holds is closed before the success dialog opens.
                        if (data.getCode() == 0) {
                            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS));
                            DialogManager.getInstance().dismiss();

                            // The dialog is shown on top of this activity, which stays open
                            // underneath.
                            showSuccessDialog();
                        } else {
                            // A nonzero code is routed through onFail with the server message, so
                            // it appears as a toast.
                            onFail(status, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MonkeyLoadingDialog.dismissInstance();
                        ToastUtil.showToastAsync(msg);
                    }
                });
    }

    private String getReportDesc() {
        return descEditText.getText().toString();
    }

    private void showSuccessDialog() {
        // Creating a Dialog on a destroyed activity's window would throw, for example when the
        // response arrives after the user has left.
        if (isDestroy(ReportUserActivity.this)) {
            return;
        }
        // 创建弹框
        Dialog dialog = new Dialog(this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog_report, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.SpringBackAnimation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 270 dp is converted to pixels for the current density; the height wraps the inflated
            // content.
            layoutParams.width = DensityUtils.dipToPx(this, 270.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.setContentView(inflate);
        // Back presses and outside taps are both disabled, so only the confirm button closes the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        TextView tvContent1 = inflate.findViewById(R.id.tv_content1);
        Button btnConfirm = inflate.findViewById(R.id.btn_confirm);
        LottieAnimationView ivReportSuccess = inflate.findViewById(R.id.iv_report_success);

        // SpanUtils builds one string from three parts, coloring only the middle part in orange.
        SpanUtils.with(tvContent1)
                .append("将在")
                .append("5个工作日内").setForegroundColor(ColorUtils.string2Int("#FF8400"))
                .append("处理！")
                .create();
        tvTitle.setText("我们已收到您的举报");
        tvContent.setText("感谢您为净化赛事环境所做的努力");
        btnConfirm.setText("好的");
        ivReportSuccess.setVisibility(View.VISIBLE);
        // Lottie loads this animation by file name from the app's assets.
        ivReportSuccess.setAnimation("enroll_success1.json");
        ivReportSuccess.playAnimation();
        // Confirming only closes the dialog; the report screen itself stays open.
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // 显示弹框
        dialog.show();
    }

    private void loadUserInfo(String uid) {
        // With no uid there is no request and no loading dialog.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        MonkeyLoadingDialog.displayLoading(mContext);
        new HttpClient.RequestBuilder().setUrl(ApiUrls.userSimple).addParam("uid", uid)
                .addParam("room_id", roomId).build()
                .get(new HttpCallback<ResultData<MKUser>>() {
                    @Override
                    public void onSuccess(ResultData<MKUser> data, String msg, int status) {
                        // Both callbacks return early once the activity is destroyed, before any
                        // dialog or view is touched.
                        if (isDestroy(ReportUserActivity.this)) {
                            return;
                        }
                        MonkeyLoadingDialog.dismissInstance();
                        // A nonzero code leaves the card as the layout drew it.
                        if (data.getCode() == 0) {
                            MKUser user = data.getData();
                            bindUser(user);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isDestroy(ReportUserActivity.this)) {
                            return;
                        }
                        MonkeyLoadingDialog.dismissInstance();
                    }

                });
    }

    private void bindUser(MKUser user) {
        // A null user leaves every view of the card untouched.
        if (user == null) {
            return;
        }
        // 头像
        ImageLoader2.loadImage(this, user.getPhotoUrl(), userHeadView);
        // 昵称
        userNameView.setNick(user.getNick());
        //设置个人身份标识
        userNameView.setUserType(user.getUserType());
        //设置vip标识
        if (user.getVipStatusBean() != null && user.getVipStatusBean().getIsVip() > 0) {
            // lyt_extra is never shown again here, only hidden. That happens when the user is not
            // a VIP and the badge is missing or has num 0. A VIP user keeps the container whatever
            // the badge says.
            vipFlagView.setVisibility(View.VISIBLE);
        } else {
            vipFlagView.setVisibility(View.GONE);
            if (user.badge == null || user.badge.num == 0) {
                findViewById(R.id.lyt_extra).setVisibility(View.GONE);
            }
        }
        //设置声望值背景图
        reputationLayout.setBackgroundResource(user.getReputationIconBg());
        // 声望
        reputationView.setText("" + user.reputation);
        //设置声望icon
        reputationIconView.setImageResource(user.getReputationIconId());
        //设置声望文字颜色
        reputationView.setTextColor(user.getReputationTextColor());

        // 徽章
        if (user.badge != null && user.badge.show == 1) {
            // The badge needs show equal to 1; its count is shown as plain digits.
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(user.badge.num + "");
            badgeView.setBackgroundResource(user.getBadgeIconBg());
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // With a room, the line shows the user's game account; without one, it shows an official
        // title or the signature.
        if (!TextUtils.isEmpty(roomId)) {
            // 游戏详情
            if (user.getUserRoom() != null
                    && user.getUserRoom().getGameId() > 0) {
                extraInfoView.setText(user.getUserRoom().getUserGameNick());
                int gameId = user.getUserRoom().getGameId();
                // Game ids 4, 5 and 6 share one icon. For any other id, the icon is picked by
                // server id: for example, gameId 2 with serverId 1 gets ic_qq11, and serverId 2
                // gets ic_wechat11.
                if (gameId == 4 || gameId == 5 || gameId == 6) {
                    extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq_wechat_1, 0, 0, 0);
                } else {
                    if (user.getUserRoom().getServerId() == 1) {
                        extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq11, 0, 0, 0);
                    } else {
                        extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wechat11, 0, 0, 0);
                    }
                }
            } else {
                // Reached when there is no room info or the game id is 0 or less; the drawables
                // are cleared so no icon from an earlier bind remains.
                extraInfoView.setText("当前暂未关联游戏账号");
                extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // An official title with text takes priority over the introduction.
            if (user.getOfficialAuth() != null && !TextUtils.isEmpty(user.getOfficialAuth().getTitle())) {
                extraInfoView.setText(user.getOfficialAuth().getTitle());
                extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_ds_certified, 0, 0, 0);
            } else {
                if (TextUtils.isEmpty(user.getIntroduction())) {
                    extraInfoView.setText("TA还未添加签名哦~");
                } else {
                    extraInfoView.setText(user.getIntroduction());
                }
                extraInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_autograph, 0, 0, 0);
            }
        }
    }

}
