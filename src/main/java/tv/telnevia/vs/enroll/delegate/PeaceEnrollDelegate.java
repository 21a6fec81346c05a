/*
 * Handles the enroll button for a match held as a PeaceEventBean. onStatusChanged picks one
 * action: reserve, enter the game, show a "game started" toast, or a branch keyed on the
 * enrollment status. Three fields carry state between calls: scheme, set each time openScheme
 * runs; startGameTimes, the number of enterGame calls; and pendingEnroll, a request held back
 * until the binding arrives. Bus messages reload the event and show a success dialog after
 * enrollment, or run cancel handling for this match. notifyEventChanged passes new beans to the
 * base class and then re-posts them.
 */
package tv.telnevia.vs.enroll.delegate;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.SimpleEventBean;
import tv.telnevia.vs.data.peace.EnrollInfo;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.TeamModeEnrollActivity;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.view.EnrollPaymentDetailDialog;
import tv.telnevia.vs.enroll.view.EnrollSuccessDialog;
import tv.telnevia.vs.enroll.view.StartGameCheckDialog;
import tv.telnevia.vs.profile.network.entity.BindBean;

/**
 * Every handler casts bean to PeaceEventBean, so this delegate only works when the base class
 * holds a PeaceEventBean.
 */
public class PeaceEnrollDelegate extends CommonEnrollDelegate {

    /**
     * Read by enterGame: for an isLimited() == 1 event it decides between the confirm dialog and
     * the repeat-entry toast.
     */
    private String scheme;
    /**
     * Goes up on every enterGame call, whichever branch runs. Only the exact value 2 shows the
     * multi-enter dialog. Calls one and two see 0 and 1, call three sees 2 and shows the dialog,
     * and calls four and later see 3 or more, so they skip it.
     */
    private int startGameTimes = 0;
    /**
     * Set by requestEnroll when no binding is loaded yet, and used once by showBinding.
     */
    private boolean pendingEnroll = false;

    public PeaceEnrollDelegate(BaseCompatActivity activity, CommonEventsModel eventsModel) {
        super(activity, eventsModel);
    }

    @Override
    public void onStatusChanged() {
        if (bean == null) {
            return;
        }
        // A reservable event always takes the reserve path, whatever its enrollment state.
        if (isReservable((CommonEventBean) bean)) {
            Analytics.onEventWithLabel("Match_Info_Appointment_Click", ((PeaceEventBean) bean).getRoomModeName());
            onReserveClick();
            return;
        }
        // Once enrollment has timed out, a positive start interval means the game can still be
        // entered. Zero or below shows a toast saying the game has started.
        if (((PeaceEventBean) bean).enrollTimeOut()) {
            if (((PeaceEventBean) bean).getStartInterval() > 0) {
                enterGame();
            } else {
                ToastUtil.showToastAsync("游戏已开始，报名下一场吧");
            }
        } else {
            handleEnrollStatus();
        }
    }

    @Override
    protected void onReserveSuccess() {
        super.onReserveSuccess();
    }

    @Override
    protected void openScheme() {
        super.openScheme();
        // If bean is null, scheme keeps its previous value. An empty scheme later means the
        // room was never opened from this delegate.
        if (bean != null) {
            scheme = ((PeaceEventBean) bean).getScheme();
        }
        LogUtils.log("PeaceEnrollDelegate", "onStartGameHandle event scheme:" + scheme);
    }

