/*
 * Runs a singleton matching dialog that carries a player from searching to a found match, and
 * hands off to a floating window when the dialog is collapsed. Callers push the state through
 * updateMatchState and the user list through setUsers. computeState derives a state from how many
 * users are filled, and refreshState either switches an open dialog or records the state for a
 * dialog still to be shown. The inner listener owns every view, timer and main-thread runnable,
 * redraws through a posted refresh whenever the state changes, and is torn down by release when
 * dismiss runs. gameType selects per-game assets, texts and flows, and teamMode selects the
 * two-avatar layout over the seat rows.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.SoundPlayer;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.CommonBean;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;
import tv.telnevia.vs.enroll.adapter.MatchingAvatarRowAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.CountDown;
import tv.telnevia.vs.view.countdownview.CountDownTimer;

/**
 * 匹配中
 */
public class MatchingManager {

    /**
     * How updateView uses these states: STATE_IDLE and STATE_ACCEPTING draw the searching layout,
     * and STATE_MATCHING and STATE_MATCHED draw the matched layout. computeState itself only ever
     * returns STATE_IDLE, STATE_ACCEPTING or STATE_MATCHED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_MATCHING = 1;
    public static final int STATE_MATCHED = 2;
    public static final int STATE_ACCEPTING = 3;

    /**
     * Holder idiom: the JVM creates the instance lazily on the first getInstance call, and class
     * initialization runs that creation only once across threads.
     */
    private static class InstanceHolder {
        private static final MatchingManager instance = new MatchingManager();
    }

    public static MatchingManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Latest list from setUsers; it may hold null entries. It is read by computeState and the
     * avatar loaders, and by fillSeats, which hands subList views of it to the seat rows.
     */
    private List<MatchingUserBean> users;

