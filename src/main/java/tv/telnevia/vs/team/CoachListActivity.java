/*
 * Shows a paged list of coaches under a banner, with a side drawer of tag groups that filter the
 * list. Every tag check change, and the reset button, reissues a first-page request built from the
 * current selections, so the drawer's OK button only closes it. Each request takes its offset from
 * a Paginator created in initialData. That Paginator's dispatchRefresh routes each response to
 * callbacks that either replace the adapter's rows (refresh) or append to them (load more), while
 * driving the SmartRefreshLayout spinner and no-more-data state. Tapping a row opens that coach's
 * profile.
 */
package tv.telnevia.vs.team;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.Paginator;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.TopToolbar;
import tv.telnevia.vs.data.profile.CoachInfoBean;
import tv.telnevia.vs.home.model.BannerInfo;
import tv.telnevia.vs.home.widgets.HomeBannerDelegate;
import tv.telnevia.vs.profile.CoachProfileActivity;
import tv.telnevia.vs.team.adapter.CoachListAdapter;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;
import tv.telnevia.vs.view.tag.TagAdapter;
import tv.telnevia.vs.view.tag.TagFlexboxLayout;
import tv.telnevia.vs.view.tag.TagView;

public class CoachListActivity extends BaseUIActivity implements View.OnClickListener {
    private DrawerLayout drawerLayout;
    private TopToolbar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeBannerDelegate bannerController;
    /**
     * Holds paging offset and page size; it is null until initialData assigns it, and
     * requestCoaches dereferences it on every call.
     */
    private Paginator<CoachInfoBean> coachListHolder;
    private CoachListAdapter adapter;
    // 侧边栏
    private NavigationView navigationView;
    private TagFlexboxLayout recommTags;
    private TagFlexboxLayout sexTags;
    private TagFlexboxLayout statusTags;
    private TagFlexboxLayout serverTags;
    private TagFlexboxLayout danTags;
    private TagFlexboxLayout priceTags;

