/*
 * Shows one game's category page: a header with a quick-start strip of events, a grid of up to six
 * hot category images, and a vertical list of arena categories. Arguments supply the game id.
 * loadData then fetches the category collection and, for game id 1 only, the quick-start events.
 * The category response fills the header grid and the adapter, and updateEmptyState decides which
 * labels and which empty view show. Taps on grid images and on list rows both end in openEntity,
 * which chooses a deep link, a match page, a latest-match lookup or the events list.
 */
package tv.telnevia.vs.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.AvailableMatchBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.GameCategoryBean;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.home.adapter.ArenaCategoryItemAdapter;
import tv.telnevia.vs.home.view.QuickTakePartView;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * Every method in this class works on the fields declared below, which it creates and fills
 * itself.
 */
public class XiangqiCategoryFragment extends EventsCategoryFragment {

    /**
     * Holds the arena list, which is the second list of a two-list response. The header view,
     * holding the hot grid and the quick-start strip, is added to this adapter as its header.
     */
    protected ArenaCategoryItemAdapter categoryAdapter;
    /**
     * Built in initialView but only attached in updateEmptyState, when both the arena list and the
     * hot list are empty.
     */
    protected EmptyView emptyView2;
    protected TextView hotLabelView;
    protected TextView arenaLabelView;
    protected ViewGroup hotContainerView;
    protected QuickTakePartView quickTakePartView;
    protected RecyclerView recyclerView2;
    /**
     * Holds the hot-grid entities in the same order as the child views of hotContainerView.
     * onHotItemClick looks entries up by child index, so this list must be replaced whenever the
     * grid is rebuilt.
     */
    protected List<EventsCategoryEntity> categoryList;
    /**
     * Starts at 1, but initialData overwrites it from the game_id argument, which gives 0 when the
     * key is missing. A value of 1 enables the quick-start strip; a value of 4 makes taps without
     * a URL or match id look up the latest match first.
     */
    protected int gameId2 = 1;
    /**
     * Set while a quick-start events request is in flight, so overlapping calls to requestEvents
     * are dropped. Both callbacks clear it.
     */
    private boolean requesting = false;

