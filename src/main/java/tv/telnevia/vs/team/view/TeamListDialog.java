/*
 * A bottom-sheet dialog for one game that shows either the team the user has a pending application
 * with, or an empty state offering search and create. When the view is created, a presenter is
 * built and asked for the apply list. onTeamInApplyList picks the entry for gameId, fills the team
 * card, keeps it in teamItem and starts a once-per-second countdown to that entry's expiry. The
 * list is fetched again when the countdown runs out or when an event bus message names this game,
 * while a successful cancel or a team-gone error switches to the empty state. Most other TeamView
 * callbacks are handed, with this dialog, to TeamUpdateViewHelper.
 */
package tv.telnevia.vs.team.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.util.TimeUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.SearchActivity;
import tv.telnevia.vs.team.TeamCreateActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.team.mvp.view.TeamUpdateViewHelper;
import tv.telnevia.vs.team.mvp.view.contract.TeamView;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 游戏战队申请列表
 */
public class TeamListDialog extends BaseBottomDialogFragment implements TeamView {

    /**
     * Created in initData, so any click or callback that uses it depends on onCreateView having
     * run first.
     */
    private TeamListPresenter presenter;

    private LinearLayout llContent;
    private ConstraintLayout clContent; //游戏战队内容区
    private ConstraintLayout clEmpty; //空战队区
    private ConstraintLayout clTeam; //战队区
    private ImageView ivEmpty;
    private TextView tvEmptyHint;
    private ImageView ivHint;
    private Button btnSearch;
    private Button btnCreate;
    private TeamAvatarImageView teamAvatar; //战队头像
    private TeamNickTextView teamNick; //战队名称
    private TextView signText; //战队宣言
    private TextView authText; //战队官方认证
    private LottieAnimationView sandClockView; //沙漏动画
    private NumberRegularTextView applyText; //申请倒计时文案
    private Button btnCancel;

    private String gameName;
    /**
     * Milliseconds left until the shown application expires; recomputed from the entry's
     * expireTime on each list result, then reduced by 1000 on each tick.
     */
    private long remainMillis = 0;
    private int gameId;
    /**
     * Subscription behind the countdown text; disposed before a new one starts, on cancel success
     * and in onDetach, so one list result drives at most one timer.
     */
    private Disposable countdown;
    /**
     * The entry matching gameId from the latest list result; null until a matching entry arrives,
     * and not reset when the empty state is shown.
     */
    private TeamItemBean teamItem;
    /**
     * Read only in onCancelApplySuccess: true closes the dialog, false swaps the team card for the
     * empty state.
     */
    private boolean dismissOnCancel = false; //取消申请后是否直接关闭

    private PopupWindow popupWindow;

    /**
     * gameId and gameName are assigned straight to fields after construction; initData reads both
     * when the view is created, so they must be set before the dialog is shown.
     */
    public static TeamListDialog newInstance(AppCompatActivity activity, int gameId, String gameName) {
        TeamListDialog dialog = new TeamListDialog(activity);
        dialog.gameName = gameName;
        dialog.gameId = gameId;
        return dialog;
    }

