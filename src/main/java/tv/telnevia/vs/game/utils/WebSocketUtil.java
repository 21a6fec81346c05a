/*
 * Keeps one process-wide WebSocket connection to a game server and turns its JSON frames, each
 * holding msg_id and msg_data, into listener callbacks. Frames arrive on the socket library's
 * thread in onBusinessMessage, which handles heartbeats and acknowledgements directly and posts
 * every other frame to a dedicated HandlerThread. WebSocketHandler runs pings, reconnect checks
 * and resend timeouts on that same thread. Game results and transmissions wait in keyed pending
 * maps and are resent every 3 seconds until acknowledged. The autoReconnect flag decides whether a
 * close leads to reconnect attempts or to an error for the listener; connect sets it, while
 * disconnect and exitRoom clear it.
 */
package tv.telnevia.vs.game.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.game.data.IWebSocketPushListener;

public class WebSocketUtil {
    /**
     * These are the possible values for getConnectionState, although that method returns only
     * STATE_OPEN or STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_CLOSED = 3;
    private final String logTag = "WebSocketImpl";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile WebSocketUtil instance;
    /**
     * 连接失败重试次数
     */
    private final int reconnectLimit = 3;
    /**
     * The value is in seconds: doPingJob reports a lost heartbeat once more than 6 whole seconds
     * have passed since the last acknowledgement.
     */
    private final int heartbeatTimeout = 6;
    /**
     * Holds game results by pk id while they await a MSG_REPORT_RESPONSE. An entry leaves when
     * that reply names its pk id or when disconnect clears the map. The map is created on first
     * send.
     */
    private SparseArray<String> pendingGameResults;
    /**
     * 存放等待服务端确认的透传消息，超时则重发
     */
    private SparseArray<String> pendingTransmissions;
    private WebSocketClient client;
    private URI uri;
    /**
     * Written from caller threads and from the socket thread, which handles heartbeats, and read
     * in onClose on the socket thread, hence volatile.
     */
    private volatile boolean autoReconnect;
    private IWebSocketPushListener pushListener;
    /**
     * Counts attempts since the last open connection or the last connect call; tryReconnect
     * compares it with reconnectLimit.
     */
    private int reconnectCount = 0;
    //上次收到心跳的时间
    private long lastHeartbeatTime = 0;
    /**
     * These are values of the msg_id field in frames sent or received.
     */
    public static final int MSG_ID_1 = 1;
    public static final int MSG_HEARTBEAT = 2;//心跳请求
    public static final int MSG_ID_3 = 3;
    public static final int MSG_PING = 4;//心跳请求
    public static final int MSG_HEARTBEAT_ACK = 5;//心跳响应
    public static final int MSG_ID_6 = 6;
    public static final int MSG_ID_7 = 7;
    /**
     * When true, tryReconnect ignores reconnectLimit. connect resets it to false, so set it after
     * connecting.
     */
    private boolean unlimitedReconnect;//无限次重连

    //上报结果服务器响应
    public static final int MSG_REPORT_RESPONSE = 9;
    public static final int MSG_EXIT_ROOM = 13;//退出房间
    public static final int MSG_SEQ_ACK = 21; //序列号
    public static final int MSG_ID_39 = 39;
    public static final int MSG_ID_22 = 22;
    public static final int MSG_TRANSMISSION = 8;
    public static final int MSG_ID_25 = 25;

    public static final int MSG_ID_10 = 10;
    public static final int MSG_SEQ_C = 23;//收到应答
    public static final int MSG_ID_40 = 40;
    public static final int MSG_ID_140 = 140;
    /**
     * Delay in milliseconds between pings once the heartbeat loop is running.
     */
    private long mHeartBeatInterval = 3000;
    private HandlerThread handlerThread;
    private WebSocketHandler handler;
    /**
     * Both payloads never change, so each is built once on first use and then reused.
     */
    private String mHeartBeatJson = "";
    private String mExitRoomJson = "";

