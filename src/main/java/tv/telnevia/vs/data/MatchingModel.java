/*
 * Runs the client side of one matchmaking session on top of a shared WebSocket. A caller sets
 * matchId, gameId and teamMode, then calls getMatchingAddr or getTeamMatchingAddr. A successful
 * reply stores the address, updates MatchingManager and connects, and onSocketOpened then sends
 * the login. Pushes go through handleMessage, which updates roomData or stores gameStartBean, and
 * startGame then picks a start path by gameId. The EventBus subscriber links in the UI: an accept
 * event sends ready, and a dismiss or timeout calls reset, which zeroes matchId so later pushes
 * are ignored; onDestroy must run to unregister and detach from the socket.
 */
package tv.telnevia.vs.data;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SocketMsgData;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.enroll.EventsPrepareScheduleActivity;
import tv.telnevia.vs.enroll.view.DDZStartConfirmDialog;
import tv.telnevia.vs.enroll.view.MatchingManager;
import tv.telnevia.vs.game.data.IWebSocketPushListener;
import tv.telnevia.vs.game.utils.WebSocketUtil;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.AppUtils;

/**
 * Drives one match. An HTTP call returns the socket address, then the model connects and logs in
 * (msg 1). It receives room info (msg 3) and game start (msg 6), and sends ready (msg 39). State
 * becomes MATCHING on socket open, READY on event EVENTBUS_MATCHING_ACCEPTED, and NONE on reset.
 */
public class MatchingModel implements IWebSocketPushListener {

    /**
     * This class itself moves state only among NONE, MATCHING and READY. setState lets callers
     * write any value, STATE_MATCHED included.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_MATCHING = 1;
    public static final int STATE_MATCHED = 2;
    public static final int STATE_READY = 3;

    /**
     * Gates the whole flow: the address reply and every push are dropped while it is 0 or less.
     * reset, onDestroy and a failed address request all set it back to 0.
     */
    private int matchId;
    private int gameId;
    private int state;
    /**
     * Only stored and returned for callers; no method here reads it.
     */
    private int remainTime = 0;
    /**
     * Latest room from msg 3. It is no longer replaced once gameStartBean is set.
     */
    private MatchingRoomBean roomData;
    private MatchingAddrBean mMatchingAddr;
    /**
     * Set by msg 6 and cleared only by reset. While it is non-null, handleRoomInfoChanged ignores
     * room updates.
     */
    private MatchingGameStartBean gameStartBean;
    /**
     * Null until the first connectServer call, which is why reset and onDestroy check it.
     * sendMatchReadyMsg does not check it, so it must follow a connect.
     */
    private WebSocketUtil mSocketUtil;
    private StateChangeListener listener;

    /**
     * Built once on first use and kept across resets, since its content never changes.
     */
    private String strReady = "";

    /**
     * Created lazily on the first push that gets past the matchId check.
     */
    private Gson converter;

    /**
     * Read by onDisconnected to decide whether to show the network toast; only onNetWorkError sets
     * it.
     */
    private boolean isNetError = false;

    /**
     * Cleared in the dialog's cancel callback before the game starts.
     */
    DDZStartConfirmDialog ddzStartDialog;

    /**
     * Forwarded to MatchingManager.updateMatchState when an address arrives; reset sets it back to
     * false.
     */
    private boolean teamMode = false; // 组队匹配

    /**
     * Registers with EventBus at once, so the instance receives events from construction until
     * onDestroy.
     */
    public MatchingModel() {
        registerEventBus();
    }

    @Override
    public void onSocketOpened() {    //连接上socket
        // The login goes out before state becomes MATCHING. If no address is stored,
        // loginMatchingServer sends nothing, but state still changes.
        loginMatchingServer();
        state = STATE_MATCHING;
    }

    @Override
    public void onPushMessage(String msg) {
        handleMessage(msg);
    }

