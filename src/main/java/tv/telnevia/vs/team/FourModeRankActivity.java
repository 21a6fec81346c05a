/*
 * Shows a ranking list built from TeamRankBean items that the launching intent carries under
 * extra_params. Each team becomes two FourModeRankAdapter entries: a header section, then a
 * section holding its team info.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.FourModeSectionBean;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.team.adapter.FourModeRankAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;

/**
 * 全服排名页
 */
public class FourModeRankActivity extends BaseUIActivity {
    private List<FourModeSectionBean> sections = new ArrayList<>();
    private RecyclerView recyclerView;
    private FourModeRankAdapter adapter;

    /**
     * A null bundle launches with no extras, and then initList returns before the list is set up.
     */
    public static void start(Bundle args) {
        if (args == null) {
            ActivityUtils.startActivity(FourModeRankActivity.class);
        } else {
            ActivityUtils.startActivity(args, FourModeRankActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_mode_rank);
        initList();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("全部排名");
    }

    private void initList() {
        Bundle arg = getIntent().getExtras();
        // Without extras the RecyclerView is never given an adapter.
        if (arg == null) {
            return;
        }
        ArrayList<TeamRankBean> data = arg.getParcelableArrayList("extra_params");

        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new FourModeRankAdapter();
        adapter.setEmptyView(EmptyViewFactory.createRankingEmptyView(this));
        recyclerView.setAdapter(adapter);

        // sections is filled first and then added in one call; with no data the adapter stays
        // empty and shows the ranking empty view.
        addSections(data);
        adapter.addData(sections);
    }

    private void addSections(ArrayList<TeamRankBean> data) {
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // Two entries per team, so 3 teams give 6 entries in the order header, info, header, info,
        // header, info.
        for (TeamRankBean it : data) {
            sections.add(new FourModeSectionBean(true));
            sections.add(new FourModeSectionBean(it.getTeam_info()));
        }
    }
}
