/*
 * Lets the user pick exactly the team-size number of members from a team and then enrolls that
 * team in a match. One start helper passes a GameEvent; the other passes a room id, member cap and
 * mode, and both pass the team. onCreate reads those arguments, wires the list and fetches the
 * members. Each checkbox change runs updateSelection, which keeps selectedUids within maxNum and
 * enables submit only at exactly maxNum. submit either goes straight to enroll for game mode 16 or
 * asks for confirmation first, and enroll picks one of four paths from the event; a successful
 * enrolment or a matching-success bus message closes the screen.
 */
package tv.telnevia.vs.enroll;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.ErrorCode;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.TeamUserInfo;
import tv.telnevia.vs.enroll.adapter.MembersSelectAdapter;
import tv.telnevia.vs.enroll.data.HYLDTeamMatchingData;
import tv.telnevia.vs.enroll.event.EnrollApi;

public class TeamMemberSelectActivity extends BaseUIActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView nextButton;
    private MembersSelectAdapter adapter;
    private TeamItemBean team;
    /**
     * Uids of checked members in the order they were checked; created on the first toggle, so null
     * means nothing has been toggled yet.
     */
    private ArrayList<Integer> selectedUids;
    /**
     * Room id used only when no GameEvent was passed.
     */
    private int eventId;
    /**
     * Both the cap and the required count of selected members; getInt returns 0 for a missing
     * extra, and a cap of 0 rejects every check.
     */
    private int maxNum;
    /**
     * Enrolment mode used only on the startWithIds path.
     */
    private int mode;
    private List<TeamUserInfo> users;
    private GameEvent gameEvent;

    // 以 eventId、maxNum、mode 参数启动
    public static void startWithIds(Context context, int eventId, int maxNum, int mode, TeamItemBean team) {
        // Without a game event, readArguments takes maxNum from these extras. enroll sends the team
        // to the room eventId with enrolment mode mode.
        Intent intent = new Intent(context, TeamMemberSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", team);
        bundle.putInt("eventId", eventId);
        bundle.putInt("maxNum", maxNum);
        bundle.putInt("mode", mode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * On this path maxNum comes from the event's team max, and enroll takes the room id and mode
     * from the event.
     */
    public static void startWithGameEvent(Context context, GameEvent gameEvent, TeamItemBean team) {
        Intent intent = new Intent(context, TeamMemberSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("game_event", gameEvent);
        bundle.putParcelable("extra_params", team);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team);
        readArguments();
        initViews();
        loadMembers();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener.
        switch (view.getId()) {
            case R.id.btn_next:
                submit();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        switch (msg.getType()) {
            // Closes the screen on event-bus message type EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS.
            case EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING_SUCCESS:
                finish();
                break;
        }
    }

    private void readArguments() {
        Intent intent = getIntent();

        // Without extras every field keeps its default, and with team null both loadMembers and
        // enroll do nothing.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                gameEvent = bundle.getParcelable("game_event");
                team = bundle.getParcelable("extra_params");
                if (gameEvent == null) {
                    eventId = bundle.getInt("eventId");
                    maxNum = bundle.getInt("maxNum");
                    mode = bundle.getInt("mode");
                } else {
                    maxNum = gameEvent.getTeamMax();
                }
            }
        }
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.select_members));

        recyclerView = findViewById(R.id.list_view);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Stays disabled until updateSelection sees exactly maxNum members selected.
        nextButton.setEnabled(false);
        nextButton.setText("提交");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MembersSelectAdapter(new ArrayList<>());
        adapter.setSelectionListener((checkBox, userInfo) -> {
            onUserChecked(checkBox, userInfo);
        });
        recyclerView.setAdapter(adapter);
    }

    private void onUserChecked(CheckBox checkBox, TeamUserInfo userInfo) {
        updateSelection(checkBox, userInfo);
    }

    private void loadMembers() {
        // Without a team there is no id to query, so the list stays empty.
        if (team == null) {
            return;
        }

        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamMembers)
                .addParam("team_id", team.getTeamId())
                .build().execute(new HttpCallback<ResultData<ResultListData<TeamUserInfo>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<TeamUserInfo>> result, String message, int code) {
                        // A zero code with null data leaves the list unchanged; a non-zero code
                        // goes to onFail with the server message.
                        if (result.getCode() == 0) {
                            if (result.getData() != null) {
                                List<TeamUserInfo> userList = result.getData().getList();
                                showMembers(userList);
                            }
                        } else {
                            onFail(code, result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Shows the message whether it came from a request failure or a non-zero
                        // result code.
                        ToastUtil.showToastAsync(message);
                    }
                });
    }

    private void showMembers(List<TeamUserInfo> members) {
        // Stored even when null; the adapter is updated only for a non-null list.
        users = members;
        if (members != null && adapter != null) {
            adapter.replaceData(users);
        }
    }

    /**
     * Runs after the checkbox has already toggled, so isChecked is the new state. With maxNum 3,
     * checks one to three are added and the third enables submit. A fourth check is undone with a
     * toast, and the early return leaves the button enabled. Unchecking one then drops the count
     * to 2 and disables it.
     */
    private void updateSelection(CheckBox checkBox, TeamUserInfo userInfo) {
        boolean isChecked = checkBox.isChecked();
        int uid = userInfo.getUid();

        if (selectedUids == null) {
            selectedUids = new ArrayList<>();
        }

        if (isChecked) {
            if (selectedUids.size() < maxNum) {
                selectedUids.add(uid);
            } else {
                checkBox.setChecked(false);
                ToastUtil.showToastAsync(getString(R.string.team_member_select_limit));
                return;
            }
        } else {
            // The position is looked up first because remove(int) on a List<Integer> removes by
            // index, so passing uid straight in would remove the wrong element.
            int index = selectedUids.indexOf(uid);
            if (index >= 0) {
                selectedUids.remove(index);
            }
        }

        // Exact equality, not at-least, so submit needs the full team size.
        if (selectedUids.size() == maxNum) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void submit() {

        // Nothing to enroll when no member has been selected.
        if (selectedUids == null || selectedUids.size() <= 0) {
            return;
        }
        // Mode 16 skips the confirmation dialog; every other case asks first and enrolls only on
        // confirm, while cancel does nothing.
        if (gameEvent != null && gameEvent.getGameModeId() == 16) {
            enroll();
        } else {
            DialogHelper.showTextDialog(
                    this,
                    getString(R.string.submit_confirm_members),
                    getString(R.string.team_enroll_tips),
                    getString(R.string.cancel),
                    false,
                    getString(R.string.confirm),
                    true,
                    true,
                    new DialogHelper.DialogActionListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }

                        @Override
                        public void onConfirmWithText(DialogInterface dialog, Editable editable) {
                            enroll();
                        }
                    });
        }
    }

    private void enroll() {
        // The team is required. On the startWithIds path gameEvent is null, so the team enrolls in
        // the room eventId with mode as its enrolment mode.
        if (team == null) {
            return;
        }
        if (gameEvent == null) {
            EnrollApi.enrollTeam(team.getTeamId(), eventId, selectedUids, mode, enrollCallback);
            return;
        }

        // Mode 16 does not call EnrollApi. It posts type EVENTBUS_HYLD_TEAM_MATCHING with the match id, team id and
        // selected uids, so enrollCallback is not invoked.
        if (gameEvent.getGameModeId() == 16) {
            HYLDTeamMatchingData matchingData = new HYLDTeamMatchingData();
            matchingData.setMatchId(gameEvent.getMatchId());
            matchingData.setTeamId(team.getTeamId());
            matchingData.setUserSelected(selectedUids);
            // The screen is left open here and is closed by the matching-success message handled
            // in onEventMainThread.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_HYLD_TEAM_MATCHING, matchingData));
        } else {
            // A positive needs-password flag sends the event's third-party password with the
            // request; otherwise the plain call is used. Both use the event's room id and room
            // mode, not eventId and mode.
            if (gameEvent.getThirdNeedPwd() > 0) {
                // 要输入比赛密码
                EnrollApi.enrollTeamWithPassword(team.getTeamId(),
                        gameEvent.getRoomId(),
                        selectedUids,
                        gameEvent.getRoomMode(),
                        gameEvent.getThirdPwd(),
                        enrollCallback);
            } else {
                EnrollApi.enrollTeam(team.getTeamId(),
                        gameEvent.getRoomId(),
                        selectedUids,
                        gameEvent.getRoomMode(),
                        enrollCallback);
            }
        }
    }

    /**
     * Shared by every EnrollApi path; any result delivered to onResult closes the screen without
     * checking its code.
     */
    private EnrollApi.EnrollResultListener enrollCallback = new EnrollApi.EnrollResultListener<Object>() {
        @Override
        public void onResult(ResultData<Object> result, String msg, int code) {
            TeamMemberSelectActivity.this.finish();
        }

        @Override
        public void onError(int code, String msg) {
            // The team-enroll-fail code shows a dialog with that error's own message; every other
            // code shows the server message as a toast.
            if (code == ErrorCode.TEAM_ENROLL_FAIL.getCode()) {
                DialogHelper.showHighlightDialog(getContext(),
                        getString(R.string.not_ready),
                        ErrorCode.TEAM_ENROLL_FAIL.getMsg(),
                        getString(R.string.i_got_it),
                        true,
                        new DialogHelper.DialogActionListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }

                            @Override
                            public void onConfirmWithText(DialogInterface dialog, Editable editable) {
                            }
                        });
            } else {
                ToastUtil.showToastAsync(msg);
            }
        }
    };
}
