/*
 * Shows a game record screen with a custom header holding four summary values and a paged list of
 * matches. Each match opens ClashRoyaleRecordDetailActivity with its id and name. loadData asks
 * EventPresenter for the first block of matches and then calls its resetAll. Matches return
 * through onClashRecordList and summary values through onRecord. Paging stores the offset each
 * response reports, so load-more asks for page + pageSize and a failed request leaves page
 * unchanged. An empty first block, or a match-list failure while nothing is shown, replaces the
 * list with an empty view whose button reloads.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.game.events.adapter.ClashRoyaleRecordListAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ClashRecordListBean;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class ClashRoyaleRecordListActivity extends BaseUIActivity implements EventApi.EventListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, ClashRoyaleRecordListActivity.class);
        context.startActivity(intent);
    }

    private int page = 0; //偏移量，从0开始
    private final int pageSize = 10;

    private View statusBar;
    private ImageView backButton;
    private TextView titleView;
    private NumberRegularTextView score0;
    private TextView unit0;
    private NumberRegularTextView score1;
    private TextView unit1;
    private NumberRegularTextView score2;
    private TextView unit2;
    private NumberRegularTextView score3;
    private TextView unit3;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClashRoyaleRecordListAdapter adapter;
    private EventPresenter requester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // The base toolbar is hidden because this layout supplies its own back button and title.
        getToolbar().setVisibility(View.GONE);
        bindViews();

        // Sizes the placeholder view to the system status bar height so the header below it is not
        // drawn under the status bar.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CustomLinearDecoration linearDecoration = new CustomLinearDecoration(this,0 ,8, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(linearDecoration);
        adapter = new ClashRoyaleRecordListAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is shown until data arrives, which also turns load-more off.
        showEmptyView();
    }

    @Override
    protected void initialData() {
        requester = new EventPresenter(this);
        // The title is a fixed literal joined with the game_record string.
        titleView.setText("皇室战争"+getString(R.string.game_record));
        MonkeyLoadingDialog.displayLoading(this);
        loadData();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(this::onBackClick);

        refreshLayout.setOnRefreshListener((OnRefreshListener) this::onRefresh);

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this::onLoadMore);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // page is not advanced here. onClashRecordList sets it from the offset that was actually
        // served, so a failed load-more asks for the same block next time.
        requester.showRoomRange(page + pageSize, pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped match's id and name, which the detail screen reads back as its extras
        // and toolbar title.
        ClashRoyaleRecordDetailActivity.start(this, this.adapter.getItem(position).getMatchId(), this.adapter.getItem(position).getMatchName());
    }

    private void loadData() {
        // Created lazily because the empty view's retry button, wired in initialView, can reach
        // this before initialData has set requester.
        if (requester == null) {
            requester = new EventPresenter(this);
        }
        // Always restarts from offset 0 and then calls resetAll on the presenter. Refresh and the
        // empty view's retry button both come through here.
        requester.showRoomRange(0, pageSize);
        requester.resetAll();
    }
    /********************* 接口返回/回调    *********************/

    @Override
    public void onClashRecordList(ClashRecordListBean bean, int page) {
        if (isDestroy(this)) return;
        // page follows the offset reported with this response.
        this.page = page;
        ArrayList<ClashRecordListBean.ListBean> list = bean.getList();
        if (this.page == 0) {
            // A first block clears any earlier no-more-data state. A short first block, such as 6
            // rows against pageSize 10, turns load-more off entirely, and an empty one restores
            // the empty view.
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
                showEmptyView();
            }
        } else {
            // Later blocks are appended. A short or empty block shows no more data, and a full
            // block keeps load-more open.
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
    public void onRecord(RecordBean data) {
        if (isDestroy(this)) return;
        // Every call first resets all four slots to a hidden unit and "0", so a value missing from
        // this answer does not keep a figure from an earlier one.
        unit0.setVisibility(View.GONE);
        unit1.setVisibility(View.GONE);
        unit2.setVisibility(View.GONE);
        unit3.setVisibility(View.GONE);

        score0.setText("0");
        score1.setText("0");
        score2.setText("0");
        score3.setText("0");

        ArrayList<RecordBean.ListBean.ParamsBean> paramsBeanList = null;
        ArrayList<RecordBean.ListBean> listBeans = data.getList();
        if (listBeans != null && listBeans.size() > 0){
            for (RecordBean.ListBean bean : listBeans) {
                // Uses the params of the first entry whose game id is 9. If no entry matches, or
                // its params are empty, the header stays at zeros.
                if (bean.getGameId() == 9){
                    paramsBeanList = bean.getParams();
                    break;
                }
            }
        }
        if (paramsBeanList != null && paramsBeanList.size() > 0){
            unit0.setVisibility(View.VISIBLE);
            // The first and second params are shown as the text the server sent. Each later slot
            // is filled only when all earlier params exist.
            score0.setText(paramsBeanList.get(0).getValue());
            if (paramsBeanList.size() > 1){
                unit1.setVisibility(View.VISIBLE);
                score1.setText(paramsBeanList.get(1).getValue());
                if (paramsBeanList.size() > 2){
                    try {
                        // The third value is an integer in hundredths. 5678 becomes 56.78, which
                        // "0.#" with RoundingMode.DOWN shows as 56.7, and 5600 shows as 56. If the
                        // text does not parse, the exception is printed, unit2 stays hidden,
                        // score2 stays "0", and the fourth value is still tried.
                        int scoreZ2 = Integer.parseInt(paramsBeanList.get(2).getValue());
                        unit2.setVisibility(View.VISIBLE);
                        DecimalFormat df = new DecimalFormat("0.#");
                        df.setRoundingMode(RoundingMode .DOWN);
                        score2.setText(df.format(scoreZ2 * 1.0 / 100));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (paramsBeanList.size() > 3){
                        try {
                            // The fourth value is parsed and printed back as a plain integer, so
                            // "007" shows as 7. A parse failure leaves that slot at "0" with its
                            // unit hidden.
                            int scoreZ3 = Integer.parseInt(paramsBeanList.get(3).getValue());
                            unit3.setVisibility(View.VISIBLE);
                            score3.setText(String.valueOf(scoreZ3));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFailed(String api, int code, String msg) {
        if (isDestroy(this)) return;
        // Only errors for ApiUrls.hszzMatchList switch this screen to the empty view, and only
        // while no rows are shown.
        if (ApiUrls.hszzMatchList.equals(api) && adapter.getData().isEmpty()) {
            // The empty view also disables load-more, and its button reruns loadData.
            showEmptyView();
        }
    }

    private void showEmptyView(){
        // Clearing the data lets the adapter show the empty view. A new MatchEmptyView is built on
        // each call.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        emptyView.getBtnEmpty().setOnClickListener(this::onRetryClick);
        adapter.setEmptyView(emptyView);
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
        statusBar = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        score0 = findViewById(R.id.tv0);
        unit0 = findViewById(R.id.tv_unit0);
        score1 = findViewById(R.id.tv1);
        unit1 = findViewById(R.id.tv_unit1);
        score2 = findViewById(R.id.tv2);
        unit2 = findViewById(R.id.tv_unit2);
        score3 = findViewById(R.id.tv3);
        unit3 = findViewById(R.id.tv_unit3);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
    }
}