    @Override
    public void showGameEvent(CommonEventBean eventBean) {
        // Goes through notifyEventChanged, so base display and the refresh broadcast both happen.
        notifyEventChanged((PeaceEventBean) eventBean);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg msg) {
        // Messages that arrive while detached are dropped, base-class messages included.
        if (!attached) return;
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                EnrollResultBean resultBean = (EnrollResultBean) msg.getData();
                // The reload is requested before the dialog is shown, and the dialog reads the
                // current bean.
                enrollPresenter.loadEvent(((PeaceEventBean) bean).getGameId(), ((PeaceEventBean) bean).getMatchId());
                showEnrollSuccess(resultBean);
                break;
            case EventBusKey.EVENTBUS_ENROLL_CANCEL:
                // Message EVENTBUS_ENROLL_CANCEL carries a match id. Only a cancel for this delegate's match triggers
                // onCancelClick.
                if ((int) msg.getData() == ((PeaceEventBean) bean).getMatchId()) {
                    onCancelClick();
                }
                break;
            default:
                super.onEventMainThread(msg);
                break;
        }
    }

    /**
     * Same path as showGameEvent for events that arrive untyped.
     */
    public void onEventReceived(final Object event) {
        notifyEventChanged((PeaceEventBean) event);
    }

   public void notifyEventChanged(PeaceEventBean eventBean) {
       // An invalid delegate neither updates the base nor posts the refresh.
       if (isInvalid()) {
           return;
       }
       super.showGameEvent(eventBean);
       // After base handling, the bean is re-posted as message EVENTBUS_ENROLL_REFRESH for other subscribers.
       EventBusKey.EventBusMsg eventBusMsg = new EventBusKey.EventBusMsg<PeaceEventBean>(EventBusKey.EVENTBUS_ENROLL_REFRESH, eventBean);
       EventBus.getDefault().post(eventBusMsg);
    }

    @Override
    public void showBinding(BindBean bindBean) {
        super.showBinding(bindBean);
        if (pendingEnroll) {
            // Cleared before onStatusChanged, so a later binding update does not repeat the
            // deferred request.
            pendingEnroll = false;
            onStatusChanged();
        }
    }

    @Override
    protected void startEnroll() {
        // Room mode 1 enrolls directly through EnrollApi with an empty second argument. Every
        // other mode opens TeamModeEnrollActivity with the bean.
        if (((PeaceEventBean) bean).getRoomMode() == 1) {
            EnrollApi.enrollMatch(((PeaceEventBean) bean).getMatchId(), "");
        } else {
            TeamModeEnrollActivity.start(getActivity(), ((PeaceEventBean) bean));
        }
    }

    public void requestEnroll() {
        // Acts at once when the binding is known. Otherwise the request waits for showBinding.
        if (bindBean != null) {
            onStatusChanged();
        } else {
            pendingEnroll = true;
        }
    }

    private void enterGame() {
        LogUtils.log("PeaceEnrollDelegate", "onStartGameHandle event mStartGameTimes:" + startGameTimes);
        Analytics.onEventWithLabel("Match_Info_Enter_Click", ((PeaceEventBean) bean).getRoomModeName());
        //是否多次进入游戏
        if (startGameTimes == 2) {
            // Mode 0 dialog. Confirming it opens the scheme.
            StartGameCheckDialog multiEnterDialog = new StartGameCheckDialog(getActivity(), 0, () -> onMultiEnterConfirmed());
            multiEnterDialog.bindData((SimpleEventBean) bean, bindBean);
            multiEnterDialog.show();
            Analytics.onEventWithLabel("Match_Info_Multi_Enterpopup", ((PeaceEventBean) bean).getRoomModeName());
        } else if (((PeaceEventBean) bean).isLimited() == 1) {
            // A limited event can be entered from here only once through the dialog. After
            // openScheme has stored a non-empty scheme, a toast asks the user not to enter the
            // room again.
            if (TextUtils.isEmpty(scheme)) {
                StartGameCheckDialog newUserDialog = new StartGameCheckDialog(getActivity(), 1, () -> onLimitedEnterConfirmed());
                newUserDialog.bindData((SimpleEventBean) bean, bindBean);
                newUserDialog.show();
            } else {
                ToastUtil.showToastAsync("您已进入过赛事房间，请勿重复操作");
            }
        } else {
            // Unlimited events open the scheme with no confirmation.
            openScheme();
        }
        startGameTimes++;
    }

    private void onMultiEnterConfirmed() {
        openScheme();
    }

    private void onLimitedEnterConfirmed() {
        openScheme();
    }

    // 弹出报名成功弹窗
    private void showEnrollSuccess(EnrollResultBean resultBean) {
        if (isInvalid()) {
            return;
        }
        EnrollSuccessDialog dialog = new EnrollSuccessDialog(getActivity());
        dialog.setData((SimpleEventBean) bean, resultBean);
        dialog.show();
    }

    private void handleEnrollStatus() {
        // Without enroll info, no action or toast happens.
        EnrollInfo enrollInfo = ((PeaceEventBean) bean).getEnrollInfo();
        if (enrollInfo == null) {
            return;
        }
        switch (enrollInfo.getEnrollStatus()) {
            // Status 0 starts enrollment.
            case 0:
                Analytics.onEventWithLabel("Match_Info_Enroll_Click", ((PeaceEventBean) bean).getRoomModeName());
                onEnrollClick();
                break;
            case 1:
                // Status 1 after the enroll end time enters the game. For example, now 1000 and
                // end 900 gives 100 > 0, so enterGame runs; equal times do not.
                if (((PeaceEventBean) bean).getNow() - ((PeaceEventBean) bean).getEndEnrollTime() > 0) {
                    enterGame();
                    return;
                }
                // Room mode 1 stops with a "not started yet" toast. Other modes fall through to
                // the payment detail dialog used for statuses 2 and 3.
                if (((PeaceEventBean) bean).getRoomMode() == 1) {
                    ToastUtil.showToastAsync("比赛还没开始，请稍后再来吧~");
                    return;
                }
                // fall through
            case 2:
            case 3:
                new EnrollPaymentDetailDialog((AppCompatActivity) getActivity(), (PeaceEventBean) bean).showDialog();
                Analytics.onEventWithLabel("Match_Info_Countdown_Click", ((PeaceEventBean) bean).getRoomModeName());
                break;
            // Any other status does nothing.
            default:
                break;
        }
    }

}
