/*
 * Lists game prizes in a vertical RecyclerView, using a parcelable list that the caller puts in
 * the start bundle under extra_params.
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
import tv.telnevia.vs.team.adapter.TeamGamePrizeAdapter;

public class TeamGamePrizeActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private TeamGamePrizeAdapter prizeAdapter;

    /**
     * With no bundle the activity starts without extras; initRecycler then returns before binding
     * anything, so no list is shown.
     */
    public static void start(Bundle data) {
        if (null == data) {
            ActivityUtils.startActivity(TeamGamePrizeActivity.class);
        } else {
            ActivityUtils.startActivity(data,TeamGamePrizeActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_mode_rank);
        initRecycler();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("比赛奖励");
    }

    private void initRecycler() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) return;
        // The list is read with a raw type and passed to the adapter's replaceData exactly as
        // stored.
        ArrayList list = bundle.getParcelableArrayList("extra_params");
        recyclerView = findViewById(R.id.rv);
        prizeAdapter = new TeamGamePrizeAdapter();
        recyclerView.setAdapter(prizeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        prizeAdapter.replaceData(list);
    }
}
