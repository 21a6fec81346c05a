/*
 * Drives enrollment for one event bean of type T. A CommonEventPresenter built from the shared
 * model loads the event and the user's game binding and answers through showGameEvent and
 * showBinding. Clicks pass a login check, then optional face verification and a binding check,
 * before reaching the startEnroll hook. Event-bus messages, filtered by match or room id, trigger
 * reloads, binding updates and the status and room hooks. fetchScheme picks a per-game endpoint to
 * load the link that openScheme launches.
 */
package tv.telnevia.vs.enroll.delegate;

import android.text.TextUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.enroll.data.CommonEventsModel;
import tv.telnevia.vs.enroll.data.GameScheme;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.enroll.presenter.CommonEventPresenter;
import tv.telnevia.vs.enroll.view.BindingCheckDialog;
import tv.telnevia.vs.enroll.view.BindingRemindDialog;
import tv.telnevia.vs.enroll.view.CertificationRemindDialog;
import tv.telnevia.vs.enroll.view.ReserveSuccessDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.network.entity.BindBean;
import tv.telnevia.vs.utils.AppUtils;

public class CommonEnrollDelegate<T extends CommonEventBean> extends GenericEnrollDelegate<T> {
    protected CommonEventPresenter enrollPresenter;
    protected CommonEventsModel eventsModel;
    protected BindInfo bindInfo = null;
    /**
     * Binding last received from the presenter or the bus. setBean asks for it only while this is
     * null, and checkBindValid treats null as not valid.
     */
    protected BindBean bindBean = null;
    private BindBean cachedBindBean;
    /**
     * Set when an EVENTBUS_ENROLL_WITH_NO_ACCOUNT message names this match; from then on
     * checkBindValid passes without looking at the binding.
     */
    protected boolean reserved = false;
    /**
     * Kept so that showBinding and onResume can push fresh binding data into the reminder dialog
     * while it is open.
     */
    BindingRemindDialog bindingRemindDialog;
    BindingCheckDialog bindingCheckDialog;


    public CommonEnrollDelegate(BaseCompatActivity activity, CommonEventsModel eventsModel) {
        super(activity);
        this.eventsModel = eventsModel;
        // createPresenter runs after eventsModel is assigned, so an override can build its
        // presenter from the model.
        createPresenter();
    }


    public void refreshEnroll() {
        // Does nothing until a bean has been set.
        if (enrollPresenter != null && bean != null) {
            enrollPresenter.loadEvent(bean.getGameId(), bean.getMatchId());
        }
    }

    @Override
    public void showBinding(BindBean bindBean) {
        // Stored first, so the open dialog and any later binding check see the same value.
        this.bindBean = bindBean;
        if (bindingRemindDialog != null && bindingRemindDialog.isShowing()) {
            bindingRemindDialog.onBindDataChanged(bean, this.bindBean);
        }
    }

    @Override
    public void showGameEvent(T bean) {
        setBean(bean);
    }