    /**
     * Starts a dedicated HandlerThread. The thread and its handler live as long as this object,
     * and all delayed work below is queued on them.
     */
    public WebSocketUtil(Context context) {
        autoReconnect = true;
        unlimitedReconnect = false;
        handlerThread = new HandlerThread("webocket-thread");
        handlerThread.start();
        handler = new WebSocketHandler(handlerThread.getLooper());
    }

    /**
     * Creates the single instance on first use; only the first call's context reaches the
     * constructor.
     */
    public static WebSocketUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (WebSocketUtil.class) {
                if (instance == null) {
                    instance = new WebSocketUtil(context);
                }
            }
        }
        return instance;
    }

    public void connect(String cConnectUrl) {
        try {
            uri = new URI(cConnectUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            return;
        }
        // Disconnecting first drops the old ping loop and makes the old client fail the
        // current-client check in onClose, so its close cannot trigger a reconnect for the new
        // one.
        disconnect();
        LogUtils.d(logTag, "connect:" + cConnectUrl);
        // The new client uses the RFC 6455 draft with no extra headers and no connect timeout, and
        // client.connect below opens it in the background.
        client = new WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(), null, 0) {
            @Override
            public void onOpen(ServerHandshake handSakeData) {
                LogUtils.d(logTag, "onOpen:" + handSakeData);
                WebSocketUtil.this.onOpen();
            }

            @Override
            public void onMessage(String s) {
                onBusinessMessage(s);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                LogUtils.d(logTag, "onClose:autoReconnect," + autoReconnect + reason + ", code:" + code + ",remote:" + remote);
                // Closes from a client that has since been replaced are ignored. With auto
                // reconnect on, a reconnect check is queued 600 ms later unless one is already
                // waiting; otherwise the listener gets network error 0.
                if (this == client) {
                    if (autoReconnect) {
                        if (!handler.hasMessages(handler.WHAT_RECONNECT)) {
                            handler.sendEmptyMessageDelayed(handler.WHAT_RECONNECT, 600);
                        }
                    } else {
                        if (pushListener != null) {
                            pushListener.onNetWorkError(0);
                        }
                    }
                }
            }

            @Override
            public void onError(Exception pEx) {
                LogUtils.d(logTag, "onError: autoReconnect," + autoReconnect + " connectTime " + reconnectCount);
            }
        };
        // Turns off the library's own lost-connection checks, so liveness is tracked only by this
        // class's heartbeat.
        client.setConnectionLostTimeout(0);
        client.connect();
        LogUtils.d(logTag, "connect:" + cConnectUrl);
        // These resets run after disconnect, which cleared autoReconnect, so a new connection
        // starts with reconnecting enabled and the limit of 3 in force.
        reconnectCount = 0;
        autoReconnect = true;
        unlimitedReconnect = false;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public void setAutoReconnect(boolean reconnect) {
        LogUtils.d(logTag, "setAutoReconnect:" + reconnect);
        autoReconnect = reconnect;
    }

    public int getConnectionState() {
        // A connecting or closing client counts as idle.
        return (client != null && client.isOpen()) ? STATE_OPEN : STATE_IDLE;
    }

    public void setPushListener(IWebSocketPushListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Stores the result under pkId before sending so that a failed send is still retried by the
     * timeout. A later call with the same pkId replaces the stored text and adds another timeout.
     */
    public boolean sendGameResult(int pkId, String clientResult) {
        if (client == null) {
            return false;
        }
        if (pendingGameResults == null) {
            pendingGameResults = new SparseArray<>();
        }
        pendingGameResults.put(pkId, clientResult);
        LogUtils.d(logTag, "sendGameResult:pkId:" + pkId + " " + clientResult);
        try {
            client.send(clientResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every send, resends included, schedules its own check. An unacknowledged result is
        // therefore sent again every 3 s until the server's report response removes it, or until
        // client is null and this method returns false without scheduling.
        scheduleGameResultTimeout(pkId);
        return true;
    }

    /**
     * Follows the same resend cycle as sendGameResult, keyed by seq and cleared by a MSG_SEQ_C
     * reply naming that seq_c. disconnect does not clear this map.
     */
    public boolean sendTransmission(int seq, String msg) {
        if (client == null) {
            return false;
        }
        if (pendingTransmissions == null) {
            pendingTransmissions = new SparseArray<>();
        }
        pendingTransmissions.put(seq, msg);
        LogUtils.d(logTag, "sendTransmission:" + msg);
        try {
            client.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleTransmissionTimeout(seq);
        return true;
    }

    public boolean sendData(String message) {
        // Unlike the two tracked sends, this returns false and drops the message when the socket
        // is not open, and the message is never retried.
        if (client == null || client.isClosed() || !client.isOpen()) {
            return false;
        }
        LogUtils.d(logTag, "sendData:" + message);
        try {
            client.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Clearing autoReconnect first means a close that follows reports network error 0 to the
     * listener instead of reconnecting. The request sent is msg_id 13 with an empty msg_data
     * object.
     */
    public void exitRoom() {
        autoReconnect = false;
        LogUtils.d(logTag, "exitRoom:");
        if (client == null || client.isClosed() || !client.isOpen()) {
            return;
        }
        if (TextUtils.isEmpty(mExitRoomJson)) {
            try {
                JSONObject object = new JSONObject();
                object.put("msg_id", MSG_EXIT_ROOM);
                JSONObject msgData = new JSONObject();
                object.put("msg_data", msgData);
                mExitRoomJson = object.toString();
                LogUtils.d(logTag, "exitRoom:" + mExitRoomJson);
            } catch (Exception e) {

            }
        }
        sendData(mExitRoomJson);
    }

    public void setUnlimitedReconnect(boolean unlimitedReconnect) {
        this.unlimitedReconnect = unlimitedReconnect;
    }

    /**
     * Clearing autoReconnect before close keeps this client's onClose from scheduling a reconnect.
     * Nulling client makes its later callbacks fail the current-client check. Resetting
     * lastHeartbeatTime skips the timeout check until the next acknowledgement.
     */
    public void disconnect() {
        if (client != null) {
            autoReconnect = false;
            if (!client.isClosed()) {
                client.close();
            }
            client = null;
            // This stops the heartbeat loop. Queued reconnect and resend messages stay in the queue.
            handler.removeMessages(WebSocketHandler.WHAT_PING);
        }
        if (pendingGameResults != null) {
            pendingGameResults.clear();
        }
        lastHeartbeatTime = 0;
    }


    /**
     * Runs on the handler thread. While the current client is not open, each call counts an
     * attempt, reports network error 0, queues the next check in 3 s and reconnects. Attempts
     * continue while the count before incrementing is at most 3, so four attempts (counts 1 to 4)
     * are made and then it stops, unless unlimitedReconnect is set. An open or null client resets
     * the count to 0.
     */
    private void tryReconnect() {
        if (client != null) {
            LogUtils.d(logTag, "tryReconnect: " + reconnectCount + " unlimited:" + unlimitedReconnect + " mClient:" + client + " isClose:" + client.isClosed() + " " + client.isClosing() + " open:" + client.isOpen());
        }
        if (client != null && (client.isClosed() || !client.isOpen() || client.isClosing())) {
            if (reconnectCount <= reconnectLimit || unlimitedReconnect) {
                reconnectCount++;
                if (reconnectCount > 0 && pushListener != null) {
                    pushListener.onNetWorkError(0);
                }
                handler.sendEmptyMessageDelayed(handler.WHAT_RECONNECT, 3000);
                try {
                    LogUtils.d(logTag, "reconnect: " + reconnectCount);
                    client.reconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            reconnectCount = 0;
        }
    }

    /**
     * Starts on a server heartbeat with code 0, then repeats every mHeartBeatInterval (3000 ms).
     * Each run replaces the pending ping, so later heartbeats keep one chain. It stops rescheduling
     * once the client fails its checks.
     */
    private void doPingJob() {
        if (client != null && !client.isClosed() && client.isOpen()) {
            LogUtils.d(logTag, "doPingJob");
            if (TextUtils.isEmpty(mHeartBeatJson)) {
                try {
                    JSONObject heartBeatJsonObj = new JSONObject();
                    heartBeatJsonObj.put("msg_id", MSG_PING);
                    JSONObject msgData = new JSONObject();
                    heartBeatJsonObj.put("msg_data", msgData);
                    mHeartBeatJson = heartBeatJsonObj.toString();
                } catch (Exception e) {

                }
            }
            try {
                client.send(mHeartBeatJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long time = System.currentTimeMillis();
            // The gap is milliseconds divided as integers: 6999 ms gives 6 and passes, while 7000
            // ms gives 7 and reports error 1. The error repeats on every ping until an
            // acknowledgement arrives. A zero lastHeartbeatTime, before any acknowledgement, skips
            // the check.
            if (lastHeartbeatTime > 0 && ((time - lastHeartbeatTime) / 1000) > heartbeatTimeout) {
                if (pushListener != null) {
                    pushListener.onNetWorkError(1);
                }
            }
        } else {
            LogUtils.d(logTag, "doPingJob return");
            return;
        }
        handler.removeMessages(WebSocketHandler.WHAT_PING);
        handler.sendEmptyMessageDelayed(handler.WHAT_PING, mHeartBeatInterval);
    }

    private void scheduleGameResultTimeout(int pkId) {
        Message msg = handler.obtainMessage();
        msg.what = WebSocketHandler.WHAT_GAME_RESULT_TIMEOUT;
        // The id travels in msg.obj as a boxed Integer, and the handler unboxes it.
        msg.obj = pkId;
        handler.sendMessageDelayed(msg, 3000);
    }

    private void scheduleTransmissionTimeout(int seq) {
        Message msg = handler.obtainMessage();
        msg.what = WebSocketHandler.WHAT_TRANSMISSION_TIMEOUT;
        msg.obj = seq;
        handler.sendMessageDelayed(msg, 3000);
    }

    private void resendGameResult(int pkId) {
        // Returns quietly once the server's acknowledgement has removed the entry, which ends the
        // resend cycle.
        if (pendingGameResults == null || pendingGameResults.indexOfKey(pkId) < 0) return;
        String gameResult = pendingGameResults.get(pkId);
        if (TextUtils.isEmpty(gameResult)) return;
        sendGameResult(pkId, gameResult);
    }

    private void resendTransmission(int seq) {
        if (pendingTransmissions == null || pendingTransmissions.indexOfKey(seq) < 0) return;
        String transmission = pendingTransmissions.get(seq);
        if (TextUtils.isEmpty(transmission)) return;
        sendTransmission(seq, transmission);
    }

    /**
     * Acknowledges a pushed frame by echoing its seq under msg_id 21. The keys check skips sending
     * an empty object if building failed before the first put, and sendData drops the ack when the
     * socket is not open.
     */
    private void sendSeqAck(int seq) {
        JSONObject ackJsonObject = new JSONObject();
        try {
            ackJsonObject.put("msg_id", MSG_SEQ_ACK);
            JSONObject msgDataObj = new JSONObject();
            msgDataObj.put("seq", seq);
            ackJsonObject.put("msg_data", msgDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ackJsonObject.keys().hasNext()) {
            sendData(ackJsonObject.toString());
        }
    }

    /**
     * Runs on the socket library's thread. Frames with msg_id 2, 5, 9 or 23 are handled here. Any
     * other id, including a missing one that optInt turns into 0, is acknowledged with its seq (0
     * if absent) and then posted to the handler thread for the listener. Text that is not valid
     * JSON is logged and dropped.
     */
    private void onBusinessMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        try {
            JSONObject json = new JSONObject(message);
            int msgId = json.optInt("msg_id");
            JSONObject msgData = json.optJSONObject("msg_data");
            LogUtils.d(logTag, "onBusinessMessage:" + message);
            switch (msgId) {
                case MSG_HEARTBEAT: //心跳请求
                    LogUtils.d(logTag, "onHeartBeat:" + message);
                    int errno = msgData.optInt("code");
                    // A heartbeat with code 0 starts or refreshes the ping loop. Any other code
                    // disables auto reconnect and passes the server's message and code to the
                    // listener's onClosed.
                    if (errno == 0) {
                        doPingJob();
                    } else {
                        String errmsg = msgData.optString("msg");
                        autoReconnect = false;
                        pushListener.onClosed(errmsg, errno);
                    }
                    break;
                case MSG_HEARTBEAT_ACK: //心跳响应
                    LogUtils.d(logTag, "onHeartBeatResponse:" + message);
                    lastHeartbeatTime = System.currentTimeMillis();
                    break;
                case MSG_REPORT_RESPONSE: //上报结果服务器响应消息
                    LogUtils.d(logTag, "onReportResponse:" + message);
                    int pkId = msgData.optInt("pk_id");
                    // Only positive ids are looked up, since optInt also returns 0 when the field
                    // is missing; the same holds for seq_c below.
                    if (pkId > 0) {
                        removeGameResult(pkId);
                    }
                    break;
                case MSG_SEQ_C: //收到应答
                    int seq = msgData.optInt("seq_c");
                    if (seq > 0) {
                        removeTransmission(seq);
                    }
                    break;
                default:
                    int sequence = msgData.optInt("seq", 0);
                    sendSeqAck(sequence);
                    handler.obtainMessage(handler.WHAT_PUSH_MESSAGE, message).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeGameResult(int pkId) {
        if (pendingGameResults == null) {
            return;
        }
        if (pendingGameResults.indexOfKey(pkId) >= 0) {
            pendingGameResults.delete(pkId);
        }
    }

    private void removeTransmission(int key) {
        if (pendingTransmissions == null) {
            return;
        }
        if (pendingTransmissions.indexOfKey(key) >= 0) {
            pendingTransmissions.delete(key);
        }
    }

    /**
     * Passes the open event to the handler thread so the listener's onSocketOpened runs there,
     * like push messages.
     */
    private void onOpen() {
        if (client != null) {
            handler.obtainMessage(handler.WHAT_SOCKET_OPENED).sendToTarget();
        }
    }

    /**
     * Processes queued work on the HandlerThread created in the constructor. Push and open
     * callbacks, reconnect checks, resend timeouts and scheduled pings all run there in queue
     * order.
     */
    public class WebSocketHandler extends Handler {
        public static final int WHAT_PING = 0;
        //推送消息
        public static final int WHAT_PUSH_MESSAGE = 2;
        //webSocket建立连接
        public static final int WHAT_SOCKET_OPENED = 1;
        //重新连接服务器
        public static final int WHAT_RECONNECT = 3;
        public static final int WHAT_GAME_RESULT_TIMEOUT = 4;
        public static final int WHAT_TRANSMISSION_TIMEOUT = 5;

        public WebSocketHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PUSH_MESSAGE:
                    if (pushListener != null) {
                        String message = (String) msg.obj;
                        pushListener.onPushMessage(message);
                    }
                    break;
                case WHAT_PING:
                    doPingJob();
                    break;
                case WHAT_RECONNECT:
                    tryReconnect();
                    break;
                case WHAT_GAME_RESULT_TIMEOUT:
                    int pkId = (int) msg.obj;
                    resendGameResult(pkId);
                    break;
                case WHAT_SOCKET_OPENED:
                    if (pushListener != null) {
                        pushListener.onSocketOpened();
                    }
                    break;
                case WHAT_TRANSMISSION_TIMEOUT:
                    resendTransmission((int) msg.obj);
                    break;
            }
        }
    }

}
