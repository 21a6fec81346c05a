/*
 * Handles enrollment for events whose bean is an HSZZEventBean. onStatusChanged maps the bean's
 * bottom-button status to reserve, enroll or open-game actions. A successful reserve or enroll
 * message reloads the event by game id and match id, and each shown event is rebroadcast as an
 * enroll-refresh message. When a binding is required before it has loaded, pendingShow defers
 * onStatusChanged until showBinding delivers it. The game scheme from onSchemeLoaded may show a
 * first-entry guide dialog once before the game URL opens.
 */
package tv.telnevia.vs.enroll.delegate;

import android.content.DialogInterface;
import android.text.TextUtils;

import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.hszz.HSZZEventBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.data.GameScheme;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.hszz.HSZZFirstEntryDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Delegate for HSZZ events. The bean is cast to HSZZEventBean throughout, so the model must
 * supply that type.
 */
public class HszzEnrollDelegate extends CommonEnrollDelegate {

    public HszzEnrollDelegate(BaseCompatActivity activity, CommonEventsModel model) {
        super(activity, model);
    }

    private GameScheme gameScheme;

    /**
     * Set by onBindRequired while no binding is loaded. The next showBinding clears it and replays
     * onStatusChanged exactly once.
     */
    private boolean pendingShow = false;
    private String schemeUrl;

    @Override
    public void onStatusChanged() {
        if (bean == null) {
            return;
        }
        // Status 1 reserves, 2 enrolls and 5 opens the game scheme; any other value does nothing.
        int status = ((HSZZEventBean) bean).getBottomButtonStatus();
        switch (status) {
            case 1:
                onReserveClick();
                break;
            case 2:
                onEnrollClick();
                break;
            case 5:
                onGuideConfirmed();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg msg) {
        // Messages that arrive while detached are dropped, including those that would go to the
        // base class.
        if (!attached) {
            return;
        }
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                EnrollResultBean bean = (EnrollResultBean) msg.getData();
                enrollPresenter.loadEvent(((HSZZEventBean) this.bean).getGameId(), ((HSZZEventBean) this.bean).getMatchId());
                break;
            case EventBusKey.EVENTBUS_ENROLL_CANCEL: {
                int matchId = (int) msg.getData();
                // Only a cancel for this bean's match id triggers the cancel flow.
                if (matchId == ((HSZZEventBean) this.bean).getMatchId()) {
                    onCancelClick();
                }
                break;
            }
            default:
                super.onEventMainThread(msg);
        }
    }

    public void postEnrollEvent(HSZZEventBean gameEvent) {
        if (isInvalid()) {
            return;
        }
        // The base shows the event first; the same bean is then posted as a refresh message for
        // other subscribers.
        super.showGameEvent(gameEvent);
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_REFRESH, gameEvent));
    }

    @Override
    public void showBinding(BindBean bindBean) {
        if (isInvalid()) {
            return;
        }
        super.showBinding(bindBean);
        if (pendingShow) {
            pendingShow = false;
            onStatusChanged();
        }
    }

    @Override
    public void onEnrollClick(){
        if (isInvalid()) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            UserSession.oneKeyLogin(activity);
        } else {
            checkEnrollAuth();
        }
    }

    /**
     * The event must be an HSZZEventBean, or the cast throws.
     */
    public void onEventDataSet(Object event) {
        postEnrollEvent((HSZZEventBean) event);
    }

    @Override
    public void showGameEvent(CommonEventBean gameEvent) {
        postEnrollEvent((HSZZEventBean) gameEvent);
    }

    /**
     * The first onResume only clears this flag; every later resume calls refreshEnroll.
     */
    private boolean firstResume = true;
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refreshEnroll();
        }
    }

    @Override
    protected void startEnroll() {
        if (bean == null) {
            return;
        }
        // Enrollment starts by asking for this match's enroll result by match id.
        EnrollApi.fetchMatchEnrollResult(((HSZZEventBean)bean).getMatchId());
    }

    @Override
    protected void onReserveSuccess() {
        super.onReserveSuccess();
        enrollPresenter.loadEvent(((HSZZEventBean) bean).getGameId(), ((HSZZEventBean) bean).getMatchId());
    }

    @Override
    protected void onSchemeLoaded(GameScheme scheme) {
        this.gameScheme = scheme;
    }

    @Override
    protected void openScheme() {
        // Falls back to the base behaviour when no scheme is loaded or its string is empty.
        if (gameScheme == null || TextUtils.isEmpty(gameScheme.getScheme())) {
            super.openScheme();
            return;
        }
        if (gameScheme.getIsNeedGuide() == 1) {
            final GameScheme scheme = this.gameScheme;
            // The flag is cleared on the stored scheme object itself, so a later openScheme takes
            // the base path. The bean also gets the scheme string, and cancelling the dialog opens
            // that URL.
            scheme.setIsNeedGuide(0);
            ((HSZZEventBean) bean).setScheme(scheme.getScheme());

            new HSZZFirstEntryDialog(getActivity()).showWithCallback(new DialogHelper.DialogActionListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AppUtils.openUrl(getActivity(), gameScheme.getScheme());
                }
            });
        } else {
            super.openScheme();
        }
    }

    @Override
    protected boolean checkBindValid() {
        // A reserved user passes without a binding. A missing binding fails silently, while a
        // binding with an empty user game id shows the reminder and fails.
        if (reserved) {
            return true;
        }
        if (bindBean == null) {
            return false;
        }
        boolean bindValidate = true;
        if (TextUtils.isEmpty(bindBean.getUser_game_id())) {
            showBindingRemind();
            bindValidate = false;
        }
        return bindValidate;
    }

    @Override
    public void onQuitSuccess() {
        ToastUtil.showToastAsync("报名已取消");
        refreshEnroll();// 刷新状态
    }

    public void onBindRequired() {
        if (bindBean != null) {
            onStatusChanged();
        } else {
            pendingShow = true;
        }
    }

    private void onGuideConfirmed() {
        openScheme();
    }

}
