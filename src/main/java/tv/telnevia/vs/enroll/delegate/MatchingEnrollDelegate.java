/*
 * Runs events whose enrollment starts a match queue, using a MatchingModel obtained from
 * DataManager. A match id above zero in that model counts as a match in progress. In that case
 * onStatusChanged reopens the matching window for the same match or refuses with a toast for a
 * different one. Otherwise mode 16 opens team selection, while other modes query the trophies
 * endpoint first. On success, openRewardsList records the match in the model and requests a
 * matching address. A successful address posts a team-matching message; a DDZ_ENROLL_FAIL failure
 * shows a waiting dialog. A game-start message for the recorded match resets the model.
 */
package tv.telnevia.vs.enroll.delegate;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.data.MatchingAddrBean;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.enroll.HYLDAwardsActivity;
import tv.telnevia.vs.enroll.TeamSelectActivity;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.presenter.HyldPresenter;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.login.session.UserSession;

public class MatchingEnrollDelegate extends EventDetailDelegate {

    public MatchingEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);
    }

    private boolean isMatchingStarted = false;

    private View matchingView;
    private View matchingProgressView;
    private TextView matchingTitleText;
    private TextView matchingTipText;
    private View matchingCancelView;
    private View matchingStatusView;

    private View waitingView;

    /**
     * A match id above zero here is read by onStatusChanged as a match in progress;
     * openRewardsList writes it and a matching game-start message resets it.
     */
    private MatchingModel matchingModel = DataManager.getInstance().getMatchingData();

    /**
     * openTeamPrize does nothing while this list is null or empty.
     */
    private ArrayList<HYLDLevelRewardBean> awardList;

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        if (!attached) {
            return;
        }
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS: {
                enrollPresenter.loadData(gameEvent.getMatchId());
                break;
            }
            case EventBusKey.EVENTBUS_GAME_START: {
                // A start message for another match is ignored, and so does not reach the base
                // handler either.
                if (matchingModel.getMatchId() != gameEvent.getMatchId()) {
                    return;
                }
                matchingModel.reset();
                break;
            }
            default:
                super.onEventMainThread(msg);
        }
    }

    public void onEnrollSuccess() {
        onRefresh();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void applyGameEvent(GameEvent event) {
        // Sets gameEvent and event but leaves gameEvent2 as it was; loadEvent sets all three.
        this.gameEvent = event;
        if (UserSession.isLogin()) {
            enrollPresenter.loadEnrollInfo(this.gameEvent.getGameId(), this.gameEvent.getServerId());
        }
        this.event = this.gameEvent;

    }

    @Override
    public void onStatusChanged() {
        if (gameEvent == null) {
            return;
        }
        // Example: with the model holding match 7, event 7 reopens the float window and matching
        // view, while event 9 only shows the "matching" toast.
        if (matchingModel.getMatchId() > 0) {
            if (matchingModel.getMatchId() == gameEvent.getMatchId()) {
                boolean gameMode = gameEvent.getGameModeId() == 16;
                MatchingManager.getInstance().updateMatchState(0,
                        gameEvent.getGameId(), gameMode);
                FloatWindowManager.show(getActivity(), gameEvent.getGameId(), false);
                MatchingManager.getInstance().show();
            } else {
                ToastUtil.showToastAsync(activity.getString(R.string.matching_tips));
            }
            return;
        }
        if (gameEvent.getGameModeId() == 16) { // 车队比赛
            // In team mode (id 16), nothing happens while the delegate is pending.
            if(this.isPending()) return;
            TeamSelectActivity.start(getActivity(), gameEvent);
        } else { // 其他模式
            MKUser user = UserSession.getUser();
            if (user == null) {
                return;
            }
            // Sends the match id and the current user's uid, as a string, to the trophies
            // endpoint; the result decides whether matching starts.
            new HttpClient.RequestBuilder().
                    setUrl(ApiUrls.hylTrophies).
                    addParam("match_id", Integer.valueOf(gameEvent.getMatchId())).
                    addParam("uids", "" + user.getUid()).build()
                    .execute(new HttpCallback<ResultData<Object>>() {
                        @Override
                        public void onSuccess(ResultData<Object> result, String message, int code) {
                            handleResult((ResultData) result, message, code);
                        }

                        public void handleResult(ResultData<Object> result, String message, int code){
                            // A result code of 0 starts matching. Any other code goes to onFail
                            // with the response's message, which is shown only when the delegate
                            // is not pending.
                            if (result.getCode() == 0){
                                openRewardsList();
                            }else{
                                onFail(code, result.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            if (!MatchingEnrollDelegate.this.isPending()) {
                                ToastUtil.showToastAsync(message);
                            }
                        }
                    });
        }
    }

    public void loadEvent(GameEvent event){
        this.gameEvent2 = this.gameEvent = event;
        this.event = this.gameEvent;
        if (UserSession.isLogin()) {
            enrollPresenter.loadEnrollInfo(this.gameEvent.getGameId(), this.gameEvent.getServerId());
        }
    }

    @Override
    protected boolean isBindValid() {
        // A match marked by message EVENTBUS_ENROLL_WITH_NO_ACCOUNT skips the check. Otherwise both the event and a bound
        // account are required, and a failure shows the reminder.
        if (matchEnded) {
            return true;
        }
        if (gameEvent != null && bindBean != null && bindBean.isAccountBind()) {
            return true;
        }
        showBindingRemind();
        return false;
    }

    @Override
    protected void openTeamPrize() {
        if (!ListUtils.isEmpty(awardList)) {
            HYLDAwardsActivity.start(getActivity(), awardList);
        }
    }

    /**
     * Enroll clicks do nothing here; matching starts from onStatusChanged.
     */
    @Override
    public void onEnrollClick(){}

    private void openRewardsList(){
        // A positive end interval means the match is still running. The model records match id,
        // game id and team mode (mode 16) before the address request is sent.
        if (gameEvent.getEndTimeInterval() > 0){
            matchingModel.setMatchId(gameEvent.getMatchId());
            matchingModel.setGameId(gameEvent.getGameId());
            matchingModel.setTeamMode(gameEvent.getGameModeId() == 16);
            matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                @Override
                public void onSuccess(MatchingAddrBean bean, String message, int code) {
                    onMatchingAddrLoaded(bean);
                }

                @Override
                public void onFail(int code, String message) {
                    showMatchingFailure(code, message);
                }
            });
        } else {
            ToastUtil.showToastAsync(activity.getString(R.string.match_is_over));
        }
    }

    private void onMatchingAddrLoaded(MatchingAddrBean bean) {
        if (gameEvent == null) {
            return;
        }
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS));
    }

    private void onGameStart(MatchingGameStartBean bean) {
        if (bean == null){return;}
        // The room id comes from the scheme's room_id query parameter; if it is absent or not a
        // number, Integer.parseInt throws NumberFormatException. Ids of 0 or less are skipped, and
        // the presenter must be a HyldPresenter.
        Uri uri = Uri.parse(bean.getScheme());
        String roomId = uri.getQueryParameter("room_id");
        int id = Integer.parseInt(roomId);
        if (id > 0){
            ((HyldPresenter)enrollPresenter).loadPrepare(id);
        }
    }

    /**
     * Holds the most recently shown waiting dialog so that its button can dismiss it; each
     * DDZ_ENROLL_FAIL failure replaces it.
     */
    BaseNiceDialog waitingDialog;
    private ViewGroup waitingContainer;

    private void showMatchingFailure(int code, String msg) {
        // Only DDZ_ENROLL_FAIL disables btn2 with that error's message and opens the
        // non-cancelable waiting dialog; every other code just shows a toast.
        if (code == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            btn2.setText(ErrorCode.DDZ_ENROLL_FAIL.getMsg());
            btn2.setVisibility(View.VISIBLE);
            btn2.setEnabled(false);
            waitingDialog = NiceDialog
                    .init()
                    .setLayoutId(R.layout.dialog_matching_waiting)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            setupWaitingDialog(holder, dialog);
                        }
                    })
                    .setOutCancel(false)
                    .setWidth(268);
            // The host activity must be a FragmentActivity for this cast.
            waitingDialog.show(((FragmentActivity)getActivity()).getSupportFragmentManager());
        } else {
            ToastUtil.showToastAsync(msg);
        }
    }

    private void setupWaitingDialog(ViewHolder holder, BaseNiceDialog dialog) {
        holder.getView(R.id.btn).setOnClickListener(this::onNoticeIconClick);
        if (UserSession.getUser() != null) {
            ImageLoader2.loadImage(getActivity(), UserSession.getUser().getPhotoUrl(),
                    (ImageView)holder.getView(R.id.iv_user_head));
        }

        KeywordTextView waitingTips = (KeywordTextView) holder.getView(R.id.tv_waiting_tips);
        // nextInt(5) yields 0 to 4, so the count is 1 to 5. Example: 3 is formatted into the tip
        // text, and that "3" is highlighted.
        String count = String.valueOf(new Random().nextInt(5) + 1);
        waitingTips.highlightKeyword(
                getActivity().getString(R.string.ddz_matching_waiting_tips, count), count, Color.parseColor("#FFAC00"));
    }

    private void onNoticeIconClick(View view) {
        waitingDialog.dismiss();
    }

    /**
     * Clicks routed to this delegate do nothing.
     */
    @Override
    public void onClick(View view) {}

    protected void refreshEnroll() {}

}
