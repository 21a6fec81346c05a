/*
 * Pages match records from an EventPresenter into a RecyclerView inside a SmartRefreshLayout, ten
 * rows per request. mode chooses between the money and win request families. type chooses between
 * the all-time range call (0) and the per-year detail call (1), which also sends year.
 * loadFirstPage and loadNextPage pick among the four calls. Results arrive through
 * onPeaceRecordRank or onPeaceRecordRankPage, which handle them the same way: offset 0 replaces
 * the rows, a later offset appends, and a page shorter than pageSize ends loading more.
 * Pull-to-refresh, the empty view's button and a changed year all reload from offset 0.
 */
package tv.telnevia.vs.game.events;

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

import java.time.LocalDate;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.game.events.adapter.PeaceRankRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordRankBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;

/**
 * 赛绩列表
 */
public class PeaceRankRecordListFragment extends PeaceRecordBaseFragment implements EventApi.EventListener {

    /**
     * mode and type are set through the private setters before the fragment is attached, and
     * onSaveInstanceState keeps them across recreation.
     */
    public static PeaceRankRecordListFragment newInstance(int mode, int type) {
        PeaceRankRecordListFragment fragment = new PeaceRankRecordListFragment();
        fragment.setMode(mode);
        fragment.setType(type);
        return fragment;
    }

    private PeaceRankRecordAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private MatchEmptyView emptyView;

    private EventPresenter requester;
    /**
     * This is the offset of the last page received, as reported by the callback. The next page
     * asks for pageOffset + pageSize.
     */
    private int pageOffset = 0;
    private final int pageSize = 10;


    private int mode = 0;
    private int type = 0; // 0是全部 1是按年
    /**
     * Set to the current year in initialData and replaced through setYear. It is only sent when
     * type is 1.
     */
    private int year;


    public PeaceRankRecordListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system comes through the empty constructor with mode and
        // type at 0, so they are read back here. The current value is the fallback if a key is
        // absent.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", mode);
            type = savedInstanceState.getInt("type", type);
        }
        return inflater.inflate(R.layout.fragment_list_record_peace, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
        outState.putInt("type", type);
    }

    @Override
    protected void initialData() {
        requester = new EventPresenter(this);
        // default year
        year = LocalDate.now().getYear();
        loadFirstPage();
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // divider between items
        CustomLinearDecoration decoration = new CustomLinearDecoration(mActivity, 0, 8, 1);
        recyclerView.addItemDecoration(decoration);

        // The adapter receives type, the same all-time or per-year flag used to pick the request.
        adapter = new PeaceRankRecordAdapter(type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialEvent() {
        // The casts choose which listener interface each method reference becomes.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * Items are ListBean rows, and their match id opens the match detail.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is needed because the parameter shadows the field. position indexes the
        // adapter's current rows, and the row's match id opens the detail page.
        PeaceRecordRankBean.ListBean bean = this.adapter.getData().get(position);
        MatchNavigator.getInstance().openMatchDetail(mActivity, bean.getMatchId());
    }

    private void loadFirstPage() {
        // mode 0 uses the money calls and any other mode uses the win calls. type 0 asks for the
        // all-time range, and type 1 asks for the per-year detail with year. Every request starts
        // at offset 0.
        if (mode == 0) {
            if (type == 0) {
                requester.showMoneyRange(0, pageSize);
            } else {
                requester.showMoneyDetail(year, 0, pageSize);
            }
        } else {
            if (type == 0) {
                requester.showWinRange(0, pageSize);
            } else {
                requester.showWinDetail(year, 0, pageSize);
            }
        }
    }

    private void loadNextPage() {
        if (mode == 0) {
            if (type == 0) {
                // The next offset is the last received offset plus 10, so after the page at offset
                // 20 the request asks for offset 30.
                requester.showMoneyRange(pageOffset + pageSize, pageSize);
            } else {
                requester.showMoneyDetail(year, pageOffset + pageSize, pageSize);
            }
        } else {
            if (type == 0) {
                requester.showWinRange(pageOffset + pageSize, pageSize);
            } else {
                requester.showWinDetail(year, pageOffset + pageSize, pageSize);
            }
        }
    }

    @Override
    public void onPeaceRecordRank(PeaceRecordRankBean bean, int offset) {
        // The response may arrive after the fragment's views are gone, so it returns before
        // touching them.
        if (isUnavailable()) return;
        // The offset comes from the response rather than being counted locally, so it always
        // matches the page that actually arrived.
        pageOffset = offset;
        ArrayList<PeaceRecordRankBean.ListBean> list = bean.getList();


        if (offset == 0) {
            // A new first page clears any no-more-data state left from the previous list or year.
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
                // A short first page turns load-more off. For example, 7 rows disables it. Exactly
                // 10 rows leaves it on, and if nothing follows, the next request returns empty and
                // sets no-more-data.
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // Old rows are cleared before the empty view shows, so switching to a year without
                // records does not leave the previous year's rows visible.
                adapter.setNewData(new ArrayList<>());
                showEmpty();
            }

        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                // A short later page marks the end of the list, while a full page keeps load-more
                // on for another request.
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }

        }
    }

    @Override
    public void onPeaceRecordRankPage(PeaceRecordRankBean bean, int offset) {
        if (isUnavailable()) return;
        pageOffset = offset;
        ArrayList<PeaceRecordRankBean.ListBean> list = bean.getList();

        // This follows the same first-page and next-page rules as onPeaceRecordRank.
        if (offset == 0) {
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                // show content
                adapter.setNewData(list);
                // show refresh load more
                if (list.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                adapter.setNewData(new ArrayList<>());
                showEmpty();
            }

        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                refreshLayout.setNoMoreData(true);
            }

        }
    }

    private void showEmpty() {
        // The empty view is created and attached to the adapter once. Later calls only refresh its
        // image, text and button.
        if (emptyView == null) {
            emptyView = new MatchEmptyView(mActivity);
            adapter.setEmptyView(emptyView);
        }
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.updateView();
        emptyView.getBtnEmpty().setBackgroundResource(R.drawable.default_button_gray_round_selector);
        emptyView.getBtnEmpty().setOnClickListener(this::onRetryClick);
        // Load-more is turned off because there are no rows to page past.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRetryClick(View view) {
        // The empty view's button restarts from offset 0 with the current mode, type and year.
        loadFirstPage();
    }

    @Override
    public void onMessage(String code, String message) {
        // Only the four list request codes show the empty view; any other code is ignored.
        if (isUnavailable()) return;
        // 列表请求失败时显示空页
        if (ApiUrls.peaceRankRoomList.equals(code)
                || ApiUrls.peaceKillRoomList.equals(code)
                || ApiUrls.peaceRankRoomHisList.equals(code)
                || ApiUrls.peaceKillRoomHisList.equals(code)) {
            showEmpty();
        }
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) return;
        // Both the refresh and the load-more animations are ended, since either may be running
        // when the request settles.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * 将网络请求 call 加入列表
     */
    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    @Override
    public void setYear(int year) {
        // Picking the same year again does nothing. A different year reloads from offset 0, and
        // pageOffset follows from the response.
        if (this.year == year) return;

        this.year = year;
        loadFirstPage();
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setType(int type) {
        this.type = type;
    }
}