    @Override
    public void onClosed(String reason, int code) {
        // Every close posts event EVENTBUS_SOCKET_CLOSED, whatever the reason or code.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_SOCKET_CLOSED, 0));
    }

    @Override
    public void onNetWorkError(int state) {    //网络异常
        // The parameter shadows the field, hence this.state. Errors in STATE_NONE are ignored, so
        // a socket error after reset does not post another dismiss.
        if (this.state != STATE_NONE) {
            // Only a player who has already sent ready gets the network toast; in MATCHING the
            // dismiss goes out silently.
            if (this.state == STATE_READY) { //已准备
                isNetError = true;
            } else {
                isNetError = false;
            }
            onDisconnected();
        }
    }

    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getTeamMode() {
        return teamMode;
    }

    public void setTeamMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    public MatchingRoomBean getRoomData() {
        return roomData;
    }

    public MatchingGameStartBean getGameStartBean() {
        return gameStartBean;
    }

    public MatchingAddrBean getmMatchingAddr() {
        return mMatchingAddr;
    }

    /**
     * Detaches from the shared socket so its pushes stop reaching this model. Unlike reset, it
     * leaves state, gameStartBean and teamMode as they are.
     */
    public void onDestroy() {
        if (mSocketUtil != null) {
            mSocketUtil.exitRoom();
            mSocketUtil.setPushListener(null);
        }
        unregisterEventBus();
        roomData = null;
        matchId = 0;
        mMatchingAddr = null;
    }

    /**
     * The socket's push listener stays attached, but zeroing matchId makes handleMessage drop
     * anything that still arrives. gameId, remainTime and strReady are kept.
     */
    public void reset() {
        LogUtils.d("MatchingModel", "data reset");
        if (mSocketUtil != null) mSocketUtil.exitRoom();
        gameStartBean = null;
        roomData = null;
        matchId = 0;
        state = STATE_NONE;
        mMatchingAddr = null;
        teamMode = false;
    }