    /**
     * The six filter groups in the order initHeaderTags adds them; reset and the filter badge work
     * over this list.
     */
    private List<TagFlexboxLayout> tagLayouts = new ArrayList<>();
    /**
     * Shared listener that routes any check change to onFilterChanged; it reaches the groups only
     * through setTagListeners, while initHeaderTags gives each group its own listener that does
     * the same.
     */
    private TagFlexboxLayout.OnCheckChangeListener tagCheckListener = new TagFlexboxLayout.OnCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean isChecked, int checkedCount) {
            onFilterChanged();
        }
    };

    public static void start() {
        ActivityUtils.startActivity(CoachListActivity.class);
    }

    @Override
    protected void initialView() {
        // Sizes the status_bar placeholder to the device's status bar height so the content starts
        // below it.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // 锁定抽屉滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        titleBar = (TopToolbar) findViewById(R.id.title_bar);
        titleBar.getMiddleTitle().setText(R.string.coach_list);
        titleBar.setRightTitleDrawable(R.drawable.sel_coach_filter);
        // The right title acts as the filter toggle; onClick matches it by R.id.txt_right_title.
        titleBar.getRightTitle().setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        // Pull-down refresh restarts from the first page; load-more asks for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestCoaches(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCoaches(true);
            }
        });

        bannerController = new HomeBannerDelegate(this, 2);
        bannerController.bindView(findViewById(R.id.banner_layout));

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDivider());
        adapter = new CoachListAdapter();
        adapter.setEmptyView(EmptyViewFactory.createDefaultEmptyView(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CoachInfoBean coachInfoBean = adapter.getItem(i);

                // The uid is held as a string and parsed here, so a non-numeric uid throws
                // NumberFormatException.
                CoachProfileActivity.start(mContext, Integer.parseInt(coachInfoBean.getUid()));
            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        initHeaderTags();
    }

    /**
     * Fills the drawer header's six tag groups from GameConfig option lists and hooks each one to
     * onFilterChanged. Recommend, sex and status get small tags plus a setUncheckable(false) call;
     * server gets small tags without that call; dan and price use the big tag layout.
     */
    private void initHeaderTags() {
        View headerView = navigationView.getHeaderView(0);
        recommTags = (TagFlexboxLayout) headerView.findViewById(R.id.recomm_layout);
        recommTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getRecommendOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                return createSmallTag(flexboxLayout, s);
            }
        });
        ViewUtils.setUncheckable(recommTags, false);

        sexTags = (TagFlexboxLayout) headerView.findViewById(R.id.sex_layout);
        sexTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getSexOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                return createSmallTag(flexboxLayout, s);
            }
        });
        ViewUtils.setUncheckable(sexTags, false);

        statusTags = (TagFlexboxLayout) headerView.findViewById(R.id.status_layout);
        statusTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getStatusOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                return createSmallTag(flexboxLayout, s);
            }
        });
        ViewUtils.setUncheckable(statusTags, false);

        serverTags = (TagFlexboxLayout) headerView.findViewById(R.id.server_layout);
        serverTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getServerOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                return createSmallTag(flexboxLayout, s);
            }
        });

        danTags = (TagFlexboxLayout) headerView.findViewById(R.id.dan_layout);
        danTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getDanOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_coach_filter_tag_big, flexboxLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        priceTags = (TagFlexboxLayout) headerView.findViewById(R.id.price_layout);
        priceTags.setAdapter(new TagAdapter<String>(GameConfig.getInstance().getPriceOptions()) {

            @Override
            public View getView(TagView flexboxLayout, String s, int position) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_coach_filter_tag_big, flexboxLayout, false);
                // Only the label gets the 钻石 suffix; requestCoaches reads the raw option text from
                // GameConfig.
                tv.setText(String.format("%s 钻石", s));
                return tv;
            }
        });

        // Reset clears the groups and the badge checks them in this order; requestCoaches reads
        // each group through its own field, not through this list.
        tagLayouts.add(recommTags);
        tagLayouts.add(sexTags);
        tagLayouts.add(statusTags);
        tagLayouts.add(serverTags);
        tagLayouts.add(danTags);
        tagLayouts.add(priceTags);


        // Each check change fires a fresh first-page request at once, not when the drawer is
        // confirmed.
        recommTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });

        sexTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });

        statusTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });
        serverTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });

        danTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });

        priceTags.setOnCheckChangeListener(new TagFlexboxLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int checkedCount) {
                onFilterChanged();
            }
        });

        // Looked up on the activity rather than on headerView, so these ids must be in the
        // activity's view tree.
        Button resetBtn = (Button) findViewById(R.id.btn_reset);
        Button okBtn = (Button) findViewById(R.id.btn);
        resetBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    /**
     * Refetches first, then sets the title toggle's selected state from whether any tag is still
     * checked.
     */
    private void onFilterChanged() {
        requestCoaches(true);
        updateFilterState();
    }

    private void setTagListeners() {
        if (ObjectUtils.isNotEmpty(tagLayouts)) {
            for (ListIterator<TagFlexboxLayout> it = tagLayouts.listIterator(); it.hasNext(); ) {
                TagFlexboxLayout tagFlexboxLayout = it.next();
                tagFlexboxLayout.setOnCheckChangeListener(tagCheckListener);
            }
        }
    }

    /**
     * Inflated with attachToRoot false, so the parent only supplies layout params and the returned
     * view is left for the caller to place.
     */
    private View createSmallTag(TagView flexboxLayout, String s) {
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_coach_filter_tag_small, flexboxLayout, false);
        tv.setText(s);
        return tv;
    }

    /**
     * Builds the coach-list query from the drawer selections and paging, then hands the response
     * to coachListHolder. isRefresh true restarts paging and false requests the following page.
     * coachListHolder must already exist, which initialData ensures before its first call.
     */
    private void requestCoaches(boolean isRefresh) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
        builder.setUrl(ApiUrls.coachList);
        putTagParam(builder, recommTags, "r_h");
        putTagParam(builder, statusTags, "online_status");
        putTagParam(builder, serverTags, "zone");
        // Sex is sent as the raw index and only when it is above 0, so the first option adds no
        // param; for example, index 2 sends sex=2.
        int sex = ViewUtils.getCheckedIndex(sexTags);
        if (sex > 0) {
            builder.addParam("sex", sex);
        }
        // The dan grade is sent as the option text, looked up in the same GameConfig list that
        // built the tags.
        int gradeIdx = ViewUtils.getCheckedIndex(danTags);
        if (gradeIdx >= 0) {
            String grade = GameConfig.getInstance().getDanOptions().get(gradeIdx);
            builder.addParam("grade", grade);
        }
        int priceIdx = ViewUtils.getCheckedIndex(priceTags);
        if (priceIdx >= 0) {
            String priceText = GameConfig.getInstance().getPriceOptions().get(priceIdx);
            // Price text in the form low-high is split into bounds, so 100-300 gives
            // from_price=100 and to_price=300. Text without a dash keeps the 600 to 99999999
            // defaults.
            String fromPrice = "600";
            String endPrice = "99999999";
            if (priceText.contains("-")) {
                String[] strs = priceText.split("-");
                fromPrice = strs[0];
                endPrice = strs[1];
            }
            builder.addParam("from_price", fromPrice);
            builder.addParam("to_price", endPrice);
        }
        // The offset comes from the Paginator according to isRefresh, and count is its page size
        // as text.
        int offset = coachListHolder.updateOffset(isRefresh);
        builder.addParam("offset", offset)
                .addParam("count", coachListHolder.getPageSizeText()).build()
                .get(new HttpCallback<ResultData<ResultListData<CoachInfoBean>>>() {
                    @Override
                    public void onSuccess(ResultData<ResultListData<CoachInfoBean>> data, String requestId, int flag) {
                        // Only code 0 counts as success; any other code goes to onFail, which just
                        // stops the spinners.
                        if (data.getCode() == 0) {
                            List<CoachInfoBean> list = data.getData().getList();
                            // Update data
                            coachListHolder.dispatchRefresh(list, new Paginator.LoadCallback<CoachInfoBean>() {

                                @Override
                                public void onRefreshStart() {
                                    // Stops the pull spinner and clears the no-more-data flag so
                                    // load-more works again after an earlier end.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                }

                                @Override
                                public void onRefreshEmpty() {
                                    // Clears the adapter's list in place and notifies, so the
                                    // empty view shows.
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onRefreshSuccess(List<CoachInfoBean> refreshDataList) {
                                    // Replaces all rows with the new first page.
                                    adapter.setNewData(refreshDataList);
                                }

                                @Override
                                public void onLoadMoreEmpty() {
                                    // Stops load-more and disables it until the next refresh
                                    // resets the flag.
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                @Override
                                public void onLoadMoreEnd(List<CoachInfoBean> refreshDataList) {
                                    // Marks the list exhausted; this callback adds no rows to the
                                    // adapter.
                                    refreshLayout.setNoMoreData(true);
                                }

                                @Override
                                public void onLoadMoreSuccess(List<CoachInfoBean> refreshDataList) {
                                    // Appends the page below the existing rows.
                                    refreshLayout.finishLoadMore();
                                    adapter.addData(refreshDataList);
                                }
                            });
                        } else {
                            onFail(flag, requestId);
                        }
                    }

                    @Override
                    public void onFail(int flag, String msg) {
                        // Stops whichever spinner is running; the list keeps its current rows.
                        ViewUtils.finishLoading(refreshLayout);
                    }
                });
    }

    /**
     * Sends the checked position as a 1-based value, so the third tag (index 2) sends key=3; a
     * negative index adds nothing.
     */
    private void putTagParam(HttpClient.RequestBuilder builder, TagFlexboxLayout tagsView, String key) {
        int checkedIdx = ViewUtils.getCheckedIndex(tagsView);
        if (checkedIdx + 1 > 0) {
            builder.addParam(key, checkedIdx + 1);
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Sets the filter toggle's selected state once at start.
        updateFilterState();
    }

    private void updateFilterState() {
        // Skips the update while titleBar is not yet assigned.
        if (titleBar != null) {
            // Selected while any group in tagLayouts has a checked tag.
            titleBar.getRightTitle().setSelected(ViewUtils.hasChecked(tagLayouts));
        }
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Created before the first request because requestCoaches reads its offset.
        coachListHolder = new Paginator<>();
        loadBanners();
        requestCoaches(true);
    }

    public void loadBanners() {
        // The banner fetch ignores the filters and is called from initialData; show_type stays
        // fixed.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.banners)
                .addParam("show_type", 3)
                .build().get(new HttpCallback<ResultData<ListData<BannerInfo>>>() {
            @Override
            public void onSuccess(ResultData<ListData<BannerInfo>> data, String requestId, int flag) {
                if (data.getCode() == 0) {
                    ListData<BannerInfo> listData = data.getData();
                    // An empty payload leaves the banner as it is; an error code falls through to
                    // onFail, which passes null to the banner.
                    if (ObjectUtils.isNotEmpty(listData)) {
                        bannerController.setBannerList(listData.getList());
                    }
                } else {
                    onFail(flag, data.getMessage());
                }
            }

            @Override
            public void onFail(int flag, String msg) {
                bannerController.setBannerList(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right_title:
                // Opens or closes the filter drawer.
                ViewUtils.toggleDrawer(drawerLayout);
                break;
            case R.id.btn_reset:
                // Clears every group, then refetches and updates the badge through
                // onFilterChanged.
                ViewUtils.clearChecked(tagLayouts);
                onFilterChanged();
                break;
            case R.id.btn:
                // Filters were already applied on each check change, so confirming only closes the
                // drawer.
                ViewUtils.toggleDrawer(drawerLayout);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_list;
    }
}
