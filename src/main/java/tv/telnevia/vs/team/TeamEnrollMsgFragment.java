/*
 * Shows team enrollment messages in a paged list with pull-to-refresh and load-more. Each onResume
 * and each pull-down calls loadMessages(true), and load-more calls loadMessages(false). The shared
 * Paginator supplies the offset before each request, then routes the returned list to refresh or
 * load-more callbacks that update the adapter and the refresh layout. Tapping a row marks it read
 * locally, opens that team's home page and sends a read notice to the server.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import tv.telnevia.vs.data.TeamEnrollMsgBean;
import tv.telnevia.vs.team.adapter.TeamEnrollMsgAdapter;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class TeamEnrollMsgFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeamEnrollMsgAdapter adapter;
    /**
     * Paging state shared by every load; created in initialData and used both when building the
     * request offset and when handling the result.
     */
    private Paginator paging;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_apply_msg, container, false);
    }

    @Override
    protected void initialView(View contentView) {
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMessages(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMessages(true);
            }

        });
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("", 7));
        adapter = new TeamEnrollMsgAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is marked read and redrawn right away, before the server call, so it
                // looks read even if that request fails.
                TeamEnrollMsgBean item = TeamEnrollMsgFragment.this.adapter.getItem(position);
                item.setReaded(1);
                TeamHomeActivity.startWithId(item.getTeam_id());
                TeamEnrollMsgFragment.this.adapter.notifyItemChanged(position);
                // markAsRead ignores the response in both outcomes; nothing is retried or rolled
                // back.
                markAsRead(item);
            }
        });
    }

    private void markAsRead(TeamEnrollMsgBean item) {
        // Guards against a null item, which would otherwise fail on getTeam_id.
        if (item == null) return;
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInviteRead)
                .addParam("team_id", item.getTeam_id())
                .build().post(new HttpCallback<ResultData<Object>>() {
            @Override
            public void onSuccess(ResultData<Object> obj, String msg, int resultCode) {
                ResultData resultData = (ResultData) obj;
                handleResult(resultData, msg, resultCode);
            }

            public void handleResult(ResultData<Object> resultData, String msg, int resultCode) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    protected void initialData() {
        super.initialData();
        // loadMessages uses paging on every request, so this instance must exist before the first
        // load from onResume or a refresh gesture.
        paging = new Paginator<TeamEnrollMsgBean>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the list reloads on every resume, it is fetched again after returning from a
        // team page opened by a tap.
        loadMessages(true);

    }

    private void loadMessages(final boolean refresh) {
        // updateOffset(refresh) is called while the request is built, before any response arrives.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.teamInviteList)
                .addParam("offset", paging.updateOffset(refresh))
                .addParam("count", paging.getPageSizeText())
                .build()
                .get(new HttpCallback<ResultData<ResultListData<TeamEnrollMsgBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<TeamEnrollMsgBean>> obj, String msg, int resultCode) {
                        ResultData resultData = (ResultData) obj;
                        handleResult(resultData, msg, resultCode);
                    }

                    // A code other than 0 is handled like a transport failure and only stops the
                    // indicators.
                    public void handleResult(ResultData<ResultListData<TeamEnrollMsgBean>> resultData, String msg, int resultCode) {
                        int code = resultData.getCode();
                        if (code == 0) {
                            List<TeamEnrollMsgBean> list = resultData.getData().getList();
                            paging.dispatchRefresh(list, new Paginator.LoadCallback() {
                                @Override
                                public void onRefreshStart() {
                                    // Ending the refresh and clearing any earlier no-more-data
                                    // flag lets load-more work again after a new first page.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Clears the adapter's own list in place and redraws it, so
                                    // the empty view set in initialView shows.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRefreshSuccess(List data) {
                                    adapter.setNewData(data);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List data) {
                                    // Only flags that no further pages exist.
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List data) {
                                    refreshLayout.finishLoadMore();
                                    // Appends the next page after the existing rows.
                                    adapter.addData(data);
                                }
                            });
                        } else {
                            onFail(resultCode, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Stops both the refresh and load-more indicators, so neither keeps
                        // spinning after a failed or rejected request.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);

                    }

                });
    }


}
