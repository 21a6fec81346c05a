/*
 * Shows the paged room records of one match, identified by the id and title that start puts into
 * the intent, and lets the user open an opponent's card scheme link in another app. Rows come from
 * EventPresenter.showRoomDetail and return through onClashRecordDetailList. That callback stores
 * the offset the response reports and uses it to choose between replacing and appending. An empty
 * first block, or a room-list failure while nothing is shown, swaps in an empty view whose button
 * reloads from offset 0. A successful link launch is only recorded here and is reported by a toast
 * when the activity becomes visible again.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.game.events.adapter.ClashRoyaleRecordDetailAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ClashRecordDetailListBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ClashRoyaleRecordDetailActivity extends BaseUIActivity implements EventApi.EventListener {

    /**
     * initialData reads these extras back, and the id falls back to 0 when the extra is missing.
     */
    public static void start(Context context, int value, String title){
        Intent intent = new Intent(context, ClashRoyaleRecordDetailActivity.class);
        intent.putExtra("match_id", value);
        intent.putExtra("match_name", title);
        context.startActivity(intent);
    }

    private int matchId;

    private int page = 0; //偏移量，从0开始
    private final int pageSize = 10;
    /**
     * Set after the deck link is launched. onStart reads and clears it, so the success toast
     * appears once, after the user returns.
     */
    private boolean copySucceeded = false;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClashRoyaleRecordDetailAdapter adapter;
    private EventPresenter requester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_clash_royale_record_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on the first launch, but the flag is true only after onItemChildClick
        // has started a link.
        if (copySucceeded) {
            copySucceeded = false;
            ToastUtil.showToast(getString(R.string.clash_copy_succeed));
        }
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        bindViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomLinearDecoration linearDecoration = new CustomLinearDecoration(this, 0, 12, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(linearDecoration);
        adapter = new ClashRoyaleRecordDetailAdapter();
        recyclerView.setAdapter(adapter);
        // Starts with the empty view so the list area is not blank before the first answer; this
        // also keeps load-more off until data arrives.
        showEmptyView();
    }

    @Override
    protected void initialData() {
        matchId = getIntent().getIntExtra("match_id", 0);
        String matchName = getIntent().getStringExtra("match_name");
        getToolbar().setMiddleTitle(matchName);
        requester = new EventPresenter(this);
        MonkeyLoadingDialog.displayLoading(this);
        loadData();
    }

    @Override
    protected void initialEvent() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The next offset is computed from page without changing it. page only moves when
        // onClashRecordDetailList reports the offset it served, so after a failed load-more a
        // retry asks for the same block.
        requester.showRoomDetail(matchId, page + pageSize, pageSize);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_copy){
            ClashRecordDetailListBean.ListBean bean = this.adapter.getItem(position);
            ClashRecordDetailListBean.ListBean.UserDataDTO dataDTO = bean.getOpponentData();
            // Does nothing when the row has no opponent data or its scheme is empty.
            if (dataDTO != null && !TextUtils.isEmpty(dataDTO.getCardsScheme())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(dataDTO.getCardsScheme());
                intent.setData(uri);
                // Checks first that some activity can handle the URI. With no handler, or if
                // startActivity throws, the failure toast is shown and copySucceeded stays false.
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        startActivity(intent);
                        copySucceeded = true;
                    } catch (Exception e) {
                        ToastUtil.showToast(getString(R.string.clash_copy_failed));
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.clash_copy_failed));
                }
            }
        }
    }

    private void loadData() {
        // Created lazily because the empty view's retry button, wired in initialView, can call
        // this before initialData has set requester.
        if (requester == null) {
            requester = new EventPresenter(this);
        }
        // Always asks for offset 0, so refresh and retry both restart from the first block.
        requester.showRoomDetail(matchId, 0, pageSize);
    }
    /********************* 接口返回/回调    *********************/

    @Override
    public void onClashRecordDetailList(ClashRecordDetailListBean bean, int page) {
        if (isDestroy(this)) return;
        // page follows the offset of this response, not of the latest request.
        this.page = page;
        ArrayList<ClashRecordDetailListBean.ListBean> list = bean.getList();
        if (this.page == 0) {
            // A first block clears any earlier no-more-data state. A short first block turns
            // load-more off entirely instead of marking it finished: 6 rows with pageSize 10 means
            // no load-more footer.
            refreshLayout.resetNoMoreData();
            if (null != list && list.size() > 0) {
                adapter.setNewData(list);
                if (list.size() < pageSize) {
                    //没有更多数据
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty or null first block resets the screen to the empty view.
                showEmptyView();
            }
        } else {
            // Later blocks are appended. For example, 4 rows at offset 10 are added and the footer
            // shows no more data, while 10 rows keep load-more open; an empty block also ends
            // paging.
            if (null != list && list.size() > 0) {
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

    @Override
    public void onRequestFailed(String api, int code, String msg) {
        if (isDestroy(this)) return;
        // Only errors reported for ApiUrls.hszzRoomList replace the list with the empty view, and
        // only while no rows are shown; other APIs are ignored here.
        if (ApiUrls.hszzRoomList.equals(api) && adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView(){
        // Clearing the data lets the adapter show the empty view. A new MatchEmptyView is built on
        // each call.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.temp_no_opposing_sides_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        emptyView.getBtnEmpty().setOnClickListener(this::onRetryClick);
        adapter.setEmptyView(emptyView);
        // Load-more stays off until a full first block turns it back on.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRetryClick(View view) {
        loadData();
    }

    @Override
    public void onRetry() {
        if (isDestroy(this)) return;
        // Ends the loading dialog and whichever of refresh or load-more is running.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Hands each outgoing call to the base class through addCallToList.
        addCallToList(call);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
    }
}
