/*
 * Shows a paged list of team join applications. onResume and pull-to-refresh reload from the first
 * page, and load-more fetches the next page. All of these go through loadApplies, which asks the
 * shared Paginator for offset and page size and then lets it pick which LoadCallback branch
 * updates the adapter and the SmartRefreshLayout. Tapping an item opens the audit screen for that
 * item's team and separately posts the item's team id and applicant uid to the teamInRead
 * endpoint. The paginator is created in initialData, so that must run before any load.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.TeamApplyMsgBean;
import tv.telnevia.vs.team.adapter.TeamApplyMsgAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class TeamApplyMsgFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TeamApplyMsgAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Created in initialData; loadApplies dereferences it on every request, so no load may start
     * before that.
     */
    private Paginator paginator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_apply_msg, container, false);
    }

    @Override
    protected void initialView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-down calls the loader with refresh=true and pull-up with refresh=false, so both
        // gestures share one request path and differ only in how the paginator computes the
        // offset.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadApplies(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadApplies(true);
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 7));
        adapter = new TeamApplyMsgAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter shows this view whenever its data list is empty, which onRefreshEmpty
        // produces by clearing the list.
        adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's own adapter field, so the cast targets the known item
                // type. getItem gives null for an out-of-range position, hence the check.
                final TeamApplyMsgBean item = (TeamApplyMsgBean) TeamApplyMsgFragment.this.adapter.getItem(position);
                if (item != null) {
                    TeamApplyAuditActivity.start(view.getContext(), item.getTeam_id());
                }
                // The row is redrawn and sendCheckRequest is called even when the audit screen was
                // not started; sendCheckRequest returns at once for a null item.
                TeamApplyMsgFragment.this.adapter.notifyItemChanged(position);
                sendCheckRequest(item);
            }
        });
    }

    /**
     * Posts the item's team id and applicant uid to teamInRead. Both callbacks are empty, so
     * neither success nor failure changes the list; the next onResume reloads it anyway.
     */
    private void sendCheckRequest(TeamApplyMsgBean bean) {
        if (bean == null) return;
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInRead)
                .addParam("team_id", bean.getTeam_id())
                .addParam("check_uid", bean.getUid())
                .build()
                .send(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> resultData, String errMag, int requestId) {

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    protected void initialData() {
        super.initialData();
        paginator = new Paginator<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the fragment resumes, including on return from
        // TeamApplyAuditActivity, so changes made there are picked up.
        loadApplies(true);
    }

    private void loadApplies(boolean refresh) {
        // Offset and count both come from the paginator; the refresh flag tells it whether to
        // start over or advance past the pages already shown.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInList)
                .addParam("offset", paginator.updateOffset(refresh))
                .addParam("count", paginator.getPageSizeText())
                .build()
                .fetch(new HttpCallback<ResultData<ResultListData<TeamApplyMsgBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<TeamApplyMsgBean>> result, String errMag, int requestId) {
                        // A code of 0 is the only success case. Any other code is routed to onFail
                        // so the refresh or load-more spinner still stops.
                        if (result.getCode() == 0) {
                            List<TeamApplyMsgBean> list = result.getData().getList();
                            // The paginator decides which of these callbacks run for this
                            // response. Each branch must end the matching SmartRefreshLayout
                            // animation, or the header or footer keeps spinning.
                            paginator.dispatchRefresh(list, new Paginator.LoadCallback<TeamApplyMsgBean>() {
                                @Override
                                public void onRefreshStart() {
                                    refreshLayout.finishRefresh();
                                    // Clears an earlier no-more-data state so load-more works
                                    // again after a refresh.
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Empties the existing list in place and notifies, which lets
                                    // the empty view appear.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRefreshSuccess(List<TeamApplyMsgBean> list) {
                                    adapter.setNewData(list);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List<TeamApplyMsgBean> list) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List<TeamApplyMsgBean> list) {
                                    refreshLayout.finishLoadMore();
                                    adapter.addData(list);
                                }
                            });
                        } else {
                            onFail(requestId, errMag);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Ends whichever of refresh or load-more is running and keeps the current
                        // list.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }
}
