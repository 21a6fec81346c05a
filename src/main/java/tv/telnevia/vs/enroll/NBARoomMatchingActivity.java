/*
 * Runs the waiting room for an NBA match. A POST to the match endpoint returns the room address,
 * the wait time and the teams; these fill the member list, start a once-a-second countdown and
 * open the WebSocket. When the socket opens, a join message with the room id and session token is
 * sent. Each pushed room update (msg_id 3) is then checked on the main thread against the listed
 * members. checkTask drives both outcomes: once every seat is found it posts the start-game event
 * and finishes, and when the wait time reaches zero it shows the failure text and leaves.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SocketMsgData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.MatchingRoomBean;
import tv.telnevia.vs.data.MatchingUserBean;
import tv.telnevia.vs.data.NBAMatchingAddrBean;
import tv.telnevia.vs.enroll.adapter.NBARoomMemberAdapter;
import tv.telnevia.vs.enroll.data.NBARoomMatchingMemberInfo;
import tv.telnevia.vs.enroll.data.NBATeamBean;
import tv.telnevia.vs.game.data.IWebSocketPushListener;
import tv.telnevia.vs.game.utils.WebSocketUtil;
import tv.telnevia.vs.login.session.UserSession;

public class NBARoomMatchingActivity extends BaseUIActivity implements IWebSocketPushListener {
    /**
     * Zero means there is no active match. It is set from the intent and cleared by resetData, and
     * handlePushMessage ignores pushes while it is zero or less.
     */
    private int matchId;

    private TextView countdownText;

    private MarqueeView<String> tipsMarquee;

    private Gson gson;
    private List<String> tipsList;
    private RecyclerView teamsRecycler;
    private NBARoomMemberAdapter memberAdapter;
    /**
     * Set once every seat in a push is found in the list. After that updateMatchStatus ignores
     * further pushes, and the next tick starts the game.
     */
    private boolean matched = false;
    private TextView tipsText;
    /**
     * Server response holding the socket address, room id, teams and remaining wait time. The
     * countdown decrements its wait time in place, and a null value makes the next tick take the
     * failure branch.
     */
    private NBAMatchingAddrBean matchingAddr;
    private WebSocketUtil webSocket;

    /**
     * A single Runnable instance is posted for every tick, so finish and showMatchSuccess can
     * cancel it by reference with removeMainCallbacks.
     */
    private Runnable checkTask = () -> onCountdownTick();

    /**
     * The context must be an Activity, because it is cast to apply the exit transition after
     * starting. The match id travels under the "params" extra.
     */
    public static void start(Context context, int matchId) {
        Intent i = new Intent(context, NBARoomMatchingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("params", matchId);
        i.putExtras(bundle);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(0, R.anim.spring_back_exit1);
    }

    @Override
    public void onSocketOpened() {
        // The join message needs an open connection, so it is sent here rather than right after
        // connect.
        sendJoinMessage();
    }

    @Override
    public void onPushMessage(String message) {
        handlePushMessage(message);
    }

    @Override
    public void onNetWorkError(int errType) {

    }

    @Override
    public void onClosed(String reason, int code) {
        // Clearing matchId and matchingAddr makes later pushes be ignored and makes the next
        // countdown tick show the failure.
        resetData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave while matching. Together with the disabled
        // swipe-back, this leaves closing to the countdown, a match or a failed request.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.setSwipeBackEnable(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nba_room;
    }

    @Override
    protected void initialView() {
        countdownText = findViewById(R.id.tv_countdown);
        tipsMarquee = findViewById(R.id.mv_matching_tips);
        tipsText = findViewById(R.id.tv_tips);
        tipsText.setVisibility(View.GONE);
        teamsRecycler = findViewById(R.id.rv_teams);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        teamsRecycler.setLayoutManager(lm);
        // Starts empty. handleMatchingAddr fills it with team headers and members once the
        // response arrives, and updateMatchStatus edits those same rows.
        memberAdapter = new NBARoomMemberAdapter(null);
        teamsRecycler.setAdapter(memberAdapter);
        String[] strArray = getResources().getStringArray(R.array.nba_matching_tips);
        tipsList = new ArrayList<>(Arrays.asList(strArray));
        // The marquee is started only when the tips array has entries.
        if (tipsList.size() > 0) {
            tipsMarquee.startWithList(tipsList);
        }
    }

    @Override
    protected void initialData() {
        // Without extras no request is made, so neither the countdown nor the socket is started.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // Defaults to 0 when absent. The request is still sent, but handleMatchingAddr then
        // ignores the response.
        matchId = getIntent().getExtras().getInt("params", 0);
        requestMatchData();
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Leaving the room, detaching the listener and removing the pending tick keep socket
        // pushes and checkTask from reaching this activity after it closes.
        super.finish();
        if (webSocket != null) {
            webSocket.exitRoom();
            webSocket.setPushListener(null);
        }
        if (checkTask != null) {
            App.removeMainCallbacks(checkTask);
        }
    }

    public void resetData() {
        LogUtils.d("MatchingModel", "data reset");
        if (webSocket != null) {
            webSocket.exitRoom();
        }
        matchId = 0;
        matchingAddr = null;
    }

    public void requestMatchData() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchNba)
                .addParam("match_id", matchId)
                .build()
                .post(new HttpCallback<ResultData<NBAMatchingAddrBean>>() {
            @Override
            public void onSuccess(ResultData<NBAMatchingAddrBean> data, String msg, int code) {
                // A non-zero server code goes through onFail, which closes the screen the same way
                // a transport failure does.
                if (data.getCode() == 0) {
                    handleMatchingAddr(data.getData());

                } else {
                    onFail(data.getCode(), data.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The guard keeps finish from running on an activity that is already destroyed
                // when a late response arrives.
                if (!isDestroy(NBARoomMatchingActivity.this)) {
                    finish();
                }
            }
        });
    }

    public void connectSocket() {
        if (webSocket == null) {
            // The listener is attached only when the instance is first fetched; finish sets it
            // back to null.
            webSocket = WebSocketUtil.getInstance(App.getAppContext());
            webSocket.setPushListener(this);
        }
        if (webSocket != null) {
            // Reached only from handleMatchingAddr after matchingAddr is set, which getAddr
            // depends on.
            webSocket.connect(matchingAddr.getAddr());
        }
        webSocket.setAutoReconnect(false);
    }

    public void sendJoinMessage() {

        String msgData = buildJoinMessage();
        // The empty string returned when building the JSON fails is not sent.
        if (webSocket != null && !TextUtils.isEmpty(msgData)) {
            webSocket.sendData(msgData);
        }
    }

    private void handlePushMessage(String s) {
        // After resetData, or with no match id, pushes are dropped.
        if (matchId <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject json = new JSONObject(s);
                int msgId = json.optInt("msg_id");
                if (gson == null) {
                    gson = new Gson();
                }
                // Only msg_id 3 is turned into a seat update; other ids are read and then ignored.
                if (msgId == 3) {
                    SocketMsgData<MatchingRoomBean> socketMsgData = gson.fromJson(s, new TypeToken<SocketMsgData<MatchingRoomBean>>() {
                    }.getType());
                    MatchingRoomBean roomBean = socketMsgData.getMsgData();
                    handleRoomBean(roomBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleRoomBean(MatchingRoomBean rb) {
        if (rb == null || rb.getSeats() == null) {
            return;
        }
        List<MatchingUserBean> seats = rb.getSeats();
        if (seats != null) {
            // The seat comparison touches the adapter and the views, so it is posted to the main
            // thread.
            App.postToMainThread(() -> updateSeats(seats));
        }
    }

    private void updateSeats(List<MatchingUserBean> seats) {
        updateMatchStatus(seats);
    }

    private String buildJoinMessage() {
        // {"msg_id": 1,"msg_data": {"room_id": "12312312", "token": "asdfasdfasdfasd"}}
        JSONObject dataJson = new JSONObject();
        String token = UserSession.getToken();
        try {
            dataJson.put("msg_id", 1);
            JSONObject innerData = new JSONObject();
            // The room id is sent as a string, formed by concatenating it with an empty string.
            innerData.put("room_id", matchingAddr.getRoomId() + "");
            innerData.put("token", token);
            dataJson.put("msg_data", innerData);
            return dataJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Flattens teams into one list: a header row (itemType 1, team name in nick) followed by that
     * team's members. For example, 2 teams of 3 members give 8 rows. The countdown starts and the
     * socket connects either way, so a response without teams ends in the failure once the wait
     * time runs out.
     */
    private void handleMatchingAddr(NBAMatchingAddrBean b) {
        if (b == null || matchId <= 0) {
            return;
        }
        matchingAddr = b;
        if (!ListUtils.isEmpty(b.getTeamsList())) {
            List<NBATeamBean> teams = b.getTeamsList();
            int size = teams.size();
            List<NBARoomMatchingMemberInfo> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                NBATeamBean teamBean = teams.get(i);
                NBARoomMatchingMemberInfo teamInfo = new NBARoomMatchingMemberInfo();
                teamInfo.setNick(teamBean.getTeamName());
                teamInfo.setItemType(1);
                list.add(teamInfo);
                if (!ListUtils.isEmpty(teamBean.getMembers())) {
                    list.addAll(teamBean.getMembers());
                }
            }
            memberAdapter.replaceData(list);
        }
        countdownText.setText(getString(R.string.wait_remain_time, b.getWaitTime()));
        App.postToMainThreadDelayed(checkTask, 1000);
        connectSocket();
    }

    private void updateMatchStatus(List<MatchingUserBean> seats) {
        if (matched) {
            return;
        }
        // Without listed rows there is nothing to compare, so matched stays false.
        if (memberAdapter == null || ListUtils.isEmpty(memberAdapter.getData())) {
            return;
        }
        List<NBARoomMatchingMemberInfo> memberList = memberAdapter.getData();
        int matchCount = 0;
        // Every row, team headers included, gets status 1 when some seat has its uid and status 2
        // otherwise. Each row-to-seat hit adds one to matchCount.
        for (int i = 0, len = memberList.size(); i < len; i++) {
            NBARoomMatchingMemberInfo mb = memberList.get(i);
            boolean matchedMember = false;
            for (int j = 0, len2 = seats.size(); j < len2; j++) {
                MatchingUserBean su = seats.get(j);
                String uid = mb.getUid() + "";
                if (su == null || !uid.equals(su.getUid())) {
                    continue;
                }
                matchCount++;
                mb.setStatus(1);
                matchedMember = true;
            }
            if (!matchedMember) {
                mb.setStatus(2);
            }
        }
        // Success needs the hit count to equal the seat count. For example, 4 seats whose uids
        // each appear once in the list give 4 and succeed. A null seat or an unlisted uid keeps
        // the count below 4. An empty seat list gives 0 equal to 0 and succeeds.
        if (matchCount == seats.size()) {
            matched = true;
            showMatchSuccess();
        } else {
            matched = false;
        }
        memberAdapter.notifyDataSetChanged();
    }

    private void showMatchSuccess() {
        String str = getString(R.string.nba_matching_success);
        tipsMarquee.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(str);
        tipsText.setTextColor(Color.parseColor("#FFFFFF"));
        // The pending 1 s tick is replaced by one 2 s away. The success text stays visible until
        // that tick sees matched and starts the game.
        App.removeMainCallbacks(checkTask);
        App.postToMainThreadDelayed(checkTask, 2000);
    }

    private void onCountdownTick() {
        checkMatchState();
    }

    /**
     * On each tick: if matched, post event EVENTBUS_NBA_START_GAME with matchId and finish. If waitTime is 0, show the
     * failure text, leave the room and finish after 2 s without rescheduling. Otherwise, decrement
     * and tick again in 1 s. For example, waitTime 30 counts down for 30 ticks and fails on the
     * 31st.
     */
    private void checkMatchState() {
        if (isDestroy(this)) {
            return;
        }
        if (matched) {
            // The id is read from the intent rather than the field, so it is still set after
            // resetData zeroes matchId.
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_NBA_START_GAME, getIntent().getIntExtra("params", 0)));
            finish();
        } else if (matchingAddr == null || matchingAddr.getWaitTime() == 0) { // 时间到，未匹配
            String toastStr = getString(R.string.nba_matching_fail);
            tipsMarquee.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(toastStr);
            tipsText.setTextColor(Color.parseColor("#FF2B60"));
            webSocket.exitRoom();
            // No further checkTask is posted here, so the countdown stops, and the screen closes 2
            // s later.
            App.postToMainThreadDelayed(() -> exitActivity(), 2000);
        } else {
            matchingAddr.setWaitTime(matchingAddr.getWaitTime() - 1);
            countdownText.setText(getString(R.string.wait_remain_time, matchingAddr.getWaitTime()));
            App.postToMainThreadDelayed(checkTask, 1000);
        }
    }

    private void exitActivity() {
        finish();
    }
}
