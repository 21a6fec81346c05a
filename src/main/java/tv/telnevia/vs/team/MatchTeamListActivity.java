/*
 * Shows every team registered for a match, with each team's members shown through an inner
 * adapter, and lets the viewer open a profile or report a member. initialData reads the match id
 * and room id from the extras that start stores and requests up to 500 teams. showTeams fills the
 * outer adapter and switches between the list and the empty view. When teams exist, the uids
 * already reported in the room are fetched, and markReported flags matching members inside every
 * team. A report tap records the member and its inner adapter, so a report-success event can flag
 * that member and refresh only that team's rows.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.MatchTeamBean;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.team.adapter.MatchTeamAdapter;
import tv.telnevia.vs.team.adapter.MatchTeamInnerAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.textview.NumberTextView;

public class MatchTeamListActivity extends BaseUIActivity {

    /**
     * Match id, sent as match_id when loading teams; it comes from the "source" extra.
     */
    private String source;
    /**
     * Room id from the "target===" extra, sent with the reported-users request and passed on to
     * the report screen.
     */
    private String roomId;

    private View dataLayout;
    private FrameLayout emptyLayout;

    private NumberTextView topNumView;

    private RecyclerView recyclerView;
    private MatchTeamAdapter adapter;

    /**
     * The same list object is given to the outer adapter; markReported flags members inside it in
     * place.
     */
    private List<TeamRankBean> teams;

    /**
     * Member whose report was last started; it stays null until the first report tap, so an
     * earlier success event changes nothing.
     */
    private UserRankItem selectedItem;
    /**
     * Inner adapter that showed selectedItem, kept so that only its rows are refreshed after a
     * successful report.
     */
    private MatchTeamInnerAdapter innerAdapter;


    /**
     * The extras keys written here must match the ones read back in initialData.
     */
    public static void start(String source, String roomId) {
        Bundle b = new Bundle();
        b.putString("source", source);
        b.putString("target===", roomId);
        ActivityUtils.startActivity(b, MatchTeamListActivity.class);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("\u5168\u90e8\u53c2\u8d5b\u6218\u961f");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_mode_rank;
    }

    @Override
    protected void initialView() {
        dataLayout = findViewById(R.id.data_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.addView(EmptyViewFactory.createEmptyViewWithText(this, "\u6682\u65e0\u6570\u636e"));

        findViewById(R.id.top_layout).setVisibility(View.GONE);

        topNumView = findViewById(R.id.tv_top_num);

        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MatchTeamAdapter();
        recyclerView.setAdapter(adapter);

        // Only profile taps are handled here; report taps on members arrive through the report
        // listener below.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                TeamRankBean item = MatchTeamListActivity.this.adapter.getItem(position);
                switch (id) {
                    // 查看用户资料
                    case R.id.iv_add: {
                        // The profile screen takes a numeric id, so the string uid is parsed here.
                        UserActivity.start(MatchTeamListActivity.this, Integer.parseInt(item.getUid()));
                        break;
                    }
                }
            }
        });

        // Both the inner adapter and the member are stored before leaving, because the
        // report-success event carries neither of them.
        adapter.setReportListener(new MatchTeamAdapter.OnReportClickListener() {
            @Override
            public void onReport(MatchTeamInnerAdapter adapter, UserRankItem item) {
                innerAdapter = adapter;
                selectedItem = item;

                ReportUserActivity.start(item.getUid(), roomId);
            }
        });

    }


    @Override
    protected void initialData() {
        super.initialData();

        // Without extras nothing is loaded and the screen keeps its initial layout.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            source = b.getString("source");
            roomId = b.getString("target===");
            loadTeams();
        }
    }


    private void loadTeams() {
        // Requests a single page of up to 500 teams for the match; no further pages are fetched.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchTeamList)
                .addParam("match_id", source)
                .addParam("page_size", 500);
        builder.build().request(new HttpCallback<ResultData<MatchTeamBean>>() {
            @Override
            public void onSuccess(ResultData<MatchTeamBean> result, String rawData, int statusCode) {
                // Only a successful result reaches showTeams with its data; an error result passes
                // its code and message on to onFail.
                ViewUtils.dispatchResult(result, new ViewUtils.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        MatchTeamBean data = result.getData();
                        showTeams(data);
                    }

                    @Override
                    public void onFailure(int error_code, String message) {
                        onFail(error_code, message);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A request failure is handled like an empty result: showTeams(null) replaces the
                // list with the empty view.
                showTeams(null);
            }
        });
    }

    /**
     * A null bean means the load failed. Otherwise the count label is set from team_count, and the
     * reported-users request runs only when team_list is non-empty.
     */
    private void showTeams(MatchTeamBean bean) {
        if (bean == null) {
            setContentVisible(false);
            return;
        }

        ViewUtils.setTextSafe(topNumView, bean.getTeam_count() + "");

        teams = bean.getTeam_list();
        boolean hasTeams = ObjectUtils.isNotEmpty(teams);
        setContentVisible(hasTeams);

        // The adapter is set even when the list is empty, which clears rows from any earlier load.
        adapter.setNewData(teams);

        if (hasTeams) {
            loadReportedUsers();
        }
    }

    /**
     * The data layout and the empty layout are toggled together, so exactly one of them is
     * visible.
     */
    private void setContentVisible(boolean visible) {
        // 内容
        ViewUtils.setVisibleOrGone(dataLayout, visible);
        // 空
        ViewUtils.setVisibleOrGone(emptyLayout, !visible);
    }

    /**
     * Repeats the emptiness check so the request is never sent when there are no teams.
     */
    private void loadReportedUsers() {
        //无候选人 不请求
        if (ObjectUtils.isEmpty(teams)) {
            return;
        }
        final HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.reportList)
                .addParam("room_id", roomId);

        requestBuilder.build().request(new HttpCallback<ResultData<ResultListData<String>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<String>> result, String rawData, int code) {
                // Code 0 means success; any other code goes through onFail, which calls
                // markReported with null so the teams are redrawn without new flags.
                int returnCode = result.getCode();
                if (returnCode == 0) {

                    ResultListData<String> data = result.getData();
                    markReported(data.getList());

                } else {
                    onFail(returnCode, result.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                markReported(null);
            }
        });
    }

    /**
     * Nested walk: inside each non-null team, every member whose uid appears in reportedUids is
     * flagged. With reportedUids ["7"] and a team whose members are "5" and "7", only "7" is
     * marked. When either list is empty no flags change, but the outer adapter is still given the
     * teams again.
     */
    private void markReported(List<String> reportedUids) {
        //还未创建ui的话，直接返回
        if (adapter == null) {
            return;
        }

        //设置被举报的用户
        if (!ObjectUtils.isEmpty(reportedUids) && !ObjectUtils.isEmpty(teams)) {
            for (ListIterator<TeamRankBean> iterator = teams.listIterator(); iterator.hasNext(); ) {
                TeamRankBean next = iterator.next();
                // Null entries in the team list are skipped rather than read.
                if (next == null) {
                    continue;
                }
                List<UserRankItem> userRankInfoList = next.getTeam_info();
                if (ObjectUtils.isNotEmpty(userRankInfoList)) {
                    for (ListIterator<UserRankItem> it = userRankInfoList.listIterator(); it.hasNext(); ) {
                        UserRankItem item = it.next();
                        String uid = item.getUid();
                        if (reportedUids.contains(uid)) {
                            item.setReported(true);
                        }
                    }
                }
            }
        }

        adapter.setNewData(teams);
    }


    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        int type = msg.getType();
        switch (type) {
            // 举报成功
            case EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS: {
                if (selectedItem != null) {
                    selectedItem.setReported(true);
                    if (innerAdapter != null) {
                        innerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

}
