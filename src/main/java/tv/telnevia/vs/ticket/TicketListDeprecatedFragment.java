/*
 * Shows one deprecated paged list, match tickets through loadTicketList when fragmentType is 0 and
 * loadFukaList otherwise, with pull-to-refresh, load-more and expandable rows. reload resets the
 * offset and requests offset 0. Load-more advances page by ten before requesting, and a failed
 * list request reported through onMessage steps it back. The presenter answers through
 * showTicketList, which replaces the rows at offset 0 and appends them otherwise, treating a batch
 * of fewer than ten as the end of the data.
 */
package tv.telnevia.vs.ticket;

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

import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.ticket.adapter.TicketListDeprecatedAdapter;
import tv.telnevia.vs.ticket.network.TicketContract;
import tv.telnevia.vs.ticket.network.TicketRequestsImpl;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;

public class TicketListDeprecatedFragment extends BaseFragment implements TicketContract.TicketView{

    /**
     * Offset of the first requested item, not a page number: 0, 10, 20 and so on, in steps of 10,
     * the same number passed as the second request argument and used as the full-batch threshold
     * in showTicketList.
     */
    private int page = 0;

    /**
     * 0 selects the ticket request and its empty text; any other value selects loadFukaList and
     * the other empty text.
     */
    private int fragmentType = 0;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private TicketListDeprecatedAdapter adapter;

    private TicketRequestsImpl presenter;

    /**
     * The framework re-creates fragments through this constructor, so the type must travel in the
     * arguments set by newInstance.
     */
    public TicketListDeprecatedFragment() {
        // Required empty public constructor
    }

    public static TicketListDeprecatedFragment newInstance(int type) {
        TicketListDeprecatedFragment fragment = new TicketListDeprecatedFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_list, container, false);
    }

    @Override
    protected void initialView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave type 0.
            fragmentType = bundle.getInt("fragment_type", 0);
        }

        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 12, 1));
        // Zero move and change durations make a row expanded through notifyItemChanged redraw at
        // once instead of animating.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setMoveDuration(0);
        }

        adapter = TicketListDeprecatedAdapter.create(fragmentType);
        if (recyclerView.getItemAnimator() != null) {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            animator.setChangeDuration(0);
        }

        EmptyView emptyView = new EmptyView(mActivity);
        emptyView.setImage(R.drawable.ic_empty_ticket);
        if (fragmentType == 0) {
            emptyView.setContent(mActivity.getResources().getString(R.string.temp_no_match_ticket));
        } else {
            emptyView.setContent(mActivity.getResources().getString(R.string.temp_no_welfare_ticket));
        }
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        reload();
    }

    @Override
    protected void initialEvent() {
        // The casts fix which listener interface each method reference implements.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: from offset 10 this requests offset 20 with 10 as the second argument, and
        // showTicketList then appends the result because page is no longer 0.
        page += 10;
        if (fragmentType == 0) {
            presenter.loadTicketList(page, 10, 1);
        } else {
            presenter.loadFukaList(page, 10, 1);
        }
    }

    /**
     * Only the cl_bottom child toggles expansion. Every adapter item is a
     * TicketListBean.ListBean.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        if (view.getId() == R.id.cl_bottom) {
            // pos indexes the adapter's data list; only the flag is flipped and only that row is
            // redrawn.
            TicketListBean.ListBean data = this.adapter.getData().get(pos);
            data.setExpanded(!data.isExpanded());
            this.adapter.notifyItemChanged(pos);
        }
    }

    public void reload() {
        if (presenter == null) {
            // Created on first use, with this fragment as the view that receives results.
            presenter = new TicketRequestsImpl(this);
        }

        // Reset before the request so the answer takes the first-page branch of showTicketList.
        page = 0;
        if (fragmentType == 0) {
            presenter.loadTicketList(0, 10, 1);
        } else {
            presenter.loadFukaList(0, 10, 1);
        }
    }

    @Override
    public void onResponse(Call call) {
        // Every request's Call is passed to the base fragment's addCallToList.
        addCallToList(call);
    }

    @Override
    public void showTicketList(List<TicketListBean.ListBean> list) {
        //如果是第一页 直接setNewData
        //不然就addData
        if (page == 0) {
            adapter.setNewData(list);
            // On the first page, 7 items ends load-more with no more data, while exactly 10
            // re-enables load-more and clears any no-more state left by an earlier shorter list.
            if (list.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            adapter.addData(list);
            // On a later page, 4 items after offset 20 finishes loading and marks the end, while
            // 10 items only finishes and leaves load-more open.
            if (list.size() < 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);//全部加载完毕
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String type,String msg) {
        // a failed list request rolls the paging offset back
        if ("fukaList".equals(type) ||
                "ticketList".equals(type)) {
            // At offset 20 a failure steps back to 10, so the next load-more requests 20 again; at
            // offset 0 nothing changes. Other message types are ignored.
            if (page > 0) {
                page -= 10;
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRetry() {
        // This is the only place in the fragment that ends the pull-to-refresh animation;
        // showTicketList only finishes load-more.
        refreshLayout.finishRefresh();
    }
}
