/*
 * Lists the matches linked to a ticket, or the prize-match list, depending on the "from_type"
 * extra set by the three static starters. Pages of PAGE_SIZE are requested from
 * TicketRequestsImpl, which replies through showTicketMatchList or onMessage. pageOffset records
 * which page is in flight, so the reply can either replace or append, and a failure can roll the
 * offset back. The toolbar title is first set from from_type and may be refined by the list_type
 * in each reply. When the list is empty, an EmptyView shows either a network-error state with a
 * retry button or a no-events state.
 */
package tv.telnevia.vs.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import tv.telnevia.vs.api.model.ticket.TicketMatchListBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.ticket.network.TicketContract;
import tv.telnevia.vs.ticket.network.TicketRequestsImpl;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TicketMatchListActivity extends BaseUIActivity implements TicketContract.TicketView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private HomeGameEventsAdapter adapter;
    /**
     * Offset of the page in flight: 0 means the reply replaces the list, and a larger value means
     * it is appended.
     */
    private int pageOffset = 0;
    private final int PAGE_SIZE = 10;
    private TicketRequestsImpl presenter;
    private EmptyView emptyView;
    /**
     * Stays -1 when no "ticket_id" extra is passed, as with startFromWithdraw; it is sent only
     * with ticket match requests.
     */
    private int ticketId = -1;

    // 区分参加的比赛列表还是财富的比赛列表
    private String fromType;

    /**
     * The three starters differ only in the from_type tag and in whether a ticket ID is attached.
     */
    public static void startFromNormal(Context context, int ticketId) {
        Bundle bundle = new Bundle();
        bundle.putString("from_type", "from_normal");
        bundle.putInt("ticket_id", ticketId);
        Intent intent = new Intent(context, TicketMatchListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromList(Context context, int ticketId) {
        Bundle bundle = new Bundle();
        bundle.putString("from_type", "from_list");
        bundle.putInt("ticket_id", ticketId);
        Intent intent = new Intent(context, TicketMatchListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startFromWithdraw(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from_type", "from_withdraw");
        Intent intent = new Intent(context, TicketMatchListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket_match_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeGameEventsAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Built once and reused; it is attached to the adapter only when a reply leaves no rows.
        emptyView = new EmptyView(this);
    }

    @Override
    protected void initialData() {
        presenter = new TicketRequestsImpl(this);
        // 获取传递过来的ticketId
        if (getIntent().getExtras() != null) {
            // When the keys are absent, the ID defaults to -1 and the tag defaults to
            // "from_normal".
            ticketId = getIntent().getExtras().getInt("ticket_id", -1);
            fromType = getIntent().getExtras().getString("from_type", "from_normal");
        }
        // This is a provisional title; showTicketMatchList may replace it once list_type is known.
        switch (fromType) {
            case "from_list":
                getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_available_match));
                break;
            case "from_withdraw":
                getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_reward_match));
                break;
            case "from_normal":
            default:
                getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_apply_match));
                break;
        }
        getToolbar().setVisibility(View.VISIBLE);
        reloadData();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The offset moves before the request; onMessage subtracts PAGE_SIZE again if this page
        // fails.
        pageOffset += PAGE_SIZE;
        requestList();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 接入跳转
        GameEvent event = (GameEvent) adapter.getItem(position);
        // A position with no item is ignored. Game ID 1 goes through its own opener, and every
        // other game uses the general one.
        if (event == null) {
            return;
        }
        if (event.getGameId() == 1) {
            MatchNavigator.getInstance().openMatchForGameOne(this, event.getMatchId());
        } else {
            MatchNavigator.getInstance().openMatch(this, event.getMatchId());
        }
    }

    private void showEmptyView() {
        if (adapter == null) {
            return;
        }
        // The empty state is set up only when there are no rows. When checkAppFlag returns false,
        // it shows the network-error image and a refresh button that reloads from the first page.
        // Otherwise it shows the no-events image with the button hidden.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(emptyView);
            if (!ApplicationUtils.checkAppFlag()) {
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView.setTvEmpty(R.string.error_network);
                emptyView.setButton(getString(R.string.refresh), this::onRetryClick);
            } else {
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_events);
                emptyView.setTvEmpty(R.string.no_events);
                emptyView.getBtnEmpty().setVisibility(View.GONE);
            }
        }
    }

    private void onRetryClick(View view) {
        reloadData();
    }

    private void reloadData() {
        // Resetting the offset makes the reply take the first-page branch of showTicketMatchList.
        pageOffset = 0;
        requestList();
    }

    private void requestList() {
        // "from_list" and the default path send the same ticket request and differ only in their
        // titles; the withdraw path ignores ticketId.
        switch (fromType) {
            case "from_withdraw":
                presenter.loadPrizeMatchList(pageOffset, PAGE_SIZE);
                break;

            case "from_list":
                presenter.loadTicketMatchList(ticketId, pageOffset, PAGE_SIZE);
                break;

            case "from_normal":
            default:
                presenter.loadTicketMatchList(ticketId, pageOffset, PAGE_SIZE);
                break;
        }
    }

    @Override
    public void showTicketMatchList(TicketMatchListBean listBean) {
        switch (fromType) {
            case "from_list":
                // A list_type of 0 or 1 selects the title; any other value, or the withdraw path,
                // keeps the title already shown.
                if (listBean.getList_type() == 0) {
                    getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_available_match));
                } else if (listBean.getList_type() == 1) {
                    getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_subscribe_match));
                }
                break;
            case "from_withdraw":
                break;
            case "from_normal":
            default:
                if (listBean.getList_type() == 0) {
                    getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_apply_match));
                } else if (listBean.getList_type() == 1) {
                    getToolbar().setMiddleTitle(getResources().getString(R.string.ticket_subscribe_match));
                }
                break;
        }
        if (pageOffset == 0) {
            refreshLayout.finishRefresh();
            adapter.setNewData(listBean.getList());
            showEmptyView();
            // A full first page enables more loading. For example, 10 rows allow load-more, while
            // 4 rows mark the end.
            if (listBean.getList().size() >= PAGE_SIZE) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        } else {
            // An empty later page ends paging without adding rows. A partial page, such as 3 rows,
            // is appended and then marks the end.
            if (listBean.getList().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore(true);
                adapter.addData(listBean.getList());
                if (listBean.getList().size() < PAGE_SIZE) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // onFinish shows the shared loading dialog and onRetry dismisses it through the same
        // static instance.
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onMessage(String action, String string) {
        if ("ticketMatchList".equals(action)
                // 财富的比赛列表
                || "isPrizeMatchList".equals(action)) {
            // Both indicators are stopped first. A failed later page then restores the previous
            // offset and marks the load as failed, while a failed first page shows the empty state
            // when there are no rows.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (pageOffset > 0) {
                pageOffset -= PAGE_SIZE;
                refreshLayout.finishLoadMore(false);
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }
}
