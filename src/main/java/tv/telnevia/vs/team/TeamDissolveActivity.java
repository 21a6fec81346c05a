/*
 * Shows a team's summary stats and lets the user dissolve the team through a TeamPresenter that
 * reports back to this activity through TeamApi.TeamViewListener. initialData passes the team id
 * to presenter.onError, and the views are filled when onTeamSaved is called back; the button calls
 * onSubmitted. onFinished posts position 3 on the event bus, clears the stored message status and
 * opens the home screen, while onFinish and onRetry show and hide a loading dialog.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.team.network.contract.TeamApi;
import tv.telnevia.vs.team.network.presenter.TeamPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamDissolveActivity extends BaseUIActivity implements TeamApi.TeamViewListener {

    private RoundedImageView avatarView;
    private TextView playCountView;
    private TextView winCountView;
    private TextView memberCountView;
    private TextView bonusView;
    private TeamNickTextView nickView;
    private Button dissolveButton;

    private TeamPresenter presenter;
    private int teamId;
    private long startTime;

    public static void start(Context ctx, int teamId) {
        Intent intent = new Intent(ctx, TeamDissolveActivity.class);
        intent.putExtra("team_id", teamId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_dissolve);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("");
        avatarView = ((RoundedImageView) findViewById(R.id.iv_avatar));
        playCountView = ((TextView) findViewById(R.id.tv_count_game));
        winCountView = ((TextView) findViewById(R.id.tv_count_game_win));
        memberCountView = ((TextView) findViewById(R.id.tv_count_member));
        bonusView = ((TextView) findViewById(R.id.tv_count_bonus));
        nickView = ((TeamNickTextView) findViewById(R.id.tv_name));
        dissolveButton = ((Button) findViewById(R.id.btn_dissolve));
    }

    @Override
    protected void initialData() {
        // -1 when the extra is absent, which is also what start's callers get if they never set
        // it.
        teamId = getIntent().getIntExtra("team_id", -1);
        presenter = new TeamPresenter(this);
        presenter.onError(teamId);
    }

    @Override
    protected void initialEvent() {
        dissolveButton.setOnClickListener((v) -> {
            dissolveTeam();
        });
    }

    private void dissolveTeam() {
        presenter.onSubmitted(teamId);
    }

    @Override
    public void onTeamSaved(TeamItemBean bean) {

        if (isDestroy(this)) {
            return;
        }

        nickView.setNick(bean.getTeamName());
        nickView.setRed(bean.getRed());
        ImageLoader2.load(this, bean.getBadgeUrl(), R.drawable.ic_avatar, R.drawable.ic_avatar, avatarView);
        playCountView.setText(String.valueOf( bean.getRoomCount()));
        winCountView.setText(String.valueOf( bean.getWinTimes()));
        memberCountView.setText(String.valueOf( bean.getMembersCount()));
        // The money string is divided by 100 and truncated to at most two decimals: "12399" shows
        // 123.99 and "150" shows 1.5; an unparsable value leaves the previous text.
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.DOWN);
        try {
            double val = Double.parseDouble(bean.getMoney()) / 100;
            bonusView.setText(format.format(val));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        ToastUtil.showToast("");

        TeamEventbusBean bean = new TeamEventbusBean();
        // Position 3 makes any open TeamDetailActivity for this team finish through
        // finishIfTeamGone.
        bean.setPosition(3);
        bean.setTeamId(teamId);
        EventBusKey.EventBusMsg msg = new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, bean);
        EventBus.getDefault().post(msg);

        // The stored message status uses the key "team_" plus the id.
        DataManager.getInstance().clearTeamMsgStatus("team_" + teamId);
        // The bus post and the status clearing run even after destroy; only the navigation is
        // skipped.
        if (isDestroy(this)) {
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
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
    public void onResponse(Call call) {
        // Hands the call to the base class's call list.
        addCallToList(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.currentTimeMillis();
    }
}
