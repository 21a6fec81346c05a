/*
 * Shows the signed-in user's VIP membership screen: avatar, nickname with badge and user type, and
 * a membership card whose texts depend on the VIP status. initialData asks the presenter for the
 * status and fills the profile from the session user, closing the screen if there is none.
 * onVipStatus stores the returned status on that user, saves it and passes the user to the IM
 * context, then redraws the card. The clickable rows open the paid record list, the payment screen
 * or a VIP web page, and an EventBus message of type 400 redraws the card from the status it
 * carries.
 */
package tv.telnevia.vs.profile.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.vip.VipStatusBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.im.RongIMContext;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.contract.VipContract;
import tv.telnevia.vs.profile.network.presenter.VipPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;

/**
 * VIP 明细页
 */
public class VipDetailActivity extends BaseUIActivity implements VipContract.VipView {

    private View statusBar;
    //返回标题栏
    private TextView backView;
    //明细布局
    private RelativeLayout recordLayout;
    //用户头像
    private RoundedImageView avatarView;
    //用户标签 + 昵称
    private NickTextView nickView;
    //会员状态
    private TextView stateText;
    //会员状态卡片
    private ImageView cardBg;
    //过期标示
    private ImageView deprecatedIcon;
    //禁用文字
    private TextView disableText;
    //我的特权背景
    private ImageView privilegeBg;
    //提交按钮
    private Button commitButton;
    //领取福利布局
    private LinearLayout welfareLayout;
    //查看详细布局
    private LinearLayout checkDetailLayout;

    private MKUser user;
    //会员状态
    private VipStatusBean vipStatus;
    /**
     * Presenter that sends the VIP requests and reports back through this activity's VipView
     * callbacks.
     */
    private VipPresenter vipRequester;

    /**
     * Opens this screen from the given context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VipDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        statusBar = this.findViewById(R.id.status_bar);

        backView = (TextView) this.findViewById(R.id.tv_back);
        recordLayout = (RelativeLayout) this.findViewById(R.id.rl_record);
        avatarView = (RoundedImageView) this.findViewById(R.id.iv_avatar);
        nickView = (NickTextView) this.findViewById(R.id.tv_nick);
        stateText = (TextView) this.findViewById(R.id.tv_vip_state);
        cardBg = (ImageView) this.findViewById(R.id.iv_bg_card);
        //禁用图片和禁用文字替换显示
        deprecatedIcon = (ImageView) this.findViewById(R.id.iv_deprecated);
        disableText = (TextView) this.findViewById(R.id.tv_vip_disable_text);
        privilegeBg = (ImageView) this.findViewById(R.id.iv_bg_privilege);
        commitButton = (Button) this.findViewById(R.id.btn_commit);
        welfareLayout = (LinearLayout) this.findViewById(R.id.ll_welfare);
        checkDetailLayout = (LinearLayout) this.findViewById(R.id.ll_check_detail);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
        // Adds to the height already set in the layout, so the spacer grows by exactly the status
        // bar height and the content below starts under the system status bar.
        statusBar.getLayoutParams().height += statusBarHeight;
    }

    @Override
    protected void initialData() {
        vipRequester = new VipPresenter(this);
        //加载vip页面信息
        vipRequester.loadVipList();
        user = UserSession.getUser();
        // With no signed-in user there is nothing to show, so the screen closes at once.
        if (user == null) {
            finish();
            return;
        }

        ((RequestBuilder) Glide.with(this).load(user.getPhotoUrl()).error(R.drawable.ic_avatar)).into(avatarView);
        nickView.setNick(user.getNick());
        nickView.setBadge(user.badge);
        nickView.setUserType(user.getUserType());
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backView.setOnClickListener(view -> onBackClicked(view));

        recordLayout.setOnClickListener(view -> onRecordClicked(view));

        commitButton.setOnClickListener(view -> onCommitClicked(view));

        welfareLayout.setOnClickListener(view -> onWelfareClicked(view));

        checkDetailLayout.setOnClickListener(view -> onCheckDetailClicked(view));
    }

    private void onRecordClicked(View view) {
        startActivity(new Intent(this, VipPaidRecordActivity.class));
    }

    /**
     * 提交按钮点击事件，直接打开会员支付页
     *
     * @param view View
     */
    private void onCommitClicked(View view) {
        // Does nothing when no user was loaded.
        if (user == null) {
            return;
        }

        user.isVip();

        VipPayActivity.start(this);
    }

    private void onWelfareClicked(View view) {
        openVipPage();
    }

    private void onCheckDetailClicked(View view) {
        openVipPage();
    }

    /**
     * Both the welfare row and the detail row open this same VIP page in the in-app browser.
     */
    private void openVipPage() {
        BrowserActivity.openUrl(this, ApiUrls.VIP_PAGE);
    }

    @Override
    public void onVipStatus(VipStatusBean vipStatusBean) {
        // The status is stored on the session user and saved, so the saved user and the IM user
        // info carry the new membership as well as this screen.
        vipStatus = vipStatusBean;
        updateVipViews(vipStatus);
        user.setVipStatusBean(vipStatus);
        UserSession.saveUser(user);
        RongIMContext.getInstance().setCurrentUserInfo(user);
    }

    private void updateVipViews(VipStatusBean vipStatus) {
        // The expired icon is hidden first and shown again only in the lapsed branch, so a later
        // call with an active status clears it.
        deprecatedIcon.setVisibility(View.GONE);
        // Three cases: isVip 0 with createTime 0 means no membership has been opened; isVip 0 with
        // a non-zero createTime shows the expired state; any other isVip value is an active
        // membership.
        if (vipStatus.getIsVip() == 0) {
            // createTime comes as a string and is parsed as an int before the comparison with 0.
            if (Integer.valueOf(vipStatus.getCreateTime()) == 0) {
                stateText.setText("您目前还没开通会员");
                disableText.setText("开通后即可享受星河VIP特权");
                disableText.setTextColor(getResources().getColor(R.color.color_e7d1b2));
            } else {
                stateText.setText("");
                deprecatedIcon.setVisibility(View.VISIBLE);
                if (user != null) {
                    disableText.setText(user.getNick());
                }
                disableText.setTextColor(getResources().getColor(R.color.color_e9c3a1));
            }
            commitButton.setText("");
        } else {
            String expireTimeStr = vipStatus.getExpireTime();
            // An empty or null expiry string leaves the state text blank instead of being parsed.
            if (!TextUtils.isEmpty(expireTimeStr)) {
                // The expiry is in seconds and formatSlashDate takes milliseconds, so 86400, for
                // example, becomes 86400000.
                long expireTime = Long.valueOf(expireTimeStr);
                stateText.setText("" + DateUtils.formatSlashDate(expireTime * 1000));
            } else {
                stateText.setText("");
            }
            if (user != null) {
                disableText.setText(user.getNick());
            }
            disableText.setTextColor(getResources().getColor(R.color.color_e9c3a1));

            commitButton.setText("");
        }
    }

    @Override
    public void onMessage(String tag, String message) {

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Type 400 carries a VipStatusBean, as posted by VipPayActivity; only the views are
        // redrawn here, and the session user is not saved again.
        if (event.getType() == 400) {
            updateVipViews((VipStatusBean) event.getData());
        }
    }

    /**
     * Presenter callbacks: onFinish shows the loading dialog and onRetry dismisses it.
     */
    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Registers each OkHttp call from the presenter with the base activity through addCallToList.
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