    /**
     * Sends the current matchId field. On code 0 the callback gets mMatchingAddr, which keeps its
     * earlier value (null after a reset) if the reply data was null or matchId had become 0 by
     * then.
     */
    public void getMatchingAddr(final MatchingCallBack callBack) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchStart)
                .addParam("match_id", matchId)
                .build().enqueue(new HttpCallback<ResultData<MatchingAddrBean>>() {
            @Override
            public void onSuccess(ResultData<MatchingAddrBean> result, String msg, int code) {
                if (result.getCode() == 0) {
                    onMatchingAddrHandle(result.getData());
                    if (callBack != null) {
                        callBack.onSuccess(mMatchingAddr, msg, code);
                    }
                } else {
                    // A non-zero result code takes the same failure path as a transport error, so
                    // matchId is cleared in both cases.
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                setMatchId(0);
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /**
     * The matchId argument goes only into the request. onMatchingAddrHandle checks the field, so
     * the caller must call setMatchId first or the address is dropped.
     */
    public void getTeamMatchingAddr(int matchId, int teamId, String userIds, final MatchingCallBack callBack) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hylTeamStart)
                .addParam("match_id", matchId)
                .addParam("team_id", teamId)
                .addParam("uids", userIds)
                .build().enqueue(new HttpCallback<ResultData<MatchingAddrBean>>() {
            @Override
            public void onSuccess(ResultData<MatchingAddrBean> result, String msg, int code) {
                if (result.getCode() == 0) {
                    onMatchingAddrHandle(result.getData());
                    if (callBack != null) {
                        callBack.onSuccess(mMatchingAddr, msg, code);
                    }
                } else {
                    onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {
                setMatchId(0);
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }

    /**
     * Requires mMatchingAddr to be set. The socket instance is shared (the NBA room screen uses it
     * too and takes its pushes), so this model attaches itself as push listener on every connect.
     */
    public void connectServer() {
        if (mSocketUtil == null) {
            mSocketUtil = WebSocketUtil.getInstance(App.getAppContext());
        }
        mSocketUtil.setPushListener(this);
        if (mSocketUtil != null) {
            mSocketUtil.connect(mMatchingAddr.getAddr());
        }
        // Reconnect stays off while matching; sendMatchReadyMsg switches the socket to unlimited
        // reconnect once the player is ready.
        mSocketUtil.setAutoReconnect(false);
    }

    /**
     * Sends nothing when there is no socket yet or when getLoginMsg returned an empty string,
     * which happens with no address or a JSON error.
     */
    public void loginMatchingServer() {
        String loginMsg = getLoginMsg();
        if (mSocketUtil != null && !TextUtils.isEmpty(loginMsg)) {
            mSocketUtil.sendData(loginMsg);
        }
    }

    /**
     * Example payload: {"msg_id":39,"msg_data":{}}. It calls mSocketUtil without a null check, so
     * connectServer must have run first.
     */
    public void sendMatchReadyMsg() {
        if (TextUtils.isEmpty(strReady)) {  //防止重复创建
            JSONObject readyJson = new JSONObject();
            try {
                readyJson.put("msg_id", 39);
                JSONObject readyMsg = new JSONObject();
                readyJson.put("msg_data", readyMsg);
                strReady = readyJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mSocketUtil.sendData(strReady);
        mSocketUtil.setUnlimitedReconnect(true);  //准备后socket无限制重连
    }

    /**
     * Despite its name, this runs in BACKGROUND mode: on the posting thread when that is not the
     * main thread, otherwise on an EventBus background thread. Priority 10 puts it ahead of
     * lower-priority subscribers in the same thread mode. It receives every EventBusMsg, including
     * the ones this class posts, and types without a case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 10)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventMsg) {
        int type = eventMsg.getType();
        switch (type) {
            case EventBusKey.EVENTBUS_MATCHING_ACCEPTED:
                // Ready is sent before state becomes READY, so a network error after this point
                // shows the toast.
                sendMatchReadyMsg();
                state = STATE_READY;
                break;
            // onDisconnected posts EVENTBUS_MATCHING_DISMISS, so every network error while matching ends in reset.
            case EventBusKey.EVENTBUS_MATCHING_DISMISS:  //socket异常
            case EventBusKey.EVENTBUS_MATCHING_TIMEOUT:
                reset();
                break;
        }
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Example result for room 12: {"msg_id":1,"msg_data":{"room_id":"12","token":...}}; the room
     * id is sent as a string. Returns an empty string when no address is stored or JSON building
     * fails.
     */
    private String getLoginMsg() {
        if (mMatchingAddr == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        String session = UserSession.getToken();
        try {
            json.put("msg_id", 1);
            JSONObject msg = new JSONObject();
            msg.put("room_id", "" + mMatchingAddr.getRoomId());
            msg.put("token", session);
            json.put("msg_data", msg);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops the reply when it has no data or when matchId was cleared while the request ran, so a
     * reset during the request prevents a connect.
     */
    private void onMatchingAddrHandle(MatchingAddrBean bean) {
        if (bean == null || matchId <= 0) return;
        mMatchingAddr = bean;
        // Only the MatchingManager update is posted to the main thread; connectServer runs at once
        // on the calling thread.
        App.postToMainThread(() -> {
            MatchingManager.getInstance().updateMatchState(0, gameId,teamMode);
        });
        connectServer();
    }

    private void handleMessage(String msg) {
        // Pushes that arrive after reset, onDestroy or a failed request are dropped here.
        if (matchId <= 0) return;
        if (TextUtils.isEmpty(msg)) return;
        int msgId;
        try {
            // optInt gives 0 when msg_id is missing, which matches no case. Text that is not JSON
            // ends in the catch below.
            msgId = new JSONObject(msg).optInt("msg_id");
            if (converter == null) {
                converter = new Gson();
            }
            switch (msgId) {
                case 3:  //匹配房间信息
                    // The room bean is applied here, then re-posted as event EVENTBUS_MATCHING_STATE_CHANGE.
                    SocketMsgData<MatchingRoomBean> socketRoomData = converter.fromJson(msg, new TypeToken<SocketMsgData<MatchingRoomBean>>() {
                    }.getType());
                    // The model's own copy is updated before the event is posted, so subscribers
                    // that read getRoomData see the new room. The event is posted even after game
                    // start, when handleRoomInfoChanged has ignored the room.
                    handleRoomInfoChanged(socketRoomData.getMsgData());
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_STATE_CHANGE, socketRoomData.getMsgData()));
                    break;
                case 6:   //开始游戏
                    SocketMsgData<MatchingGameStartBean> socketGameStartData = converter.fromJson(msg, new TypeToken<SocketMsgData<MatchingGameStartBean>>() {
                    }.getType());
                    // Stored on the push thread right away, so room updates stop before startGame
                    // runs on the main thread.
                    gameStartBean = socketGameStartData.getMsgData();
                    App.postToMainThread(() -> {
                        startGame();
                    });
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is called with whatever arrived, null included. Seats go to MatchingManager for
     * every gameId except 4.
     */
    private void handleRoomInfoChanged(MatchingRoomBean data) {
        LogUtils.d("MatchingModel", "handleRoomInfoChanged");
        if (gameStartBean != null) return;
        roomData = data;
        if (listener != null) {
            listener.onStateChanged(data);
        }
        if (gameId != 4) {   //非斗地主
            if (data != null && data.getSeats() != null) {
                List<MatchingUserBean> users = data.getSeats();
                if (users != null) {
                    App.postToMainThread(() -> {
                        MatchingManager.getInstance().setUsers(users);
                    });
                }
            }
        }
    }

    /**
     * Uses androidScheme and falls back to scheme; with neither, nothing happens. A value starting
     * with error is parsed for a msg query parameter: error?msg=busy toasts busy, dismisses the
     * matching UI, posts event 114 and resets. An error value without msg stops here, with no
     * event and no reset.
     */
    private void startGame() {
        if (gameStartBean == null) {
            return;
        }
        String scheme = gameStartBean.getAndroidScheme();
        LogUtils.d("MatchingModel", "startGame " + scheme);
        if (TextUtils.isEmpty(scheme)) {
            scheme = gameStartBean.getScheme();
        }
        if (TextUtils.isEmpty(scheme)) return;
        Uri uri = null;
        if (scheme.startsWith("error")) {
            uri = Uri.parse(scheme);
        } else if (!TextUtils.isEmpty(gameStartBean.getAndroidScheme())) {
            if (gameStartBean.getAndroidScheme().startsWith("error")) { //游戏启动异常
                uri = Uri.parse(gameStartBean.getAndroidScheme());
            }
        }
        FloatWindowManager.show(App.getCurrentActivity(), 0, false);
        if (uri != null) {
            String msg = uri.getQueryParameter("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToastAsync(msg);
                MatchingManager.getInstance().dismiss();
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(114, msg));   //游戏异常停止事件
                reset();
            }
        } else {
            // 4 asks for confirmation first. 5 opens the prepare page after 3.5 s without reset. 6
            // copies the room id, posts EVENTBUS_GAME_START and resets at once. Any other id opens the scheme.
            switch (gameId) {
                case 4:  //斗地主
                    dealDDZGameStart(scheme);
                    break;
                case 5: //房间ID在scheme参数里
                    // Reads gameStartBean 3.5 s later. This branch does not reset, so the field is
                    // still set at that point.
                    App.postToMainThreadDelayed(() -> {
                        MatchingManager.getInstance().dismiss();
                        dealHYLDGameStart(gameStartBean);
                        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_START, gameStartBean));
                    }, 3500);
                    break;
                case 6:
                    // Without a stored address, the bean goes out with whatever room id it arrived
                    // with, and MatchingManager is not given it.
                    if (mMatchingAddr != null) {
                        gameStartBean.setRoomId(mMatchingAddr.getRoomId());
                        MatchingManager.getInstance().setGameStartBean(gameStartBean);
                    }
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_START, gameStartBean));
                    reset();
                    break;
                default://启动游戏
                    startGameApp(scheme);
                    break;
            }
        }
    }

    /**
     * Waits 10 ms for gameId 4, which comes from the confirm dialog, and 2000 ms otherwise. Event
     * EVENTBUS_GAME_START is posted before the URL opens, then the model resets.
     */
    private void startGameApp(String scheme) {
        int delay = gameId == 4 ? 10 : 2000;
        // The event is built before reset clears gameStartBean, so subscribers get the bean
        // itself, not null.
        App.postToMainThreadDelayed(() -> {
            MatchingManager.getInstance().dismiss();
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_START, gameStartBean));
            AppUtils.openUrl(App.getCurrentActivity(), scheme);
            reset();
        }, delay);
    }

    /**
     * Posts EVENTBUS_MATCHING_DISMISS on the main thread. This model's own subscriber resets on it.
     */
    private void onDisconnected() {
        App.postToMainThread(() -> {
            // The match timer stops on every disconnect; only the toast depends on isNetError.
            FloatWindowManager.stopTimer();
            if (isNetError) {
                ToastUtil.showToastAsync("网络异常");
            }
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_MATCHING_DISMISS, null));  //socket出错
        });
    }

    /**
     * Reads room_id from the query of scheme, not androidScheme: ...?room_id=12 calls
     * getPrepareRoom(12). A missing or non-numeric room_id makes parseInt throw, and the exception
     * is swallowed. A value of 0 or less is skipped, so in these cases no page opens.
     */
    private void dealHYLDGameStart(MatchingGameStartBean data) {
        if (data != null) {
            try {
                Uri uri = Uri.parse(data.getScheme());
                String roomId = uri.getQueryParameter("room_id");
                int id = Integer.parseInt(roomId);
                if (id > 0) {
                    getPrepareRoom(id);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The matching UI is dismissed first. With no live activity the method returns, and the game
     * is neither started nor reset.
     */
    private void dealDDZGameStart(String scheme) {
        MatchingManager.getInstance().dismiss();
        AppCompatActivity activity = App.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ddzStartDialog = new DDZStartConfirmDialog(activity, new DialogHelper.DialogActionListener() {
            // The game launches only from cancel, and startGameApp then waits 10 ms because gameId
            // is 4. Confirm does nothing.
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ddzStartDialog.isShowing()) {
                    ddzStartDialog.dismiss();
                }
                ddzStartDialog = null;
                startGameApp(scheme);
            }

            @Override
            public void onConfirmWithText(DialogInterface dialog, Editable editable) {
            }
        });
        if (!ddzStartDialog.isShowing()) {
            ddzStartDialog.show();
        }
    }


    /**
     * A non-zero result code is passed to onFail with the HTTP code and msg, not the result's
     * message. Success without data opens nothing.
     */
    public void getPrepareRoom(int roomId) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.hylPrepareInfo)
                .addParam("room_id", roomId)
                .build().submit(new HttpCallback<ResultData<HYLDPrepareBean>>() {
            @Override
            public void onSuccess(ResultData<HYLDPrepareBean> result, String msg, int code) {
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        EventsPrepareScheduleActivity.startPage(App.getCurrentActivity(), result.getData());
                    }
                } else {
                    onFail(code, msg);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToastAsync(message);
            }
        });
    }

    /**
     * onSuccess receives the model's stored address, not the raw reply data.
     */
    public interface MatchingCallBack {

        void onSuccess(MatchingAddrBean data, String msg, int code);

        void onFail(int errorType, String message);
    }

    /**
     * onStateChanged is called from handleRoomInfoChanged on the thread that delivers pushes; it
     * is not posted to the main thread.
     */
    public interface StateChangeListener {

        void onStateChanged(MatchingRoomBean room);

        void onStartGame(MatchingGameStartBean game);
    }
}
