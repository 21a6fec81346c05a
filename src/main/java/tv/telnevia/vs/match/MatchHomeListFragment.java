/*
 * Shows one list of matches filtered by listType, loaded ten at a time through
 * InviteCodePresenter, which answers through the InviteCodeCallback methods. offset is shared by
 * the load paths: the first load and refresh reset it to 0, load-more advances it before asking,
 * and a failed load-more rolls it back. A response at offset 0 replaces the adapter data while
 * later pages are appended, and a page shorter than ten ends paging. The unfiltered list also
 * records in DataManager whether any match exists. Row buttons open match detail or fetch
 * invite-code counts for InviteCodeDialog.
 */
package tv.telnevia.vs.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchGetCodeDataBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.match.presenter.InviteCodePresenter;
import tv.telnevia.vs.match.presenter.InviteCodeView;
import tv.telnevia.vs.match.adapter.MatchHomeAdapter;
import tv.telnevia.vs.match.view.InviteCodeDialog;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class MatchHomeListFragment extends BaseFragment implements InviteCodeView.InviteCodeCallback{

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MatchHomeAdapter matchAdapter;

    private InviteCodePresenter presenter;
    /**
     * Start of the last requested page; it only moves in steps of 10.
     */
    private int offset = 0;

    /**
     * Must be set through setListType before initialData runs, because the first load sends it.
     */
    private int listType = 0; // 0 : 全部   1 : 待审核   2:已发布   3:已拒绝

    public static MatchHomeListFragment newInstance() {
        return new MatchHomeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_home, container, false);
        return view;
    }

    @Override
    protected void initialView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置adapter
        matchAdapter = new MatchHomeAdapter();
        // The null check covers a RecyclerView with no item animator; a zero change duration makes
        // updated rows redraw without the change animation.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setAdapter(matchAdapter);
        //设置分隔线
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 12, 1));

        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setContent(mActivity.getResources().getString(R.string.you_has_no_match));
        // Shown by the adapter whenever its data is empty.
        matchAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        // Created before the first load because loadData sends through it and results come back to
        // this fragment.
        presenter = new InviteCodePresenter(this);
        loadData();
    }

    private void loadData() {
        // Resetting to 0 makes the response replace the list instead of appending.
        offset = 0;
        presenter.loadMatchList(offset, 10, listType);
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> onLoadMore(layout));
        matchAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout layout) {
        loadData();
    }

    private void onLoadMore(RefreshLayout layout) {
        // Advanced before the request: after the first page the next asks from 10, then 20.
        offset += 10;
        presenter.loadMatchList(offset, 10, listType);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The id is parsed before the switch, so both buttons need a numeric match id;
        // Integer.parseInt throws NumberFormatException otherwise.
        MatchHomeBean.ListBean bean = (MatchHomeBean.ListBean) matchAdapter.getData().get(position);
        String matchId = bean.getMatch_id();
        int matchIdInt = Integer.parseInt(matchId);

        switch (view.getId()) {
            case R.id.btn_match_detail:
                // 赛事详情
                MatchNavigator.getInstance().openMatchDetail(mActivity, matchIdInt);
                break;
            case R.id.btn_invite_code:
                // 邀请码
                presenter.loadInviteCode(matchIdInt);
                break;
            default:
                break;


        }
    }

    @Override
    public void onInviteCodeLoaded(MatchGetCodeDataBean bean, int matchId) {
        InviteCodeDialog dialog = InviteCodeDialog.newInstance(mActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("invite_code_total_count", bean.getTotalCount());
        bundle.putInt("invite_code_rest_count", bean.getNowCount());
        bundle.putInt("match_id", matchId);
        dialog.setArguments(bundle);
        dialog.showDialog();
    }

    @Override
    public void onMatchListLoaded(ArrayList<MatchHomeBean.ListBean> data) {
        // offset 0 marks a first load or refresh, which relies on offset being unchanged between
        // the request and this response.
        if (offset == 0) {
            matchAdapter.setNewData(data);
            refreshLayout.finishRefresh();
            // Only the unfiltered list can tell whether the user has any match at all.
            if (listType == 0) {
                if (data.size() == 0) {
                    // 当前没有创建过赛事
                    DataManager.getInstance().setNoneCreatedMatch(true);
                } else {
                    // 当前创建过赛事
                    DataManager.getInstance().setNoneCreatedMatch(false);
                }
            }

            // Example: a first page of 10 keeps load-more on, while 7 rows mean nothing further to
            // fetch.
            if (data.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Re-enables paging that an earlier short page had ended.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            matchAdapter.loadMoreComplete();
            matchAdapter.addData(data);
            // Example: the load from offset 20 returning 3 rows marks the list complete.
            if (data.size() < 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void onRequestError(String method, String e) {
        // Runs for every failed method, so a pull-to-refresh spinner always stops.
        refreshLayout.finishRefresh();

        switch (method) {
            case "list":
                // Rolls back the step taken in onLoadMore: a failed load from 20 returns offset to
                // 10, so the next load-more asks for 20 again.
                if (offset > 0) {
                    offset -= 10;
                    refreshLayout.finishLoadMore();
                } else {

                    // On a first-page failure the flag is set from whatever rows the adapter
                    // already holds from an earlier load.
                    if (listType == 0) {
                        if (matchAdapter.getData().size() == 0) {
                            // 当前没有创建过赛事
                            DataManager.getInstance().setNoneCreatedMatch(true);
                        } else {
                            // 当前创建过赛事
                            DataManager.getInstance().setNoneCreatedMatch(false);
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Only the "all" and pending lists reload on EVENTBUS_EVENTS_CREATE_SUCCEED. The published and refused lists
        // keep their data.
        if (msg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            if (listType == 0 || listType == 1) {
                // 刷新
                loadData();
            }
        }
    }

    @Override
    public void addCall(Call c) {
        addCallToList(c);
    }

    @Override
    public void showLoading() {
        // Paired with hideLoading; the dialog is shown and dismissed through static
        // MonkeyLoadingDialog calls.
        MonkeyLoadingDialog.displayLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    public int getListType() {
        return listType;
    }

    /**
     * Has no effect on rows already loaded; it only changes what later requests send.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
}
