/*
 * Shows one game's record summary in a header of four values and the game's rounds as a paged
 * pull-to-refresh list, with its own status-bar spacer and back button in place of the toolbar.
 * The views are found in initViews during initialView, and the list starts out showing the empty
 * view. onRecord fills the header from the params of the first entry whose game id matches gameId,
 * and onRecordList replaces or appends rows by the returned offset. Load-more calls
 * showRoundDetail with the stored offset plus pageSize, pull-to-refresh and the empty view's
 * button go to requestData, and onRetry closes the loading dialog and indicators.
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
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.game.events.adapter.GameRecordListAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.MatchEmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class LolRecordListActivity extends BaseUIActivity implements EventApi.EventListener {
    private View statusBarView;
    private ImageView backButton;
    private TextView titleView;
    private NumberRegularTextView value0View;
    private TextView unit0View;
    private NumberRegularTextView value1View;
    private TextView unit1View;
    private NumberRegularTextView value2View;
    private TextView unit2View;
    private NumberRegularTextView value3View;
    private TextView unit3View;


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private GameRecordListAdapter adapter;
    private EventPresenter recordRequester;
    /**
     * Set in initialData; used both to pick the header's stats entry and in load-more requests.
     */
    private int gameId;

    /**
     * Offset of the last page received from onRecordList; onLoadMore adds pageSize to it.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;

    public static void start(Context context) {
        Intent intent = new Intent(context, LolRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        // The toolbar is hidden, and the layout's own title bar sits under a spacer sized to the
        // status bar.
        getToolbar().setVisibility(View.GONE);
        // Must run first, since every view field used below and in initialData is assigned there.
        initViews();
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GameRecordListAdapter();
        recyclerView.setAdapter(adapter);
        // Until a first page arrives, the list shows the empty view with load-more off.
        showEmptyView();
    }

    @Override
    protected void initialData() {
        recordRequester = new EventPresenter(this);
        gameId = 7;
        // The title is the name GameInfo gives for the same id, followed by the game_record
        // string.
        String gameTitle = GameInfo.getNameById(7);
        titleView.setText(gameTitle + getString(R.string.game_record));
    }

    @Override
    protected void initialEvent() {
        // The back button simply closes the activity.
        backButton.setOnClickListener(this::onBackClick);
        refreshLayout.setOnRefreshListener((OnRefreshListener) j -> {
            onRefresh(j);
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) j -> {
            onLoadMore(j);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout j) {
        requestData();
    }

    // the next page starts at the current offset plus one page
    private void onLoadMore(RefreshLayout j) {
        // Uses gameId and the stored offset: a returned offset of 10 leads to a request at 20.
        recordRequester.showRoundDetail(gameId, pageIndex + pageSize, pageSize);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's own game id picks the data screen when it is 5; otherwise the
        // activity's gameId chooses between the classic and the regular room record.
        if (this.adapter.getData().get(position).getGameId() == 5) {
            BrawlStarsDataActivity.start(this, this.adapter.getData().get(position).getRoomId());
        } else if (gameId == 1) {
            MatchNavigator.getInstance().openClassicRoomRecord(this, this.adapter.getData().get(position).getRoomId());
        } else {
            MatchNavigator.getInstance().openRoomRecord(this, this.adapter.getData().get(position).getRoomId(), 0);
        }
    }

    private void requestData() {
        // Creates the presenter if none exists yet, since the empty view's button can call this
        // method.
        if (recordRequester == null) {
            recordRequester = new EventPresenter(this);
        }
        // Stops the pull-to-refresh indicator that led here.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onRecordList(RecordListBean recordList, int pageIndex) {
        // Results arriving after the activity is destroyed are dropped.
        if (isDestroy(this)) {
            return;
        }
        // Stored before branching, so the next load-more builds on it.
        this.pageIndex = pageIndex;
        ArrayList<RecordListBean.ListBean> recordListBeans = recordList.getList();
        if (this.pageIndex == 0) {
            refreshLayout.resetNoMoreData();
            // A first page with rows replaces the empty view; fewer than 10 rows disables
            // load-more.
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.setNewData(recordListBeans);
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                showEmptyView();
            }
        } else {
            // Later pages are appended; a short page such as 3 rows marks the end, while a full
            // page keeps load-more open.
            if (recordListBeans != null && recordListBeans.size() > 0) {
                adapter.addData(recordListBeans);
                if (recordListBeans.size() < this.pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty later page marks the end and keeps the rows already shown.
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    @Override
    public void onRecord(RecordBean recordBean) {
        if (isDestroy(this)) {
            return;
        }
        // Every call starts from four hidden units and four "0" values, so a missing or short
        // stats list leaves zeros behind.
        unit0View.setVisibility(View.GONE);
        unit1View.setVisibility(View.GONE);
        unit2View.setVisibility(View.GONE);
        unit3View.setVisibility(View.GONE);
        value0View.setText("0");
        value1View.setText("0");
        value2View.setText("0");
        value3View.setText("0");

        // Stays null when no entry matches gameId, which leaves all four values at "0".
        ArrayList<RecordBean.ListBean.ParamsBean> recordDataList = null;
        ArrayList<RecordBean.ListBean> listBeans = recordBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            for (RecordBean.ListBean bean : listBeans) {
                // Only the first entry with the matching game id is used.
                if (bean.getGameId() == gameId) {
                    recordDataList = bean.getParams();
                    break;
                }
            }
        }

        // The params are read by position, and each later value is shown only if the list holds
        // enough entries.
        if (recordDataList != null && recordDataList.size() > 0) {
            unit0View.setVisibility(View.VISIBLE);
            value0View.setText(recordDataList.get(0).getValue());
            if(recordDataList.size() > 1){
                unit1View.setVisibility(View.VISIBLE);
                value1View.setText(recordDataList.get(1).getValue());
                if(recordDataList.size() > 2){
                    // The third value is parsed as a whole number and divided by 100; a value that
                    // fails to parse keeps "0" with its unit hidden.
                    try {
                        int winRate = Integer.parseInt(recordDataList.get(2).getValue());
                        unit2View.setVisibility(View.VISIBLE);
                        DecimalFormat df = new DecimalFormat("0.#");
                        df.setRoundingMode(RoundingMode.DOWN);
                        // With "0.#" and RoundingMode.DOWN, 5678 becomes 56.78 and shows as
                        // "56.7", and 5000 shows as "50".
                        value2View.setText(df.format(winRate * 1.0 / 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Checked whether or not the third value parsed.
                    if(recordDataList.size() > 3){
                        try {
                            int winMoney = Integer.parseInt(recordDataList.get(3).getValue());
                            unit3View.setVisibility(View.VISIBLE);
                            value3View.setText(String.valueOf(winMoney));
                            // Text over 7 characters drops to size 15: 12345678 has 8 digits and
                            // takes 15, while 1234567 keeps 20.
                            if (value3View.getText().length() > 7) {
                                value3View.setTextSize(15);
                            } else {
                                value3View.setTextSize(20);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


    }

    @Override
    public void onRequestFailed(String method, int errorCode, String msg) {
        // The empty view appears only when the roomInfoList call fails with no rows listed; other
        // failures leave the list as it is.
        if(ApiUrls.roomInfoList.equals(method) && adapter.getData().isEmpty()){
            showEmptyView();
        }
    }

    private void showEmptyView(){
        // With the data cleared, the adapter shows the empty view set below.
        adapter.setNewData(null);

        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        // The button leads to requestData, the same path as pull-to-refresh.
        emptyView.getBtnEmpty().setOnClickListener(v -> requestData());
        adapter.setEmptyView(emptyView);
        // Load-more is off while nothing is listed.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRetry() {
        if (isDestroy(this)) {
            return;
        }
        // Ends the dialog and both indicators, whichever one was running.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        // Each issued call goes to the base class through addCallToList.
        addCallToList(call);
    }

    /**
     * Assigns every view field from the layout set in onCreate; initialView calls it before
     * anything else touches these views.
     */
    private void initViews() {
        statusBarView = findViewById(R.id.status_bar);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        value0View = findViewById(R.id.tv0);
        unit0View = findViewById(R.id.tv_unit0);
        value1View = findViewById(R.id.tv1);
        unit1View = findViewById(R.id.tv_unit1);
        value2View = findViewById(R.id.tv2);
        unit2View = findViewById(R.id.tv_unit2);
        value3View = findViewById(R.id.tv3);
        unit3View = findViewById(R.id.tv_unit3);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
    }
}
