/*
 * Shows the player's overall record: four summary figures at the top and a looping carousel of
 * per-game record cards below them, with a dot indicator. On start and on pull-to-refresh,
 * loadRecords asks an EventPresenter to reload, and the presenter answers through the
 * EventApi.EventListener callbacks. onRecord fills the figures, and once DataManager returns the
 * game list, applyRecordList filters the cards and feeds them to the pager. pageCount, set by
 * applyRecordList, is shared by the page-change callback and the click handler to fold the pager's
 * position back to a real card index. Tapping a card opens a record list screen chosen by the
 * card's game id.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.game.events.adapter.GameRecordAdapter;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 战绩首页
 */
public class GameRecordActivity extends BaseUIActivity implements EventApi.EventListener {
    /**
     * Launches the screen with no extras, since all of its data comes from the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameRecordActivity.class);
        context.startActivity(intent);
    }

    private ConstraintLayout topLayout;
    private View statusBar;
    private ImageView backButton;
    private NumberRegularTextView value0Text;
    private TextView unit0Text;
    private NumberRegularTextView value1Text;
    private TextView unit1Text;
    private NumberRegularTextView value2Text;
    private TextView unit2Text;
    private NumberRegularTextView value3Text;
    private TextView unit3Text;
    private ViewPager2 viewPager;
    private MagicIndicator indicator;
    private SmartRefreshLayout refreshLayout;

    private GameRecordAdapter adapter;
    private EventPresenter presenter;

    private ScaleCircleNavigator navigator;
    private ViewPager2.PageTransformer pageTransformer;
    /**
     * Scales of a page one full slot away from the centre; transformPage grows them linearly to 1
     * at the centre, and height shrinks more than width.
     */
    private float minScaleY = 0.78f;
    private float minScaleX = 0.86f;
    /**
     * Number of real cards after filtering. It stays 0 until the first list arrives, so the pager
     * callbacks use raw positions and the click handler ignores taps.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_record_home);
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the carousel: it hides the base toolbar, sizes the status-bar spacer to the system
     * status bar, sets up the circle navigator and turns the pager's inner list into a strip whose
     * neighbouring cards peek in.
     */
    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.GONE);
        bindViews();
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        adapter = new GameRecordAdapter();
        navigator = new ScaleCircleNavigator(this);
        navigator.setSelectedCircleColor(getResources().getColor(R.color.color_6D6BFF));
        navigator.setNormalCircleColor(getResources().getColor(R.color.color_25263d));
        navigator.setCircleSpacing(DensityUtils.dipToPx(this, 8.0f));
        navigator.setMaxRadius(DensityUtils.dipToPx(this, 3.0f));
        navigator.setMinRadius(DensityUtils.dipToPx(this, 2.9f));
        indicator.setNavigator(navigator);
        // Posted so that it runs after layout; before measuring, getMeasuredWidth is 0 and the
        // height would come out negative.
        viewPager.post(() -> updateViewPagerHeight());
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Folds the raw pager position onto the real cards, e.g. position 7 with 5 cards
                // becomes dot 2.
                int p = pageCount > 0 ? position % pageCount : position;
                indicator.onPageScrolled(p, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int p = pageCount > 0 ? position % pageCount : position;
                indicator.onPageSelected(p);
            }
        });
        pageTransformer = (page, position) -> transformPage(page, position);
        viewPager.setPageTransformer(pageTransformer);
        // ViewPager2 keeps its RecyclerView as child 0. Padding it 40dp per side with
        // clipToPadding off lets the neighbouring cards show at the edges.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        int padding = DensityUtils.dipToPx(this, 40.0f);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
    }

    private void updateViewPagerHeight() {
        // Card height is 1.4 times the visible card width, which is the pager width minus the 80dp
        // of side padding; e.g. 1080px at density 3 gives (1080 - 240) * 1.4 = 1176px.
        viewPager.getLayoutParams().height = (int) (1.4 * (viewPager.getMeasuredWidth() - DensityUtils.dipToPx(this, 80.0f)));
    }

    /**
     * Pages beyond one slot stay at the minimum scale; within one slot they interpolate linearly
     * to full size at 0. For position -0.5, scaleY = 0.78 + 0.5 * 0.22 = 0.89 and scaleX = 0.86 +
     * 0.5 * 0.14 = 0.93, and +0.5 gives the same by symmetry.
     */
    private void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(minScaleX);
            page.setScaleY(minScaleY);
        } else if (position < 0) {
            float scaleY = minScaleY + (1 + position) * (1 - minScaleY);
            float scaleX = minScaleX + (1 + position) * (1 - minScaleX);
            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
        } else if (position == 0) {
            page.setScaleX(1);
            page.setScaleY(1);
        } else {//position > 0
            float scaleY = minScaleY + (1 - position) * (1 - minScaleY);
            float scaleX = minScaleX + (1 - position) * (1 - minScaleX);
            page.setScaleX(scaleX);
            page.setScaleY(scaleY);
        }
    }

    @Override
    protected void initialData() {
        // The loading dialog is shown only on the first load; pull-to-refresh goes straight to
        // loadRecords, and onRetry dismisses the dialog.
        MonkeyLoadingDialog.displayLoading(this);
        loadRecords();
    }

    private void loadRecords() {
        // The presenter is created lazily and then reused, so the first load and every refresh
        // share one instance.
        if (presenter == null) {
            presenter = new EventPresenter(this);
        }
        presenter.resetAll();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backButton.setOnClickListener(v -> onBackClick(v));
        // Refresh reloads without the dialog; the refresh spinner is stopped only in onRetry.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadRecords();
    }

    /**
     * Opens the record list for the tapped card's game. Ids 1, 4, 6, 7 and 9 have dedicated
     * screens, and any other id goes to GameRecordListActivity with that id.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pageCount == 0) {
            return;
        }
        // Folds the adapter position back to a card index, as the page callbacks do.
        position = position % pageCount;
        if (pageCount <= position) {
            return;
        }
        int gameId = this.adapter.getData().get(position).getGameId();
        if (gameId == 1) {
            PeaceRecordListActivity.start(this);
        } else if (gameId == 4) {
            LandlordRecordListActivity.start(this);
        } else if (gameId == 6) {
            ChessRecordListActivity.start(this);
        } else if (gameId == 7) {
            LolRecordListActivity.start(this);
        } else if (gameId == 9) {
            ClashRoyaleRecordListActivity.start(this);
        } else {
            GameRecordListActivity.start(this, gameId);
        }
    }

    /**
     * Receives the summary from the presenter. The four figures are reset and refilled here from
     * bean.getAll(), while the cards are filled through DataManager's callback.
     */
    @Override
    public void onRecord(RecordBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // The lambda captures bean so that applyRecordList can filter its list once the known
        // games arrive; it may run after the figures below are set.
        DataManager.getInstance().getGames(games -> applyRecordList(bean, games), false);
        // Resetting first keeps a shorter list from a refresh from leaving stale figures or units
        // visible.
        unit0Text.setVisibility(View.GONE);
        unit1Text.setVisibility(View.GONE);
        unit2Text.setVisibility(View.GONE);
        unit3Text.setVisibility(View.GONE);
        value0Text.setText("0");
        value1Text.setText("0");
        value2Text.setText("0");
        value3Text.setText("0");
        ArrayList<RecordBean.ListBean.ParamsBean> allList = bean.getAll();
        // Figures are nested, so figure n is shown only when every earlier entry exists.
        if (allList != null && allList.size() > 0) {
            unit0Text.setVisibility(View.VISIBLE);
            value0Text.setText(allList.get(0).getValue());
            if (allList.size() > 1) {
                unit1Text.setVisibility(View.VISIBLE);
                value1Text.setText(allList.get(1).getValue());
                if (allList.size() > 2) {
                    try {
                        // The third value is in hundredths and is shown with one decimal,
                        // truncated: 1234 becomes 12.34 and then 12.3, and 100 becomes 1. A
                        // non-integer value leaves its unit hidden and its text at 0, and the
                        // fourth figure is still tried.
                        int temp = Integer.parseInt(allList.get(2).getValue());
                        unit2Text.setVisibility(View.VISIBLE);
                        DecimalFormat df = new DecimalFormat("0.#");
                        df.setRoundingMode(RoundingMode.DOWN);
                        value2Text.setText(df.format(temp * 1.0 / 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (allList.size() > 3) {
                        try {
                            int temp = Integer.parseInt(allList.get(3).getValue());
                            unit3Text.setVisibility(View.VISIBLE);
                            value3Text.setText(String.valueOf(temp));
                            // Long figures get a smaller font; 12345678 has 8 digits and drops to
                            // size 15.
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

    /**
     * Drops cards whose game id is not in the known game list, then passes the rest to the
     * adapter, the dot navigator and pageCount. When gameInfos is null or empty, no card is
     * dropped.
     */
    private void applyRecordList(RecordBean bean, List<GameInfo> gameInfos) {
        ArrayList<RecordBean.ListBean> listBeans = bean.getList();
        if (listBeans == null) {
            return;
        }
        boolean isFind = false;
        if (gameInfos != null && gameInfos.size() > 0) {
            // Removal goes through the iterator so that the list can shrink while it is walked; it
            // edits the bean's own list in place.
            for (Iterator<RecordBean.ListBean> iterator = listBeans.iterator(); iterator.hasNext(); ) {
                RecordBean.ListBean listBean = iterator.next();
                int gameId = listBean.getGameId();
                isFind = false;
                for (GameInfo info : gameInfos) {
                    if (info.getGameId() == gameId) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    iterator.remove();
                }
            }
        }
        viewPager.setAdapter(adapter);
        pageCount = listBeans.size();
        adapter.setNewData(listBeans);
        navigator.setCircleCount(listBeans.size());
        navigator.notifyDataSetChanged();
        // The target is a multiple of pageCount, so position % pageCount is 0 and the first card
        // shows; e.g. with 5 cards it lands on 1073741820. With one or two cards the pager keeps
        // its current item.
        if (pageCount > 2) {
            // start near the middle so the pager can be swiped both ways
            final int position = 1073741823 - 1073741823 % pageCount;
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    /**
     * Looks up every view by id. initialView calls it before touching any of these fields.
     */
    private void bindViews() {
        topLayout = (ConstraintLayout) findViewById(R.id.cl_top);
        statusBar = findViewById(R.id.status_bar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        value0Text = (NumberRegularTextView) findViewById(R.id.tv0);
        unit0Text = (TextView) findViewById(R.id.tv_unit0);
        value1Text = (NumberRegularTextView) findViewById(R.id.tv1);
        unit1Text = (TextView) findViewById(R.id.tv_unit1);
        value2Text = (NumberRegularTextView) findViewById(R.id.tv2);
        unit2Text = (TextView) findViewById(R.id.tv_unit2);
        value3Text = (NumberRegularTextView) findViewById(R.id.tv3);
        unit3Text = (TextView) findViewById(R.id.tv_unit3);
        viewPager = (ViewPager2) findViewById(R.id.vp);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }
}