    public TeamListDialog(AppCompatActivity activity) {
        super(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the other two, because initData writes to tvEmptyHint and
        // initEvent attaches listeners to views that initView looks up.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_team_list, container, false);
        initView(root);
        initData();
        initEvent();

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the base class creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet container is looked up from the shown dialog inside the show listener; if it
        // is not found, the behaviour is left unchanged.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded; with skipCollapsed and hideable both true, dragging down
                // hides the sheet instead of stopping at the peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                //默认允许下拉隐藏，false，不允许下拉隐藏
                behavior.setHideable(true);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the content height to half the screen height, for example 960 px on a 1920 px tall
        // screen.
        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils2.getScreenHeight(activity) * 0.5);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Events that arrive after the dialog is no longer usable are ignored.
        if (isUnavailable()) return;

        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_TEAM_STATE_CHANGE:
                TeamEventbusBean bean = (TeamEventbusBean) msg.getData();
                // Only a state change of type 10 for the same team id as teamItem closes the
                // dialog; other types, or a null teamItem, do nothing.
                if (bean.getType() == 10) {
                    if (teamItem != null && teamItem.getTeamId() == bean.getTeamId()) {
                        dismiss();
                    }
                }
                break;
            case 1221:
                // The payload for type 1221 is cast to int, so it must be an Integer; only a
                // positive id equal to this dialog's gameId triggers a refetch.
                int typedGameId = (int) msg.getData();
                if (typedGameId > 0 && gameId == typedGameId) {
                    presenter.getTeamInApplyList(gameId);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        // Stops the countdown so its ticks do not keep running after the dialog is detached.
        super.onDetach();
        if (countdown != null && !countdown.isDisposed()) {
            countdown.dispose();
        }
    }

    /**
     * 取消申请后是否直接关闭弹窗，而不展示空战队
     */
    public TeamListDialog setDismissOnCancel(boolean dismiss) {
        dismissOnCancel = dismiss;
        return this;
    }

    private void initData() {
        presenter = new TeamListPresenter(this);
        // The empty-state hint is filled in with gameName from the factory.
        tvEmptyHint.setText(activity.getString(R.string.temp_no_background_game_team, gameName));
        // First fetch; the result comes back through onTeamInApplyList.
        presenter.getTeamInApplyList(gameId);
    }

    private void initEvent() {
        // Needed so that onEventMainThread receives team state changes and refetch requests while
        // the dialog is open.
        registerEventBus();
        ivHint.setOnClickListener(v -> {
            showHintPopup(v);
        });
        btnSearch.setOnClickListener(v -> {
            openSearch(v);
        });
        btnCreate.setOnClickListener(v -> {
            createTeam(v);
        });
        clTeam.setOnClickListener(v -> {
            openTeamHome(v);
        });
        btnCancel.setOnClickListener(v -> {
            cancelApply(v);
        });
    }

    private void initView(View root) {
        llContent = root.findViewById(R.id.ll_content);
        clContent = root.findViewById(R.id.cl_content);
        clEmpty = root.findViewById(R.id.cl_empty);
        clTeam = root.findViewById(R.id.cl_team);
        ivEmpty = root.findViewById(R.id.iv_empty);
        tvEmptyHint = root.findViewById(R.id.tv_empty_hint);
        ivHint = root.findViewById(R.id.iv_hint);
        btnSearch = root.findViewById(R.id.btn_search);
        btnCreate = root.findViewById(R.id.btn_create);
        teamAvatar = root.findViewById(R.id.taiv);
        teamNick = root.findViewById(R.id.tntv);
        signText = root.findViewById(R.id.tv_sign);
        authText = root.findViewById(R.id.tv_auth);
        sandClockView = root.findViewById(R.id.lav);
        applyText = root.findViewById(R.id.tv_apply);
        btnCancel = root.findViewById(R.id.btn_cancel);

        // Loads the hourglass animation synchronously on the calling thread; if the result has no
        // composition, the view is left without an animation and nothing is played.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(activity, "team/team_update/sand_clock.json");
        LottieComposition composition = result.getValue();
        if (composition != null) {
            sandClockView.setComposition(composition);
            sandClockView.playAnimation();
        }
    }

    //申请提示
    private void showHintPopup(View v) {
        // The popup is built on the first tap and reused, so each later tap toggles its
        // visibility.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            final RelativeLayout contentView =
                    (RelativeLayout) LayoutInflater.from(activity)
                            .inflate(R.layout.layout_popup_team_hint, null);
            // 340 dp wide with a wrap-content height; outside-touchable plus focusable lets a tap
            // elsewhere dismiss it.
            popupWindow = new PopupWindow(contentView, DensityUtils2.dp2px(activity, 340.f), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Shown below ivHint, offset 55 dp horizontally and aligned with Gravity.RIGHT.
            popupWindow.showAsDropDown(ivHint, DensityUtils2.dp2px(activity, 55.f), 0, Gravity.RIGHT);
        }
    }

    //搜索战队
    private void openSearch(View v) {
        // Search and create close the dialog after starting their screen, whereas opening the team
        // home leaves it open.
        SearchActivity.start();
        dismiss();
    }

    //创建战队
    private void createTeam(View v) {
        TeamCreateActivity.start(activity, gameId);
        dismiss();
    }

    //进入战队
    private void openTeamHome(View v) {
        if (teamItem != null) {
            // Does nothing until a matching entry has been loaded.
            TeamHomeActivity.start(teamItem.getTeamId());
        }
    }

    //取消申请
    private void cancelApply(View v) {
        if (teamItem != null) {
            // Uses the stored entry's game id, which equals gameId because teamItem is only set
            // from an entry that matched it.
            presenter.cancelApply(teamItem.getGameId());
        }
    }

    @Override
    public void onTeamQuit() {
        // Quitting is handled by the shared helper, which is given this dialog.
        TeamUpdateViewHelper.onTeamQuit(this);
    }

    @Override
    public void onTeamInApplyList(TeamInApplyListBean bean) {
        // The response can arrive after the dialog is gone, so the view is not touched in that
        // case.
        if (isUnavailable()) return;

        TeamItemBean typedItem = null;//获取对应游戏战队
        ArrayList<TeamItemBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            // The loop does not break, so the last match wins: for entries with game ids 3, 5, 5
            // and gameId 5, the third entry is used.
            for (TeamItemBean item : list) {
                if (item.getGameId() == gameId) {
                    typedItem = item;
                }
            }
        }

        // A null list, an empty list or no match all show the empty state.
        if (typedItem == null) {
            clContent.setVisibility(View.GONE);
            clEmpty.setVisibility(View.VISIBLE);
        } else {
            // Kept for the team click, the cancel action and the EVENTBUS_TEAM_STATE_CHANGE check.
            teamItem = typedItem;
            clContent.setVisibility(View.VISIBLE);
            clEmpty.setVisibility(View.GONE);

            //头像
            teamAvatar.setAvatar(typedItem.getBadgeUrl());
            //名称
            teamNick.setNick(typedItem.getTeamName());
            teamNick.setRed(typedItem.getRed());
            //签名、官方认证
            if (!TextUtils.isEmpty(typedItem.getOfficialAuthText())) {
                authText.setVisibility(View.VISIBLE);
                signText.setVisibility(View.GONE);
                authText.setText(typedItem.getOfficialAuthText());
            } else {
                authText.setVisibility(View.GONE);
                signText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(typedItem.getSignature())) {
                    signText.setText(typedItem.getSignature());
                } else {
                    signText.setText(activity.getString(R.string.temp_no_sign));
                }
            }

            // Stops the earlier timer so that repeated refetches do not stack up several
            // countdowns writing to applyText.
            if (countdown != null && !countdown.isDisposed()) {
                countdown.dispose();
            }
            // expireTime is read as seconds: an expireTime of 1,000,090 with a clock of
            // 1,000,000,000 ms gives 90,000 ms remaining.
            remainMillis = typedItem.getExpireTime() * 1000L - System.currentTimeMillis();
            // The first tick fires at once, so the full remaining time appears without a
            // one-second blank; ticks are handled on the main thread because they update views.
            countdown = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())//将发送事件的线程转换到主线程中。用于进行事件的响应处理以及操作Ui。
                    .doOnNext(itc -> {
                        // At zero or below, the timer stops, a toast is shown and the list is
                        // fetched again; an expiry already past on arrival hits this on the first
                        // tick.
                        if (remainMillis <= 0) {
                            countdown.dispose();
                            if (!isUnavailable()) {
                                ToastUtils.show(getString(R.string.admin_do_not_approval_overtime_apply_deprecated));
                                presenter.getTeamInApplyList(gameId);
                            }

                        } else {
                            String s = TimeUtils.formatCountdown(remainMillis);
                            String hint = String.format(getResources().getString(R.string.please_wait_admin_audit_rest_time), s);
                            // The formatted time is located in the filled-in template so that only
                            // that part is colored; for example, s of length 5 found at index 10
                            // is colored from 10 to 15.
                            int first = hint.indexOf(s);
                            int last = first + s.length();
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8400));
                            SpannableStringBuilder builder = new SpannableStringBuilder(hint);
                            builder.setSpan(span, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Checked again because a tick can land after the dialog has gone.
                            if (!isUnavailable()) applyText.setText(builder);

                            // Counts by ticks rather than rereading the clock: 2500 ms shows 2500,
                            // 1500 and 500, then expires on the fourth tick.
                            remainMillis -= 1000;
                        }
                    }).subscribe();
        }
    }

    @Override
    public void onCancelApplySuccess() {
        if (isUnavailable()) return;
        ToastUtils.show(getString(R.string.apply_canceled));
        // The timer is stopped before the card is hidden, so it no longer refreshes applyText or
        // triggers the expiry refetch.
        if (countdown != null && !countdown.isDisposed())
            countdown.dispose();
        if (dismissOnCancel) {
            dismiss();
        } else {
            clContent.setVisibility(View.GONE);
            clEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestError(String code, int httpCode, String msg) {
        if (isUnavailable()) return;
        // Only the team-gone code switches to the empty state; any other error leaves the current
        // view as it is.
        if (code.equals(ApiUrls.ERROR_CODE_TEAM_GONE)) {
            clContent.setVisibility(View.GONE);
            clEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The loading indicator is tied to the host activity rather than to this dialog's view.
        MonkeyLoadingDialog.displayLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onFailure(String code, String msg) {
        // Failures, call start and error codes are all handed to CommonDialogs together with this
        // dialog.
        CommonDialogs.onFailure(this, code, msg);
    }

    @Override
    public void onCallStart(okhttp3.Call call) {
        CommonDialogs.onCallStart(this, call);
    }

    @Override
    public void onErrorCode(String code) {
        CommonDialogs.onErrorCode(this, code);
    }

    /**
     * From here to the end, each callback only passes this dialog and its own arguments to the
     * helper method of the same name, and none of them reads or changes this dialog's fields.
     */
    @Override
    public void onSearchRecommendList(SearchRecommendListBean bean) {
        TeamUpdateViewHelper.onSearchRecommendList(this, bean);
    }

    @Override
    public void onSearch(SearchBean model) {
        TeamUpdateViewHelper.onSearch(this, model);
    }

    @Override
    public void onSearchTeamInStatus(SearchTeamInStatusBean bean) {
        TeamUpdateViewHelper.onSearchTeamInStatus(this, bean);
    }

    @Override
    public void onSearchTeam(SearchTeamBean bean, int currPage) {
        TeamUpdateViewHelper.onSearchTeam(this, bean, currPage);
    }

    @Override
    public void onIsInForDialog(IsinBean bean, int dialog) {
        TeamUpdateViewHelper.onIsInForDialog(this, bean, dialog);
    }

    @Override
    public void onIsIn(IsinBean bean) {
        TeamUpdateViewHelper.onIsIn(this, bean);
    }

    @Override
    public void onBlackListRemoved() {
        TeamUpdateViewHelper.onBlackListRemoved(this);
    }

    @Override
    public void onTeamInfo(TeamItemBean item) {
        TeamUpdateViewHelper.onTeamInfo(this, item);
    }

    @Override
    public void onTeamUpdated() {
        TeamUpdateViewHelper.onTeamUpdated(this);
    }

    @Override
    public void onTeamDismissed() {
        TeamUpdateViewHelper.onTeamDismissed(this);
    }

    @Override
    public void onTeamList(TeamListBean bean) {
        TeamUpdateViewHelper.onTeamList(this, bean);
    }

    @Override
    public void onSearchUser(SearchUserBean bean, int currPage) {
        TeamUpdateViewHelper.onSearchUser(this, bean, currPage);
    }

    @Override
    public void onPaySuccess() {
        TeamUpdateViewHelper.onPaySuccess(this);
    }

    @Override
    public void onTeamJoined() {
        TeamUpdateViewHelper.onTeamJoined(this);
    }

    @Override
    public void onBlackListAdded() {
        TeamUpdateViewHelper.onBlackListAdded(this);
    }

    @Override
    public void onItemDeleted(int id) {
        TeamUpdateViewHelper.onItemDeleted(this, id);
    }

    @Override
    public void onUpgradeFinished() {
        TeamUpdateViewHelper.onUpgradeFinished(this);
    }

    @Override
    public void onPayCanceled() {
        TeamUpdateViewHelper.onPayCanceled(this);
    }

    @Override
    public void onMemberRemoved() {
        TeamUpdateViewHelper.onMemberRemoved(this);
    }

    @Override
    public void onTeamRank(TeamRankBean bean) {
        TeamUpdateViewHelper.onTeamRank(this, bean);
    }

    @Override
    public void onAliPay(AliBean bean) {
        TeamUpdateViewHelper.onAliPay(this, bean);
    }

    @Override
    public void onWxPay(WXBean bean) {
        TeamUpdateViewHelper.onWxPay(this, bean);
    }

    @Override
    public void onMemberUserId(String memberJGUserId) {
        TeamUpdateViewHelper.onMemberUserId(this, memberJGUserId);
    }

    @Override
    public void onMemberMuted() {
        TeamUpdateViewHelper.onMemberMuted(this);
    }

    @Override
    public void onSearchEmpty() {
        TeamUpdateViewHelper.onSearchEmpty(this);
    }

    @Override
    public void onPayBadgeInfo(PaybadgeInfoBean bean) {
        TeamUpdateViewHelper.onPayBadgeInfo(this, bean);
    }

    @Override
    public void onDoNotDisturbChanged() {
        TeamUpdateViewHelper.onDoNotDisturbChanged(this);
    }

    @Override
    public void onApplySubmitted() {
        TeamUpdateViewHelper.onApplySubmitted(this);
    }

    @Override
    public void onListData(List data) {
        TeamUpdateViewHelper.onListData(this, data);
    }

    @Override
    public void onTeamMember(TeamMemberBean bean) {
        TeamUpdateViewHelper.onTeamMember(this, bean);
    }

    @Override
    public void onGameTeamExists(int gameId) {
        // The gameId parameter shadows the field and is passed on as received.
        TeamUpdateViewHelper.onGameTeamExists(this, gameId);
    }

    @Override
    public void onTeamBlackList(TeamBlackListBean bean) {
        TeamUpdateViewHelper.onTeamBlackList(this, bean);
    }

    @Override
    public void onAvatarUploaded() {
        TeamUpdateViewHelper.onAvatarUploaded(this);
    }

    @Override
    public void onGameTeamSwitched(int gameId) {
        TeamUpdateViewHelper.onGameTeamSwitched(this, gameId);
    }

    @Override
    public void onDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
        TeamUpdateViewHelper.onDefaultBackgrounds(this, bean);
    }

    @Override
    public void onTeamInPost(TeamInPostBean bean) {
        TeamUpdateViewHelper.onTeamInPost(this, bean);
    }

    @Override
    public void onTeamDetail(TeamItemBean bean) {
        TeamUpdateViewHelper.onTeamDetail(this, bean);
    }

    @Override
    public void onTeamUpgradeList(TeamUpgradeListBean bean, boolean refresh) {
        TeamUpdateViewHelper.onTeamUpgradeList(this, bean, refresh);
    }

    @Override
    public void onDoNotDisturb(DoNotDisturbBean bean) {
        TeamUpdateViewHelper.onDoNotDisturb(this, bean);
    }

    @Override
    public void onTeamInPostClick(TeamInPostBean bean, int type, int applyClick) {
        TeamUpdateViewHelper.onTeamInPostClick(this, bean, type, applyClick);
    }

    @Override
    public void onGameTeamLimit(int gameId) {
        // As above, the parameter, not the dialog's own gameId, is what reaches the helper.
        TeamUpdateViewHelper.onGameTeamLimit(this, gameId);
    }

    @Override
    public void onAvatarUrl(String avatarUrl) {
        TeamUpdateViewHelper.onAvatarUrl(this, avatarUrl);
    }

}
