/*
 * Keeps one app-wide matchmaking dialog in step with the seat list it is given. updateUsers stores
 * the users and derives one of four states from whether every seat is filled. It then either
 * rebinds the open dialog or creates and shows a new one. The inner listener builds the dialog's
 * views, swaps between a searching view and a seated-players view, and runs a 15-second accept
 * countdown. Both classes share the manager's state field: the listener reads it to pick content,
 * and writes it on accept and after showing the not-accepted notice.
 */
package tv.telnevia.vs.enroll.view.popkart;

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
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.common.utils.Logger;
import tv.telnevia.vs.common.utils.MatchingHelper;
import tv.telnevia.vs.common.utils.SoundPlayer;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKeyDefine;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;
import tv.telnevia.vs.enroll.adapter.PopkartMappingAvatarRowAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.IntervalTimer;

public class PopkartDialogManager {

    private static final String TAG = PopkartDialogManager.class.getSimpleName();
    /**
     * Holder idiom: the instance is built once, on the first getInstance call, through class
     * initialisation.
     */
    private static class InstanceHolder {
        private static final PopkartDialogManager instance = new PopkartDialogManager();
    }
    public static PopkartDialogManager getInstance() {
        return InstanceHolder.instance;
    }
    public static final int STATE_IDLE = 0;//匹配中
    public static final int STATE_MATCHED = 1;//已匹配，等待接受
    public static final int STATE_ACCEPTED = 2;//已接受
    public static final int STATE_NOT_ACCEPTED = 3;//有玩家未接受游戏
    private FragmentManager fragmentManager;
    /**
     * Shared with the inner listener. Starts idle and is changed by ensureDialog, updateState,
     * accept clicks and the not-accepted notice.
     */
    private int state = STATE_IDLE;
    private final float dimAmount = 0.4f;
    /**
     * Passed to setMargin, not used as a width.
     */
    private final int dialogWidth = 54;
    private final int dialogHeight = 275;
    private BaseNiceDialog dialog;
    private ViewConvertListenerImpl convertListener;
    /**
     * Null until updateUsers; computeState and assignSeats treat null like an empty list.
     */
    private List<MatchingUserBean> users;
    /**
     * Filled once with two rooms by initRooms. Their seats are subList views into whichever users
     * list was current when seats were assigned.
     */
    private List<MatchingRoomBean> rooms = new ArrayList<>();

    /**
     * While the dialog is on screen, only a state change causes a rebind; otherwise the state is
     * stored, a dialog is built if missing and shown. The last step spreads the new users over the
     * rooms and the adapter. Example: four filled seats while idle give matched, which stops
     * matching and shows the dialog if it was hidden.
     */
    public void updateUsers(List<MatchingUserBean> users) {
        this.users = users;
        int state = computeState();
        if (isDialogShowing()) updateState(state);
        else handleState(state);
        convertListener.onRefresh();
    }

    /**
     * Rebinds only on a real change, so repeated updates with the same state don't restart the
     * content swap or the countdown.
     */
    private void updateState(int state) {
        if (this.state != state) {
            this.state = state;
            ViewConvertListenerImpl convert = this.convertListener;
            if (convert != null) convert.onBind();
        }
    }

    private void handleState(int state) {
        setState(state);
        show();
    }

    /**
     * An empty or null list gives idle. The first null or empty entry yields not-accepted if the
     * state had left idle, else idle. Example: state matched with the second of four entries empty
     * gives not-accepted; the same list while idle stays idle. A full list stops matching and
     * gives matched, or keeps accepted.
     */
    private int computeState() {
        //有空座位：匹配中或有玩家未接受；座位全满：已匹配或已接受
        int newState = STATE_IDLE;
        if (!ObjectUtils.isEmpty(users)) {
            final int size = users.size();
            int i = 0;
            for (; i < size; i++) {
                MatchingUserBean user = users.get(i);
                if (user == null || user.isEmpty()) {
                    newState = state != STATE_IDLE ? STATE_NOT_ACCEPTED : STATE_IDLE;
                    break;
                }
            }
            // i equals size only when the loop ran to the end without a break, that is, when every
            // seat is taken.
            if (i == size) {
                MatchingHelper.stopMatching();
                newState = state != STATE_ACCEPTED ? STATE_MATCHED : STATE_ACCEPTED;
            }
        }
        return newState;
    }

