/*
 * Shows and edits one team's settings screen, keyed by the team id read from the launching Intent.
 * Each time the screen resumes, it asks TeamPresenter to reload the team and reads the group's
 * notification status from RongIM. The TeamViewListener callbacks then fill the views and store
 * the result in teamItem. Click handlers check that stored item and the user's role before opening
 * edit screens or dialogs. Team-state events on EventBus either close the screen or trigger
 * another reload, and leaving or dissolving the team posts such an event for other listeners.
 */
package tv.telnevia.vs.team;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.team.widget.TeamAuditSettingBottomDialog;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Serves as the view for TeamPresenter: the presenter is built with this activity, and results,
 * loading changes and network calls come back through the TeamApi.TeamViewListener methods below.
 */
public class TeamSettingActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private TeamAvatarImageView teamAvatar;
    private TextView authText;
    private ConstraintLayout homeLayout;
    private NumberRegularTextView tidText;
    private ImageView copyIcon;
    private ConstraintLayout nickLayout;
    private TextView nickText;
    private ConstraintLayout signLayout;
    private TextView signTitle;
    private TextView signEmptyText;
    private TextView signText;
    private ConstraintLayout albumLayout;
    private ConstraintLayout noticeLayout;
    private TextView noticeTitle;
    private TextView noticeEmptyText;
    private TextView noticeText;
    private ConstraintLayout memberLayout;
    private LinearLayout newApplyLayout;
    private NumberRegularTextView newApplyCount;
    private ConstraintLayout auditSettingLayout;
    private TextView auditSettingText;
    private ConstraintLayout activeTimeLayout;
    private NumberRegularTextView activeTimeText;
    private ConstraintLayout dissolveLayout;
    private TextView dissolveText;
    private ImageView nickArrow;
    private ImageView signArrow;
    private ImageView noticeArrow;
    private ImageView auditArrow;
    private ImageView activeTimeArrow;

    private View statusBar;
    private View statusBarSpacer;
    private ImageView backButton;
    private TextView titleTop;
    private TextView badgeText;
    private NestedScrollView contentScroll;
    private ConstraintLayout tidLayout;
    private View topBackground;

    private ConstraintLayout disturbLayout;
    private ImageView disturbIcon;

    /**
     * Written only from RongIM callbacks, so it changes just after the server side answers and not
     * when the toggle is tapped.
     */
    private int disturbState = 0; // 0=接收  1=免打扰
    private ImageView memberArrow;
    private TextView auditTitle;
    private TextView activeTitle;
    private RelativeLayout titleLayout;

    private int contentTopOffset; // 顶部留白高度（像素）
    /**
     * Set on the first non-zero scroll and cleared at the top, so topBackground's alpha is set
     * once per scroll session instead of on every scroll event.
     */
    private boolean scrolled;

    /**
     * Defaults to 0 when the Intent has no "team_id" extra; also forms the RongIM group target
     * "team_" + teamId.
     */
    private int teamId;
    private TeamPresenter teamPresenter;
    /**
     * Null until the first onTeamSaved arrives, which is why most click handlers test it before
     * acting.
     */
    private TeamItemBean teamItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // creation steps run.
        setContentView(R.layout.activity_team_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // Must run first: every later step in this class dereferences the fields it fills.
        bindViews();

        // The base toolbar is hidden; this screen draws its own title bar with statusBar and
        // statusBarSpacer sized to the real status bar.
        getToolbar().setVisibility(View.GONE);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);

        statusBar.getLayoutParams().height = statusBarHeight;
        statusBarSpacer.getLayoutParams().height = statusBarHeight;
        // 计算顶部留白高度：状态栏 + 44dp有效内容高度
        contentTopOffset = DensityUtils.dp2px(this, 44.0F) + statusBarHeight;

        // topBackground高度加上statusBarHeight
        ViewGroup.LayoutParams layoutParams = topBackground.getLayoutParams();
        // The background is stretched by the status bar height so it also covers the area under
        // the status bar; e.g. 200 px from the layout plus a 72 px status bar gives 272 px.
        layoutParams.height = statusBarHeight + layoutParams.height;

    }

    @Override
    protected void initialData() {
        // 从Intent提取team_id参数
        teamId = getIntent().getIntExtra("team_id", 0);

        // The TID row shows the raw id, so onCopyTidClick copies "0" when no id was passed.
        tidText.setText("" + teamId);



    }

    @Override
    protected void onResume() {
        // Reloading here means changes made in the edit screens started from this activity appear
        // when the user comes back.
        super.onResume();


        refreshTeamData();
    }

    /**
     * 获取团队数据
     */
    private void refreshTeamData() {
        // The presenter is created lazily, once, and reused on every later refresh and by the quit
        // and dissolve dialogs.
        if (teamPresenter == null) {
            teamPresenter = new TeamPresenter(this);
        }
        // Asks the presenter to load this team; the data comes back through the listener
        // callbacks, chiefly onTeamSaved.
        teamPresenter.onError(teamId);

        // The target id must match the "team_" + teamId string used in onDisturbClick, or the
        // toggle would read one conversation and write another.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "team_" + teamId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The raw ResultCallback delivers an Object, so it is cast to the status type
                // here.
                onNotificationStatus((Conversation.ConversationNotificationStatus) o);
            }

            public void onNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                if (conversationNotificationStatus != null) {

                    // A status value of 1 maps to receiving messages (state 0); any other value is
                    // treated as do-not-disturb (state 1). A null status leaves the state and the
                    // icon as they were.
                    if (conversationNotificationStatus.getValue() == 1) {
                        // 接收
                        disturbState = 0;
                    } else {
                        disturbState = 1;
                    }

                    updateDisturbIcon();

                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the toggle keeps its last state and only a debug log is written.
                Log.d(TAG, "onError: " + errorCode);
            }
        });

    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(this::onBackClick);

        badgeText.setOnClickListener(this::onBadgeClick);
        homeLayout.setOnClickListener(this::onHomeClick);

        // The whole TID row is clickable, not just the copy icon.
        tidLayout.setOnClickListener(this::onCopyTidClick);


        nickLayout.setOnClickListener(this::onNickClick);
        signLayout.setOnClickListener(this::onSignClick);
        albumLayout.setOnClickListener(this::onAlbumClick);
        noticeLayout.setOnClickListener(this::onNoticeClick);
        memberLayout.setOnClickListener(this::onMemberClick);
        auditSettingLayout.setOnClickListener(this::onAuditSettingClick);
        activeTimeLayout.setOnClickListener(this::onActiveTimeClick);
        dissolveLayout.setOnClickListener(this::onDissolveClick);

        // 监听NestedScrollView的滚动
        contentScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 回到顶部时隐藏topBackground，一旦滚动则显示
                if (scrollY == 0) {
                    topBackground.setAlpha(0.0F);
                    scrolled = false;
                } else if (!scrolled) {
                    scrolled = true;
                    topBackground.setAlpha(1f);
                }



            }
        });

        // Only the icon toggles do-not-disturb; disturbLayout itself gets no listener.
        disturbIcon.setOnClickListener(this::onDisturbClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBadgeClick(View view) {
        // Passes teamItem as it stands, which is null if the team data has not arrived yet.
        TeamBadgeEditActivity.start(view.getContext(), teamItem);
    }

    private void onHomeClick(View view) {
        // 查看团队主页
        TeamHomeActivity.startWithId(String.valueOf(teamId));
    }

    private void onCopyTidClick(View view) {
        // 复制TID
        String tid = tidText.getText().toString();
        // Uses the text shown in the view rather than teamId; the toast appears only after the
        // clip is set.
        if (!TextUtils.isEmpty(tid)) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", tid);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(mContext.getResources().getString(R.string.tid_copy_to_clipboard));
        }
    }

    private void onNickClick(View view) {
        // 编辑团队昵称
        if (teamItem!=null && (teamItem.isLeader() || teamItem.isViceLeader())) {
            TeamEditNameActivity.start(this, teamId, 1, teamItem.getTeamName());
        }
    }

    private void onSignClick(View view) {
        // 编辑团队签名
        if (teamItem!=null && (teamItem.isLeader() || teamItem.isViceLeader())) {

            // The edit screen receives the current signature as its starting text; the same role
            // rule as renaming applies.
            TeamSignActivity.start(this, teamId, teamItem.getSignature());
        }
    }

    private void onAlbumClick(View view) {
        // 设置团队相册
        if (teamItem!=null) {
            // Any member can open the album, and the last argument says whether editing is
            // allowed, true for a leader or vice leader.
            TeamAlbumActivity.start(this, teamId, teamItem.getPics(), teamItem.isLeader()||teamItem.isViceLeader());
        }
    }

    private void onNoticeClick(View view) {
        // 展示或编辑团队公告
        if (teamItem !=null) {
            showNotice();

        }
    }

    private void onMemberClick(View view) {
        // 成员管理
        TeamMemberManagerActivity.start(this,teamId);
    }

    private void onAuditSettingClick(View view) {
        // 入团审核设置
        if (teamItem!=null && (teamItem.isLeader() || teamItem.isViceLeader())) {
            // The bottom dialog receives the current audit mode (0, 1 or 2 as mapped in
            // onTeamSaved) so it can start from it.
            TeamAuditSettingBottomDialog.newInstance(this,teamId,teamItem.getEntryAudit()).showDialog();
        }
    }

    private void onActiveTimeClick(View view) {
        // 活跃时间设置
        if (teamItem!=null && (teamItem.isLeader() || teamItem.isViceLeader())) {
            // Passes the active date code and start and end strings so the settings screen opens
            // with the current values.
            TeamActiveTimeASettingActivity.launch(this,teamId,teamItem.getActiveDate(),teamItem.getActiveStartTime(),teamItem.getActiveEndTime());
        }
    }

    private void onDissolveClick(View view) {
        // 团长解散团队，其他成员退出团队
        if (teamItem!=null) {
            // The leader can only dissolve the team; every other member, vice leader included,
            // gets the quit dialog.
            if (teamItem.isLeader()) {
                showDissolveDialog();
            }else {
                showQuitDialog();
            }

        }
    }

    private void onDisturbClick(View view) {
        // Asks RongIM for the opposite of the current state; disturbState and the icon change only
        // in the success callback, so taps before the answer arrives send the same request again.
        if (disturbState == 1) {
            // 切换为接收消息
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "team_" + teamId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onNotificationStatus((Conversation.ConversationNotificationStatus) o);
                }

                public void onNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // The returned status object is ignored; the state is set straight to
                    // receiving.
                    disturbState = 0;
                    updateDisturbIcon();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "onError: " + errorCode);
                }
            });


        } else {
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "team_" + teamId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onNotificationStatus((Conversation.ConversationNotificationStatus) o);
                }

                public void onNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // As in the other branch, the state is set to do-not-disturb without reading
                    // the returned status.
                    disturbState = 1;
                    updateDisturbIcon();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "onError: " + errorCode);
                }
            });

        }


    }


    private void showQuitDialog() {

        // The arguments give an empty title, the quit question and two button labels; the flags
        // are passed through to DialogHelper unchanged.
        DialogHelper.showTextDialog(this, "", getString(R.string.confirm_to_quit_team),
                getString(R.string.confirm_to_quit), false, getString(R.string.think_again), true, false, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The presenter is asked to leave the team from this onCancel callback;
                        // onConfirmWithText does nothing.
                        teamPresenter.onLocked(teamId);
                    }


                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {

                    }

                });
    }

    private void showDissolveDialog() {

        DialogHelper.showTextDialog(this, "", getString(R.string.confirm_to_dissolve_team),
                getString(R.string.confirm_to_dissolve), false, getString(R.string.think_again), true, false, new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Same shape as the quit dialog, but calls teamPresenter.onSubmitted for
                        // the dissolve request.
                        teamPresenter.onSubmitted(teamId);
                    }


                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {

                    }

                });
    }

    private void showNotice() {
        if (teamItem != null) {
            String notice = teamItem.getNotice();
            // Leaders and vice leaders get the notice editor with the current text; other members
            // only see it as a toast, or a "not set" toast when it is empty.
            if (teamItem.isLeader()||teamItem.isViceLeader()) {
                TeamNoticeActivity.start(this,teamId, notice);
            }else {
                if (TextUtils.isEmpty(notice)) {
                    ToastUtil.showToast(getString(R.string.manager_did_not_set_notice));
                }else {
                    ToastUtil.showToast(notice);
                }
            }


        }
    }

    @Override
    public void onMessage(String action, String data) {

    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Returns before the base class sees the event if the activity is already destroyed.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        super.onEventMainThread(event);
        switch (event.getType()) {
            // Only EVENTBUS_TEAM_STATE_CHANGE events carrying a TeamEventbusBean are handled here; every other type
            // goes only to the base class.
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                if (event.getData() instanceof TeamEventbusBean) {
                    TeamEventbusBean eventbusBean = (TeamEventbusBean) event.getData();
                    handleTeamEvent(eventbusBean);
                }

                break;
        }

    }

    private void handleTeamEvent(TeamEventbusBean eventbusBean) {
        // Events for other teams are ignored.
        if (eventbusBean.getTeamId() == teamId) {
            switch (eventbusBean.getPosition()) {
                // Position 3 falls through to 6, so both close this screen; these are the values
                // posted by onFinished and onTeamLeft.
                case 3:

                case 6:
                    // 退出team
                    if (!isDestroy(this)) {
                        finish();
                    }

                    break;

                default:
                    // Every other position for this team reloads the data and the notification
                    // state.
                    refreshTeamData();
            }

        }


    }

    @Override
    public void onTeamSaved(TeamItemBean teamItem) {
        // The presenter can answer after the screen is gone, so nothing is touched once it is
        // destroyed.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Stored first so the click handlers see the new role and values as soon as the views
        // update.
        this.teamItem = teamItem;
        teamAvatar.setAvatar(teamItem.getBadgeUrl());
        teamAvatar.setBackgroundColor(teamItem.getBadgeColor());

        String officialAuthText = teamItem.getOfficialAuthText();
        // The badge line is shown only when authentication text is present, and hidden otherwise
        // so it takes no space.
        if (!TextUtils.isEmpty(officialAuthText)) {
            authText.setText(officialAuthText);
            authText.setVisibility(View.VISIBLE);
        } else {
            authText.setVisibility(View.GONE);
        }

        nickText.setText(teamItem.getTeamName());

        String signature = teamItem.getSignature();
        // An empty or null signature shows the placeholder instead: a "set sign" prompt for
        // leaders and vice leaders, a "not set" message for others.
        if (TextUtils.isEmpty(signature)) {
            // 显示为空状态
            signEmptyText.setVisibility(View.VISIBLE);
            signText.setVisibility(View.GONE);
            if (teamItem.isLeader()||teamItem.isViceLeader()) {
                signEmptyText.setText(getString(R.string.set_sign));
            }else {
                signEmptyText.setText(getString(R.string.manager_did_not_set_sign));
            }

        } else {
            // 显示正常文本
            signEmptyText.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText(signature);
        }

        // 处理公告
        String notice = teamItem.getNotice();
        // The notice follows the same empty-versus-text rule and the same role-based placeholder
        // as the signature.
        if (TextUtils.isEmpty(notice)) {
            // 显示为空状态
            noticeEmptyText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            if (teamItem.isLeader()||teamItem.isViceLeader()) {
                noticeEmptyText.setText(getString(R.string.set_notice));
            }else {
                noticeEmptyText.setText(getString(R.string.manager_did_not_set_notice));
            }
        } else {
            // 显示正常文本
            noticeEmptyText.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(notice);
        }

        // 处理新申请数
        int uidApplyAuditCount = teamItem.getUidApplyAuditCount();
        // The new-applications badge is shown only for a positive count; 0 or less hides it.
        if (uidApplyAuditCount > 0) {
            newApplyLayout.setVisibility(View.VISIBLE);
            newApplyCount.setText("" + uidApplyAuditCount);
        } else {
            newApplyLayout.setVisibility(View.GONE);
        }

        // 处理审核设置
        int entryAudit = teamItem.getEntryAudit();
        // 0 means joining without review, 1 joining after review, 2 review suspended; any other
        // value leaves the text from the previous load or the layout.
        switch (entryAudit) {

            case 0:
                auditSettingText.setText(getString(R.string.join_without_audit));
                break;
            case 1:
                auditSettingText.setText(getString(R.string.join_after_audit));
                break;
            case 2:
                auditSettingText.setText(getString(R.string.suspend_audit));
                break;
        }
        auditSettingText.setVisibility(View.VISIBLE);

        // 处理活跃时间
        if (teamItem.getActiveDate() != 0 && !TextUtils.isEmpty(teamItem.getActiveStartTime()) && !TextUtils.isEmpty(teamItem.getActiveEndTime())) {
            // 显示具体时间
            activeTimeText.setTextColor(getResources().getColor(R.color.color_9191b0));
            String dateType;
            // 1 maps to workday and 2 to day off; 3 and any unknown code show everyday.
            switch (teamItem.getActiveDate()) {
                case 1:
                    dateType = getString(R.string.workday);
                    break;
                case 2:
                    dateType = getString(R.string.day_off);
                    break;
                case 3:
                    dateType = getString(R.string.everyday);
                    break;
                default:
                    dateType = getString(R.string.everyday);
                    break;
            }
            // For example, code 1 with "20:00" and "23:00" gives the workday string followed by "
            // 20:00-23:00".
            String activeTime = dateType + " " + teamItem.getActiveStartTime() + "-" + teamItem.getActiveEndTime();
            activeTimeText.setText(activeTime);
        } else {
            // 显示默认文本
            activeTimeText.setTextColor(getResources().getColor(R.color.color_55556E));
            if (teamItem.isLeader()||teamItem.isViceLeader()) {
                activeTimeText.setText(getString(R.string.set_active_time));
            }else {
                activeTimeText.setText(getString(R.string.manager_did_not_set_active_time));
            }
        }
        activeTimeText.setVisibility(View.VISIBLE);
        // 处理解散/退出团队按钮文本
        dissolveLayout.setVisibility(View.VISIBLE);
        // The label matches the action chosen in onDissolveClick: dissolve for the leader, quit
        // for everyone else.
        if (teamItem.isLeader()) {
            dissolveText.setText(getString(R.string.dissolve_team));
        } else {
            dissolveText.setText(getString(R.string.quit_team));
        }

        // Editing cues follow the same role rule as the click handlers, so non-managers see no
        // arrows or badge entry for rows they cannot change.
        if (teamItem.isLeader()||teamItem.isViceLeader()) {
            badgeText.setVisibility(View.VISIBLE);
            nickArrow.setVisibility(View.VISIBLE);
            signArrow.setVisibility(View.VISIBLE);
            noticeArrow.setVisibility(View.VISIBLE);
            auditArrow.setVisibility(View.VISIBLE);
            activeTimeArrow.setVisibility(View.VISIBLE);
        }else {
            nickArrow.setVisibility(View.GONE);
            signArrow.setVisibility(View.GONE);
            noticeArrow.setVisibility(View.GONE);
            auditArrow.setVisibility(View.GONE);
            activeTimeArrow.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);
        }


    }


    private void updateDisturbIcon() {
        // RongIM callbacks can arrive after the activity is destroyed, and Glide refuses to start
        // a load for a destroyed activity.
        if (isDestroy(this)) return;
        if (disturbState == 1) {
            // State 1 (do-not-disturb) shows the "on" toggle; the resource id is boxed so Glide
            // loads it as a resource.
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_on2)).into(disturbIcon);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.ic_toggle_off2)).into(disturbIcon);
        }
        disturbIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTeamLeft() {
        // The event below is posted even if the screen is already gone, so other listeners still
        // learn that the user left.
        if (!isDestroy(this)) {

            finish();
        }
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        // Position 6 is one of the values that handleTeamEvent treats as closing the screen.
        teamEventbusBean.setPosition(6);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg busMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(busMsg);

    }

    @Override
    public void onFinished() {
        if (!isDestroy(this)) {

            finish();
        }
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        // Position 3 marks the dissolve case; handleTeamEvent closes the screen for it just as for
        // 6.
        teamEventbusBean.setPosition(3);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg busMsg = new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(busMsg);
    }

    @Override
    public void onFinish() {
        // In this listener, onFinish shows the shared loading dialog and onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each request's Call to the base class's list.
        addCallToList(call);
    }

    private void bindViews() {
        // All ids come from activity_team_setting, which must be set before this runs; some views
        // are bound here but not used by the code in this class.
        teamAvatar = findViewById(R.id.taiv);
        authText = findViewById(R.id.tv_authentication);
        homeLayout = findViewById(R.id.cl_home);
        tidText = findViewById(R.id.tv_tid);
        copyIcon = findViewById(R.id.iv_copy);
        nickLayout = findViewById(R.id.cl_nick);
        nickText = findViewById(R.id.tv_nick);
        signLayout = findViewById(R.id.cl_sign);

        signTitle = findViewById(R.id.tv_sign_title);
        signEmptyText = findViewById(R.id.tv_sign_empty);
        signText = findViewById(R.id.tv_sign);


        albumLayout = findViewById(R.id.cl_album);
        noticeLayout = findViewById(R.id.cl_notice);

        noticeTitle = findViewById(R.id.tv_notice_title);
        noticeEmptyText = findViewById(R.id.tv_notice_empty);
        noticeText = findViewById(R.id.tv_notice);


        memberLayout = findViewById(R.id.cl_member);
        newApplyLayout = findViewById(R.id.ll_new_apply);
        newApplyCount = findViewById(R.id.tv_new_apply_count);
        auditSettingLayout = findViewById(R.id.cl_audit_setting);
        auditSettingText = findViewById(R.id.tv_audit_setting);
        activeTimeLayout = findViewById(R.id.cl_active_time);
        activeTimeText = findViewById(R.id.tv_active_time);
        dissolveLayout = findViewById(R.id.cl_dissolve);
        dissolveText = findViewById(R.id.tv_dissolve);

        nickArrow = findViewById(R.id.iv_arrow_nick);
        signArrow = findViewById(R.id.iv_arrow_sign);
        noticeArrow = findViewById(R.id.iv_arrow_notice);
        auditArrow = findViewById(R.id.iv_arrow_audit);
        activeTimeArrow = findViewById(R.id.iv_arrow_active_time);

        statusBar = findViewById(R.id.status_bar);

        statusBarSpacer = findViewById(R.id.status_bar1);
        backButton = findViewById(R.id.iv_back);
        titleTop = findViewById(R.id.tv_title_top);
        badgeText = findViewById(R.id.tv_badge);
        contentScroll = findViewById(R.id.nsv_content);

        tidLayout = findViewById(R.id.cl_tid);

        topBackground = findViewById(R.id.v_bg_top);

        disturbLayout = findViewById(R.id.cl_disturb);
        disturbIcon = findViewById(R.id.iv_disturb);

        memberArrow = findViewById(R.id.iv_arrow_member);
        auditTitle = findViewById(R.id.tv_audit_title);
        activeTitle = findViewById(R.id.tv_active_title);
        titleLayout = findViewById(R.id.rl_title);


    }
}
