/*
 * Shows one page-by-page list of matches, loaded through MatchPresenterImpl and filtered by
 * listType. initialData creates the presenter and loads offset 0; pull-to-refresh resets the
 * offset to 0, and load-more advances pageOffset by 10 before asking again. The presenter answers
 * through MatchView: showMatchList replaces or appends rows depending on pageOffset, and onMessage
 * rolls the offset back when a load-more fails. For the all list, each first-page result also
 * records in DataManager whether no match has been created.
 */
package tv.telnevia.vs.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import tv.telnevia.vs.match.adapter.MatchHomeAdapter;
import tv.telnevia.vs.match.data.MatchContract;
import tv.telnevia.vs.match.data.MatchPresenterImpl;
import tv.telnevia.vs.match.view.PasswordDialog;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

@Deprecated
public class MatchHomeListFragmentBackUp extends BaseFragment implements MatchContract.MatchView {

    private MatchHomeAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MatchPresenterImpl presenter;
    /**
     * Offset of the last requested page. showMatchList and onMessage read it to tell a refresh (0)
     * from a load-more, so it is set before each request goes out.
     */
    private int pageOffset = 0;

    private int listType = 0; //全部： 已创建赛事： 已发布赛事： 未通过赛事


    public static MatchHomeListFragmentBackUp newInstance() {
        return new MatchHomeListFragmentBackUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_home_backup, container, false);
    }

    @Override
    protected void initialView(View parentView) {
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MatchHomeAdapter();
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // With a zero change duration, item updates are applied at once instead of
            // cross-fading.
            itemAnimator.setChangeDuration(0);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0,
                12, 1));
        //设置空布局
        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_record);
        // The adapter shows this view in place of rows whenever its data is empty.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void initialData() {
        presenter = new MatchPresenterImpl(this);
        loadData();//第一次加载
    }

    private void loadData() {
        // The page size of 10 is repeated in the load-more step and in the "fewer than 10 means no
        // more" tests; all of them must change together.
        pageOffset = 0;//重置偏移量
        presenter.loadMatchList(0, 10, listType);//加载赛事列表
    }


    @Override
    protected void initialEvent() {
        //刷新
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        //上拉加载
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout layout) {
        loadData();
    }

    private void onLoadMore(RefreshLayout layout) {
        // For example, the second load-more requests offset 20, rows 20–29. If that request fails,
        // onMessage takes the offset back to 10, so the next pull asks for the same page again.
        pageOffset += 10;
        presenter.loadMatchList(pageOffset, 10, listType);//加载赛事列表
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MatchHomeBean.ListBean webGameListBean = (MatchHomeBean.ListBean) this.adapter.getData().get(position);
        view.getId();
    }

    @Override
    public void showMatchCodeData(MatchGetCodeDataBean data, int matchId) {
        // Hands the total and remaining invite-code counts and the match id to the dialog through
        // its arguments.
        PasswordDialog mDialog = PasswordDialog.newInstance(mActivity);
        Bundle args = new Bundle();
        args.putInt("invite_code_total_count", data.getTotalCount());
        args.putInt("invite_code_rest_count", data.getNowCount());
        args.putInt("match_id", matchId);
        mDialog.setArguments(args);
        mDialog.showDialog();
    }

    @Override
    public void showMatchList(ArrayList<MatchHomeBean.ListBean> data) {
        // Offset 0 means a refresh or first load, so the rows replace the current list instead of
        // being appended.
        if (pageOffset == 0) { //刷新列表刷新
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
            if (listType == 0) {
                //全部列表：记录是否尚未创建赛事
                if (data.size() == 0) {
                    DataManager.getInstance().setNoneCreatedMatch(true);
                } else {
                    DataManager.getInstance().setNoneCreatedMatch(false);
                }
            }
            // A page shorter than 10 means the server has nothing more. A full page re-enables
            // load-more and clears any earlier no-more state, such as one left by a refresh after
            // the end had been reached.
            if (data.size() < 10) {
                //没有更多的数据则显示没有更多的数据
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {//加载更多刷新
            adapter.loadMoreComplete();
            adapter.addData(data);
            // A short appended page marks no more data, so the footer stops asking for further
            // pages.
            if (data.size() < 10) {
                //没有更多的数据则显示没有更多的数据
                refreshLayout.finishLoadMore();
                // 设置上拉“没有数据”
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onMessage(String event, String msg) {
        // Any message ends the refresh animation; only the "list" event changes the offset or the
        // flag.
        refreshLayout.finishRefresh();
        switch (event) {
            case "list":
                if (pageOffset > 0) {
                    pageOffset -= 10;
                    refreshLayout.finishLoadMore();
                } else {
                    // When the first load of the all list fails, the flag follows the rows already
                    // on screen; with none it reports that no match has been created.
                    if (listType == 0) {
                        if (adapter.getData().size() == 0) {
                            DataManager.getInstance().setNoneCreatedMatch(true);
                        } else {
                            DataManager.getInstance().setNoneCreatedMatch(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventMsg) {
        if (eventMsg.getType() == EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED) {
            //只有全部列表和已创建列表需要重新加载
            if (listType == 0 || listType ==1) {
                loadData();
            }
        }
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(getActivity());
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        // Set this before initialData runs, because the first load reads listType then.
        this.listType = listType;
    }
}