    /**
     * Stores the list, recomputes and applies the state, shows the dialog, and then posts avatar
     * or row loading to the main thread. The posted task reads state and teamMode when it runs,
     * not when it is posted.
     */
    public void setUsers(List<MatchingUserBean> users) {
        this.users = users;
        int newState = computeState();
        refreshState(newState);
        show();
        App.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // In STATE_MATCHED, team mode loads both avatars and solo mode refreshes the seat
                // rows. In any other state, only team mode loads the first avatar.
                if (state != STATE_MATCHED) {
                    if (teamMode) {
                        listener.loadFirstAvatar();
                    }
                } else {
                    if (teamMode) {
                        listener.loadTwoAvatars();
                    } else {
                        listener.refreshRows();
                    }
                }
            }
        });
    }

    /**
     * Counts users that are non-null and whose isEmpty() is false; the match is complete only when
     * that count equals users.size(). Null or empty entries still count toward the size, so 3
     * filled users among 4 entries gives 3 != 4 and no match. Reaching STATE_MATCHED also stops
     * the floating-window timer as a side effect.
     */
    private int computeState() {
        // A null or empty list means there is nothing to match.
        if (ObjectUtils.isEmpty(users)) {
            return STATE_IDLE;
        }
        int readyCount = 0;
        ListIterator<MatchingUserBean> iterator = users.listIterator();
        while (iterator.hasNext()) {
            MatchingUserBean next = iterator.next();
            if (next == null) {
                continue;
            }
            if (next.isEmpty()) {
                continue;
            }
            readyCount++;
        }
        if (readyCount == users.size()) {
            FloatWindowManager.stopTimer();
            return STATE_MATCHED;
        }
        // Without a full match, an active session (any non-idle state) falls to STATE_ACCEPTING
        // and an idle one stays idle. For example, STATE_MATCHED followed by a list with one empty
        // entry yields STATE_ACCEPTING.
        return state != STATE_IDLE ? STATE_ACCEPTING : STATE_IDLE;
    }

    public static final int DIALOG_ID = 52;

    /**
     * Taken from the current activity on each show call; when no activity is available, the value
     * from an earlier call is kept.
     */
    private FragmentManager fragmentManager;
    private BaseNiceDialog dialog;
    /**
     * Listener of the current dialog. ensureDialog creates it together with the dialog, and
     * dismiss releases it but does not clear it.
     */
    private ViewConvertListenerImpl listener;

    //匹配状态
    private int state;
    /**
     * Numeric game selector read throughout the listener. 2, 4, 5 and 6 each pick their own tips,
     * and 4, 5 and 6 pick their own assets and flows; any other value takes the default path.
     */
    private int gameType;
    private boolean teamMode;
    //收起时剩余的预估匹配时间（单位：s）
    private int countdownSeconds;
    /**
     * Room data needed by requestRoomJoin; it is cleared once a join result with code 0 is
     * handled.
     */
    private MatchingGameStartBean gameStartBean;

    private float dimAmount = 0.4f;
    private int windowAnimations = 303;

    /**
     * Seat rows that live on the singleton, so every listener instance shares them. prepareRows
     * fills the list with seatCount empty rows only while it is empty, so later listeners reuse
     * the same row objects.
     */
    private List<MatchingRoomBean> rooms = new ArrayList<>();

    /**
     * Returns at once if the dialog is already visible, so repeated calls do nothing. The fragment
     * manager is refreshed before the floating-window check. With no dialog or no fragment
     * manager, no dialog appears, but the floating window is still shown for the current activity.
     */
    public void show() {
        if (isDialogShowing()) {
            return;
        }
        AppCompatActivity activity = App.getCurrentActivity();
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }

        //悬浮窗口
        if (state == STATE_IDLE && FloatWindowManager.running) {
            return;
        }

        // If showing throws, the dialog is dropped, rebuilt with the current state and shown once
        // more.
        if (dialog != null && fragmentManager != null) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_SHOW, null));
            try {
                dialog.show(fragmentManager);
            } catch (Exception e) {
                dismiss();
                ensureDialog(state);
                try {
                    dialog.show(fragmentManager);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (activity != null) {
            // Passes false for the last flag, while onActionClick passes true when it collapses
            // the dialog.
            FloatWindowManager.show(activity, gameType, false);
        }
    }

    /**
     * Releases the listener's timers and posted runnables before dismissing, so no pending
     * refresh, tip or tick reaches the views afterwards. The state-loss variant lets the dismissal
     * go ahead even after the host activity has saved its state, and any other failure is only
     * logged. Setting dialog to null makes the next ensureDialog build a new dialog and listener.
     */
    public void dismiss() {
        if (listener != null) {
            listener.release();
        }
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }

    /**
     * Counts as showing only when the fragment has created its Dialog and that window is visible.
     * A dialog object that has been built but not yet shown counts as not showing.
     */
    private boolean isDialogShowing() {
        if (dialog != null) {
            Dialog d = dialog.getDialog();
            if (d != null && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    //对外调用
    public void updateMatchState(int state, int gameType, boolean teamMode) {
        this.gameType = gameType;
        this.teamMode = teamMode;
        if (isDialogShowing()) {
            setState(state);
        } else {
            ensureDialog(state);
        }
        if (state == STATE_IDLE) {
            FloatWindowManager.startTimer();
        }
    }

    /**
     * Does the same as updateMatchState but leaves gameType and teamMode untouched; setUsers uses
     * it with the computed state.
     */
    private void refreshState(int state) {
        if (isDialogShowing()) {
            setState(state);
        } else {
            ensureDialog(state);
        }
        if (state == STATE_IDLE) {
            FloatWindowManager.startTimer();
        }
    }

    /**
     * Always records the state, even when a dialog exists but is hidden, and builds a dialog only
     * when none exists. dialog is checked again under the class lock before building, so a caller
     * that lost the race does not build a second one. The new dialog does not close on a touch
     * outside it.
     */
    private void ensureDialog(int state) {
        this.state = state;
        if (dialog == null) {
            synchronized (MatchingManager.class) {
                if (dialog == null) {
                    listener = new ViewConvertListenerImpl();
                    dialog = NiceDialog
                            .init()
                            .setLayoutId(R.layout.dialog_match)                    //设置dialog布局文件
                            .setConvertListener(listener)                           //监听
                            .setDimAmount(dimAmount)
                            .setMargin(DIALOG_ID)
                            .setHeight(windowAnimations)
                            .setOutCancel(false);
                }
            }
        }
    }

    /**
     * Redraws only when the state actually changes. showInitialState resets the ready flag and
     * posts a content refresh.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.showInitialState();
            }
        }
    }

    /**
     * Needed before the chess flow reaches requestRoomJoin, which does nothing while this is null.
     */
    public void setGameStartBean(MatchingGameStartBean gameStartBean) {
        this.gameStartBean = gameStartBean;
    }

    /**
     * Per-dialog view binder and controller. convertView binds the layout, and every state-driven
     * redraw goes through scheduleRefresh, then refreshContent, then updateView on the main
     * thread. release sets timer and countdown to null, after which every helper that checks them
     * does nothing.
     */
    class ViewConvertListenerImpl extends ViewConvertListener {

        ImageView closeView;
        View bgView, actionContainer, marqueeLayout;
        TextView titleView, descView, actionView, marqueeView;
        LottieAnimationView rippleView, progressView, carView;
        FrameLayout contentContainer;
        LayoutInflater inflater;
        View contentView;
        View matchingView, avatarBg;
        CircleImageView avatarView;
        ImageView avatarSmallView;
        View teamView;
        CircleImageView avatarLeftView, avatarRightView;
        RecyclerView rowView;
        MatchingAvatarRowAdapter rowAdapter;
        ImageView gifView;
        private Random random;
        //接受对手时间（单位：s）
        int acceptSeconds = 15;
        /**
         * Joined tip text built by prepareTips and put on the marquee by showTips.
         */
        private String tipText = "";
        List<String> tips;
        Context context;
        //每行显示用户头像的个数
        int seatsPerRow = 4;
        //显示用户头像的行数
        int seatCount = 2;
        MKUser currentUser;
        //倒计时
        CountDownTimer countdown;
        /**
         * Ticker shared by the 4-second found-opponent display and the accept countdown, so
         * starting either one cancels whatever the ticker was running.
         */
        CountDown timer;
        /**
         * Load-animation flag passed to the row adapter. It is set to false by every
         * showInitialState call and again on accepting.
         */
        boolean ready;

        /**
         * Captures the logged-in user once, so later session changes do not reach this listener.
         * The CountDownTimer starts with zero time and gets real values in startMatchCountdown.
         * Tips start loading asynchronously right away.
         */
        ViewConvertListenerImpl() {
            currentUser = UserSession.getUser();
            timer = new CountDown();
            countdown = new CountDownTimer(0, 0) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Floor division: 42,700 ms remaining shows as 42.
                    int sec = (int) (millisUntilFinished / 1000);
                    setEstimateText(sec);
                }

                @Override
                public void onFinish() {
                    // When the estimate runs out, the text switches to a fixed message instead of
                    // staying at 0s.
                    stopCountdown();
                    setDescText("正在随机匹配跑跑玩家");
                }
            };
            loadTips();
        }

        /**
         * gameType is read when the settings arrive, so the tips follow the value at that moment.
         * A null SettingBean leaves tips untouched and schedules nothing.
         */
        private void loadTips() {
            DataManager.getInstance().getConfigSetting(new DataManager.IGetData() {
                @Override
                public void getData(Object o) {
                    applySettings((SettingBean) o);
                }

                public void applySettings(SettingBean b) {
                    if (b != null) {
                        switch (gameType) {
                            case 6: {
                                tips = b.getChessTips();
                                break;
                            }
                            case 4: {
                                tips = b.getDdzTips();
                                break;
                            }
                            case 5: {
                                tips = b.getHyldTips();
                                break;
                            }
                            case 2: {
                                tips = b.getRunTips();
                                break;
                            }
                            default: {
                                tips = null;
                                break;
                            }
                        }
                        scheduleTips();
                    }
                }
            });
        }

        /**
         * Cleanup run by dismiss. It drops the user, cancels and then nulls timer and countdown,
         * removes the pending start, refresh and tip runnables, and clears the marquee. Both
         * Lottie views are stopped through resumeAnimation, which calls cancelAnimation.
         */
        private void release() {
            clearUser();
            resetTimer();
            resetCountdown();
            cancelStart();
            cancelRefresh();
            clearTips();
            resumeAnimation(rippleView);
            resumeAnimation(progressView);
        }

        /**
         * The runnable is set to null after removal, so the next scheduleRefresh creates a fresh
         * one.
         */
        private void cancelRefresh() {
            if (refreshRunnable != null) {
                App.removeMainCallbacks(refreshRunnable);
                refreshRunnable = null;
            }
        }

        private void cancelStart() {
            if (startRunnable != null) {
                App.removeMainCallbacks(startRunnable);
                startRunnable = null;
            }
        }

        /**
         * After this runs, startMatchCountdown and stopCountdown skip their timer work because
         * countdown is null.
         */
        private void resetCountdown() {
            stopCountdown();
            countdown = null;
        }

        private void resetTimer() {
            cancelTimer();
            timer = null;
        }

        private void clearUser() {
            if (currentUser != null) {
                currentUser = null;
            }
        }

        /**
         * Called by the dialog when its view is created. The content views are inflated here, so
         * initTeamView uses teamMode and gameType as they stand at this point, and later changes
         * do not switch the accepting layout. prepareRows has to follow initTeamView because it
         * configures the rowAdapter and rowView created there.
         */
        @Override
        protected void convertView(com.shehuan.nicedialog.ViewHolder holder, BaseNiceDialog dialog) {
            titleView = (TextView) holder.getView(R.id.tv_title);
            descView = (TextView) holder.getView(R.id.tv_desc);
            closeView = (ImageView) holder.getView(R.id.iv_close);
            bgView = holder.getView(R.id.bg_matching);
            actionContainer = holder.getView(R.id.action_container);
            actionView = (TextView) holder.getView(R.id.tv_action);
            carView = (LottieAnimationView) holder.getView(R.id.lottie_car);
            contentContainer = (FrameLayout) holder.getView(R.id.content_change_container);
            marqueeLayout = holder.getView(R.id.marquee_layout);
            marqueeView = (TextView) holder.getView(R.id.tv_marquee);

            actionView.setEnabled(true);
            actionView.setOnClickListener((view_) -> onCancelClick(view_));

            context = contentContainer.getContext();
            inflater = LayoutInflater.from(context);

            initMatchingView();
            initTeamView();
            prepareRows();
            showInitialState();

            closeView.setOnClickListener((view_) -> onCloseClick(view_));
        }

        private void onCancelClick(View view) {
            onActionClick();
        }

        /**
         * Cancels matching outright. It notifies subscribers, tells the user that a paid ticket
         * goes back to the card pack, stops the floating-window timer and dismisses the dialog.
         */
        private void onCloseClick(View view) {
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_DISMISS, null));
            ToastUtil.showToastAsync("匹配已取消" + "\n" + "如已支付入场券将返回至卡包");
            //清除悬浮窗定时器
            FloatWindowManager.stopTimer();
            MatchingManager.this.dismiss();
        }

        //接受对手
        private void initTeamView() {
            if (teamMode) {
                // Inflated without a parent; refreshContent attaches it to contentContainer later.
                teamView = inflater.inflate(R.layout.dialog_matching_accepting_team, null, false);
                avatarLeftView = (CircleImageView) teamView.findViewById(R.id.iv_avatar_left);
                avatarRightView = (CircleImageView) teamView.findViewById(R.id.iv_avatar_right);
            } else {
                if (gameType != 6) {
                    teamView = inflater.inflate(R.layout.dialog_matching_accepting_default, null, false);
                    rowView = (RecyclerView) teamView.findViewById(R.id.rv);
                    LinearLayoutManager layout = new LinearLayoutManager(context);
                    rowView.setLayoutManager(layout);
                    rowAdapter = new MatchingAvatarRowAdapter();
                    rowView.setAdapter(rowAdapter);
                } else {
                    teamView = inflater.inflate(R.layout.dialog_matching_accepting_xq, null, false);
                    gifView = (ImageView) teamView.findViewById(R.id.iv_gif);
                }
            }
        }

        /**
         * The searching layout is inflated once per listener and reused on every refresh.
         */
        private void initMatchingView() {
            //匹配中
            matchingView = inflater.inflate(R.layout.dialog_matching, null, false);
            avatarBg = matchingView.findViewById(R.id.bg_avatar);
            avatarView = (CircleImageView) matchingView.findViewById(R.id.iv_avatar);
            avatarSmallView = (ImageView) matchingView.findViewById(R.id.iv_avatar_small);
            rippleView = (LottieAnimationView) matchingView.findViewById(R.id.lottie_ripple);
            progressView = (LottieAnimationView) matchingView.findViewById(R.id.lottie_progress);
        }

        private void onActionClick() {
            // STATE_IDLE and STATE_ACCEPTING break out to collapse the dialog into the floating
            // window. STATE_MATCHING and STATE_MATCHED instead post event EVENTBUS_MATCHING_ACCEPTED, force STATE_MATCHED
            // and finish matching without collapsing.
            switch (state) {
                case STATE_IDLE: {
                    break;
                }
                case STATE_ACCEPTING: {
                    break;
                }
                case STATE_MATCHING:
                case STATE_MATCHED: {
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_ACCEPTED, null));
                    state = STATE_MATCHED;
                    setReady(false);
                    finishMatching();
                    return;
                }
                default: {
                    return;
                }
            }

            // Collapse path. It announces the hang-up, saves the remaining estimate, shows the
            // floating window in collapsed mode and dismisses the dialog.
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_HANG_UP, null));
            if (countdown != null) {
                // For example, 42,700 ms remaining stores 42, and pickCountdownSeconds then uses
                // 42 once instead of a random value.
                MatchingManager.this.countdownSeconds = (int) (countdown.remainingMillis / 1000);
            }
            AppCompatActivity activity = App.getCurrentActivity();
            if (activity != null) {
                FloatWindowManager.show(activity, gameType, true);
            }
            MatchingManager.this.dismiss();
        }

        Runnable refreshRunnable;

        /**
         * Removing before posting keeps at most one refresh pending, so several state changes in a
         * row lead to a single redraw that reads the latest state.
         */
        private void scheduleRefresh() {
            ensureRefreshRunnable();
            App.removeMainCallbacks(refreshRunnable);
            App.postToMainThread(refreshRunnable);
        }

        private void ensureRefreshRunnable() {
            if (refreshRunnable == null) {
                refreshRunnable = () -> refreshContent();
            }
        }

        /**
         * removeAllViews has to come first because a view can have only one parent, and adding
         * matchingView or teamView while it is still attached would throw. Nothing happens before
         * convertView has bound the container.
         */
        private void refreshContent() {
            if (contentContainer != null) {
                contentContainer.removeAllViews();
                updateView();
                contentContainer.addView(contentView);
            }
        }

        /**
         * Draws the current state. The close icon and background are set first for both layouts,
         * then the branch is chosen by state as split below.
         */
        private void updateView() {
            updateCloseIcon();
            updateBackgroundImage();
            if (state != STATE_MATCHING && state != STATE_MATCHED) {
                //匹配中
                {
                    ViewUtils.setVisibleOrHidden(actionContainer, true);
                    ViewUtils.setEnabledSafe(closeView, true);
                    ViewUtils.setVisibleOrGone(closeView, true);
                    setTitleText("匹配中");
                    updateBorderColor();
                    updateBackground();
                    setActionText("收起");

                    contentView = matchingView;
                    // Per-game searching visuals. Games 4 and 6 show fixed text with no estimate.
                    // Game 5 shows the small avatar, cancels the progress animation and lets
                    // setDescText supply its text. Every other gameType runs the random estimate
                    // countdown.
                    switch (gameType) {
                        case 4: {
                            setAnimations("matching_ripple_default.json", "matching_progress_ddz.json");
                            stopCountdown();
                            setDescText("正在为你寻找实力相近的对手...");
                            break;
                        }
                        case 6: {
                            setAnimations("matching_ripple_xq.json", "matching_progress_xq.json");
                            stopCountdown();
                            setDescText("正在为你寻找实力相近的对手...");
                            break;
                        }
                        case 5: {
                            playAnimation(rippleView, "matching_ripple_default.json");
                            resumeAnimation(progressView);
                            ViewUtils.setVisibleOrHidden(avatarSmallView, true);
                            stopCountdown();
                            setDescText("");
                            break;
                        }
                        default: {
                            setAnimations("matching_ripple_default.json", "matching_progress_default.json");
                            startMatchCountdown();
                            break;
                        }
                    }
                    //刷新文字提示
                    scheduleTips();
                    //有选手未接受时，状态重置为匹配中
                    resetAcceptingState();
                    if (!teamMode) {
                        loadAvatar();
                    }
                }
            } else {
                //接受对手
                {
                    stopCountdown();
                    ViewUtils.setVisibleOrHidden(actionContainer, false);
                    ViewUtils.setVisibleOrHidden(marqueeLayout, false);
                    ViewUtils.setVisibleOrGone(closeView, false);
                    ViewUtils.setVisibleOrGone(descView, true);

                    //匹配到了
                    if (gameType == 4) {
                        // gameType 4 has no matched screen, so the dialog is dismissed at once.
                        MatchingManager.this.dismiss();
                        return;
                    }

                    setTitleText("匹配成功");
                    setDescText("大家都准备好后，开始游戏");

                    // The sound plays only in STATE_MATCHED, not in STATE_MATCHING.
                    playAcceptedSound();
                    contentView = teamView;
                    resumeAnimation(rippleView);
                    resumeAnimation(progressView);
                    // gameType 5 shows a 4-second found-opponent countdown and fills the rows.
                    // Game 6 hides the description and shows its own button and animated image.
                    // Other games fill the rows in solo mode after a short delay.
                    switch (gameType) {
                        case 5: {
                            showAccepted();
                            scheduleStartIfSolo();
                            break;
                        }
                        case 6: {
                            ViewUtils.setVisibleOrGone(descView, false);
                            showMatchedXq();
                            loadXqGif();
                            break;
                        }
                        default: {
                            scheduleStartIfSolo();
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Starts both searching animations and hides the small avatar, which only gameType 5
         * shows.
         */
        private void setAnimations(String rippleAnim, String progressAnim) {
            playAnimation(rippleView, rippleAnim);
            playAnimation(progressView, progressAnim);
            ViewUtils.setVisibleOrHidden(avatarSmallView, false);
        }

        private void showMatchedXq() {
            ViewUtils.setVisibleOrHidden(actionContainer, true);
            setActionButton("", R.drawable.btn_matched_xq);
        }

        /**
         * Loads the bundled image as a GIF with a cross-fade. gifView exists only when
         * initTeamView took the solo gameType 6 path.
         */
        private void loadXqGif() {
            if (gifView != null) {
                Glide.with(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                        .asGif()
                        .load(Integer.valueOf(R.mipmap.match_accepting_xq))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(gifView);
            }
        }

        private void scheduleStartIfSolo() {
            if (!teamMode) {
                scheduleStart();
            }
        }

        /**
         * Only gameType 5 gets an avatar backdrop. Every other game passes 0, which
         * setBackgroundResource treats as removing the background.
         */
        private void updateBackground() {
            int res = 0;
            if (gameType == 5) {
                res = R.drawable.bg_avatar_matching_hyld;
            }
            avatarBg.setBackgroundResource(res);
        }

        private void updateBorderColor() {
            int colorResId;
            if (gameType != 6) {
                colorResId = R.color.secondary_color;
            } else {
                colorResId = R.color.white;
            }
            avatarView.setBorderColor(ColorUtils.getColor(colorResId));
        }

        /**
         * Games 4, 5 and 6 use an image button and drop the text; all other games keep the label
         * on a stroked outline.
         */
        private void setActionText(String name) {
            int res;
            switch (gameType) {
                case 4: {
                    res = R.drawable.btn_matching_ddz;
                    name = "";
                    break;
                }
                case 6: {
                    res = R.drawable.btn_matching_xq;
                    name = "";
                    break;
                }
                case 5: {
                    res = R.drawable.btn_matching_hyld;
                    name = "";
                    break;
                }
                default: {
                    res = R.drawable.shape_stroke_99ffffff_corner_20;
                    break;
                }
            }
            setActionButton(name, res);
        }

        private void updateBackgroundImage() {
            int res;
            switch (gameType) {
                case 4: {
                    res = R.drawable.bg_matching_ddz;
                    break;
                }
                case 6: {
                    res = R.drawable.bg_matching_xq;
                    break;
                }
                case 5: {
                    res = R.drawable.bg_matching_hyld;
                    break;
                }
                default: {
                    res = R.drawable.bg_matching_default;
                    break;
                }
            }
            bgView.setBackgroundResource(res);
        }

        private void updateCloseIcon() {
            int res;
            switch (gameType) {
                case 6: {
                    res = R.drawable.icon_close_xq;
                    break;
                }
                case 5: {
                    res = R.drawable.icon_close_hyld;
                    break;
                }
                default: {
                    res = R.drawable.icon_close_default;
                    break;
                }
            }
            ViewUtils.setImageResourceSafe(closeView, res);
        }

        /**
         * The color is chosen per game: brown for gameType 6 and translucent white for every other
         * game.
         */
        private void setDescText(String descText) {
            String colorName = "#99FFFFFF";
            switch (gameType) {
                case 6: {
                    colorName = "#784312";
                    break;
                }
                case 5: {
                    // gameType 5 substitutes its own text when StringUtils.isEmpty holds for descText, and keeps
                    // the default color.
                    if (StringUtils.isEmpty((CharSequence) descText)) {
                        descText = "努力匹配荒野乱斗玩家中...";
                    }
                    break;
                }
                default: {
                    colorName = "#99FFFFFF";
                    break;
                }
            }
            ViewUtils.setTextSafe(descView, descText);
            ViewUtils.setTextColorByName(descView, colorName);
        }

        /**
         * Games 6 and 5 replace the text with a title image chosen by pickResource. Other games
         * keep the given text and pass 0 as the drawable.
         */
        private void setTitleText(String name) {
            int drawableResId = 0;
            switch (gameType) {
                case 6: {
                    name = "";
                    drawableResId = pickResource(R.drawable.ic_title_matched_xq, R.drawable.ic_title_matching_xq);
                    break;
                }
                case 5: {
                    name = "";
                    drawableResId = pickResource(R.drawable.ic_title_matched_hyld, R.drawable.ic_title_matching_hyld);
                    break;
                }
            }
            ViewUtils.setTextSafe(titleView, name);
            ViewUtils.setDrawableBounds(titleView, drawableResId, 0, 0, 0);
        }

        /**
         * Returns the matched image for STATE_MATCHED or STATE_MATCHING and the searching image
         * for STATE_IDLE or STATE_ACCEPTING, following the same split as updateView.
         */
        private int pickResource(int valueMatched, int valueMatching) {
            return (state == STATE_MATCHED || state == STATE_MATCHING)
                    ? valueMatched
                    : valueMatching;
        }

        Runnable startRunnable;

        /**
         * Rows appear 300 ms after the matched layout is drawn. Removing first keeps only one post
         * pending.
         */
        private void scheduleStart() {
            ensureStartRunnable();
            App.removeMainCallbacks(startRunnable);
            App.postToMainThreadDelayed(startRunnable, 300);
        }

        /**
         * computeState yields STATE_ACCEPTING when an active session loses a filled user, so
         * reaching the searching layout in that state resets it to STATE_IDLE with a toast. The
         * assignment bypasses setState and does not trigger another refresh.
         */
        private void resetAcceptingState() {
            if (state == STATE_ACCEPTING) {
                state = STATE_IDLE;
                ToastUtil.showToastAsync("有选手未接受游戏，重新匹配中...");
            }
        }

        /**
         * Turns the action area into a transparent, disabled label and counts down 4 seconds
         * before the dialog closes.
         */
        private void showAccepted() {
            hideActionButton();
            ViewUtils.setTextSafe(actionView, "");
            startCountdownDisplay(4, "已找到对手(%ds)");
        }

        private void hideActionButton() {
            if (actionView == null) {
                return;
            }

            ViewUtils.setVisibleOrHidden(actionContainer, true);
            actionView.setTextColor(Color.WHITE);
            //设置为透明
            actionView.setBackground(null);
            actionView.setEnabled(false);
        }

        /**
         * Cancels any tick sequence already running on the shared timer first. Does nothing once
         * release has set timer to null.
         */
        private void startCountdownDisplay(int seconds, String fmt) {
            if (timer != null) {
                cancelTimer();
                timer.startTicking(1000, (elapsed) -> onCountdownTick(seconds, fmt, elapsed));
            }
        }

        /**
         * With seconds = 4, elapsed 0 shows 3s and elapsed 3 shows 0s; elapsed 4 gives -1, which
         * cancels the ticks and dismisses the dialog. Leaving STATE_MATCHED stops the ticks
         * without dismissing.
         */
        private void onCountdownTick(int seconds, String fmt, long elapsed) {
            int remain = seconds - (int) elapsed - 1;
            if (remain >= 0) {
                if (state != STATE_MATCHED) {
                    cancelTimer();
                } else {
                    ViewUtils.setTextSafe(actionView, String.format(fmt, remain));
                }
            } else {
                cancelTimer();
                MatchingManager.this.dismiss();
            }
        }

        /**
         * Acts only in STATE_MATCHING: it announces accepting and starts the accept countdown of
         * acceptSeconds.
         */
        private void onAcceptTimeout() {
            if (state == STATE_MATCHING) {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_ACCEPTING, null));
                startAcceptCountdown();
            }
        }

        Runnable tipsRunnable;

        /**
         * The text is rebuilt now but shown 600 ms later. Removing before posting keeps only one
         * tip update pending.
         */
        private void scheduleTips() {
            prepareTips();
            App.removeMainCallbacks(tipsRunnable);
            App.postToMainThreadDelayed(tipsRunnable, 600);
        }

        /**
         * Non-empty tips are trimmed and joined with a wide run of spaces for the marquee, and the
         * whole string is trimmed so no trailing gap remains; for example [" A ", "", "B"] gives
         * A, the spaces, then B. With no tips the marquee is hidden, but tipText keeps its
         * previous value.
         */
        private void prepareTips() {
            if (ObjectUtils.isEmpty(tips)) {
                ViewUtils.setVisibleOrHidden(marqueeLayout, false);
                App.removeMainCallbacks(tipsRunnable);
            } else {
                ViewUtils.setVisibleOrHidden(marqueeLayout, true);
                StringBuilder builder = new StringBuilder();
                for (String tip : tips) {
                    if (!StringUtils.isEmpty(tip)) {
                        builder.append(tip.trim());
                        builder.append("           ");
                    }
                }
                tipText = builder.toString().trim();
            }
            if (tipsRunnable == null) {
                tipsRunnable = () -> showTips();
            }
        }

        private void showTips() {
            if (marqueeView != null) {
                marqueeView.setText(tipText);
            }
        }

        /**
         * Clears the marquee's text, animation and focus, drops the pending tip update and forgets
         * the tips list.
         */
        private void resetMarquee(TextView view) {
            if (view != null) {
                view.setText("");
                view.clearAnimation();
                view.clearFocus();
            }
            App.removeMainCallbacks(tipsRunnable);
            tipsRunnable = null;
            tips = null;
        }

        private void clearTips() {
            resetMarquee(marqueeView);
            App.removeMainCallbacks(tipsRunnable);
            tipsRunnable = null;
            tips = null;
        }

        private void setEstimateText(int seconds) {
            ViewUtils.setTextSafe(descView, "预估匹配时间 " + DateUtils.formatSeconds(seconds) + "s");
        }

        /**
         * The seconds come from the saved collapse value or from a random draw. The text is set
         * first so it appears before the first tick. The timer then runs seconds × 1000 ms in
         * 1-second ticks, for example 45 s becomes 45,000 ms.
         */
        private void startMatchCountdown() {
            int seconds = pickCountdownSeconds();
            setEstimateText(seconds);
            if (countdown != null) {
                countdown.setTime(seconds * 1000, 1000L);
                countdown.start();
            }
        }

        private void stopCountdown() {
            if (countdown != null) {
                countdown.cancel();
            }
        }

        private void ensureStartRunnable() {
            if (startRunnable == null) {
                startRunnable = () -> applyRows();
            }
        }

        /**
         * Hands the shared rooms list to the adapter together with the current ready flag.
         */
        private void applyRows() {
            rowAdapter.setLoadAnimation(ready);
            rowAdapter.setNewData(rooms);
        }

        private void playAcceptedSound() {
            if (state == STATE_MATCHED) {
                SoundPlayer.getInstance().loadFeedbackSound(App.getAppContext(), R.raw.sound_matching_accepted);
            }
        }

        /**
         * Stops any running ticks. Only gameType 6 goes on to join the room; for other games the
         * dialog stays as it is.
         */
        private void finishMatching() {
            cancelTimer();
            if (gameType == 6) {
                requestRoomJoin();
            }
        }

        /**
         * Asks the server whether the chess room is still available. Code 0 either opens the
         * game's scheme (when available == 1) or reports that the match is over, and either way
         * the start data is cleared and the dialog dismissed. Any other code goes through onFail,
         * which shows the server message and dismisses.
         */
        private void requestRoomJoin() {
            if (gameStartBean == null) {
                return;
            }
            HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
            builder.setUrl(ApiUrls.chessInstantResult).addParam("room_id", gameStartBean.getRoomId());
            builder.build().execute(new HttpCallback<ResultData<CommonBean>>() {
                @Override
                public void onSuccess(ResultData<CommonBean> o, String s, int i) {
                    handleResult(o, s, i);
                }

                public void handleResult(ResultData<CommonBean> bean, String msg, int code) {
                    if (bean.getCode() == 0) {
                        if (bean.getData().getAvailable() != 1) {
                            ToastUtil.showToastAsync("本场比赛已结束");
                        } else {
                            // Checked again because the callback arrives later and gameStartBean
                            // may have been cleared in the meantime; returning here also skips the
                            // dismiss.
                            if (gameStartBean == null) {
                                return;
                            }
                            AppUtils.openUrl(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), gameStartBean.getScheme());
                        }
                        gameStartBean = null;
                        MatchingManager.this.dismiss();
                    } else {
                        onFail(code, bean.getMessage());
                    }
                }

                @Override
                public void onFail(int status, String msg) {
                    ToastUtil.showToastAsync(msg);
                    MatchingManager.this.dismiss();
                }
            });
        }

        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
            }
        }

        /**
         * Passes 0 so the accepting background set by startAcceptCountdown stays in place.
         */
        private void showAcceptCountdown(int seconds) {
            setActionButton("接受 (" + seconds + "s)", 0);
        }

        /**
         * Draws the full count immediately; the ticks then continue from one lower.
         */
        private void startAcceptCountdown() {
            setActionButton("接受 (" + acceptSeconds + "s)", R.drawable.ic_matching_accepting);
            ensureAcceptTimer();
        }

        private void ensureAcceptTimer() {
            if (timer != null) {
                cancelTimer();
                timer.startTicking(1000, (elapsed) -> onAcceptTick(elapsed));
            }
        }

        /**
         * The first tick shows one second less than acceptSeconds, because startAcceptCountdown
         * already drew the full value. With 15, elapsed 0 shows 14s and elapsed 14 shows 0s.
         * Elapsed 15 posts event EVENTBUS_MATCHING_TIMEOUT and dismisses. Leaving STATE_MATCHING stops the ticks.
         */
        private void onAcceptTick(long elapsed) {
            int remain = acceptSeconds - (int) elapsed - 1;
            if (remain >= 0) {
                if (state == STATE_MATCHING) {
                    showAcceptCountdown(remain);
                } else {
                    cancelTimer();
                }
            } else {
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_TIMEOUT, null));
                MatchingManager.this.dismiss();
            }
        }

        /**
         * A res of 0 or less keeps the current background. The enabled state follows the label:
         * exactly "已接受" after trimming turns the text purple and disables the button, and any
         * other label makes it white and enabled. Every call through here therefore re-enables the
         * button unless that label is set.
         */
        private void setActionButton(String name, int res) {
            if (actionView != null) {
                actionView.setText(name);
                if (res > 0) {
                    actionView.setBackgroundResource(res);
                }
                if ("已接受".equals(actionView.getText().toString().trim())) {
                    actionView.setTextColor(Color.parseColor("#8D60ED"));
                    actionView.setEnabled(false);
                } else {
                    actionView.setTextColor(Color.WHITE);
                    actionView.setEnabled(true);
                }
            }
        }

        /**
         * A view that is already animating is left alone, so repeated refreshes do not restart it,
         * and a new json takes effect only after the animation has been cancelled. Images load
         * from the "home" assets folder, and a repeat count of -1 loops forever.
         */
        private void playAnimation(LottieAnimationView lav, String json) {
            if (lav != null) {
                if (lav.isAnimating()) {
                    return;
                }
                lav.setImageAssetsFolder("home");
                lav.setAnimation(json);
                lav.setRepeatCount(-1);
                lav.playAnimation();
            }
        }

        private void resumeAnimation(LottieAnimationView lav) {
            if (lav != null) {
                lav.cancelAnimation();
            }
        }

        /**
         * The solo searching view shows the logged-in user's photo. Chess uses its own default
         * image as both placeholder and error image. Nothing loads once release has cleared
         * currentUser.
         */
        private void loadAvatar() {
            if (currentUser != null) {
                if (gameType != 6) {
                    ImageLoader2.loadAvatar(context, currentUser.getPhotoUrl(), avatarView);
                } else {
                    ImageLoader2.loadImageWithPlaceholder(context, currentUser.getPhotoUrl(), R.drawable.ic_avatar_default_xq, R.drawable.ic_avatar_default_xq, avatarView);
                }
            }
        }

        private void loadFirstAvatar() {
            if (ObjectUtils.isEmpty(users)) {
                return;
            }

            ListIterator<MatchingUserBean> iterator = users.listIterator();
            while (iterator.hasNext()) {
                MatchingUserBean next = iterator.next();
                if (next == null) {
                    continue;
                }
                // The first non-null user whose photo URL is not flagged by StringUtils.isEmpty supplies the
                // avatar; the rest are ignored.
                if (StringUtils.isEmpty(next.getPhotoUrl())) {
                    continue;
                }
                ImageLoader2.loadImage(context, next.getPhotoUrl(), avatarView);
                break;
            }
        }

        /**
         * Case 2 has no break and falls through into case 1. With two users, the second goes on
         * the right and the first on the left; with one user, only the left loads. Any other size,
         * or a null entry, stops loading, and a null second entry returns before the first is
         * loaded.
         */
        private void loadTwoAvatars() {
            if (ObjectUtils.isEmpty(users)) {
                return;
            }
            MatchingUserBean bean;
            switch (users.size()) {
                case 2: {
                    bean = users.get(1);
                    if (bean == null) {
                        return;
                    }
                    ImageLoader2.loadImage(context, bean.getPhotoUrl(), avatarRightView);
                }
                case 1: {
                    bean = users.get(0);
                    if (bean == null) {
                        return;
                    }
                    ImageLoader2.loadImage(context, bean.getPhotoUrl(), avatarLeftView);
                    break;
                }
                default: {
                    return;
                }
            }
        }

        /**
         * Recomputes the row layout and seats on the shared rooms, then reseats whatever list the
         * adapter holds and redraws it. Nothing is redrawn when the adapter was never created or
         * has no data yet.
         */
        private void refreshRows() {
            prepareRows();
            if (rowAdapter == null) {
                return;
            }
            List<MatchingRoomBean> dataList = rowAdapter.getData();
            if (ObjectUtils.isEmpty(dataList)) {
                return;
            }
            fillSeats(dataList);
            rowAdapter.notifyDataSetChanged();
        }

        /**
         * Resets ready to false and posts a redraw. convertView uses it for the first draw, and
         * setState uses it on every change.
         */
        private void showInitialState() {
            setReady(false);
            scheduleRefresh();
        }

        /**
         * Also pushes the flag to the adapter right away when rows exist.
         */
        public void setReady(boolean ready) {
            this.ready = ready;
            if (rowAdapter != null) {
                rowAdapter.setLoadAnimation(ready);
            }
        }

        /**
         * A saved collapse value is used once and reset to 0. Otherwise the estimate is random
         * between 30 and 59 seconds, since nextInt(30) returns 0 to 29.
         */
        private int pickCountdownSeconds() {
            if (random == null) {
                random = new Random();
            }
            int seconds;
            if (countdownSeconds > 0) {
                seconds = countdownSeconds;
                countdownSeconds = 0;
            } else {
                seconds = random.nextInt(30) + 30;
            }
            return seconds;
        }

        /**
         * Row geometry depends on the game: gameType 5 seats 3 per row with 40 dp margins, and
         * every other game seats 4 per row with 20 dp margins. The layout params are cast to
         * FrameLayout.LayoutParams, which requires rowView's layout params to be of that type, or
         * the cast throws.
         */
        private void prepareRows() {
            if (ObjectUtils.isEmpty(rooms)) {
                for (int i = 0; i < seatCount; i++) {
                    MatchingRoomBean roomBean = new MatchingRoomBean();
                    rooms.add(roomBean);
                }
            }

            int spacing;
            if (gameType != 5) {
                seatsPerRow = 4;
                spacing = 20;
            } else {
                seatsPerRow = 3;
                spacing = 40;
            }
            if (rowAdapter != null) {
                rowAdapter.setSeatsPerRow(seatsPerRow);
                rowAdapter.setSpacing(spacing);
            }

            if (rowView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rowView.getLayoutParams();
                lp.leftMargin = SizeUtils.dp2px((float) spacing);
                lp.rightMargin = SizeUtils.dp2px((float) spacing);
                rowView.setLayoutParams(lp);
            }
            fillSeats(rooms);
        }

        /**
         * Splits users into seatCount rows of seatsPerRow as subList views. For example, 5 users
         * with 4 per row give row 0 users 0 to 3 and row 1 user 4, while 3 users with 3 per row
         * leave row 1 null. Users past seatCount × seatsPerRow get no seat, and rooms has to hold
         * at least seatCount rows.
         */
        private void fillSeats(List<MatchingRoomBean> rooms) {
            if (ObjectUtils.isEmpty(users)) {
                return;
            }

            if (ObjectUtils.isEmpty(rooms)) {
                return;
            }

            for (int i = 0, count = users.size(); i < seatCount; i++) {
                int startIndex = i * seatsPerRow;
                int endIndex = (i + 1) * seatsPerRow;
                if (endIndex <= count) {
                    rooms.get(i).setSeats(users.subList(startIndex, endIndex));
                } else if (startIndex < count) {
                    rooms.get(i).setSeats(users.subList(startIndex, count));
                } else {
                    rooms.get(i).setSeats(null);
                }
            }
        }

    }

}
