/*
 * Shows a full team ranking list that is passed in through the launching intent. start opens the
 * screen with or without a Bundle. initRankList reads the TeamRankBean list stored under
 * "extra_params" and hands it to a TeamRankAdapter, which has an empty view for when there are no
 * entries.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.team.adapter.TeamRankAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;

public class TeamRankActivity extends BaseUIActivity {
    private RecyclerView recyclerView;
    private TeamRankAdapter adapter;

    /**
     * A null bundle starts the activity without extras, and in that case initRankList returns
     * before the list is set up.
     */
    public static void start(Bundle bundle) {
        if (bundle == null) {
            ActivityUtils.startActivity(TeamRankActivity.class);
        } else {
            ActivityUtils.startActivity(bundle, TeamRankActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_rank);
        initRankList();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("全部排名");
    }

    private void initRankList() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        ArrayList<TeamRankBean> list = extras.getParcelableArrayList("extra_params");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TeamRankAdapter();
        // The empty view is set before the data is replaced, so an empty list shows it.
        adapter.setEmptyView(EmptyViewFactory.createRankingEmptyView(this));
        recyclerView.setAdapter(adapter);
        adapter.replaceData(list);
    }
}
