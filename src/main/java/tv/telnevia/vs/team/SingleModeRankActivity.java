/*
 * Shows a ranking handed over by the launching screen and flags the users found in a report list
 * fetched from the server. initialView reads the rows and the "source" id from the intent extras
 * and wires up the adapter. initialData then stores the logged-in uid and requests the
 * reported-uid list for that source, and showRanks merges both into the rows. A report tap stores
 * the row index, and the later EVENTBUS_TEAM_REPORT_SUCCESS event uses it to flag that row in
 * place.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.team.adapter.SingleModeRankAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.textview.NumberTextView;

public class SingleModeRankActivity extends BaseUIActivity {
    private SmartRefreshLayout refreshLayout;
    private NumberTextView topNumView;
    private RecyclerView recyclerView;

    private SingleModeRankAdapter adapter;

    /**
     * Row of the latest report tap, -1 while none. Only one row is remembered, so a second tap
     * before EVENTBUS_TEAM_REPORT_SUCCESS arrives overwrites the first.
     */
    private int reportPosition = -1;

    private String myUid;
    private ArrayList<TeamRankBean> rankList;
    /**
     * Room id from the "source" extra; it is sent as room_id when fetching reports and passed as
     * text to ReportUserActivity. It stays 0 when the extras are missing.
     */
    private int source;

    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, SingleModeRankActivity.class);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        this.getToolbar().setVisibility(View.VISIBLE);
        this.getToolbar().setMiddleTitle("全部排名");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_mode_rank;
    }

    @Override
    protected void initialView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras this returns before any view or the adapter is set up, so adapter stays
        // null; that is why showRanks checks it first.
        if (bundle == null) {
            return;
        }
        source = bundle.getInt("source");
        // The rows come ready-ranked from the caller and this screen never fetches them, it only
        // decorates them; the value is null if the key is absent.
        rankList = bundle.getParcelableArrayList("extra_params");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more is off because all rows come from the extras, with no paging.
        refreshLayout.setEnableLoadMore(false);
        topNumView = (NumberTextView) findViewById(R.id.tv_top_num);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SingleModeRankAdapter();
        adapter.setEmptyView(EmptyViewFactory.createRankingEmptyView(this));

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                TeamRankBean item = (TeamRankBean) SingleModeRankActivity.this.adapter.getItem(position);
                switch (id) {
                    case R.id.iv_add:
                        // The uid text is parsed as an int for UserActivity, so a non-numeric uid
                        // throws NumberFormatException here.
                        UserActivity.start(SingleModeRankActivity.this, Integer.parseInt(item.getUid()));
                        break;
                    case R.id.iv_report:
                        // Remembered so that EVENTBUS_TEAM_REPORT_SUCCESS can flag this row once the report is sent.
                        reportPosition = position;
                        ReportUserActivity.start(item.getUid(), "" + source);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initialData() {
        super.initialData();
        MKUser user = UserSession.getUser();
        if (user != null) {
            // For a logged-out session myUid stays null, so no row with a non-null uid matches it
            // in showRanks and topNumView is not set.
            myUid = String.valueOf(user.getUid());
        }
        // Rows appear only once the report request returns, on success or failure, because
        // showRanks is the only place that hands them to the adapter.
        loadRankList();
    }

    private void loadRankList() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.reportList)
                .addParam("room_id", source + "").build()
                .execute(new HttpCallback<ResultData<ResultListData<String>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<String>> data, String msg, int code) {
                        // The HTTP call can succeed while the body carries a non-zero code; that
                        // case goes through onFail, so the rows still appear without report flags.
                        int code1 = data.getCode();
                        if (code1 == 0) {
                            showRanks(data.getData().getList());
                        } else {
                            onFail(code1, data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // With a null report list, showRanks skips flagging but still sets the
                        // rank view and shows the rows.
                        showRanks(null);
                    }
                });
    }

    private void showRanks(List<String> reportList) {
        if (adapter == null) {
            return;
        }
        // One pass checks each row twice: whether it is the current user, whose rank then goes to
        // topNumView, and whether its uid is in reportList. Example: with myUid "7" and reportList
        // ["12","40"], row "7" sets topNumView to its rank and row "40" is marked reported.
        if (!ObjectUtils.isEmpty(rankList)) {
            ListIterator<TeamRankBean> iterator = rankList.listIterator();
            while (iterator.hasNext()) {
                TeamRankBean element = iterator.next();//获取当前元素
                String uid = element.getUid();

                if (TextUtils.equals(uid, myUid)) {
                    ViewUtils.setUnreadCount(topNumView, element.getRank());
                }
                if (!ObjectUtils.isEmpty(reportList) && reportList.contains(uid)) {
                    element.setReported(true);
                }
            }
        }
        // This is also reached when rankList is empty, leaving the adapter's empty view to show.
        adapter.setNewData(rankList);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // EVENTBUS_TEAM_REPORT_SUCCESS follows a finished report. reportPosition is not reset, so a later one marks the
        // same row again.
        if (msg.getType() == EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS) {
            if (reportPosition >= 0) {
                ((TeamRankBean) adapter.getItem(reportPosition)).setReported(true);
                // Only that row is redrawn with its new reported state.
                adapter.notifyItemChanged(reportPosition);
            }
        }
    }
}
