/*
 * Shows every member registered for a match and lets the viewer open a member's profile or report
 * them. initialData reads the match id and room id from the extras that start stores, remembers
 * the signed-in user's uid, and requests up to 500 members. showMembers fills the adapter and
 * switches between the list and the empty view. When members exist, a second request fetches the
 * uids already reported in the room, and markReported flags those members and shows the viewer's
 * own rank. The position of the last report tapped is kept so that a report-success event can flag
 * that row without reloading.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.MatchMemberBean;
import tv.telnevia.vs.data.TeamRankBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.team.adapter.MatchMemberAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.textview.NumberTextView;

public class MatchMemberListActivity extends BaseUIActivity {

    /**
     * Match id, sent as match_id when loading members; it comes from the "source" extra.
     */
    private String source;
    /**
     * Room id from the "target===" extra, sent with the reported-users request and passed on to
     * the report screen.
     */
    private String roomId;

    private View dataLayout;
    private FrameLayout emptyLayout;

    private TextView topKeyView;
    private NumberTextView topNumView;

    private RecyclerView recyclerView;
    private MatchMemberAdapter adapter;

    /**
     * The same list object is given to the adapter, so markReported changes its items in place and
     * then sets it on the adapter again.
     */
    private List<TeamRankBean> members;

    /**
     * Adapter position of the row whose report button was last tapped; it stays -1 until the first
     * tap, so a report-success event before any tap changes nothing.
     */
    private int reportingPosition = -1;
    /**
     * Signed-in user's uid as a string, compared with each member's uid to find the viewer's own
     * rank; it stays null when UserSession has no user.
     */
    private String currentUid;

    /**
     * The extras keys written here must match the ones read back in initialData.
     */
    public static void start(String source, String roomId) {
        Bundle b = new Bundle();
        b.putString("source", source);
        b.putString("target===", roomId);
        ActivityUtils.startActivity(b, MatchMemberListActivity.class);
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("\u5168\u90e8\u53c2\u8d5b\u9009\u624b");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_mode_rank;
    }

    @Override
    protected void initialView() {
        dataLayout = findViewById(R.id.data_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.addView(EmptyViewFactory.createEmptyViewWithText(this, "\u6682\u65e0\u6570\u636e"));

        findViewById(R.id.top_layout).setVisibility(View.GONE);

        //当前已经报名人数
        topKeyView = findViewById(R.id.tv_top_key);
        ViewUtils.setTextSafe(topKeyView, "\u5f53\u524d\u5df2\u7ecf\u62a5\u540d\u4eba\u6570 : ");
        topNumView = findViewById(R.id.tv_top_num);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchMemberAdapter();
        recyclerView.setAdapter(adapter);

        // Child clicks are dispatched on the clicked view's id; any id other than the two cases
        // below is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                TeamRankBean item = MatchMemberListActivity.this.adapter.getItem(position);
                switch (id) {
                    //查看用户资料
                    case R.id.iv_add: {
                        // The profile screen takes a numeric id, so the string uid is parsed here.
                        UserActivity.start(MatchMemberListActivity.this, Integer.parseInt(item.getUid()));
                        break;
                    }

                    //举报用户
                    case R.id.iv_report:
                        // The row position is remembered before leaving, so onEventMainThread can
                        // flag that row when the report succeeds.
                        reportingPosition = position;
                        ReportUserActivity.start(item.getUid(), roomId);
                        break;
                }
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
            MKUser mkUser = UserSession.getUser();
            if (mkUser != null) {
                currentUid = String.valueOf(mkUser.getUid());
            }
            loadMatchMembers();
        }
    }

    private void loadMatchMembers() {
        // Requests a single page of up to 500 members for the match; no further pages are fetched.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.matchUserList)
                .addParam("match_id", source)
                .addParam("page_size", 500);
        builder.build().request(new HttpCallback<ResultData<MatchMemberBean>>() {
            @Override
            public void onSuccess(ResultData<MatchMemberBean> result, String rawData, int statusCode) {
                // Only a successful result reaches showMembers with its data; an error result
                // passes its code and message on to onFail.
                ViewUtils.dispatchResult(result, new ViewUtils.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        MatchMemberBean data = result.getData();
                        showMembers(data);
                    }

                    @Override
                    public void onFailure(int error_code, String message) {
                        onFail(error_code, message);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A request failure is handled like an empty result: showMembers(null) replaces
                // the list with the empty view.
                showMembers(null);
            }
        });
    }

    /**
     * A null bean means the load failed. Otherwise the count label is set from user_count, and the
     * list is shown only when user_list is non-empty. The reported-users request runs only in that
     * case.
     */
    private void showMembers(MatchMemberBean bean) {
        if (bean == null) {
            setContentVisible(false);
            return;
        }
        ViewUtils.setTextSafe(topNumView, bean.getUser_count() + "");

        members = bean.getUser_list();
        boolean hasData = ObjectUtils.isNotEmpty(members);
        setContentVisible(hasData);
        // The adapter is set even when the list is empty, which clears rows from any earlier load.
        adapter.setNewData(members);
        if (hasData) {
            loadReportedUsers();
        }
    }

    /**
     * The data layout and the empty layout are toggled together, so exactly one of them is
     * visible.
     */
    private void setContentVisible(boolean visible) {
        //内容
        ViewUtils.setVisibleOrGone(dataLayout, visible);
        //空
        ViewUtils.setVisibleOrGone(emptyLayout, !visible);
    }


    /**
     * Repeats the emptiness check so the request is never sent when there are no members to mark.
     */
    private void loadReportedUsers() {
        //无候选人
        if (ObjectUtils.isEmpty(members)) {
            return;
        }
        final HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.reportList)
                .addParam("room_id", roomId);

        requestBuilder.build().request(new HttpCallback<ResultData<ResultListData<String>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<String>> result, String rawData, int code) {
                // Code 0 means success; any other code goes through onFail, which calls
                // markReported with null so the rows are redrawn without new flags.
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
     * Walks the members once. The viewer's own row sets topNumView to its rank, replacing the
     * registered count that showMembers put there. Any member whose uid is in reportedUids is
     * flagged. For example, with currentUid "12" ranked 3 and reportedUids ["34"], the label shows
     * 3 and member "34" is marked reported. Flags are only set, never cleared.
     */
    private void markReported(List<String> reportedUids) {
        //还未创建ui的话，直接返回
        if (adapter == null) {
            return;
        }

        if (!ObjectUtils.isEmpty(members)) {
            for (ListIterator<TeamRankBean> iterator = members.listIterator(); iterator.hasNext(); ) {
                TeamRankBean item = iterator.next();
                String uid = item.getUid();

                //自己排名
                if (TextUtils.equals(uid, currentUid)) {
                    ViewUtils.setUnreadCount(topNumView, item.getRank());
                }

                //设置被举报的用户
                if (!ObjectUtils.isEmpty(reportedUids)) {
                    if (reportedUids.contains(uid)) {
                        item.setReported(true);
                    }
                }
            }
        }
        adapter.setNewData(members);
    }


    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        int type = msg.getType();
        switch (type) {
            //举报成功
            case EventBusKey.EVENTBUS_TEAM_REPORT_SUCCESS: {
                if (reportingPosition >= 0) {
                    TeamRankBean item = adapter.getItem(reportingPosition);
                    item.setReported(true);
                    adapter.notifyItemChanged(reportingPosition);
                }
                break;
            }
        }
    }
}