    @Override
    public void loadData() {
        // Categories are requested for every game id. The quick-start strip is only shown and
        // filled when the id is 1 and is hidden otherwise. The null check matters because
        // quickTakePartView is only set once initHeader has run.
        requestCategories(gameId2);
        if (quickTakePartView != null) {
            if (gameId2 == 1) {
                if (quickTakePartView.getVisibility() == View.GONE) {
                    quickTakePartView.setVisibility(View.VISIBLE);
                }
                // true selects the home-screen variant: no loading dialog is shown, and setEvents
                // receives the same flag.
                requestEvents(true);
            } else if (quickTakePartView.getVisibility() == View.VISIBLE) {
                quickTakePartView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain R.id.recycler_view, which initialView looks up.
        return inflater.inflate(R.layout.layout_recyclerview_margin12, null);
    }

    @Override
    public View createContentView() {
        // Returns null; the view this fragment uses comes from onCreateView.
        return null;
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

    @Override
    protected void initialView(View view) {
        recyclerView2 = view.findViewById(R.id.recycler_view);
        categoryAdapter = new ArenaCategoryItemAdapter(new ArrayList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager);
        // With header-and-empty on, BaseQuickAdapter keeps the header in place above the empty
        // view, so the header still shows when both lists are empty.
        categoryAdapter.setHeaderAndEmpty(true);
        recyclerView2.setAdapter(categoryAdapter);
        // isFirstOnly(false) replays the slide-in animation each time a row scrolls into view, and
        // setNotDoAnimationCount(2) leaves the first two items unanimated.
        categoryAdapter.isFirstOnly(false);
        categoryAdapter.openLoadAnimation(new SlideInBottomAnimation());
        categoryAdapter.setNotDoAnimationCount(2);
        // Not attached yet; updateEmptyState sets it as the adapter's empty view only when there
        // is nothing to show.
        emptyView2 = new EmptyView(getActivity());

        categoryAdapter.setOnItemClickListener((baseQuickAdapter, v, i) -> onItemClick(baseQuickAdapter, v, i));

        // Must run after the adapter exists, because initHeader adds the header to
        // categoryAdapter.
        initHeader();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Track value 1 marks list taps; hot-grid taps pass 0 through onHotItemClick.
        onEntityClicked(i, baseQuickAdapter, 1);
    }

    @Override
    protected void initialData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing game_id yields 0, which enables neither the quick-start strip nor the
            // latest-match path. When there are no arguments at all, nothing is loaded here.
            gameId2 = arguments.getInt("game_id", 0);
            loadData();
        }
    }

    @Override
    protected void initialEvent() {
        addScrollListener();
    }

    private void addScrollListener() {
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling pass false, and idle passes true, to the parent's
                // playWelfareAnimation. Nothing happens when the parent is not a HomeFragment.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (getParentFragment() instanceof HomeFragment) {
                            ((HomeFragment) getParentFragment()).playWelfareAnimation(false);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (getParentFragment() instanceof HomeFragment) {
                            ((HomeFragment) getParentFragment()).playWelfareAnimation(true);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        int type = msg.getType();
        switch (type) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                // EVENT_BUS_LOGIN_SUCCESS runs onShow, then refreshes the quick-start events for game id 1.
                // EVENTBUS_NOT_LOGGED_IN_YET and EVENT_BUS_LOGOUT_SUCCESS run onHide and clear those events.
                onShow();
                if (gameId2 == 1) {
                    requestEvents(true);
                }
                break;
            case EventBusKey.EVENTBUS_TAB_SWITCH_PARAMS:
                // EVENTBUS_TAB_SWITCH_PARAMS casts its data to int, so this message must carry an Integer. Any other
                // payload throws here.
                if ((int) msg.getData() == 1 && gameId2 == 1) {
                    if (quickTakePartView != null) {
                        quickTakePartView.handleSwitchClick();
                    }
                }
                break;
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                onHide();
                if (gameId2 == 1) {
                    if (quickTakePartView != null) {
                        // Passing null empties the strip; the true flag matches the home-screen
                        // variant that loadData uses.
                        quickTakePartView.setEvents(null, true);
                    }
                }
                break;
        }
    }

    @Override
    protected void initHeader() {
        //添加header
        View headerView = getLayoutInflater().inflate(R.layout.layout_category_head, null);
        // These four fields stay null until this header is inflated, which is why loadData,
        // updateEmptyState and showCategories depend on initHeader having run.
        hotLabelView = headerView.findViewById(R.id.tv_hot_label);
        arenaLabelView = headerView.findViewById(R.id.tv_arena_label);
        hotContainerView = headerView.findViewById(R.id.fl_hot_container);
        quickTakePartView = headerView.findViewById(R.id.view_quick_start);
        categoryAdapter.addHeaderView(headerView);
    }

    private void requestCategories(int game_id) {
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        HttpClient client = requestBuilder
                .setUrl(ApiUrls.collectionList)
                .addParam("game_id", game_id)
                .build();
        // The callback expects a GameCategoryBean whose list holds up to two lists of entities. A
        // success with a non-zero code or null data changes nothing. onFail passes null, which
        // showCategories drops at its null check, so in both cases the page keeps its previous
        // content and empty state.
        client.async(new HttpCallback<ResultData<GameCategoryBean<List<EventsCategoryEntity>>>>() {
            @Override
            public void onSuccess(ResultData<GameCategoryBean<List<EventsCategoryEntity>>> response, String url, int signalType) {
                if (response.getCode() == 0 && response.getData() != null) {
                    showCategories(response.getData());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showCategories(null);
            }
        });
    }

    @Override
    protected void showCategories(GameCategoryBean bean) {
        // Responses arrive asynchronously; when isUnavailable is true, no view is updated.
        if (isUnavailable()) {
            return;
        }
        if (hotContainerView == null || bean == null) {
            return;
        }

        List<List<EventsCategoryEntity>> data = bean.getList();
        if (data != null && categoryAdapter != null) {
            //热门对战
            switch (data.size()) {
                case 2:
                    categoryAdapter.setNewData(data.get(1));
                    arenaLabelView.setVisibility(View.VISIBLE);
                    if (!ListUtils.isEmpty(data.get(1))) {
                        arenaLabelView.setText(data.get(1).get(0).getModuleName());
                    }
                    categoryList = layoutHotItems(data.get(0));
                    hotLabelView.setVisibility(View.VISIBLE);
                    hotContainerView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    categoryList = layoutHotItems(data.get(0));
                    hotLabelView.setVisibility(View.VISIBLE);
                    hotContainerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Runs for every non-null bean, even when no case above matched.
        onCategoriesLoaded(bean);
        updateEmptyState();
    }

    @Override
    protected void onCategoriesLoaded(GameCategoryBean bean) {

    }

    @Override
    protected void updateEmptyState() {
        if (categoryAdapter == null) {
            return;
        }
        // There are three outcomes. Both lists empty shows the empty view and hides both labels.
        // Only the arena list empty hides its label and the empty view. Only the hot list empty
        // hides the hot label and grid. When both lists have data, no visibility changes here.
        if (ListUtils.isEmpty(categoryAdapter.getData()) && ListUtils.isEmpty(categoryList)) {
            categoryAdapter.setEmptyView(emptyView2);
            hotLabelView.setVisibility(View.GONE);
            arenaLabelView.setVisibility(View.GONE);
            // When checkAppFlag is false, the empty view becomes a network-error panel with a
            // refresh button; otherwise it shows the no-events image and text.
            if (!ApplicationUtils.checkAppFlag()) {
                emptyView2.findViewById(R.id.v_filler).setVisibility(View.GONE);
                emptyView2.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView2.setTvEmpty(R.string.error_network);
                emptyView2.setButton(getActivity().getString(R.string.refresh), XiangqiCategoryFragment::onRetryClick);
            } else {
                emptyView2.getIvEmpty().setImageResource(R.drawable.ic_empty_no_events);
                emptyView2.setTvEmpty(R.string.no_events);
            }
            if (categoryAdapter.getEmptyView() != null) {
                categoryAdapter.getEmptyView().setVisibility(View.VISIBLE);
            }
        } else {
            if (ListUtils.isEmpty(categoryAdapter.getData())) {
                arenaLabelView.setVisibility(View.GONE);
                if (categoryAdapter.getEmptyView() != null) {
                    categoryAdapter.getEmptyView().setVisibility(View.GONE);
                }
            } else if (ListUtils.isEmpty(categoryList)) {
                hotLabelView.setVisibility(View.GONE);
                hotContainerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends an EVENTBUS_REFRESH_HOME message with data 0 through d on the default EventBus. onEventMainThread in
     * this class has no case for EVENTBUS_REFRESH_HOME.
     */
    private static void onRetryClick(View view) {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REFRESH_HOME, 0));
    }

    private void onEntityClicked(int position, BaseQuickAdapter baseQuickAdapter, int track) {
        // Repeated taps that AppUtils reports as rapid are ignored.
        if (AppUtils.isRapidClick()) {
            return;
        }
        // The size check skips a position past the adapter's current data, for example after
        // setNewData replaced a longer list.
        if (baseQuickAdapter.getData() != null && baseQuickAdapter.getData().size() > position) {
            EventsCategoryEntity entity = (EventsCategoryEntity) baseQuickAdapter.getData().get(position);
            // The entity is stamped with this fragment's game id before opening, so the next
            // screen receives it.
            entity.setGameId(gameId2);
            openEntity(entity, track);
        }
    }

    private void openEntity(EventsCategoryEntity entity, int track) {
        if (entity == null) {
            return;
        }

        // The checks run in order, so an entity with both a URL and a match id opens the URL. For
        // example, an entity with match id 0, no URL and game id 4 goes to openAvailableMatch.
        if (!TextUtils.isEmpty(entity.getH5Url())) {//如果有跳转链接
            DeepLinkRouter.handleUriString(getActivity(), entity.getH5Url());
        } else if (entity.getMatchId() > 0) {//比赛详情页
            MatchNavigator.getInstance().openMatch(getContext(), entity.getMatchId(), 0, entity.getCid(), entity.getCollectionName());
        } else if (gameId2 == 4) {//先查询可进入的比赛
            openAvailableMatch(entity, track);
        } else {//赛事列表
            PrimaryEventsActivity.start(entity, track);
        }
    }


    /**
     * Lays out up to six hot-item images inside hotContainerView and returns the same list, which the
     * caller keeps as categoryList. Child views are added in list order after removeAllViews, so a
     * child's index in the container equals its entity's index in the list; onHotItemClick depends
     * on this.
     */
    private List<EventsCategoryEntity> layoutHotItems(final List<EventsCategoryEntity> data) {
        int size;
        // Old images are removed first, so an empty or null list leaves the grid empty and is
        // returned unchanged.
        hotContainerView.removeAllViews();
        if (ListUtils.isEmpty(data)) {
            return data;
        }

        size = data.size();

        int itemMargin = 0;
        // getWidth returns 0 before the container has been laid out, and then every computed size
        // below is 0.
        final int containerWidth = hotContainerView.getWidth();
        // The 8dp gap in pixels, used both between columns and between rows.
        final int interval = ImageLoader2.dp2px(getContext(), 8.0f);

        // Each case sets span sizes so that one row adds up to 6 (6, 3+3 or 2+2+2). Sizes above
        // six match no case, so those images keep width and height 0 and the large placeholder.
        for (int i = 0; i < size; i++) {
            int width = 0, height = 0, translationX = 0, translationY = 0, placeHolder = R.drawable.img_placeholder_category_hot_l;

            EventsCategoryEntity entity = data.get(i);

            final ImageView imageView = new ImageView(getContext());

            // Example with containerWidth 1000 and interval 24: three items get width (1000-48)/3
            // = 317 and height (int)(317*0.89285713) = 283, at x = 0, 341 and 682. Two items get
            // width 488 and height 283, at x = 0 and 512.
            switch (size) {
                case 1:
                    width = containerWidth;
                    height = (int) (containerWidth * 0.28490028f);
                    entity.setSpanSize(6);
                    break;
                case 2:
                    placeHolder = R.drawable.img_placeholder_category_hot_m;
                    width = (containerWidth - interval) / 2;
                    height = (int) (width * 0.5813953f);
                    itemMargin = interval;
                    entity.setSpanSize(3);
                    if (i == 0) {
                        translationX = 0;
                        translationY = 0;
                    } else if (i == 1) {
                        translationX = width + interval;
                        translationY = 0;
                    }
                    break;
                case 3:
                    placeHolder = R.drawable.img_placeholder_category_hot_s;
                    width = (containerWidth - interval * 2) / 3;
                    height = (int) (width * 0.89285713f);
                    itemMargin = interval;
                    entity.setSpanSize(2);
                    if (i == 0 || i == 1 || i == 2) {
                        translationX = (width + interval) * i;
                        translationY = 0;
                    }
                    break;
                case 4:
                    // Four items: the first spans the full width on the top row, and the other
                    // three share the second row.
                    if (i == 0) {
                        width = containerWidth;
                        height = (int) (containerWidth * 0.28490028f);
                        entity.setSpanSize(6);
                    } else if (i == 1 || i == 2 || i == 3) {
                        placeHolder = R.drawable.img_placeholder_category_hot_s;
                        width = (containerWidth - interval * 2) / 3;
                        height = (int) (width * 0.89285713f);
                        itemMargin = interval;
                        entity.setSpanSize(2);
                        translationX = (width + interval) * (i - 1);
                        translationY = height + interval;
                    }
                    break;
                case 5:
                    // Five items: two sit on the top row and three on the second.
                    if (i == 0 || i == 1) {
                        placeHolder = R.drawable.img_placeholder_category_hot_m;
                        width = (containerWidth - interval) / 2;
                        height = (int) (width * 0.5813953f);
                        translationX = (width + interval) * i;
                        translationY = 0;
                        entity.setSpanSize(3);
                    } else if (i == 2 || i == 3 || i == 4) {
                        placeHolder = R.drawable.img_placeholder_category_hot_s;
                        entity.setSpanSize(2);
                        width = (containerWidth - interval * 2) / 3;
                        height = (int) (width * 0.89285713f);
                        itemMargin = interval;
                        translationX = (width + interval) * (i - 2);
                        translationY = height + interval;

                    }
                    break;
                case 6:
                    placeHolder = R.drawable.img_placeholder_category_hot_s;
                    width = (containerWidth - interval * 2) / 3;
                    height = (int) (width * 0.89285713f);
                    /**
                     *三等分  pos = 0 1 2 3 4 5
                     *y  =    0 0 0 1 1 1
                     *x =     0 1 2 0 1 2
                     */
                    int x = i % 3;
                    // For example, i = 4 gives x = 1 and y = 1, so that image sits in the middle
                    // column of the second row.
                    int y = i / 3;
                    itemMargin = interval;
                    translationX = (width + interval) * x;
                    translationY = y * (height + interval);
                    entity.setSpanSize(2);
                    break;
            }

            // Only the first image gets an id, because second-row images are placed with a BELOW
            // rule that points to it.
            if (i == 0) {
                imageView.setId(R.id.iv_hot_1);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            ImageLoader2.loadImage(getContext(), entity.getCoverUrl(), placeHolder, placeHolder, 6, imageView);
            imageView.setLayoutParams(params);
            // Horizontal position comes from setX. The vertical value is not applied directly; it
            // only decides whether the image is placed under the first image, with a top margin of
            // itemMargin.
            imageView.setX(translationX);
            if (translationY > 0) {
                params.addRule(RelativeLayout.BELOW, R.id.iv_hot_1);
                params.topMargin = itemMargin;
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            imageView.setOnClickListener(view -> onHotItemClick(view));

            hotContainerView.addView(imageView, params);
            // The label is overwritten in each pass, so it ends up with the last entity's module
            // name.
            hotLabelView.setText(entity.getModuleName());
        }
        return data;
    }

    private void onHotItemClick(View view) {
        int index = hotContainerView.indexOfChild(view);
        // An index outside categoryList, for instance after the list was replaced by a shorter
        // one, is ignored.
        if (index < 0 || index >= categoryList.size()) {
            return;
        }
        EventsCategoryEntity entity = categoryList.get(index);
        entity.setGameId(gameId2);
        openEntity(entity, 0);
    }


    private void requestEvents(boolean isHomeScreen) {
        // Returns at once while a request is in flight, so a login event that arrives during the
        // loadData request adds no second call.
        if (requesting) return;
        requesting = true;
        if (!isHomeScreen) {
            // Only the non-home variant shows a loading dialog, and the callbacks dismiss it only
            // in that variant.
            MonkeyLoadingDialog.displayLoading(getContext());
        }
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        HttpClient client = requestBuilder
                .setUrl(ApiUrls.fastMatchList)
                .addParam("skip", 0)
                .addParam("limit", 10)
                .build();
        client.async(new HttpCallback<ResultData<ResultListData<GameEvent>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<GameEvent>> response, String url, int signalType) {
                if (response.getCode() == 0) {
                    requesting = false;
                    if (isUnavailable() || quickTakePartView == null) {
                        return;
                    }
                    if (!isHomeScreen) {
                        MonkeyLoadingDialog.dismissInstance();
                    }
                    List<GameEvent> list = response.getData().getList();
                    quickTakePartView.setEvents(list, isHomeScreen);
                } else {
                    // A non-zero code takes the same path as a transport failure, which clears the
                    // flag and empties the strip.
                    onFail(signalType, url);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                requesting = false;
                if (!isHomeScreen) {
                    MonkeyLoadingDialog.dismissInstance();
                }
                if (isUnavailable() || quickTakePartView == null) {
                    return;
                }
                quickTakePartView.setEvents(null, isHomeScreen);
            }
        });
    }

    private void openAvailableMatch(EventsCategoryEntity entity, int track) {
        // The dialog stays up until one of the callbacks dismisses it.
        MonkeyLoadingDialog.displayLoading(getContext());

        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        HttpClient client = requestBuilder
                .setUrl(ApiUrls.ddzLatestMatch)
                .addParam("cid", entity.getCid())
                .build();
        client.async(new HttpCallback<ResultData<AvailableMatchBean>>() {
            @Override
            public void onSuccess(ResultData<AvailableMatchBean> response, String url, int signalType) {
                MonkeyLoadingDialog.dismissInstance();
                // A match id above 0 opens that match directly. A null payload, a match id of 0 or
                // less, or a request failure falls back to the events list. A non-zero code only
                // closes the dialog.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        AvailableMatchBean data = response.getData();
                        if (data.getMatchId() > 0) {
                            //有比赛直接进比赛
                            MatchNavigator.getInstance().openMatch(getContext(), data.getMatchId(), 0, entity.getCid(), entity.getCollectionName());
                        } else {
                            PrimaryEventsActivity.start(entity, track);
                        }
                    } else {
                        PrimaryEventsActivity.start(entity, track);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                MonkeyLoadingDialog.dismissInstance();
                PrimaryEventsActivity.start(entity, track);
            }
        });
    }
}
