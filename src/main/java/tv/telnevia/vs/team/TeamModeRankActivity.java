/*
 * Shows a full team ranking passed in the launch Bundle and marks members the user has already
 * reported. The Bundle holds an int "source" and a parcelable TeamRankBean list under
 * "extra_params". initialData requests the list of reported uids for that source, flags matching
 * UserRankItem entries in place, and only then hands the ranking to the adapter, so the list
 * appears when that request ends, with or without marks. A report tap stores the inner adapter and
 * item, and a later EVENTBUS_TEAM_REPORT_SUCCESS event flags that item and redraws its inner list.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.data.UserRankItem;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.team.adapter.TeamModeRankAdapter;
import tv.telnevia.vs.team.adapter.TeamRankInnerAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;

public class TeamModeRankActivity extends BaseUIActivity {
    private RecyclerView recyclerView;
    private TeamModeRankAdapter adapter;
    private TeamRankInnerAdapter innerAdapter;
    private UserRankItem userRankItem;

    private int source;
    private ArrayList<TeamRankBean> rankList;

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("全部排名");
    }

    /**
     * The Bundle must carry "source" and "extra_params", which initialView reads back.
     */
    public static void start(Bundle b) {
        ActivityUtils.startActivity(b, TeamModeRankActivity.class);
    }

    @Override
    protected void initialView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the views and adapter are never set up; applyReportStatus then stops at
        // its null check and nothing is listed.
        if (bundle == null) return;
        source = bundle.getInt("source");
        rankList = bundle.getParcelableArrayList("extra_params");
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TeamModeRankAdapter();
        adapter.setEmptyView(EmptyViewFactory.createRankingEmptyView(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                final TeamRankBean item = TeamModeRankActivity.this.adapter.getItem(position);
                switch (id) {
                    case R.id.iv_add:
                        // The uid is stored as text; Integer.parseInt throws NumberFormatException
                        // unless it is a plain decimal integer.
                        UserActivity.start(TeamModeRankActivity.this, Integer.parseInt(item.getUid()));
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setReportListener(new TeamModeRankAdapter.OnReportListener() {
            @Override
            public void onReport(TeamRankInnerAdapter adapter, UserRankItem item) {
                // The inner adapter and item are kept so that EVENTBUS_TEAM_REPORT_SUCCESS can mark exactly this
                // member as reported when the report screen finishes.
                innerAdapter = adapter;
                userRankItem = item;
                ReportUserActivity.start(item.getUid(), source + "");
            }
        });
    }

    @Override
    protected void initialData() {
        super.initialData();
        loadRankList();
    }

    private void loadRankList() {
        // room_id carries the source value, and the reply is a list of uid strings used only for
        // the reported marks.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.reportList)
                .addParam("room_id",""+source)
                .build()
                .enqueue(new HttpCallback<ResultData<ResultListData<String>>>() {

                    @Override
                    public void onSuccess(ResultData<ResultListData<String>> data, String msg, int duration) {
                        int code = data.getCode();
                        if (code == 0) {
                            applyReportStatus(data.getData().getList());
                        } else {
                            // A non-zero code is handled the same way as a failed request.
                            onFail(code, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // On failure the ranking is still shown, just without reported marks.
                        applyReportStatus(null);
                    }
                });
    }

    private void applyReportStatus(List<String> reportList) {
        if (null == adapter)
            return;
        // Marks are only added, never cleared. With reportList ["12"], each member whose uid
        // equals "12" in any team gets setReported(true), and everyone else keeps the flag they
        // had. Null team entries are skipped.
        if (!ObjectUtils.isEmpty(reportList) && !ObjectUtils.isEmpty(rankList)) {
            ListIterator<TeamRankBean> iterator = rankList.listIterator();
            while (iterator.hasNext()) {
                TeamRankBean resultRankItem = iterator.next();
                if (resultRankItem != null) {
                    List<UserRankItem> team_info = resultRankItem.getTeam_info();
                    if (ObjectUtils.isNotEmpty(team_info)) {
                        ListIterator<UserRankItem> iterator1 = team_info.listIterator();
                        while (iterator1.hasNext()) {
                            UserRankItem item = iterator1.next();
                            if (reportList.contains(item.getUid())) {
                                item.setReported(true);
                            }
                        }
                    }
                }
            }
        }
        // This runs on both the success and the failure path, so the ranking is shown with or
        // without marks.
        adapter.setNewData(rankList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_mode_rank;
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            case EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS:
                //更新 cell 的 举报 状态
                if (null == userRankItem)
                    return;
                userRankItem.setReported(true);
                if (null != innerAdapter)
                    innerAdapter.notifyDataSetChanged();
                break;
        }
    }


}
