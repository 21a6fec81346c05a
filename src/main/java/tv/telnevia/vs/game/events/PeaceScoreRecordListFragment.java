/*
 * Lists score records page by page in a pull-to-refresh RecyclerView. scoreMode is set through
 * newInstance and kept in the saved state. It selects the request: mode 0 calls showGameRange, and
 * any other mode calls showGameDetail for currentYear. Each result arrives in
 * onPeaceRecordScoreRank together with the offset it was fetched at. Offset 0 replaces the list, a
 * later offset appends to it, and a short page stops further loading.
 */
package tv.telnevia.vs.game.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.time.LocalDate;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.game.events.adapter.PeaceScoreRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordScoreRankBean;
import tv.telnevia.vs.match.peace.PeaceMatchRankActivity;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;

public class PeaceScoreRecordListFragment extends PeaceRecordBaseFragment implements EventApi.EventListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the offset of the last page received, not a page number. The next request starts at
     * pageIndex + pageSize, so offsets run 0, 10, 20.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;
    private PeaceScoreRecordAdapter adapter;
    private EventPresenter presenter;
    private int currentYear;
    private MatchEmptyView emptyView;
    /**
     * 0 selects the showGameRange listing, and any other value selects the yearly showGameDetail
     * listing. The adapter is also built with this value.
     */
    private int scoreMode = 0;

    /**
     * A fragment recreated by the framework is built with its no-argument constructor, so the mode
     * set through newInstance would be lost without the restore here. The adapter created in
     * initialView reads scoreMode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            scoreMode = savedInstanceState.getInt("scoreMode", scoreMode);
        }
        return inflater.inflate(R.layout.fragment_list_record_peace, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("scoreMode", scoreMode);
    }

    /**
     * currentYear starts as the device's current year, and setYear can change it later.
     */
    @Override
    protected void initialData() {
        presenter = new EventPresenter(this);
        currentYear = LocalDate.now().getYear();
        loadFirstPage();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * this.adapter is used because the lambda's adapter parameter shadows the field. position
     * indexes the adapter's current data.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PeaceRecordScoreRankBean.ListBean entity = this.adapter.getData().get(position);
        MatchNavigator.getInstance().openMatchDetail(mActivity, entity.getMatchId());
    }

    /**
     * Only a tap on the tv_navigate_rank child reacts; it opens the rank screen for that row's
     * season and room mode.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_navigate_rank) {
            PeaceRecordScoreRankBean.ListBean entity = this.adapter.getData().get(position);
            PeaceMatchRankActivity.start(mActivity, entity.getSeasonId(), entity.getRoomMode());
        }
    }

    private void loadFirstPage() {
        if (scoreMode == 0) {
            presenter.showGameRange(0, pageSize);
        } else {
            presenter.showGameDetail(currentYear, 0, pageSize);
        }
    }

    private void loadNextPage() {
        if (scoreMode == 0) {
            presenter.showGameRange(pageIndex + pageSize, pageSize);
        } else {
            presenter.showGameDetail(currentYear, pageIndex + pageSize, pageSize);
        }
    }

    /**
     * pageIndex comes from the response and becomes the base for the next load-more request.
     */
    @Override
    public void onPeaceRecordScoreRank(PeaceRecordScoreRankBean bean, int pageIndex) {
        if (isUnavailable()) {
            return;
        }
        this.pageIndex = pageIndex;
        ArrayList<PeaceRecordScoreRankBean.ListBean> data = bean.getList();
        // Offset 0 is a fresh load or refresh, so any earlier no-more-data state is cleared. A
        // full page of 10 keeps load-more on, 7 items turn it off, and zero items clear the list
        // and show the empty view.
        if (pageIndex == 0) {
            refreshLayout.resetNoMoreData();
            if (data != null && data.size() > 0) {
                adapter.setNewData(data);
                if (data.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                adapter.setNewData(new ArrayList<>());
                showEmpty();
            }
        } else {
            // For later pages, a short or empty page marks no more data. For example, 4 items at
            // offset 20 are appended and loading stops.
            if (data != null && data.size() > 0) {
                adapter.addData(data);
                if (data.size() < pageSize) {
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

    /**
     * The empty view is attached to the adapter once and reused afterwards. Its button reloads the
     * first page, and load-more is turned off while the list is empty.
     */
    private void showEmpty() {
        if (emptyView == null) {
            emptyView = new MatchEmptyView(mActivity);
            adapter.setEmptyView(emptyView);
        }
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.updateView();
        emptyView.getBtnEmpty().setBackgroundResource(R.drawable.default_button_gray_round_selector);
        emptyView.getBtnEmpty().setOnClickListener(v -> onEmptyButtonClick(v));
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyButtonClick(View v) {
        loadFirstPage();
    }

    /**
     * Only messages for the two score-list endpoints switch to the empty view.
     */
    @Override
    public void onMessage(String api, String message) {
        if (isUnavailable()) {
            return;
        }
        if (ApiUrls.peacePointRankRoomList.equals(api) || ApiUrls.peacePointRankRoomHisList.equals(api)) {
            showEmpty();
        }
    }

    /**
     * Stops only the refresh and load-more indicators; the list contents are kept.
     */
    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    protected void initialView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CustomLinearDecoration linearDecoration = new CustomLinearDecoration(mActivity, 0, 12, LinearLayout.VERTICAL);
        recyclerView.addItemDecoration(linearDecoration);
        adapter = new PeaceScoreRecordAdapter(scoreMode);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A year equal to the current one sends no request; otherwise the list reloads from offset 0.
     * In mode 0 the reload does not use the year.
     */
    @Override
    public void setYear(int year) {
        if (currentYear == year) {
            return;
        }
        currentYear = year;
        loadFirstPage();
    }

    /**
     * The mode is set on the instance rather than in the arguments, which is why
     * onSaveInstanceState stores it.
     */
    public static PeaceScoreRecordListFragment newInstance(int mode) {
        PeaceScoreRecordListFragment fragment = new PeaceScoreRecordListFragment();
        fragment.setScoreMode(mode);
        return fragment;
    }

    public void setScoreMode(int scoreMode) {
        this.scoreMode = scoreMode;
    }
}
