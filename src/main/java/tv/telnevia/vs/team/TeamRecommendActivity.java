/*
 * Shows a page of recommended and hot teams, with an optional scrolling line of team names taken
 * from the launch extras above two two-column grids. Both grids are filled by one GET request in
 * loadData, which runs on initial data load and on each pull-to-refresh. A success with code 0
 * replaces both lists, and a failure clears them. Each update hides its whole section when its
 * list is null or empty. loadData's callbacks use refreshLayout and both adapters, which are
 * assigned only in initialView, so that setup must have run first. Tapping any grid item opens
 * TeamHomeActivity with that item's team id.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.RecommendTeamBean;
import tv.telnevia.vs.team.adapter.HotTeamAdapter;
import tv.telnevia.vs.team.adapter.RecommendTeamAdapter;
import tv.telnevia.vs.view.GridSpacingItemDecoration;

public class TeamRecommendActivity extends BaseUIActivity {
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView rootLayout;
    private View marqueeLayout;
    private TextView marqueeTeamText;
    private LinearLayout recommendTeamLayout;
    private RecyclerView recommendRecycler;
    private LinearLayout hotTeamLayout;
    private RecyclerView hotRecycler;
    private RecommendTeamAdapter recommendAdapter;
    private HotTeamAdapter hotAdapter;

    /**
     * The bundle becomes the intent extras; an optional string ArrayList under "source" supplies
     * the marquee names read in initialView.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamRecommendActivity.class);
    }

    @Override
    protected void initialView() {
        // Setup runs whether or not the launching intent carries extras; the optional "source"
        // string list in them feeds the marquee.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        // getStringArrayList yields null when the key is absent, and ObjectUtils.isEmpty treats
        // null as empty, so the marquee then stays hidden.
        List<String> teams = bundle == null ? null : bundle.getStringArrayList("source");
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("推荐战队");

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled, because loadData sends no paging parameters and every
        // call reloads both lists in full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int abs = Math.abs(scrollY);
            }
        });

        marqueeLayout = findViewById(R.id.marquee_layout);
        marqueeTeamText = findViewById(R.id.tv_marquee_team);
        // The marquee is shown only for a non-null, non-empty list. The text is built once here
        // and is not touched by later refreshes.
        boolean haveMarquee = !ObjectUtils.isEmpty(teams);
        ViewUtils.setVisibleOrGone(marqueeLayout, haveMarquee);
        if (haveMarquee) {
            StringBuilder sb = new StringBuilder();
            // Every name, the last included, is followed by the same long run of spaces. For
            // example, ["A", "B"] becomes "A", spaces, "B", spaces, which keeps a wide gap between
            // names and after the final one.
            for (String item : teams) {
                sb.append(item);
                sb.append("                       ");
            }
            marqueeTeamText.setText(sb.toString());
        }

        recommendTeamLayout = findViewById(R.id.recommend_team_layout);
        recommendRecycler = findViewById(R.id.rv_recommend);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The 10dp gap is converted to pixels for the current screen density; the hot grid below
        // uses identical spacing so the two sections line up.
        recommendRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        recommendAdapter = new RecommendTeamAdapter();
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position, so it
                // reflects the latest list set by updateRecommendTeams.
                RecommendTeamBean.TeamDataBean dataBean = (RecommendTeamBean.TeamDataBean) recommendAdapter.getItem(position);
                TeamHomeActivity.startWithId(dataBean.getTeam_id());
            }
        });

        hotTeamLayout = findViewById(R.id.hot_team_layout);
        hotRecycler = findViewById(R.id.rv_hot);
        hotRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        hotRecycler.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(10.0F), false));
        hotAdapter = new HotTeamAdapter();
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendTeamBean.HotTeamDataBean dataBean = hotAdapter.getItem(position);
                TeamHomeActivity.startWithId(dataBean.getTeam_id());
            }
        });
    }

    @Override
    protected void initialData() {
        loadData();
    }

    private void loadData() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.getHotTeamUserInfo)
                .build()
                .get(new HttpCallback<ResultData<RecommendTeamBean>>() {
                    @Override
                    public void onSuccess(ResultData<RecommendTeamBean> result, String resultStr, int reqId) {
                        // For a nonzero code, both lists keep their previous contents and
                        // visibility, but the refresh indicator is still stopped below.
                        if (result.getCode() == 0) {
                            RecommendTeamBean teamData = result.getData();
                            updateRecommendTeams(teamData.getRecommend_team_data());
                            updateHotTeams(teamData.getHot_team_data());
                        }
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }

                    @Override
                    public void onFail(int reqId, String errorStr) {
                        // On failure, the spinner stops and both sections are emptied and hidden,
                        // because null counts as empty in the update methods.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                        updateRecommendTeams(null);
                        updateHotTeams(null);
                    }
                });
    }

    private void updateHotTeams(List<RecommendTeamBean.HotTeamDataBean> dataList) {
        // Visibility follows the list: null or empty hides the hot section. The same list, null
        // included, is handed to the adapter as its new data.
        boolean haveHot = !ObjectUtils.isEmpty(dataList);
        ViewUtils.setVisibleOrGone(hotTeamLayout, haveHot);
        hotAdapter.setNewData(dataList);
    }

    /**
     * This mirrors updateHotTeams for the recommend section, so each section's visibility always
     * matches its latest response.
     */
    private void updateRecommendTeams(List<RecommendTeamBean.TeamDataBean> dataList) {
        boolean haveRecommend = !ObjectUtils.isEmpty(dataList);
        ViewUtils.setVisibleOrGone(recommendTeamLayout, haveRecommend);
        recommendAdapter.setNewData(dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_recommend;
    }
}