    /**
     * Takes the fragment manager from the top activity when there is one, keeping the previous one
     * otherwise. An idle dialog is not shown while matching is suspended. That early return also
     * leaves the suspended flag set; the other path always clears it at the end.
     */
    public void show() {
        AppCompatActivity activity = App.getTopActivity();
        if (activity != null) this.fragmentManager = activity.getSupportFragmentManager();
        Logger.d(TAG, "mType===" + this.state);
        if (this.state == STATE_IDLE && MatchingHelper.suspended) return;
        if (this.dialog != null && fragmentManager != null) {
            EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(120, null));
            try {
                this.dialog.show(fragmentManager);
                Analytics.onEvent("all_matching_enter");//匹配弹框入口
            } catch (Exception e) {
                // If showing throws, the dialog and listener are released and a fresh, unshown
                // dialog is prepared with the same state, so a later show has something to
                // display.
                Logger.e(TAG, e.toString());
                dismiss();
                ensureDialog(state);
            }
        }
        MatchingHelper.setSuspended(activity,false);
    }

    /**
     * Dismissal is allowed even after the host has saved its state. Nulling both fields makes
     * ensureDialog build a new dialog and listener next time. release stops the listener's timer,
     * posted tasks and animations.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismissAllowingStateLoss();
            this.dialog = null;
        }
        if (convertListener != null) {
            convertListener.release();
            convertListener = null;
        }
    }

    /**
     * A created dialog counts as showing only once its underlying Dialog exists and is visible.
     */
    private boolean isDialogShowing() {
        boolean showing = false;
        if (this.dialog != null) {
            Dialog dialog = this.dialog.getDialog();
            showing = (dialog != null && dialog.isShowing());
        }
        return showing;
    }

    /**
     * While shown, the state goes through updateState and may cause a rebind. Otherwise it is
     * stored and a dialog is built if missing, to be bound when displayed. Idle also restarts
     * matching.
     */
    public void setState(int state) {
        final boolean isShowing = isDialogShowing();
        if (isShowing) {
            Logger.d(TAG, "isShowing called");
            updateState(state);
        } else {
            Logger.d(TAG, "isShowing not called");
            ensureDialog(state);
        }
        if (state == STATE_IDLE) MatchingHelper.startMatching();
    }

    /**
     * Always records the state, even when a dialog already exists. The check is repeated under the
     * class lock so concurrent callers create one dialog and one listener. The dialog dims to 0.4,
     * ignores touches outside it, and gets its views from the listener when displayed.
     */
    private void ensureDialog(int state) {
        this.state = state;
        if (this.dialog == null) {
            synchronized (PopkartDialogManager.class) {
                if (this.dialog == null) {
                    Logger.d(TAG, "createRealMappingDialog");
                    this.convertListener = new ViewConvertListenerImpl();
                    this.dialog = NiceDialog.init()
                            .setLayoutId(R.layout.dialog_popkart)
                            .setConvertListener(this.convertListener)
                            .setDimAmount(this.dimAmount)
                            .setMargin(this.dialogWidth)
                            .setHeight(this.dialogHeight)
                            .setOutCancel(false);
                }
            }
        }
    }

    // 每个房间四个座位
    private void assignSeats(List<MatchingRoomBean> dest) {
        // Room i takes users 4i up to 4i+4, clipped to the list size. Example: six users give
        // seats 0–3 and 4–5. With three users the second room's range starts past the end, so it
        // is skipped and keeps its old seats. With exactly four users it gets an empty list.
        if (ObjectUtils.isEmpty(users)) return;
        if (ObjectUtils.isEmpty(dest)) return;
        final int usersSize = users.size();
        final int roomSize = dest.size();
        for (int i = 0; i < roomSize; i++) {
            final int seatIndex = i * 4;
            final int seatUpLimit = (i + 1) * 4;
            int end = seatUpLimit <= usersSize ? seatUpLimit : usersSize;
            if (end >= seatIndex)dest.get(i).setSeats(users.subList(seatIndex, end));
        }
    }

    /**
     * Creates the two rooms only while the list is empty, so later calls only reseat users.
     */
    private void initRooms() {
        if (ObjectUtils.isEmpty(rooms)) {
            for (int i = 0; i < 2; i++) {
                MatchingRoomBean room = new MatchingRoomBean();
                rooms.add(room);
            }
        }
        assignSeats(rooms);
    }

    /**
     * Builds and drives the dialog content. convertView runs when the dialog view is created, and
     * onBind schedules a swap of the content container. The manager calls onBind on state changes
     * and onRefresh on every user update. release has to run on dismissal, as dismiss does, to
     * stop timers and posted work.
     */
    class ViewConvertListenerImpl extends ViewConvertListener
    {
        private MKUser user;
        /**
         * Seconds allowed to accept before the dialog closes itself.
         */
        final int acceptSeconds = 15;
        /**
         * Set to null by release, after which scheduleCountdown does nothing.
         */
        IntervalTimer countdown = new IntervalTimer();
        ImageView closeButton;
        TextView titleView;
        TextView descView;
        TextView actionView;
        View currentView;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Drives the avatar adapter's animation; every onBind resets it to false.
         */
        private boolean accepted;
        private RecyclerView recyclerView;
        private PopkartMappingAvatarRowAdapter avatarAdapter;
        private Runnable refreshTask;
        LottieAnimationView carAnimation;
        FrameLayout contentContainer;
        private Runnable swapTask;
        private View mappingView;
        private View waitView;
        private CircleImageView avatarView;
        private LottieAnimationView rippleAnimation;
        private LottieAnimationView progressAnimation;

        ViewConvertListenerImpl() {
            // The session user is captured once and is used for the avatar in the searching view.
            this.user = UserSession.getUser();
        }

        public void setAccepted(boolean accepted) {
            this.accepted = accepted;
            if (this.avatarAdapter != null) this.avatarAdapter.setAnimationEnabled(this.accepted);
        }

        /**
         * Stops everything that could touch the views after dismissal: the countdown is cancelled
         * and dropped, both posted tasks are removed, and the animations stop.
         */
        private void release() {
            if (this.user != null) this.user = null;
            this.cancelCountdown();
            this.countdown = null;

            if (this.refreshTask != null) {
                App.removeCallbacks(this.refreshTask);
                this.refreshTask = null;
            }

            if (this.swapTask != null) {
                App.removeCallbacks(this.swapTask);
                this.swapTask = null;
            }

            cancelAnimation(this.rippleAnimation);
            cancelAnimation(this.progressAnimation);
        }

        /**
         * Called with the inflated dialog layout. Both alternative content views are inflated once
         * here and kept aside until swapContent puts one of them in the container. Inflating the
         * wait view also creates the two rooms.
         */
        @Override
        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
            this.closeButton = holder.getView(R.id.iv_close);
            this.titleView = holder.getView(R.id.tv_title);
            this.descView = holder.getView(R.id.tv_desc);
            this.actionView = holder.getView(R.id.tv_action);
            this.carAnimation = holder.getView(R.id.lottie_car);
            this.contentContainer = holder.getView(R.id.content_change_container);
            this.actionView.setEnabled(true);
            this.actionView.setOnClickListener(v -> onActionClick(v));
            this.context = this.contentContainer.getContext();
            this.inflater = LayoutInflater.from(this.context);
            this.initWaitView();
            this.initMappingView();
            this.onBind();
        }

        /**
         * The action's meaning depends on the manager state at click time.
         */
        private void onActionClick(View v) {
            onStateChanged(PopkartDialogManager.this.state);
        }

        private void initMappingView() {
            mappingView = this.inflater.inflate(R.layout.dialog_popkart_mapping, null, false);
            this.avatarView = this.mappingView.findViewById(R.id.iv_avatar);
            this.rippleAnimation = this.mappingView.findViewById(R.id.lottie_ripple);
            this.progressAnimation = this.mappingView.findViewById(R.id.lottie_progress);
        }

        private void initWaitView() {
            this.waitView = this.inflater.inflate(R.layout.dialog_popkart_mapping_wait_accept, null, false);
            this.recyclerView = this.waitView.findViewById(R.id.rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            avatarAdapter = new PopkartMappingAvatarRowAdapter();
            this.recyclerView.setAdapter(avatarAdapter);
            // Rooms exist before the first refreshAdapter hands them to the adapter.
            PopkartDialogManager.this.initRooms();
        }

        /**
         * Idle or not-accepted: marks matching as suspended and closes the dialog without stopping
         * matching. Matched: writes accepted straight into the manager state, bypassing
         * updateState, so no rebind or swap happens, and switches the button to its accepted
         * label. Accepted needs nothing, because that label disables the button.
         */
        private void onStateChanged(int state) {
            switch (state) {
                case STATE_IDLE://挂起等待
                case STATE_NOT_ACCEPTED:
                    Analytics.onEvent("all_matching_hangupwait");//匹配中-挂起等待
                    EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(125, null));
                    MatchingHelper.setSuspended(App.getTopActivity(),true);
                    dismiss();
                    break;
                case STATE_MATCHED://点击接受
                    Analytics.onEvent("all_matchsuccess_accept");//匹配成功-点击接受
                    EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(122, null));
                    PopkartDialogManager.this.state = STATE_ACCEPTED;
                    setAccepted(true);
                    showAccepted();
                    break;
                default:
                    break;
            }
        }

        /**
         * Removing before posting keeps at most one pending swap, so rapid rebinds collapse into
         * one swap.
         */
        private void startSwap() {
            this.ensureSwapTask();
            App.removeCallbacks(this.swapTask);
            App.post(this.swapTask);
        }

        private void ensureSwapTask() {
            if (this.swapTask == null) swapTask = () -> swapContent();
        }

        /**
         * Clears first because a view can have only one parent. refreshContent picks currentView
         * and sets the texts before the view is added.
         */
        private void swapContent() {
            FrameLayout container = this.contentContainer;
            if (container != null) {
                container.removeAllViews();
                this.refreshContent();
                container.addView(this.currentView);
            }
        }

        /**
         * Matched and accepted show the seated-players view: matched starts the sound and the
         * countdown, while accepted only restores the accepted button. The adapter is refilled 300
         * ms later. Any other state shows the searching view with looping animations. Not-accepted
         * also shows the notice and drops the state to idle, so computeState reports idle until
         * the seats fill again.
         */
        private void refreshContent() {
            switch (PopkartDialogManager.this.state) {
                case STATE_MATCHED:
                case STATE_ACCEPTED:
                    this.closeButton.setVisibility(View.GONE);
                    String title = "匹配成功";
                    String desc = "大家都准备好后，开始游戏";
                    setTexts(this.titleView, this.descView, title, desc);
                    if (PopkartDialogManager.this.state == STATE_MATCHED) {
                        Analytics.onEvent("all_matchsuccess_enter");//匹配成功-弹窗
                        EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(123, null));
                        playSuccessSound();
                        startCountdown();
                    } else {
                        showAccepted();
                    }
                    this.currentView = waitView;
                    cancelAnimation(this.rippleAnimation);
                    cancelAnimation(this.progressAnimation);
                    ensureRefreshTask();
                    App.removeCallbacks(this.refreshTask);
                    App.postDelayed(this.refreshTask, 300);
                    break;
                default:
                    this.closeButton.setVisibility(View.VISIBLE);
                    this.closeButton.setOnClickListener(v -> onCloseClick(v));
                    title = "正在匹配";
                    desc = "正在随机匹配跑跑玩家";
                    setTexts(this.titleView, this.descView, title, desc);
                    setButton(this.actionView, "挂起等待", R.drawable.shape_stroke_99ffffff_corner_20);
                    this.currentView = mappingView;
                    if (this.user != null) ImageLoader.load(this.context, this.user.getPhotoUrl(), this.avatarView);
                    playAnimation(this.rippleAnimation, "mapping_ripple_data.json");
                    playAnimation(this.progressAnimation, "mapping_progress_data.json");
                    if (PopkartDialogManager.this.state == STATE_NOT_ACCEPTED) {//匹配中-有选手未接受游戏 提示
                        Analytics.onEvent("all_matching_notaccepted");
                        ToastUtils.show("有选手未接受游戏，重新匹配中...");
                        PopkartDialogManager.this.state = STATE_IDLE;
                    }
                    break;
            }
        }

        /**
         * Unlike the hang-up action, closing stops matching entirely before dismissing.
         */
        private void onCloseClick(View v) {
            Analytics.onEvent("all_matching_close");//点击关闭按钮
            EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(121, null));
            MatchingHelper.stopMatching();
            dismiss();
        }

        private void ensureRefreshTask() {
            if (this.refreshTask == null) this.refreshTask = () -> refreshAdapter();
        }

        /**
         * Relies on the adapter created in initWaitView.
         */
        private void refreshAdapter() {
            this.avatarAdapter.setAnimationEnabled(this.accepted);
            this.avatarAdapter.replaceData(rooms);
        }

        private void playSuccessSound() {
            SoundPlayer.getInstance().play(App.getContext(), R.raw.sound_mapping_success_wait_accept);
        }

        private void showAccepted() {
            cancelCountdown();
            setButton(actionView, "已接受", R.drawable.shape_solid_cc7940f5_corner_20);
        }
        private void cancelCountdown() {
            if (countdown != null) countdown.cancel();
        }

        /**
         * Background id 0 keeps the countdown background set by startCountdown.
         */
        private void showCountdown(int second) {
            setButton(actionView, "接受 (" + second + "s)", 0);
        }

        private void startCountdown() {
            setButton(actionView, "接受 (" + acceptSeconds + "s)", R.drawable.ic_popkart_mapping_wait_accept);
            scheduleCountdown();
        }

        /**
         * Cancels any running timer first so that only one ticks. Each one-second tick computes 15
         * minus the tick value minus one. Example: tick 0 shows 14 s and tick 14 shows 0 s; tick
         * 15 gives -1, which posts the timeout event and dismisses. A tick that finds the state no
         * longer matched stops the timer instead.
         */
        private void scheduleCountdown() {
            if (this.countdown != null) {
                this.cancelCountdown();
                this.countdown.interval(1000, seconds -> {
                    final int totalSecond = acceptSeconds;
                    final int result = totalSecond - (int)seconds - 1;
                    if (result >= 0) {
                        if (PopkartDialogManager.this.state == STATE_MATCHED) {
                            showCountdown(result);
                        } else {
                            cancelCountdown();
                        }
                    } else {
                        //匹配成功-未点击接受
                        EventBus.getDefault().post(new EventBusKeyDefine.EventBusMsgData(124, null));
                        dismiss();
                    }
                });
            }
        }

        private void setTexts(TextView titleView, TextView descView, String title, String desc) {
            if (titleView != null) titleView.setText(title);
            if (descView != null) descView.setText(desc);
        }

        /**
         * The enabled flag follows the label. The accepted label disables the button and turns it
         * purple, which blocks a second accept; any other label enables it in white. Non-positive
         * resource ids leave the background unchanged.
         */
        private void setButton(TextView actionView, String s, int backgroundResId) {
            if (actionView != null) {
                actionView.setText(s);
                if (backgroundResId > 0) actionView.setBackgroundResource(backgroundResId);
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
         * Skipped while already running, so a repeated swap doesn't restart the loop. A repeat
         * count of -1 loops indefinitely.
         */
        private void playAnimation(LottieAnimationView rippleAnimation, String mapping_ripple_data_json) {
            if (rippleAnimation != null && !rippleAnimation.isAnimating()) {
                rippleAnimation.setAnimation(mapping_ripple_data_json);
                rippleAnimation.setRepeatCount(-1);
                rippleAnimation.playAnimation();
            }
        }

        private void cancelAnimation(LottieAnimationView animationView) {
            if (animationView != null) animationView.cancelAnimation();
        }

        /**
         * Reseats users into the manager's rooms, then into the adapter's own list once it is
         * filled, and redraws all rows. Before the first delayed refreshAdapter the adapter list
         * is empty, so only the manager's rooms change.
         */
        private void onRefresh() {
            PopkartDialogManager.this.initRooms();
            if (avatarAdapter != null) {
                List<MatchingRoomBean> rooms = avatarAdapter.getData();
                if (!ObjectUtils.isEmpty(rooms)) {
                    PopkartDialogManager.this.assignSeats(rooms);
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Each bind clears the accepted flag and queues a content swap that reads the manager
         * state when it runs.
         */
        private void onBind() {
            this.setAccepted(false);
            this.startSwap();
        }
    }


}