    @Override
    public void setBean(T bean) {
        super.setBean(bean);
        // Binding is requested only while bindBean is null and the user is logged in; the request
        // passes the bean's game and server ids.
        if (enrollPresenter != null && bindBean == null && UserSession.isLogin()) {
            enrollPresenter.loadBinding(bean.getGameId(), bean.getServerId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the binding reminder is open, each resume asks for the binding again, and the
        // answer reaches the dialog through showBinding.
        if (enrollPresenter != null && bindingRemindDialog != null && bindingRemindDialog.isShowing()) {
            if (UserSession.isLogin()) {
                enrollPresenter.loadBinding(bean.getGameId(), bean.getServerId());
            }
        }
    }

    @Override
    public void onQuitSuccess() {
        // Shows a cancellation toast and then closes the screen.
        ToastUtil.showToastAsync("报名已取消");
        activity.finish();
    }


    @Override
    public void showError(int err, String msg) {


    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showQuitError(int err, String msg) {

    }

    @Override
    public void showLoadError(int err, String msg) {
        ToastUtil.showToastAsync(msg);
    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    public void onEnrollClick() {
        // Order matters here. A finished screen or a missing bean stops at once, and a logged-out
        // user goes to one-key login instead of enrolling. Only room mode 1 goes through the auth
        // and binding checks; any other mode calls startEnroll directly.
        if (isActivityFinished() || bean == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            UserSession.oneKeyLogin(activity);
        } else {
            if (bean.getRoomMode() == 1) {
                checkEnrollAuth();
            } else {
                startEnroll();
            }
        }
    }

    @Override
    public void onReserveClick() {
        if (isActivityFinished() || bean == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            UserSession.oneKeyLogin(activity);
        } else {
            EnrollApi.requestMatchStatus(bean.getMatchId());
        }
    }

    @Override
    public void onCancelClick() {
        if (bean != null && enrollPresenter != null) {
            enrollPresenter.quitEvent(bean.getGameId(), bean.getMatchId());
        }
    }

    public boolean isReservable(CommonEventBean bean) {
        // Both sides are in seconds, and enrollTime minus now must be positive. For example,
        // enrollTime 1000 with now at 999000 ms gives 1000 - 999 = 1, so the event is reservable;
        // at 1000000 ms the result is 0 and it is not.
        return bean.getIsReserve() == 1 && (bean.getEnrollTime() - System.currentTimeMillis() / 1000) > 0;
    }

    protected void createPresenter() {
        enrollPresenter = new CommonEventPresenter<>(this, eventsModel);
    }

    protected void startEnroll() {

    }

    /**
     * Unverified users get the certification reminder and enrolling stops there; a later
     * EVENTBUS_CERTIFICATION_COMPLETED message for this match calls startEnroll. Verified users
     * must still pass checkBindValid.
     */
    protected void checkFaceVerify() {
        if (bean != null) {
            MKUser user = UserSession.getUser();
            if (!user.isFaceIdcardVerified()) {
                new CertificationRemindDialog(getActivity()).show();
            } else {
                if (checkBindValid()) {
                    startEnroll();
                }
            }
        } else {
            ToastUtil.showToastAsync("未获取到人脸识别信息");
        }
    }

    protected boolean checkBindValid() {
        if (reserved) return true;
        // A null binding returns false without showing any dialog.
        if (bindBean == null) return false;
        // An empty game nickname or a server mismatch opens the reminder; for example, a binding
        // on server 2 against an event on server 3 fails here.
        if (TextUtils.isEmpty(bindBean.getUser_game_nick()) || bindBean.getServerId() != bean.getServerId()) {
            showBindingRemind();
            return false;
        }

        return true;
    }

    protected void showBindingRemind() {
        if (bean != null && getActivity() != null) {
            // Each call creates a new dialog and replaces the reference that showBinding and
            // onResume check.
            bindingRemindDialog = new BindingRemindDialog(getActivity());
            bindingRemindDialog.setBindData(bean, this.bindBean);
            bindingRemindDialog.show();
        }
    }

    protected void showBindingCheck(BindInfo bindInfo) {
        if (bean != null) {
            bindingCheckDialog = new BindingCheckDialog(getActivity());
            bindingCheckDialog.setBindData(null, bindInfo);
            bindingCheckDialog.show();
        }
    }

    protected void onReserveSuccess() {
        // The event is reloaded first. The toast test then repeats checkBindValid's rule: a
        // non-empty nickname on the event's server gets a plain toast, and anything else shows
        // ReserveSuccessDialog for the event.
        enrollPresenter.loadEvent(bean.getGameId(), bean.getMatchId());
        if (bindBean != null && !TextUtils.isEmpty(bindBean.getUser_game_nick()) && bindBean.getServerId() == bean.getServerId()) {
            ToastUtil.showToastAsync(activity.getString(R.string.reserve_success_tips));
        } else {
            ReserveSuccessDialog dialog = new ReserveSuccessDialog(getActivity());
            dialog.setEvent(bean);
            dialog.show();
        }
    }

    protected void openScheme() {
        if (isActivityFinished()) {
            return;
        }
        if (bean == null) {
            return;
        }
        String scheme = bean.getScheme();
        // A cached scheme opens at once. Otherwise fetchScheme loads it with openAfterFetch set
        // and calls back here only when the scheme is non-empty, so the two methods cannot loop.
        if (!TextUtils.isEmpty(scheme)) {
            AppUtils.openUrl(getActivity(), scheme);
        } else {
            fetchScheme(bean, true);
        }
    }

    protected void checkEnrollAuth() {
        MKUser user = UserSession.getUser();
        // Face verification applies only with strict auth 1, a known user and no face-and-ID
        // verification; with no user, the flow skips to the binding test.
        if (bean.getStrictAuth() == 1 && user != null && !user.isFaceIdcardVerified()) {
            checkFaceVerify();
        } else {
            if (checkBindValid()) {
                startEnroll();
            }
        }
    }

    private void updateBindBean(BindBean notifyBean) {
        // A binding for another game is ignored; the field bean must be set, because its game id
        // is read whenever notifyBean is non-null.
        if (notifyBean != null && notifyBean.getGameId() == bean.getGameId()) {
            bindBean = notifyBean;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        // Messages arriving after release or onDestroy are dropped.
        if (!attached) return;
        switch (event.getType()) {
            // Both binding-phone outcomes, cancel and success, resume enrolling without any
            // further checks.
            case EventBusKey.EVENTBUS_CANCEL_BINDING_PHONE:
            case EventBusKey.EVENTBUS_BINDING_PHONE_SUCCESS:
                startEnroll();
                break;
            case EventBusKey.EVENTBUS_CERTIFICATION_COMPLETED:
                // The payload must be an Integer match id; any other type fails the cast.
                if (bean != null && (int) event.getData() == bean.getMatchId()) {
                    startEnroll();
                }
                break;
            case EventBusKey.EVENTBUS_ACCOUNT_BIND_SUCCEED:
                updateBindBean((BindBean) event.getData());
                break;
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                if (bean != null) {
                    enrollPresenter.loadEvent(bean.getGameId(), bean.getMatchId());
                }
                break;
            case EventBusKey.EVENTBUS_ENROLL_WITH_NO_ACCOUNT:
                // The payload is unboxed as an int match id, so it must be an Integer; the same
                // holds for the later cases that read matchId.
                int matchId = (int) event.getData();
                if (bean != null && bean.getMatchId() == matchId) {
                    reserved = true;
                    onStatusChanged();
                }
                break;
            case EventBusKey.EVENTBUS_GAME_EVENT_RESERVED:
                matchId = (int) event.getData();
                if (bean != null && bean.getMatchId() == matchId) {
                    onReserveSuccess();
                }
                break;
            case EventBusKey.EVENTBUS_CONTINUE_ENROLL:
                matchId = (int) event.getData();
                if (bean != null && bean.getMatchId() == matchId) {
                    onStatusChanged();
                }
                break;
            case EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED:
                matchId = (int) event.getData();
                // This payload is compared with the bean's room id, not its match id.
                if (bean != null && bean.getRoomId() == matchId) {
                    onRoomUpdated();
                }
                break;
            case EventBusKey.EVENTBUS_ENROLL_SUCCESS:
                // The payload must be an EnrollResultBean; a result for this match reloads the
                // event and then runs the room hook.
                EnrollResultBean resultBean = (EnrollResultBean) event.getData();
                if (bean != null && resultBean.getMatchId() == bean.getMatchId()) {
                    enrollPresenter.loadEvent(bean.getGameId(), bean.getMatchId());
                    onRoomUpdated();
                }
                break;
            case EventBusKey.EVENTBUS_CONTINUE_ENROLLING:
                // Reruns the whole click flow, including the login, auth and binding checks.
                onEnrollClick();
                break;
        }
    }

    protected void onRoomUpdated() {

    }


    /**
     * Chooses the request from the game id. Game 3 uses nbaScheme with room_id, game 9 uses
     * hszzScheme with match_id, and any other game uses roomScheme with room_id. For example,
     * gameId 9 with matchId 42 sends match_id=42.
     */
    protected void fetchScheme(CommonEventBean bean, boolean openAfterFetch) {
        String url;
        String paramName = "room_id";
        int id;
        int gameId = bean.getGameId();
        // games 3 and 9 have their own scheme endpoints; game 9 is queried by match id
        if (gameId == 3) {
            url = ApiUrls.nbaScheme;
            id = bean.getRoomId();
        } else if (gameId == 9) {
            url = ApiUrls.hszzScheme;
            id = bean.getMatchId();
            paramName = "match_id";
        } else {
            url = ApiUrls.roomScheme;
            id = bean.getRoomId();
        }
        new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam(paramName, id)
                .build()
                .get(new HttpCallback<ResultData<GameScheme>>() {
                    @Override
                    public void onSuccess(ResultData<GameScheme> o, String msg, int err) {
                        handleSuccess((ResultData) o, msg, err);
                    }

                    public void handleSuccess(ResultData<GameScheme> data, String msg, int err) {
                        if (data.getCode() == 0 && data.getData() != null) {
                            // Here bean is the method parameter, which shadows the field. The
                            // scheme is stored on it and onSchemeLoaded runs before the link may
                            // open.
                            if (bean != null && !isActivityFinished()) {
                                bean.setScheme(data.getData().getScheme());
                                onSchemeLoaded(data.getData());
                                if (openAfterFetch && !TextUtils.isEmpty(bean.getScheme())) {
                                    openScheme();
                                }
                            }
                        } else {
                            // Server failures pass the wrapper's code and message to onFail, which
                            // shows them as a toast unless the screen has finished.
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int err, String msg) {
                        if (!isActivityFinished()) {
                            ToastUtil.showToastAsync(msg);
                        }
                    }
                });
    }

    /**
     * Called with each loaded scheme before any attempt to open it; it does nothing in this class.
     */
    protected void onSchemeLoaded(GameScheme scheme) {

    }
}
