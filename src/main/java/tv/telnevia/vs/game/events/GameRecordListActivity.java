/*
 * Shows one game's record: four summary figures and a paged list of matches, for the game id
 * passed to start. loadRecords asks the EventPresenter for the first page through showRoundDetail
 * and then calls resetAll. Results come back through onRecordList, which replaces or appends rows
 * according to the offset and toggles load-more, and onRecord, which fills the figures from the
 * entry for this game. Load-more requests the page at pageOffset + pageSize, and pageOffset
 * changes only when a page arrives. An empty first page or a failed list request with no rows
 * shown brings up an empty view whose button reloads.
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

/**
 * 单个游戏的战绩记录
 */
public class GameRecordListActivity extends BaseUIActivity implements EventApi.EventListener {
    /**
     * The game id travels as the "game_id" extra; initialData falls back to 1 when it is missing.
     */
    public static void start(Context context, int gameId) {
        Intent intent = new Intent(context, GameRecordListActivity.class);
        intent.putExtra("game_id", gameId);
        context.startActivity(intent);
    }

    private View statusBar;
    private ImageView backButton;
    private TextView titleText;
    private NumberRegularTextView value0Text;
    private TextView unit0Text;
    private NumberRegularTextView value1Text;
    private TextView unit1Text;
    private NumberRegularTextView value2Text;
    private TextView unit2Text;
    private NumberRegularTextView value3Text;
    private TextView unit3Text;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private GameRecordListAdapter adapter;
    private EventPresenter presenter;
    /**
     * Offset of the last page received, set in onRecordList; load-more asks for the page after it.
     */
    private int pageOffset = 0;
    private final int pageSize = 10;
    private int gameId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameRecordListAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the game id and sets the title to the game's name followed by the record label before
     * the first load.
     */
    @Override
    protected void initialData() {
        presenter = new EventPresenter(this);
        gameId = getIntent().getIntExtra("game_id", 1);
        String name = GameInfo.getNameById(gameId);
        titleText.setText(name + getString(R.string.game_record));
        MonkeyLoadingDialog.displayLoading(this);
        loadRecords();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(v -> onBackClick(v));
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next 10 rows; e.g. after the page at offset 10 arrives, this requests
        // offset 20.
        presenter.showRoundDetail(gameId, pageOffset + pageSize, pageSize);
    }

