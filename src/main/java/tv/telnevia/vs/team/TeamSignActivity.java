/*
 * Screen for editing a team signature of at most 25 characters. The team id and the current
 * signature arrive as intent extras from start. A text watcher keeps the character count, the
 * clear button and the commit button in step with the field. Commit hands the text to
 * TeamPresenter, built with this activity as its listener: onFinish shows the loading dialog,
 * onRetry hides it, onResponse registers the call, and onLoadingShown toasts, posts the team state
 * change and finishes.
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

public class TeamSignActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private EditText editText;
    private TextView clearView;
    private TextView countView;
    private LinearLayout countLayout;
    private Button commitButton;
    private TextWatcher textWatcher;
    private final int maxLength = 25;
    private TeamPresenter teamRequest;
    private String signature;
    private int teamId;

    
    /**
     * Extras are keyed "team_id" and "signature"; initialData and initialEvent read the same keys
     * back.
     */
    public static void start(Context context,int teamId, String signature) {
        Intent intent = new Intent(context, TeamSignActivity.class);
        intent.putExtra("team_id",teamId);
        intent.putExtra("signature",signature);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because initialView looks its views up in this
        // layout.
        setContentView(R.layout.activity_team_sign);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_sign_setting));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        editText = findViewById(R.id.et_notice);
        clearView = findViewById(R.id.tv_clear);
        countView = findViewById(R.id.tv_count_notice);
        countLayout = findViewById(R.id.ll_count);
        commitButton = findViewById(R.id.btn_commit);
    }

    @Override
    protected void initialData() {
        // Without the extra, teamId falls back to 0.
        teamId = getIntent().getIntExtra("team_id",0);
        teamRequest = new TeamPresenter(this);
    }

    @Override
    protected void initialEvent() {
        clearView.setOnClickListener(this::clearText);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the raw length, spaces included: "ab " shows 3 and enables commit,
                // while a field of only spaces also enables it even though commitSignature then
                // rejects it.
                int value = s.toString().length();
                countView.setText(String.valueOf(value));
                if (value > 0) {
                    clearView.setVisibility(View.VISIBLE);
                    commitButton.setEnabled(true);
                } else {
                    clearView.setVisibility(View.GONE);
                    commitButton.setEnabled(false);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        commitButton.setOnClickListener(this::commitSignature);
        String sign = getIntent().getStringExtra("signature");
        // A longer signature is cut to its first 25 characters, so 30 characters become 25.
        // setText fires the watcher so the count and buttons match, and the cursor is moved to the
        // end.
        if(!TextUtils.isEmpty(sign)) {
            if (sign.length() > 25) {
                sign = sign.substring(0,25);
            }
            editText.setText(sign);
            editText.setSelection(sign.length());
        }
    }

    private void clearText(View view) {
        editText.setText("");
    }
    
    
    
    private void commitSignature(View view) {
        // The emptiness test uses the trimmed text, but the untrimmed text is what gets sent, so "
        // ab" goes out with its leading spaces.
        if (teamRequest == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            return;
        }
        signature = editText.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("signature", signature);
        teamRequest.onDataLoaded(teamId, params);

    }

    /**
     * Shows the saved toast, finishes 200 ms later and broadcasts EVENTBUS_TEAM_STATE_CHANGE for this team.
     */
    @Override
    public void onLoadingShown() {
        ToastUtil.showToast(getString(R.string.save_succeed));
        App.postToMainThreadDelayed(this::finishIfAlive, 200L);
        TeamEventbusBean bean = new TeamEventbusBean();
        // The delegates only act on position 3 in EVENTBUS_TEAM_STATE_CHANGE messages, so this post with position 0
        // never triggers their dissolve message.
        bean.setPosition(0);
        bean.setTeamId(teamId);
        EventBusKey.EventBusMsg s =new EventBusKey.EventBusMsg<>(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE,bean);
        EventBus.getDefault().post(s);
    }

    private void finishIfAlive() {
        // Runs 200 ms after the save, so the activity may already be gone; it is finished only if
        // not destroyed.
        if(!BaseCompatActivity.isDestroy(this))finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onFinish() {
        // Shows the shared loading dialog; onRetry dismisses that same instance.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onMessage(String code, String message) {

    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Hands the pending call to the base activity through addCallToList.
        addCallToList(call);
    }

}
