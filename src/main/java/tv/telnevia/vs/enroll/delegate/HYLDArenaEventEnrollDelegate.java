/*
 * Handles enrollment for one event. A click either resumes a match already running for this event,
 * opens team selection in mode 16 (marked as team mode), or sends a solo enroll request and then
 * asks the MatchingModel for a matching address. Match state is read from the MatchingModel taken
 * from DataManager in the constructor, where a positive match id means a match is running. The
 * event is set through updateEvent or setEventAndRefresh, and each also loads bind info when
 * logged in. EventBus messages reset the model when this match's game starts and reload enroll
 * info after login.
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Random;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.util.GameStarter;
import tv.telnevia.vs.api.ApiUrls;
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
import tv.telnevia.vs.enroll.presenter.EnrollPresenter;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.login.account.LoginManager;

public class HYLDArenaEventEnrollDelegate extends BaseEventDelegate {
    private ViewGroup containerView;
    private TextView statusText;
    private TextView countText;

    private View enrollView;
    private View matchView;
    private View waitingView;
    private View tipsView;
    private View awardsView;

    private ArrayList<HYLDLevelRewardBean> rewardList;
    private MatchingModel matchingModel;
    private boolean flagEnabled = false;

    public HYLDArenaEventEnrollDelegate(BaseCompatActivity activity, EventsModel eventsModel) {
        super(activity, eventsModel);

        // Cached once, so every later read and reset in this delegate goes to this same model
        // instance.
        matchingModel = DataManager.getInstance().getMatchingData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
    }

    public void refreshEnrollState() {
        refreshData();
    }

    @Override
    public void onEnrollClick() {
        // With no event set yet by updateEvent or setEventAndRefresh, a click does nothing.
        if (event == null) {
            return;
        }

        // A positive match id means matching is already under way; zero or less means the user is
        // in no match and may enroll.
        if (matchingModel.getMatchId() > 0) {
            if (matchingModel.getMatchId() == event.getMatchId()) {
                // 匹配中
                boolean teamMatching = event.getGameModeId() == 16;
                // Resumes the running match: hands the game id and team flag to MatchingManager,
                // launches the game, then brings the matching UI forward.
                MatchingManager.getInstance().setMatchInfo(0, event.getGameId(), teamMatching);
                GameStarter.launch(getActivity(), event.getGameId(), false);
                MatchingManager.getInstance().bringToFront();
            } else {
                // 匹配的不是该比赛，点击无效，提示
                ToastUtils.show(context.getString(R.string.matching_tips));
            }
        } else {
            // 未参与匹配
            if (event.getGameModeId() == 16) {
                // 组队模式
                if (isActivityFinishing()) {
                    return;
                }
                TeamSelectActivity.start(getActivity(), event);
            } else {
                // 个人模式
                final MKUser user = LoginManager.getCurrentUser();
                // Solo enrollment needs a logged-in user; without one the click is dropped without
                // feedback.
                if (user == null) {
                    return;
                }

                // Enrolls only the current user, with uids carrying that one uid as a string.
                new HttpRequest.Builder()
                        .url(ApiUrls.MATCH_ENROLL)
                        .addParam("match_id", event.getMatchId())
                        .addParam("uids", "" + user.getUid())
                        .build()
                        .execute(new HttpCallback<ResultData<Object>>() {
                            @Override
                            public void onFail(int errCode, String msg) {
                                if (!isActivityFinishing()) {
                                    ToastUtils.show(msg);
                                }
                            }

                            @Override
                            public void onSuccess(ResultData<Object> data, String msg, int code) {
                                // An HTTP success can still carry a nonzero business code, which
                                // goes to onFail with the server message, and onFail toasts only
                                // while the activity is alive.
                                if (data.getCode() == 0) {
                                    startMatching();
                                } else {
                                    onFail(code, data.getMessage());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected boolean checkEnrollable() {
        // An earlier passed bind check short-circuits. Otherwise the check needs an event and
        // loaded bindInfo reporting a bound account, and every refusal shows the bind dialog.
        if (bindChecked) {
            return true;
        }
        if (event != null && bindInfo != null && bindInfo.isAccountBind()) {
            return true;
        }
        showBindDialog();
        return false;
    }

    BaseNiceDialog waitingDialog;
    /**
     * Fills the waiting dialog. The button dismisses it, the avatar loads when logged in, and the
     * tips show a random minute count from 1 to 5 (nextInt(5) gives 0 to 4, plus 1) as a
     * highlighted keyword.
     */
    private void bindWaitingDialog(ViewHolder holder, BaseNiceDialog dialog) {
        holder.getView(R.id.btn).setOnClickListener(v -> onDialogCancelClick(v));

        if (LoginManager.getCurrentUser() != null) {
            ImageLoader2.loadImage(getActivity(), LoginManager.getCurrentUser().getPhotoUrl(), (ImageView) holder.getView(R.id.iv_user_head));
        }

        KeywordTextView tv_tips = (KeywordTextView) holder.getView(R.id.tv_waiting_tips);
        String min = String.valueOf(new Random().nextInt(5) + 1);
        tv_tips.setKeywordText(getActivity().getString(R.string.ddz_matching_waiting_tips, min),
                min,
                Color.parseColor("#FFAC00"));
    }

    private void onDialogCancelClick(View v) {
        // waitingDialog is assigned only in onEnrollFail, so this runs on the dialog that method
        // created.
        waitingDialog.dismiss();
    }

    @Override
    protected void onAwardsClick() {
        if (!ListUtils.isEmpty(rewardList)) {
            HYLDAwardsActivity.start(getActivity(), rewardList);
        }
    }

    private void startMatching() {
        // Matching starts only while the event has time left; an end interval of zero or less
        // shows the match-over toast and leaves the model untouched.
        if (event.getEndTimeInterval() > 0) {
            // These model fields are written before the address request, so the match id is
            // already set when the callback fires, whether it succeeds or fails.
            matchingModel.setMatchId(event.getMatchId());
            matchingModel.setGameId(event.getGameId());
            matchingModel.setTeamMode(event.getGameModeId() == 16);
            matchingModel.getMatchingAddr(new MatchingModel.MatchingCallBack() {
                @Override
                public void onFail(int errCode, String msg) {
                    onEnrollFail(errCode, msg);
                }

                @Override
                public void onSuccess(MatchingAddrBean data, String msg, int code) {
                    onMatchingAddrReceived(data);
                }
            });
        } else {
            ToastUtils.show(context.getString(R.string.match_is_over));
        }
    }

    /**
     * Reads room_id from the bean's scheme URI. For example, a scheme ending in ?room_id=42 enters
     * room 42, while 0 or a negative id enters nothing.
     */
    private void openRoomFromBean(MatchingGameStartBean data) {
        if (data != null) {
            Uri uri = Uri.parse(data.getScheme());
            String value = uri.getQueryParameter("room_id");
            int roomId = Integer.parseInt(value);
            if (roomId > 0) {
                ((EnrollPresenter) presenter).enterRoom(roomId);
            }
        }
    }

    private void onEnrollFail(int errCode, String msg) {
        // Only the DDZ enroll-fail code gets special handling: the enroll button shows that
        // error's text and is disabled, and a waiting dialog that outside touches cannot close
        // appears. Any other code just toasts the message.
        if (errCode == ErrorCode.DDZ_ENROLL_FAIL.getCode()) {
            enrollButton.setText(ErrorCode.DDZ_ENROLL_FAIL.getMsg());
            enrollButton.setVisibility(View.VISIBLE);
            enrollButton.setEnabled(false);

            waitingDialog = NiceDialog.init()
                    .setLayoutId(R.layout.dialog_matching_waiting)
                    .setConvertListener(new ViewConvertListener() {

                        @Override
                        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            bindWaitingDialog(holder, dialog);
                        }
                    })
                    .setOutCancel(false)
                    .setWidth(268);
            // The cast needs the host activity to be a FragmentActivity, because NiceDialog is
            // shown through its support fragment manager.
            waitingDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager());
        } else {
            ToastUtils.show(msg);
        }
    }

    private void onMatchingAddrReceived(MatchingAddrBean data) {
        // With an event set, a team-matching-success message is posted on the default EventBus for
        // subscribers to act on.
        if (event == null) {
            return;
        }

        // 通知匹配地址已获取
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS));
    }

    @Override
    public void updateEvent(GameEvent mEvent) {
        // The event is stored before the bind-info load, which takes its game and server ids from
        // it; currentEvent is then set to the same object.
        event = mEvent;
        if (LoginManager.isLoggedIn()) {
            presenter.loadBindInfo(event.getGameId(), event.getServerId());
        }
        currentEvent = event;
    }

    /**
     * Same effect as updateEvent, except currentEvent is set before the bind-info load starts.
     */
    public void setEventAndRefresh(GameEvent mEvent) {
        event = mEvent;
        currentEvent = mEvent;
        if (LoginManager.isLoggedIn()) {
            presenter.loadBindInfo(event.getGameId(), event.getServerId());
        }
    }

    @Override
    protected void onRelease() {
    }

    // ============================= EventBus ==============================================

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> o) {
        // Messages are ignored while the delegate is not active.
        if (!active) {
            return;
        }

        int type = o.getType();
        switch (type) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                // After a login, enroll info for this event's match is reloaded, which relies on
                // event having been set.
                presenter.loadEnrollInfo(event.getMatchId());
                break;

            case EventBusKey.EVENTBUS_GAME_START:
                // When a game starts and the model is tracking this event's match, the model is
                // reset so the next click no longer takes the resume path.
                if (matchingModel.getMatchId() == event.getMatchId()) {
                    matchingModel.reset();
                }
                break;

            default:
                // All other message types are handled by the base delegate.
                super.onEventMainThread(o);
                break;
        }
    }
}
