/*
 * Edits a team's notice. The team id and current notice arrive as extras; the notice is cut to
 * maxLength and put into the EditText. A TextWatcher keeps the character counter, the clear button
 * and the commit button in step with the text. Commit passes the text to
 * TeamPresenter.onDataLoaded in a map under "notice". onLoadingShown then shows a saved toast,
 * posts a type-0 team-change event for this team, and closes the screen 200 ms later.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamNoticeActivity extends BaseUIActivity implements TeamApi.TeamViewListener {
    private EditText noticeEdit;
    private LinearLayout countLayout;
    private TextView clearView;
    private TextView countView;
    private Button commitButton;

    /**
     * In this class it only cuts the prefilled notice.
     */
    private final int maxLength = 25;
    private int teamId;
    private String notice;

    private TextWatcher textWatcher;

    private TeamPresenter teamRequest;

    public static void start(Context context, int teamId, String notice) {
        Intent intent = new Intent(context, TeamNoticeActivity.class);
        intent.putExtra("team_id", teamId);
        intent.putExtra("notice", notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_notice);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_notice_setting));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        noticeEdit = (EditText) findViewById(R.id.et_notice);
        clearView = (TextView) findViewById(R.id.tv_clear);
        countView = (TextView) findViewById(R.id.tv_count_notice);
        countLayout = (LinearLayout) findViewById(R.id.ll_count);
        commitButton = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void initialData() {
        // Defaults to 0 when the extra is missing.
        teamId = this.getIntent().getIntExtra("team_id", 0);
        teamRequest = new TeamPresenter(this);
    }

    @Override
    protected void initialEvent() {
        clearView.setOnClickListener(this::onClearClick);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() counts UTF-16 chars: "hello" shows 5, reveals clear and enables commit,
                // while an empty field shows 0, hides clear and disables commit. Spaces count, so
                // a notice of only spaces still enables the button.
                int count = s.toString().length();
                countView.setText(String.valueOf(count));
                if (count > 0) {
                    clearView.setVisibility(View.VISIBLE);
                    commitButton.setEnabled(true);
                } else {
                    clearView.setVisibility(View.GONE);
                    commitButton.setEnabled(false);
                }
            }
        };
        noticeEdit.addTextChangedListener(textWatcher);
        commitButton.setOnClickListener(this::onCommitClick);

        // The watcher is attached before this setText, so prefilled text also updates the counter
        // and buttons. A 30-character notice is cut to its first 25, the counter shows 25, and the
        // cursor is put at the end.
        String n = getIntent().getStringExtra("notice");
        if (!TextUtils.isEmpty(n)) {
            if (n.length() > maxLength) {
                n = n.substring(0, maxLength);
            }
            noticeEdit.setText(n);
            noticeEdit.setSelection(n.length());
        }
    }

    private void onClearClick(View view) {
        noticeEdit.setText("");
    }

    private void onCommitClick(View view) {
        // The emptiness check uses the trimmed text, so input of only spaces sends nothing, yet
        // the text sent is untrimmed.
        if (teamRequest != null && !TextUtils.isEmpty(noticeEdit.getText().toString().trim())) {
            notice = noticeEdit.getText().toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("notice", notice);
            teamRequest.onDataLoaded(teamId, params);
        }
    }

    @Override
    public void onLoadingShown() {
        ToastUtil.showToast(getString(R.string.save_succeed));
        // The finish waits 200 ms and goes through finishIfAlive, which skips it if the activity
        // is already destroyed.
        App.postToMainThreadDelayed(this::finishIfAlive, 200L);
        TeamEventbusBean teamEventbusBean = new TeamEventbusBean();
        teamEventbusBean.setType(0);
        teamEventbusBean.setTeamId(teamId);
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEventbusBean);
        EventBus.getDefault().post(msg);
    }

    private void finishIfAlive() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher that initialEvent registered.
        noticeEdit.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onMessage(String msg, String text) {

    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

}