    /**
     * Rows with game id 5 open their own data screen by room id, whatever game this screen shows.
     * Otherwise game 1 uses its own match detail, and every other game uses the general one with 0
     * as the last argument.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getData().get(position).getGameId() == 5) {// 荒野乱斗
            BrawlStarsDataActivity.start(this, this.adapter.getData().get(position).getRoomId());
            return;
        }
        if (gameId == 1) {
            MatchNavigator.getInstance().showPeaceMatchDetail(this, this.adapter.getData().get(position).getRoomId());
        } else {
            MatchNavigator.getInstance().showMatchDetail(this, this.adapter.getData().get(position).getRoomId(), 0);
        }
    }

    private void loadRecords() {
        if (presenter == null) {
            presenter = new EventPresenter(this);
        }
        // Always restarts at offset 0, so a refresh or a retry replaces the list instead of
        // appending to it.
        presenter.showRoundDetail(gameId, 0, pageSize);
        presenter.resetAll();
    }

    @Override
    public void onRecordList(RecordListBean bean, int offset) {
        if (isDestroy(this)) {
            return;
        }

        pageOffset = offset;
        ArrayList<RecordListBean.ListBean> listBeans = bean.getList();
        if (pageOffset == 0) {
            refreshLayout.resetNoMoreData();
            if (listBeans != null && listBeans.size() > 0) {
                adapter.setNewData(listBeans);
                if (listBeans.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else {
                showEmptyView();
            }
        } else {
            // A later page is appended. A short or empty page marks the end, so the footer shows
            // no more data, while a full page of 10 keeps load-more open.
            if (listBeans != null && listBeans.size() > 0) {
                adapter.addData(listBeans);
                if (listBeans.size() < 10) {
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
    public void onRecord(RecordBean bean) {
        if (isDestroy(this)) {
            return;
        }
        unit0Text.setVisibility(View.GONE);
        unit1Text.setVisibility(View.GONE);
        unit2Text.setVisibility(View.GONE);
        unit3Text.setVisibility(View.GONE);
        value0Text.setText("0");
        value1Text.setText("0");
        value2Text.setText("0");
        value3Text.setText("0");
        // Takes the params of the first entry whose game id matches this screen; if none matches,
        // the figures stay at 0 with their units hidden.
        ArrayList<RecordBean.ListBean> listBeans = bean.getList();
        ArrayList<RecordBean.ListBean.ParamsBean> listBeanList = null;
        if (listBeans != null && listBeans.size() > 0) {
            for (RecordBean.ListBean listBean : listBeans) {
                if (listBean.getGameId() == gameId) {
                    listBeanList = listBean.getParams();
                    break;
                }
            }
        }
        if (listBeanList != null && listBeanList.size() > 0) {
            unit0Text.setVisibility(View.VISIBLE);
            value0Text.setText(listBeanList.get(0).getValue());
            if (listBeanList.size() > 1) {
                unit1Text.setVisibility(View.VISIBLE);
                value1Text.setText(listBeanList.get(1).getValue());
                if (listBeanList.size() > 2) {
                    try {
                        // Same format as the home screen: the value is in hundredths and truncated
                        // to one decimal, so 1299 shows as 12.9.
                        int temp = Integer.parseInt(listBeanList.get(2).getValue());
                        unit2Text.setVisibility(View.VISIBLE);
                        DecimalFormat df = new DecimalFormat("0.#");
                        df.setRoundingMode(RoundingMode.DOWN);
                        value2Text.setText(df.format(temp * 1.0 / 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listBeanList.size() > 3) {
                        try {
                            int temp = Integer.parseInt(listBeanList.get(3).getValue());
                            unit3Text.setVisibility(View.VISIBLE);
                            value3Text.setText(String.valueOf(temp));
                            if (value3Text.getText().length() > 7) {
                                value3Text.setTextSize(15);
                            } else {
                                value3Text.setTextSize(20);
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
    public void onRequestFailed(String apiUrl, int code, String message) {
        // Only a failure of ApiUrls.roomInfoList while no rows are shown shows the empty view.
        // Failures from other endpoints leave the list untouched.
        if (ApiUrls.roomInfoList.equals(apiUrl) && adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    private void showEmptyView() {// 暂无赛事记录
        // Clearing the data lets the adapter display the empty view. Its button reloads from
        // offset 0, and load-more is turned off because there is nothing to page.
        adapter.setNewData(null);
        MatchEmptyView emptyView = new MatchEmptyView(this);
        emptyView.setText(getString(R.string.temp_no_match_record));
        emptyView.setImage(R.drawable.ic_empty_record);
        emptyView.updateView();
        emptyView.getBtnEmpty().setOnClickListener(v -> onRetryClick(v));
        adapter.setEmptyView(emptyView);
        refreshLayout.setEnableLoadMore(false);
    }

    private void onRetryClick(View v) {
        loadRecords();
    }

    @Override
    public void onRetry() {
        // Ends both the refresh and the load-more animation, because either may have started the
        // request.
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    private void bindViews() {
        statusBar = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        value0Text = (NumberRegularTextView) findViewById(R.id.tv0);
        unit0Text = (TextView) findViewById(R.id.tv_unit0);
        value1Text = (NumberRegularTextView) findViewById(R.id.tv1);
        unit1Text = (TextView) findViewById(R.id.tv_unit1);
        value2Text = (NumberRegularTextView) findViewById(R.id.tv2);
        unit2Text = (TextView) findViewById(R.id.tv_unit2);
        value3Text = (NumberRegularTextView) findViewById(R.id.tv3);
        unit3Text = (TextView) findViewById(R.id.tv_unit3);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }
}
