/*
 * Shows a read-only summary of one event's settings, taken from a MatchHomeBean.ListBean passed
 * under "extra_params". start packs the match into that key, and initialData reads it back and
 * fills each field through ViewUtils.setTextSafe. GameConfig turns the server and mode ids into
 * labels and builds the prize rows that the list adapter shows.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.PrizeInputBean;
import tv.telnevia.vs.profile.adapter.PrizeViewAdapter;
import tv.telnevia.vs.team.common.GameConfig;

public class EventsViewActivity extends BaseUIActivity {

    private TextView nameText;
    private TextView serverText;
    private TextView modeText;
    private TextView playerMinText;
    private TextView playerMaxText;
    private TextView ticketText;
    private TextView enrollText;
    private TextView startText;
    private TextView needPwdText;
    private TextView bonusText;

    private MatchHomeBean.ListBean match;

    private RecyclerView recyclerView;
    private PrizeViewAdapter adapter;

    /**
     * Writes under the same "extra_params" key that initialData reads.
     */
    public static void start(MatchHomeBean.ListBean match){
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_params", match);
        ActivityUtils.startActivity(bundle, EventsViewActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_view;
    }


    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("提交赛事信息");

        nameText = findViewById(R.id.tv_name);
        serverText = findViewById(R.id.tv_server);
        modeText = findViewById(R.id.tv_mode);
        playerMinText = findViewById(R.id.tv_player_min);
        playerMaxText = findViewById(R.id.tv_player_max);
        ticketText = findViewById(R.id.tv_ticket);
        enrollText = findViewById(R.id.tv_enroll);
        startText = findViewById(R.id.tv_start);
        needPwdText = findViewById(R.id.tv_need_pwd);
        bonusText = findViewById(R.id.tv_bonus);
        recyclerView = findViewById(R.id.rv);

        // Prize rows scroll in a vertical list that PrizeViewAdapter fills from initialData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrizeViewAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        super.initialData();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            match = (MatchHomeBean.ListBean) bundle.getSerializable("extra_params");
        }

        // Without a match every field keeps its layout default and the prize list stays empty.
        if(match == null) return;

        ViewUtils.setTextSafe(nameText, match.getRoomName());
        ViewUtils.setTextSafe(serverText, GameConfig.getInstance().getServerName(match.getServerId()));
        ViewUtils.setTextSafe(modeText, GameConfig.getInstance().getModeLabel(match.getRoomMode()));
        // The minimum comes from getMinPlayerNum, while the maximum comes from getPlayerNum.
        ViewUtils.setTextSafe(playerMinText, String.valueOf(match.getMinPlayerNum()));
        ViewUtils.setTextSafe(playerMaxText, String.valueOf(match.getPlayerNum()));
        ViewUtils.setTextSafe(ticketText, String.valueOf(match.getTicket()));
        // Enroll and start times are in seconds, so they are scaled to milliseconds before being
        // formatted as month, day, hour and minute.
        ViewUtils.setTextSafe(enrollText, TimeUtils.millis2String(match.getEnrollTime()*1000L, "MM月dd日 HH:mm"));
        ViewUtils.setTextSafe(startText, TimeUtils.millis2String(match.getStartTime()*1000L, "MM月dd日 HH:mm"));
        // Only a value of exactly 1 shows the "yes" text; any other value shows "no".
        ViewUtils.setTextSafe(needPwdText, match.getNeedPwd() == 1 ? "是" : "否");

        int bonusType = match.getBonusType();
        // bonusType 0 gets the ranking reward label and every other value the elimination reward
        // label, the same split used for the adapter mode below.
        String bonusTypeText = bonusType == 0 ? "排名赛奖励" : "淘汰赛奖励";
        ViewUtils.setTextSafe(bonusText, bonusTypeText);

        List<PrizeInputBean> data = GameConfig.getInstance().parsePrizeList(match);
        // The mode is set before the data so the rows are bound in the matching prize layout.
        adapter.setMode(bonusType);
        adapter.setNewData(data);
    }
}
