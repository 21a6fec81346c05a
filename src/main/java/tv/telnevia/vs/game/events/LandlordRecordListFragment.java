/*
 * Shows one match's records in a paged pull-to-refresh list inside a fragment. The match id
 * travels in the arguments, is restored in onCreateView, and is handed to the adapter and to every
 * presenter request. Pull-to-refresh and the empty view's button ask for offset 0, while load-more
 * asks for the stored offset plus pageSize. onRecordList replaces the rows when the returned
 * offset is 0 and appends them otherwise, then sets the footer's load-more and no-more-data
 * states. onRetry closes the loading dialog and both refresh indicators.
 */
package tv.telnevia.vs.game.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.game.events.adapter.LandlordRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class LandlordRecordListFragment extends BaseFragment implements EventApi.EventListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private LandlordRecordAdapter adapter;
    private EventPresenter recordRequester;
    private int matchId;

    /**
     * Offset of the last page received, copied from onRecordList's second argument; it counts
     * rows, since loadNextPage adds pageSize to it.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per request; a returned page shorter than this is read as the end of the
     * list.
     */
    private final int pageSize = 10;

    /**
     * matchId is put into a field and the arguments, and initialView hands it to the adapter, so it has to
     * be set before the view is created.
     */
    public static LandlordRecordListFragment newInstance(int matchId){
        LandlordRecordListFragment landlordRecordListFragment = new LandlordRecordListFragment();
        landlordRecordListFragment.setMatchId(matchId);
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        landlordRecordListFragment.setArguments(args);
        return landlordRecordListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When Android re-creates the fragment, the field is back at 0 but the arguments survive,
        // so the match id is restored from them; the field's current value is only the fallback if
        // the key is missing.
        if (getArguments() != null) {
            matchId = getArguments().getInt("matchId", matchId);
        }
        return inflater.inflate(R.layout.fragment_list_record_landlord, container, false);
    }

    @Override
    protected void initialData() {
        // The fragment passes itself as the listener; requestData and the listeners set in
        // initialEvent rely on this presenter being non-null.
        recordRequester = new EventPresenter(this);
        // This dialog stays up until onRetry dismisses it.
        MonkeyLoadingDialog.displayLoading(mActivity);
        requestData();
    }

    @Override
    protected void initialView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CustomLinearDecoration decoration = new CustomLinearDecoration(mActivity, 0, 8, 1);
        decoration.setSkipLast(false);
        recyclerView.addItemDecoration(decoration);
        // The adapter takes matchId at construction, so onCreateView must already have restored it
        // from the arguments.
        adapter = new LandlordRecordAdapter(matchId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialEvent() {
        // Pull-down always reloads from offset 0, while pull-up fetches the page after the stored
        // offset.
        refreshLayout.setOnRefreshListener((OnRefreshListener) j -> {
            requestData();
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) j -> {
            loadNextPage();
        });
        // The tapped row's room id opens its room record; this.adapter is needed because the
        // lambda's adapter parameter shadows the field.
        adapter.setOnItemClickListener((adapter, view, position) -> MatchNavigator.getInstance().openRoomRecord(mActivity, this.adapter.getData().get(position).getRoomId(), 0));
    }

    private void requestData() {
        // Always offset 0, so the answer takes the first-page branch in onRecordList and replaces
        // the rows instead of appending them.
        recordRequester.showRoundFull(matchId, 4, 0, pageSize);
    }

    // the next page starts at the current offset plus one page
    private void loadNextPage() {
        recordRequester.showRoundFull(matchId, 4, pageIndex + pageSize, pageSize);
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    @Override
    public void onRecordList(RecordListBean recordList, int pageIndex) {
        // Results that arrive once isUnavailable reports true are dropped without touching the
        // views.
        if (isUnavailable()) {
            return;
        }
        // The returned offset is stored before branching so the next load-more builds on it: a
        // returned offset of 10 leads to a request at 20.
        this.pageIndex = pageIndex;
        ArrayList<RecordListBean.ListBean> recordListBeans = recordList.getList();
        if (this.pageIndex == 0) {
            // A new first page clears any no-more-data flag left over from an earlier scroll to
            // the end.
            refreshLayout.resetNoMoreData();
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.setNewData(recordListBeans);
                // a page of 7 rows takes setEnableLoadMore(false); a page of exactly 10 takes setEnableLoadMore(true).
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // A null or empty first page swaps the list for the empty view.
                showEmptyView();
            }
        } else {
            // Later pages are appended; a short page, say 4 rows, marks the end, while a full page
            // of 10 keeps load-more open.
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.addData(recordListBeans);
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty later page also marks the end and keeps the rows already shown.
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onRequestFailed(String method, int errorCode, String msg) {
        // The empty view appears only when the roomInfoList call fails with no rows on screen; any
        // other failure, or a failed load-more over existing rows, leaves the list as it is.
        if(ApiUrls.roomInfoList.equals(method) && adapter.getData().isEmpty()){
            showEmptyView();
        }
    }

    private void showEmptyView(){
        // Clearing the data first lets the adapter fall back to the empty view set below.
        adapter.setNewData(null);

        MatchEmptyView emptyView = new MatchEmptyView(mActivity);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        // The empty view's button retries from offset 0.
        emptyView.getBtnEmpty().setOnClickListener(v -> requestData());
        adapter.setEmptyView(emptyView);
        // Load-more stays off while the list is empty, so pulling up can't ask for a page after an
        // offset with no rows.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRetry() {
        if (isUnavailable()) {
            return;
        }
        // Ends every loading state, whichever one started the request: the dialog, the refresh
        // indicator and the load-more indicator.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each issued call is handed to the base class through addCallToList.
        addCallToList(call);
    }
}
