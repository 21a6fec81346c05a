/*
 * Shows a paged team ranking for one season and room mode, and opens a team's home page when a row
 * is tapped. A PeacePresenter fetches pages of pageSize rows. Pull-to-refresh and the empty-view
 * retry ask for offset 0, while load-more asks for the stored offset plus pageSize. The presenter
 * calls showTeamRank with the offset it was asked for: 0 replaces the list, any other offset
 * appends to it. The ranking is also passed to the hosting activity when that activity is a
 * PeaceMatchRankActivity. initialEvent needs initialView to have run first, because it uses the
 * adapter and refresh layout that initialView creates.
 */
package tv.telnevia.vs.match.peace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.match.peace.adapter.PeaceRankTeamAdapter;
import tv.telnevia.vs.match.peace.mvp.PeaceContract;
import tv.telnevia.vs.match.peace.mvp.PeacePresenter;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.view.MatchEmptyView;

public class PeaceRankTeamFragment extends BaseFragment implements PeaceContract.View2 {

    private TextView topView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PeaceRankTeamAdapter adapter;

    private PeacePresenter presenter;
    private int seasonId;
    private int roomMode;
    /**
     * Offset of the page shown last, as echoed back by the presenter; it returns to 0 whenever a
     * first page arrives.
     */
    private int offset = 0;
    /**
     * Rows asked for in each request; a page shorter than this means the server has no more rows.
     */
    private final int pageSize = 20;

    /**
     * The ids go both into the arguments bundle and straight into the fields, so they are usable
     * at once and are also kept in the arguments Android restores on recreation.
     */
    public static PeaceRankTeamFragment newInstance(int seasonId, int roomMode) {
        PeaceRankTeamFragment fragment = new PeaceRankTeamFragment();
        Bundle args = new Bundle();
        args.putInt("seasonId", seasonId);
        args.putInt("roomMode", roomMode);
        fragment.setArguments(args);
        fragment.setSeasonId(seasonId);
        fragment.setRoomMode(roomMode);
        return fragment;
    }

    @Override
    protected void initialView(View view) {
        initViews(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PeaceRankTeamAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        // The presenter is created here, so refresh, load-more and the empty-view retry all depend
        // on initialData having run.
        presenter = new PeacePresenter(this);
        Bundle args = getArguments();
        // Argument values override the fields; without a seasonId key, the values from newInstance
        // or the setters stay.
        if (args != null && args.containsKey("seasonId")) {
            seasonId = args.getInt("seasonId");
            roomMode = args.getInt("roomMode");
        }
        loadData();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::refreshData);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::loadMore);
        //点击进入战队主页
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        loadData();
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Example: after the first page offset is 0, so load-more asks for offset 20; once that
        // page is shown offset becomes 20 and the next asks for 40. offset only moves when a page
        // arrives, so a failed load-more repeats the same offset.
        int currentOffset = (offset + pageSize);
        presenter.loadTeamRank(seasonId, roomMode, currentOffset, pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a position with no backing item does nothing.
        if (this.adapter.getItem(position) != null) {
            TeamHomeActivity.startWithId(String.valueOf(this.adapter.getItem(position).getTeamId()));
        }
    }

    private void loadData() {
        // Always asks for the first page, so showTeamRank treats the answer as a replacement
        // rather than an append.
        presenter.loadTeamRank(seasonId, roomMode, 0, pageSize);
    }

    @Override
    public void showTeamRank(PeaceRankBean rankData, int offset) {
        // Responses that arrive while isUnavailable reports true are dropped without touching any
        // view.
        if (isUnavailable()) {
            return;
        }
        if (mActivity instanceof PeaceMatchRankActivity) {
            ((PeaceMatchRankActivity) mActivity).bindRankInfo(rankData);
        }
        // Recorded so the next load-more continues after this page.
        this.offset = offset;
        ArrayList<PeaceRankBean.RankBean> rankList = rankData.getRank();

        if (offset == 0) {
            // A new first page clears any earlier no-more-data state so load-more can work again.
            refreshLayout.resetNoMoreData();
            if (rankList !=null && rankList.size() > 0) {
                //刷新数据
                adapter.setNewData(rankList);
                //更新上拉状态
                if (rankList.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false); //已全部加载完毕
                } else {
                    refreshLayout.setEnableLoadMore(true);  // 打开加载
                }
            } else {
                // An empty or missing first page swaps in the empty view, which also turns
                // load-more off.
                showEmpty();
            }
            if (mActivity instanceof PeaceMatchRankActivity) {
                ((PeaceMatchRankActivity) mActivity).bindRankInfo(rankData);
            }
        } else {
            //加载更多
            if (rankList != null && rankList.size() > 0) {
                // Appends the page below the rows already shown.
                adapter.addData(rankList);
                // Example: with pageSize 20, a page of 7 rows marks the end of the list, while a
                // full page of 20 leaves load-more open.
                if (rankList.size() < pageSize) {
                    refreshLayout.setNoMoreData(true); //已全部加载完毕
                } else {
                    refreshLayout.resetNoMoreData(); //单次加载动画 结束
                    refreshLayout.setEnableLoadMore(true); //打开加载
                }
            } else {
                refreshLayout.setNoMoreData(true); // 已全部加载完毕
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_team_peace, container, false);
        return view;
    }

    private void initViews(View view) {
        topView = view.findViewById(R.id.tv_top);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv);
    }

    @Override
    public void onRequestFailed(String url, int code, String msg) {
        if (isUnavailable()) {
            return;
        }
        // A failed team ranking request switches to the empty view only when no rows are shown.
        // Results for other URLs are ignored.
        if (ApiUrls.peaceTeamPointRank.equals(url) && adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        // The rows are cleared first so that the empty view set below is what the list shows.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.no_data));
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        // The empty view's button reloads the first page.
        emptyView.getBtnEmpty().setOnClickListener(this::onEmptyRetry);
        emptyView.updateView();
        adapter.setEmptyView(emptyView);
        // Load-more stays off while nothing is listed; a later non-empty first page turns it back
        // on.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyRetry(View view) {
        loadData();
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        // The presenter calls this before it reports a failure and before a successful team rank
        // reaches showTeamRank, so any running refresh or load-more animation ends in both cases.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each started request is handed to the base class through addCallToList.
        addCallToList(call);
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }
}
