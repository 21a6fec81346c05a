/*
 * Shows a paged list of either tickets (type 0) or fuka items (any other type), chosen by the
 * "fragment_type" argument. Pages of 10 are requested through TicketRequestsImpl, which answers
 * through showTicketList on success and onMessage on failure. pageOffset is shared between the
 * request and the reply: it decides whether a reply replaces the list or is appended to it. For
 * type 0, ticket IDs saved in shared preferences are read once and cleared, then used to flag
 * matching rows as new.
 */
package tv.telnevia.vs.ticket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;
import tv.telnevia.vs.ticket.adapter.TicketListAdapter;
import tv.telnevia.vs.ticket.network.TicketBaseFragment;
import tv.telnevia.vs.ticket.network.TicketContract;
import tv.telnevia.vs.ticket.network.TicketRequestsImpl;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;

public class TicketListFragment extends TicketBaseFragment implements TicketContract.TicketView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TicketListAdapter adapter;
    private TicketRequestsImpl presenter;
    /**
     * Offset of the last requested page, stepped in tens; showTicketList replaces the list when it
     * is 0 and appends for any other value.
     */
    private int pageOffset = 0;

    /**
     * 0 selects the ticket request, empty text and match-list navigation; any other value selects
     * the fuka request and the exchange page.
     */
    private int fragmentType = 0;
    // 奖券id列表
    private HashSet<Integer> ticketIds;

    /**
     * The type is stored under "fragment_type" and read back in initialView; a fragment built
     * without arguments falls back to type 0.
     */
    public static TicketListFragment newInstance(int type) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket_list, container, false);
    }

    @Override
    protected void initialView(View view) {
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("fragment_type", 0);
        }
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new CustomLinearDecoration(mActivity, 0, 12, 1));
        // 禁止条目刷新后的闪烁现象
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setMoveDuration(0);
        }
        // The adapter is built from fragmentType, so the argument has to be read before this line.
        adapter = TicketListAdapter.create(fragmentType);
        // 禁止条目刷新后的闪烁现象
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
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
        // Created only when absent, so IDs gathered by an earlier initialData call are kept rather
        // than replaced.
        if (ticketIds  == null) {
            ticketIds = new HashSet<>();
        }
        if (fragmentType  == 0) {
            Gson gson = new Gson();
            // The saved value is a JSON TicketUserBean; a parse failure is logged and leaves the
            // bean null, so no IDs are added.
            String ticketKey = SpUtils.getString("key_ticket_local");
            if (!TextUtils.isEmpty(ticketKey)) {
                TicketUserBean ticketUserBean = null;
                try {
                    ticketUserBean = gson.fromJson(ticketKey, TicketUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ticketUserBean != null) {
                    Set<Integer> set = ticketUserBean.getTicketSet();
                    ticketIds.addAll(set);
                }
            }
            // 需要将购卷信息置空
            SpUtils.putString("key_ticket_local", "");
            // The preference is emptied even when it was blank or unparsable, so each saved ID set
            // is consumed by one load only.
            EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_DOT_SHOW_HOME));
        }
        refreshData();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The offset moves before the request; onMessage moves it back by 10 on failure. For
        // example, 10 becomes 20, and a failure restores 10 so the same page is asked for again.
        pageOffset += 10;
        if (fragmentType == 0) {
            // The page size of 10 must match the size checks in showTicketList.
            presenter.loadTicketList(pageOffset, 10, 2);
        } else {
            presenter.loadFukaList(pageOffset, 10, 2);
        }
    }

    /**
     * Fuka rows all open the same exchange page. Ticket rows open the match list only for a
     * positive numeric item ID; a non-numeric ID throws, is caught, and the tap does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TicketListBean.ListBean item = this.adapter.getData().get(position);
        if (fragmentType == 1) {
            BrowserActivity.openUrl(mActivity, ApiUrls.fuKaExchangePage);
        } else {
            try {
                if (Integer.parseInt(item.getItemId()) > 0) {
                    TicketMatchListActivity.startFromList(mActivity, Integer.parseInt(item.getItemId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_bottom:
                TicketListBean.ListBean item = this.adapter.getData().get(position);
                item.setExpanded(!item.isExpanded());
                // Only this row is rebound, so the expand toggle does not redraw the whole list.
                this.adapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public void refreshData() {
        // This is the only place the presenter is created, so load-more depends on a refresh
        // having run first.
        if (presenter == null) {
            presenter = new TicketRequestsImpl(this);
        }
        // A reset offset makes the reply replace the current rows instead of appending to them.
        pageOffset = 0;
        if (fragmentType == 0) {
            presenter.loadTicketList(pageOffset, 10, 2);
        } else {
            presenter.loadFukaList(pageOffset, 10, 2);
        }
    }

    @Override
    public void showTicketList(List<TicketListBean.ListBean> beanList) {
        if (pageOffset == 0) {
            adapter.setNewData(beanList);
            // A short page means the last page. For example, 7 rows stops load-more, while exactly
            // 10 turns it back on and clears an earlier no-more state.
            if (beanList.size() < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            }
        } else {
            adapter.addData(beanList);
            if (beanList.size() < 10) {
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        // 筛选出redpoint
        if (fragmentType == 0) {
            List<TicketListBean.ListBean> beans = adapter.getData();
            if (beans.size() > 0 && ticketIds.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    Iterator<Integer> iterator = ticketIds.iterator();
                    while (iterator.hasNext()) {
                        int value = iterator.next();
                        int id;
                        try {
                            id = Integer.parseInt(beans.get(i).getItemId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            id = 0;
                        }
                        if (id == value) {
                            beans.get(i).setNew(true);
                        }
                    }
                }
            }
        }
        // Redraws all rows so that rows just flagged as new show the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onMessage(String action, String string) {
        if ("fukaList".equals(action)
                || "ticketList".equals(action)) {
            // Only a failed later page undoes its step; a failed first page leaves the offset at
            // 0.
            if (pageOffset > 0) {
                pageOffset -= 10;
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
