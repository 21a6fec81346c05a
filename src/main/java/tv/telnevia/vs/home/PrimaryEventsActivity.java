/*
 * Shows a paged list of matches for one event category, with a locked side drawer of tag filters
 * for room mode, server and time slot, plus an optional "filter" checkbox. start sends categories
 * whose game id is 1 to PeaceMatchActivity and starts this screen for every other category,
 * passing the category and a source code in a Bundle. initialView reads those extras and wires the
 * toolbar, refresh layout, list and drawer tags. initialData creates the paginator and loads the
 * first page. Every pull-to-refresh, load-more, checkbox toggle, tag change and reset ends in
 * loadEvents, which builds the request from the current view state. The Paginator then chooses
 * whether the response replaces the list, is appended to it or ends it.
 */
package tv.telnevia.vs.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.HomeGameEventsAdapter;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.tag.TagAdapter;
import tv.telnevia.vs.view.tag.TagFlexboxLayout;
import tv.telnevia.vs.view.tag.TagView;

/**
 * 小类型的赛事列表
 */
public class PrimaryEventsActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Swiping cannot open it because initialView locks it closed, so it opens and closes only
     * through ViewUtils.toggleDrawer in onClick.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    private TopToolbar toolbar;
    private SmartRefreshLayout refreshLayout;
    private HomeGameEventsAdapter adapter;
    private CheckBox filterCheckBox;

    private RecyclerView recyclerView;
    /**
     * Read from the "extra_params" extra. When it is null, initialView returns before any view is
     * wired.
     */
    private EventsCategoryEntity category;
    /**
     * Tracks the paging offset. It is created in initialData, and loadEvents reads it on every
     * request.
     */
    private Paginator<GameEvent> eventPager;
    /**
     * Text form of the category cid, sent as "cid". For example, cid 15 becomes "15".
     */
    private String categoryId;
    /**
     * A value of 2 shows the check row and starts the filter checkbox checked.
     */
    private int source;

    private TagFlexboxLayout modeLayout;
    private TagFlexboxLayout serverLayout;
    private TagFlexboxLayout timeLayout;

    /**
     * Filled in the order mode, server, time by initFilterViews. It is used both to bind the
     * shared listener and to clear every selection on reset.
     */
    private List<TagFlexboxLayout> filterLayouts = new ArrayList<>();

    /**
     * Shared by all three tag layouts. Any check change reloads from the first page and then
     * updates the filter icon's selected state.
     */
    private TagFlexboxLayout.OnCheckChangeListener filterChangeListener = new TagFlexboxLayout.OnCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean isChecked, int position) {
            loadEvents(true);
            refreshFilterState();
        }
    };

    /**
     * Both the cid and the source must be in the Bundle, under the keys that initialView reads.
     */
    public static void start(EventsCategoryEntity category, int source) {
        if (category.getGameId() == 1) {
            // Game id 1 never opens this screen: the cid is narrowed to int and passed with 1.
            PeaceMatchActivity.start((int) category.getCid(), 1);
            return;
        }

        Bundle bd = new Bundle();
        bd.putParcelable("extra_params", category);
        bd.putInt("source", source);
        ActivityUtils.startActivity(bd, PrimaryEventsActivity.class);
    }

    @Override
    protected void initialView() {
        // The keys read here must match the ones start puts in the Bundle.
        Bundle bd = getIntent().getExtras();
        category = bd.getParcelable("extra_params");
        source = bd.getInt("source");
        // On an early return, toolbar stays null. updateTitle and refreshFilterState check for
        // that.
        if (category == null)
            return;

        categoryId = category.getCid() + "";
        // Sizes the status bar spacer to the system status bar height so the content starts below
        // it.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());

        //筛选
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar = findViewById(R.id.title_bar);
        updateTitle(category.getCollectionName());
        // The filter icon opens the drawer only for game ids 1 to 4. For other games it is hidden,
        // although the drawer and its tags are still built.
        if (category.getGameId() == 1 ||
                category.getGameId() == 2 ||
                category.getGameId() == 3 ||
                category.getGameId() == 4) {
            toolbar.setRightTitleDrawable(R.drawable.sel_coach_filter);
            toolbar.getRightTitle().setOnClickListener(this);
            toolbar.getRightTitle().setVisibility(View.VISIBLE);
        } else {
            toolbar.getRightTitle().setVisibility(View.GONE);
        }
        filterCheckBox = findViewById(R.id.cb);

        //赛事列表
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more appends the next page (refresh false). Pull-to-refresh restarts from the first
        // page (refresh true).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadEvents(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadEvents(true);
            }
        });
        // With source 2 the checkbox is shown and checked, so the first request already sends
        // is_filter 1.
        findViewById(R.id.check_layout).setVisibility(source == 2 ? View.VISIBLE : View.GONE);
        filterCheckBox.setChecked(source == 2);
        filterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle does not load directly. It starts the refresh layout's refresh, whose
                // onRefresh above calls loadEvents(true).
                refreshLayout.autoRefresh();
            }
        });
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeGameEventsAdapter(new ArrayList<GameEvent>());
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(this, R.drawable.ic_empty_no_events, getString(R.string.no_events)));
        recyclerView.setAdapter(adapter);
        // Items animate each time they come into view, not only the first time. The first four
        // items are never animated.
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation(new SlideInBottomAnimation());
        adapter.setNotDoAnimationCount(4);
        // The lambda parameter shadows the field, which is why onItemClick reads this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        //赛事筛选
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        initFilterViews();
    }

    /**
     * Clicks that AppUtils.isRapidClick flags are dropped. Otherwise the match detail opens with
     * the match id, 0, and the category's cid and name.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isRapidClick())
            return;
        GameEvent event = this.adapter.getItem(position);
        MatchNavigator.getInstance().openMatchDetail(mContext, event.getMatchId(), 0, category.getCid(), category.getCollectionName());
    }

    /**
     * Each tag's position in its GameConfig list becomes the number loadEvents sends, so the order
     * of those lists decides the request values.
     */
    private void initFilterViews() {
        //筛选菜单
        View header = navigationView.getHeaderView(0);

        // Room mode and server tags use the small tag layout. Time slots use the big one.
        modeLayout = header.findViewById(R.id.mode_layout);
        modeLayout.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getRoomModes()) {
            @Override
            public View getView(TagView parent, String p, int position) {
                return createSmallTagView(parent, p);
            }
        });
        serverLayout = header.findViewById(R.id.server_layout);
        serverLayout.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getServers()) {
            @Override
            public View getView(TagView parent, String p, int position) {
                return createSmallTagView(parent, p);
            }
        });
        timeLayout = header.findViewById(R.id.time_layout);
        timeLayout.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getTimeSlots()) {
            @Override
            public View getView(TagView parent, String p, int position) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_coach_filter_tag_big, parent, false);
                textView.setText(p);
                return textView;
            }
        });

        filterLayouts.add(modeLayout);
        filterLayouts.add(serverLayout);
        filterLayouts.add(timeLayout);

        bindFilterListeners();

        // These buttons are looked up on the activity, not on the header that the tag layouts came
        // from.
        Button btnReset = (Button) findViewById(R.id.btn_reset);
        Button btn = (Button) findViewById(R.id.btn);

        btnReset.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * Gives every filter layout the same listener, so a change in any one of them triggers the
     * same reload.
     */
    private void bindFilterListeners() {
        if (ObjectUtils.isNotEmpty(filterLayouts)) {
            ListIterator<TagFlexboxLayout> it = filterLayouts.listIterator();
            while (it.hasNext()) {
                TagFlexboxLayout layout = it.next();
                layout.setOnCheckChangeListener(filterChangeListener);
            }
        }
    }

    /**
     * Inflated without attaching to parent, so the tag layout can add the view itself.
     */
    private View createSmallTagView(TagView parent, String text) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_coach_filter_tag_small, parent, false);
        textView.setText(text);
        return textView;
    }

    /**
     * The drawer button and the toolbar filter icon only toggle the drawer. Each tag change has
     * already reloaded the list, so closing the drawer needs no extra load. Reset clears every
     * layout, then reloads once and updates the icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn: {
                ViewUtils.toggleDrawer(drawerLayout);
                break;
            }
            case R.id.txt_right_title: {
                ViewUtils.toggleDrawer(drawerLayout);
                break;
            }
            case R.id.btn_reset: {
                ViewUtils.clearAllSelections(filterLayouts);
                loadEvents(true);
                refreshFilterState();
                break;
            }
        }
    }

    @Override
    protected void initialEvent() {
        // After the base setup, the filter icon's selected state is set from any tags already
        // checked.
        super.initialEvent();
        //默认筛选
        refreshFilterState();
    }

    /**
     * The toolbar icon is shown as selected when at least one of the three layouts has a checked
     * tag. toolbar is null only after an early return, when the layouts were never built, so the
     * guard also keeps them from being read.
     */
    private void refreshFilterState() {
        if (toolbar != null)
            toolbar.getRightTitle().setSelected(ViewUtils.hasCheckedItems(modeLayout) || ViewUtils.hasCheckedItems(serverLayout) || ViewUtils.hasCheckedItems(timeLayout));
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Created here before the first loadEvents, because loadEvents calls
        // eventPager.updateOffset on every request.
        eventPager = new Paginator<>();
        loadEvents(true);
    }

    /**
     * Each filter sends the first checked position plus one and is omitted when that sum is not
     * positive. For example, a first checked position of -1 gives 0 and no parameter.
     */
    private void loadEvents(boolean refresh) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.collectionMatchList);

        builder.addParam("cid", categoryId); //归类分类ID
        // Sends 1 only when the checkbox exists and is checked, and 0 otherwise.
        builder.addParam("is_filter", filterCheckBox != null && filterCheckBox.isChecked() ? 1 : 0);
        int roomMode = ViewUtils.getFirstCheckedPosition(modeLayout) + 1;
        // Position 1 (the second mode tag) would send 2, but it is sent as 4. Positions 0 and 2
        // send 1 and 3.
        roomMode = roomMode == 2 ? 4 : roomMode;
        if (roomMode > 0)
            builder.addParam("room_mode", roomMode); //赛事模式
        // For example, the third server tag (position 2) sends server_id 3.
        int server = ViewUtils.getFirstCheckedPosition(serverLayout) + 1;
        if (server > 0)
            builder.addParam("server_id", server); //服务器ID
        int timeSlot = ViewUtils.getFirstCheckedPosition(timeLayout) + 1;
        if (timeSlot > 0)
            builder.addParam("time_slot", timeSlot); //时间段

        // refresh decides, through updateOffset, whether skip starts over or moves forward. limit
        // comes from the paginator's page size.
        builder.addParam("skip", eventPager.updateOffset(refresh))
                .addParam("limit", eventPager.getPageSizeText())
                .build()
                .enqueue(new HttpCallback<ResultData<EventsCategoryEntity>>() {
                    @Override
                    public void onSuccess(ResultData<EventsCategoryEntity> result, String msg, int code) {
                        onResult((ResultData) result, msg, code);
                    }

                    public void onResult(ResultData<EventsCategoryEntity> result, String msg, int code) {
                        // Any code other than 0 goes to onFail with the callback's code and
                        // message, which only stops the spinners.
                        if (result.getCode() == 0) {
                            EventsCategoryEntity category = result.getData();
                            // A non-empty collection name from the server replaces the title taken
                            // from the intent.
                            updateTitle(category.getCollectionName());
                            // The Paginator decides from its offset state and the returned list
                            // which of these callbacks run.
                            eventPager.dispatchRefresh(category.getcList(), new Paginator.LoadCallback() {
                                @Override
                                public void onRefreshStart() {
                                    // Stops the refresh spinner and clears the no-more-data flag,
                                    // so that load-more works again after a refresh.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Clears the adapter's list in place so that the empty view
                                    // set in initialView shows.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRefreshSuccess(List list) {
                                    adapter.setNewData(list);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    // Stops the load-more spinner and marks the end of the list,
                                    // so no further load-more requests start.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List list) {
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List list) {
                                    // Stops the spinner before appending the new page.
                                    refreshLayout.finishLoadMore();
                                    adapter.addData(list);
                                }
                            });
                        } else {
                            onFail(code, msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Stops both the refresh and the load-more spinners. The current rows stay
                        // as they are.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);
                    }
                });
    }

    /**
     * A null toolbar means initialView returned early. Titles rejected by StringUtils.isEmpty leave the current
     * text.
     */
    private void updateTitle(String title) {
        if (toolbar == null) return;
        if (!StringUtils.isEmpty((CharSequence) title))
            toolbar.getMiddleTitle().setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_primary_events;
    }

}
