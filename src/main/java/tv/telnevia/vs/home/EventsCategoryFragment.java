/*
 * Shows one game's event categories on the home screen: a header with a quick-start panel, a grid
 * of "hot" cover images, and a labelled list below it. Taps are routed to a web link, a match
 * screen or a category screen. The arguments set gameId, and loadData uses it to fetch the
 * category lists and, for game 1 only, the quick-start events. The category reply fills the header
 * grid through layoutHotItems and the list through the adapter, then updateEmptyState settles the
 * labels and the empty view. EventBus messages refresh or clear the quick-start panel, and the
 * loading field stops quick-start requests from overlapping.
 */
package tv.telnevia.vs.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class EventsCategoryFragment extends AbstractEventsFragment{

    protected RecyclerView recyclerView;
    protected ArenaCategoryItemAdapter adapter;
    protected EmptyView emptyView;

    protected TextView hotLabel;
    protected TextView arenaLabel;
    protected ViewGroup hotContainer;

    /**
     * Found in the header that initHeader inflates, so it stays null until initialView has run;
     * that is why every use checks it for null.
     */
    protected QuickTakePartView quickStartView;

    /**
     * Entries of the hot grid, in the same order as its image views. onHotItemClick maps a tapped
     * view's index back into this list, and updateEmptyState treats null or empty as no hot
     * section.
     */
    protected List<EventsCategoryEntity> entities;

    /**
     * Starts at 1 and is replaced from the game_id argument in initialData. The value 1 enables
     * the quick-start panel and instant matches; the value 4 sends entries without a match id
     * through openAvailableMatch.
     */
    protected int gameId = 1;

    @Override
    public void loadData() {
        requestCategories(gameId);
        if (quickStartView != null) {
            if (gameId == 1) {
                if (quickStartView.getVisibility() == View.GONE) {
                    quickStartView.setVisibility(View.VISIBLE);
                }
                requestEvents(true);
            } else if (quickStartView.getVisibility() == View.VISIBLE) {
                quickStartView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against a container.
        return inflater.inflate(R.layout.layout_recyclerview_margin12, null);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

    @Override
    protected void initialView(@Nullable View view) {
        // Builds a vertical list whose adapter starts with an empty list, sets up its item
        // animations and keeps an empty view for later use. initHeader must run after the adapter
        // exists, because it adds the header to that adapter.
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new ArenaCategoryItemAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the header visible while the empty view is shown, so the hot grid and quick-start
        // panel stay on screen when the list is empty.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        //列表动画
        adapter.isFirstOnly(false); //每次进入界面会显示 首项item动画。即每次都显示
        adapter.openLoadAnimation(new SlideInBottomAnimation()); //加载Item动画效果
        // Items at the first two positions skip the slide-in animation.
        adapter.setNotDoAnimationCount(2);
        // Created once here and attached only by updateEmptyState, when both the list and the hot
        // grid are empty.
        emptyView = new EmptyView(getActivity());
        // List taps reach openEntity with origin 1, while hot-grid taps pass origin 0.
        adapter.setOnItemClickListener(this::onItemClick);

        initHeader();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onEntityClicked(position, adapter, 1);
    }

    @Override
    protected void initialData() {
        // A missing game_id key yields 0, not the field's default of 1. With no arguments at all,
        // gameId stays 1 and nothing is loaded here.
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getInt("game_id", 0);
            loadData();

        }
    }

    @Override
    protected void initialEvent() {
        addScrollListener();
    }

    private void addScrollListener() {
        // Any drag or fling of the list calls playWelfareAnimation(false) on the parent, but only
        // when the parent is a HomeFragment; the idle state does nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Fragment parent = getParentFragment();
                    if (parent instanceof HomeFragment) {
                        ((HomeFragment) parent).playWelfareAnimation(false);
                    }
                }
            }
        });
    }

    /**
     * EVENT_BUS_LOGIN_SUCCESS, EVENTBUS_NOT_LOGGED_IN_YET/EVENT_BUS_LOGOUT_SUCCESS, EVENTBUS_REFRESH_AVAILABLE_EVENTS and EVENTBUS_TAB_SWITCH_PARAMS act on the quick-start view, and only when gameId is 1. Any other
     * type is ignored.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        switch (event.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                // Login calls onShow and, for game 1, refetches the quick-start events without the
                // loading dialog.
                onShow();
                if (gameId == 1) {
                    requestEvents(true);
                }
                break;
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                // Logging out, or not being logged in, calls onHide and clears the quick-start
                // panel by passing it a null list silently.
                onHide();
                if (gameId == 1 && quickStartView != null) {
                    quickStartView.setEvents(null, true);
                }
                break;
            case EventBusKey.EVENTBUS_REFRESH_AVAILABLE_EVENTS:
                // Skipped while a quick-start request is in flight, so no dialog is opened for a
                // request that requestEvents would refuse.
                if (1 == gameId && !loading) {
                    Log.d("hhhhhhhhhhhhhhhhhhhhhhh", "switch");
                    MonkeyLoadingDialog.displayLoading(getContext());
                    requestEvents(false);
                }
                break;
            case EventBusKey.EVENTBUS_TAB_SWITCH_PARAMS:
                // EVENTBUS_TAB_SWITCH_PARAMS must carry an Integer payload; a null or other type throws on this
                // cast.
                int status = (int) event.getData();
                // Only status 1 forwards the switch tap to the quick-start panel; any other value
                // is ignored.
                if (status == 1) {
                    if (gameId == 1 && quickStartView != null) {
                        quickStartView.handleSwitchClick();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Inflates the header without a parent and keeps references to its labels, hot container and
     * quick-start panel. These stay null until this runs, so showCategories and updateEmptyState
     * depend on initialView having been called first.
     */
    protected void initHeader() {
        View header = getLayoutInflater().inflate(R.layout.layout_category_head, null);
        hotLabel = header.findViewById(R.id.tv_hot_label);
        arenaLabel = header.findViewById(R.id.tv_arena_label);
        hotContainer = header.findViewById(R.id.fl_hot_container);

        quickStartView = header.findViewById(R.id.view_quick_start);
        adapter.addHeaderView(header);
    }

    private void requestCategories(int gameId) {
        // Asks collectionList for the game's category lists. A reply with a non-zero code or no
        // data changes nothing. A network failure passes null, which showCategories ignores, so
        // the previous grid and list stay as they were.
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        requestBuilder.setUrl(ApiUrls.collectionList)
                .addParam("game_id", gameId)
                .build()
                .execute(new HttpCallback<ResultData<GameCategoryBean<List<EventsCategoryEntity>>>>() {
                    @Override
                    public void onSuccess(ResultData<GameCategoryBean<List<EventsCategoryEntity>>> response, String msg, int errCode) {
                        handleResult(response, msg, errCode);
                    }

                    public void handleResult(ResultData<GameCategoryBean<List<EventsCategoryEntity>>> resultData, String msg, int errCode) {
                        if (resultData.getCode() == 0 && resultData.getData() != null) {
                            showCategories(resultData.getData());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        showCategories((GameCategoryBean)null);
                    }
                });
    }

    /**
     * Expects one or two lists. With one list it fills only the hot grid. With two, the first
     * fills the hot grid and the second replaces the list data, and the second list's first entry
     * supplies the module name shown as the list title. Any other count touches neither section.
     * Nothing runs when isUnavailable() is true, the header is missing or the bean is null.
     */
    protected void showCategories(GameCategoryBean bean) {
        if (!isUnavailable()) {
            if (null != hotContainer && bean != null) {
                List<List<EventsCategoryEntity>> data = bean.getList();
                if (null != data && adapter != null) {
                    switch (data.size()) {
                        case 1:
                            entities = data.get(0);
                            layoutHotItems(entities);
                            hotLabel.setVisibility(View.VISIBLE);
                            hotContainer.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            adapter.setNewData(data.get(1));
                            arenaLabel.setVisibility(View.VISIBLE);
                            if (!ListUtils.isEmpty(data.get(1))) {
                                arenaLabel.setText(data.get(1).get(0).getModuleName());
                            }
                            entities = data.get(0);
                            layoutHotItems(entities);
                            hotLabel.setVisibility(View.VISIBLE);
                            hotContainer.setVisibility(View.VISIBLE);
                            break;
                        default:
                    }
                }
                // Runs even when the bean's list is null or has an unexpected size, so the hook
                // and the empty-state check see every non-null response.
                onCategoriesLoaded(bean);
                updateEmptyState();
            }
        }
    }

    /**
     * Hook called with each non-null category response after the header and list have been
     * updated; it does nothing here.
     */
    protected void onCategoriesLoaded(GameCategoryBean bean) {

    }

    /**
     * Handles three cases. If both sections are empty, it attaches the empty view and hides both
     * labels. If only the list is empty, it hides the list label and any empty view. If only the
     * hot grid is empty, it hides the hot label and container. When both have data nothing changes
     * here, so only showCategories makes the labels visible again.
     */
    protected void updateEmptyState() {
        if (adapter == null) {
            return;
        }
        if (ListUtils.isEmpty(adapter.getData()) && ListUtils.isEmpty(entities)) {
            adapter.setEmptyView(emptyView);
            hotLabel.setVisibility(View.GONE);
            arenaLabel.setVisibility(View.GONE);
            // When ApplicationUtils.checkAppFlag() is false, the empty view shows the
            // network-error image and text with a refresh button; otherwise it shows the no-events
            // image and text.
            if (!ApplicationUtils.checkAppFlag()) {
                emptyView.findViewById(R.id.v_filler).setVisibility(View.GONE);
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_no_network);
                emptyView.setTvEmpty(R.string.error_network);
                emptyView.setButton(getActivity().getString(R.string.refresh), v -> onRetryClick(v));
            } else {
                emptyView.getIvEmpty().setImageResource(R.drawable.ic_empty_no_events);
                emptyView.setTvEmpty(R.string.no_events);
            }
            if (adapter.getEmptyView() != null) {
                adapter.getEmptyView().setVisibility(View.VISIBLE);
            }
        } else if (ListUtils.isEmpty(adapter.getData())) {
            arenaLabel.setVisibility(View.GONE);
            if (adapter.getEmptyView() != null) {
                adapter.getEmptyView().setVisibility(View.GONE);
            }
        } else if (ListUtils.isEmpty(entities)) {
            hotLabel.setVisibility(View.GONE);
            hotContainer.setVisibility(View.GONE);
        }
    }

    private static void onRetryClick(View v) {
        // Retry posts EVENTBUS_REFRESH_HOME with data 0 and does no request itself.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REFRESH_HOME, 0));
    }

    /**
     * Rapid repeat taps are dropped, and a position beyond the adapter data is ignored. The chosen
     * entry is stamped with the current gameId before it is routed.
     */
    private void onEntityClicked(int position, BaseQuickAdapter adapter, int from) {
        if (AppUtils.isRapidClick()) {
            return;
        }
        if (adapter.getData() != null && adapter.getData().size() > position) {
            EventsCategoryEntity item = (EventsCategoryEntity) adapter.getData().get(position);
            item.setGameId(gameId);
            openEntity(item, from);
        }
    }

    /**
     * Routing order: a non-empty H5 URL goes to DeepLinkRouter. Otherwise a positive match id
     * opens an instant match for game 1, or the regular match screen for any other game. With no
     * match id, game 4 first looks up the latest match, and any other game opens
     * PrimaryEventsActivity with the origin flag.
     */
    private void openEntity(EventsCategoryEntity entity, int from) {
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getH5Url())) {
            DeepLinkRouter.handleUriString(getActivity(), entity.getH5Url());

        } else {
            if (entity.getMatchId() > 0) {
                if (gameId == 1) {
                    MatchNavigator.getInstance().openInstantMatch(getContext(), entity.getMatchId());
                } else {
                    MatchNavigator.getInstance().openMatch(getContext(), entity.getMatchId(), 0, entity.getCid(), entity.getCollectionName());
                }
            } else {
                if (gameId == 4) {
                    openAvailableMatch(entity, from);
                } else {
                    PrimaryEventsActivity.start(entity, from);
                }
            }
        }
    }

    /**
     * Clears the container and adds one image per entry, choosing the layout by the entry count,
     * from one to six. Beyond six no case matches, so every image gets width, height and offsets
     * of 0. Sizes come from the container's current width, which is 0 before it has been laid out.
     * Each entry's span size is also set for its slot, and the list passed in is returned
     * unchanged.
     */
    private List<EventsCategoryEntity> layoutHotItems(List<EventsCategoryEntity> entities) {
        hotContainer.removeAllViews();
        if (ListUtils.isEmpty(entities)) {
            // no data
        } else {
            int entitySize = entities.size();
            int width = hotContainer.getWidth();
            int imageYOffset = 0;
            int imageXOffset = 0;
            // Gap between images, converted from 8 dp to pixels. The worked sizes below assume a
            // width of 360 px and a margin of 24 px.
            int imageMargin = ImageLoader2.dpToPx(getContext(), 8.f);
            int imageWidth = 0;
            int imageHeight = 0;
            int topMargin = 0;
            int holder = R.drawable.img_placeholder_category_hot_l;
            for (int i = 0; i < entitySize; i++) {
                EventsCategoryEntity data = entities.get(i);
                ImageView imageView = new ImageView(getContext());

                switch (entitySize) {
                    case 1:
                        // |_______________|
                        // |               |
                        // |_______________|
                        data.setSpanSize(6);
                        // Full-width banner: 360 × 0.28490028 = 102.56, truncated to 102 px high.
                        imageHeight = (int) (width * 0.28490028f);
                        imageWidth = width;
                        holder = R.drawable.img_placeholder_category_hot_l;
                        break;
                    case 2:
                        // |_______|_______|
                        // |       |       |
                        // |_______|_______|
                        data.setSpanSize(3);
                        // Two halves: (360 − 24) / 2 = 168 wide, and 168 × 0.5813953 = 97.7,
                        // truncated to 97 high. The second half starts at x = 168 + 24 = 192.
                        imageWidth = (width - imageMargin) / 2;
                        imageHeight = (int) (imageWidth * 0.5813953f);
                        if (i == 0) {
                            imageXOffset = 0;
                            imageYOffset = 0;
                        } else if(i == 1) {
                            imageXOffset = imageWidth + imageMargin;
                            imageYOffset = 0;
                        }
                        topMargin = imageMargin;
                        holder = R.drawable.img_placeholder_category_hot_m;
                        break;
                    case 3:
                        // |___|___|___|
                        // |   |   |   |
                        // |___|___|___|
                        if (i == 0 || i == 1 || i == 2) {
                            // Three thirds: (360 − 48) / 3 = 104 wide, and 104 × 0.89285713 =
                            // 92.9, truncated to 92 high, placed at x = 0, 128 and 256.
                            imageWidth = (width - imageMargin * 2) / 3;
                            imageHeight = (int) (imageWidth * 0.89285713f);
                            imageXOffset = (imageWidth + imageMargin) * i;
                            imageYOffset = 0;
                            data.setSpanSize(2);
                            topMargin = imageMargin;
                            holder = R.drawable.img_placeholder_category_hot_s;
                        }
                        break;
                    case 4:
                        // |___________|
                        // |           |
                        // |___________|
                        // |   |   |   |
                        // |___|___|___|
                        if (i == 0) {
                            data.setSpanSize(6);
                            imageHeight = (int) (width * 0.28490028f);
                            imageWidth = width;
                            holder = R.drawable.img_placeholder_category_hot_l;
                        } else if (i == 1 || i == 2 || i == 3) {
                            imageWidth = (width - imageMargin * 2) / 3;
                            imageHeight = (int) (imageWidth * 0.89285713f);
                            // The three small tiles form the second row, so their column is i − 1.
                            // A positive imageYOffset only marks them as lying below the banner.
                            imageXOffset = (imageWidth + imageMargin) * (i - 1);
                            imageYOffset = imageHeight + imageMargin;
                            data.setSpanSize(2);
                            topMargin = imageMargin;
                            holder = R.drawable.img_placeholder_category_hot_s;
                        }
                        break;
                    case 5:
                        // |_____|_____|
                        // |     |     |
                        // |_____|_____|
                        // |   |   |   |
                        // |___|___|___|
                        if (i == 0 || i == 1) {
                            data.setSpanSize(3);
                            imageWidth = (width - imageMargin) / 2;
                            imageHeight = (int) (imageWidth * 0.5813953f);
                            imageXOffset = (imageWidth + imageMargin) * i;
                            imageYOffset = 0;
                            topMargin = imageMargin;
                            holder = R.drawable.img_placeholder_category_hot_m;
                        } else if (i == 2 || i == 3 || i == 4) {
                            imageWidth = (width - imageMargin * 2) / 3;
                            imageHeight = (int) (imageWidth * 0.89285713f);
                            // Entries 2 to 4 form the row of thirds under the two halves, so their
                            // column is i − 2.
                            imageXOffset = (imageWidth + imageMargin) * (i - 2);
                            imageYOffset = imageHeight + imageMargin;
                            data.setSpanSize(2);
                            topMargin = imageMargin;
                            holder = R.drawable.img_placeholder_category_hot_s;
                        }
                        break;
                    case 6:
                        // |___|___|___|
                        // |   |   |   |
                        // |___|___|___|
                        // |   |   |   |
                        // |___|___|___|
                        imageWidth = (width - imageMargin * 2) / 3;
                        imageHeight = (int) (imageWidth * 0.89285713f);
                        // For i = 4, column 4 % 3 = 1 gives x = 128, and row 4 / 3 = 1 gives
                        // imageYOffset = 116. Entries 3 to 5 are therefore placed below the first
                        // image.
                        imageXOffset = (imageWidth + imageMargin) * (i % 3);
                        imageYOffset = (i / 3) * (imageHeight + imageMargin);
                        data.setSpanSize(2);
                        topMargin = imageMargin;
                        holder = R.drawable.img_placeholder_category_hot_s;
                        break;
                    default:
                }
                // The first image gets a fixed id, so second-row images can be placed below it
                // with a RelativeLayout rule.
                if (i == 0) {
                    imageView.setId(R.id.iv_hot_1);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                ImageLoader2.loadImage(getContext(), data.getCoverUrl(), holder, holder, 6, imageView);
                imageView.setLayoutParams(layoutParams);
                // Horizontal position is set as a translation. Vertical position comes only from
                // the BELOW rule and the top margin, so a positive imageYOffset just means the
                // image is in the second row.
                imageView.setX(imageXOffset);
                if (imageYOffset > 0) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_hot_1);
                    layoutParams.topMargin = topMargin;
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // All images share one listener, which finds the entry from the view's index in
                // the container. That works because the container was cleared first and children
                // are added in entity order.
                imageView.setOnClickListener(this::onHotItemClick);
                hotContainer.addView(imageView, layoutParams);
                // Set on every pass, so the hot label ends up showing the last entry's module
                // name.
                hotLabel.setText(data.getModuleName());
            }
        }
        return entities;
    }

    private void onHotItemClick(View view) {
        // The child index equals the entry index, because layoutHotItems adds exactly one image
        // per entry. An index outside entities is ignored.
        int i = hotContainer.indexOfChild(view);
        if (i >= 0 && i < entities.size()) {
            EventsCategoryEntity data = entities.get(i);
            data.setGameId(gameId);
            openEntity(data, 0);
        }
    }

    /**
     * True while a quick-start request is in flight, and requestEvents refuses to start another.
     * Every reply path (success, error code or failure) resets it.
     */
    private boolean loading = false;
    /**
     * Fetches the first ten quick-start events. When silent is false, the loading dialog is shown
     * here and dismissed when the reply arrives. Results are dropped when the fragment is
     * unavailable or the panel is gone.
     */
    private void requestEvents(boolean silent) {
        if (loading) {
            return;
        }
        loading = true;
        if (!silent) {
            MonkeyLoadingDialog.displayLoading(getContext());
        }
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        requestBuilder.setUrl(ApiUrls.fastMatchList);
        requestBuilder.addParam("skip", 0)
                .addParam("limit", 10)
                .build().execute(new HttpCallback<ResultData<ResultListData<GameEvent>>>() {

            @Override
            public void onSuccess(ResultData<ResultListData<GameEvent>> response, String msg, int errCode) {
                handleResult(response, msg, errCode);
            }

            public void handleResult(ResultData<ResultListData<GameEvent>> resultData, String msg, int errCode) {
                // A non-zero code is handed to onFail, which resets the flag, dismisses the dialog
                // and clears the panel with a null list.
                if (resultData.getCode() == 0) {
                    loading = false;
                    if (!silent) {
                        MonkeyLoadingDialog.dismissInstance();
                    }
                    if (isUnavailable()) {
                        return;
                    }
                    if (quickStartView == null) {
                        // destroy view is null
                        return;
                    }
                    List<GameEvent> events = resultData.getData().getList();
                    quickStartView.setEvents(events, silent);
                } else {
                    onFail(errCode, msg);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                loading = false;
                if (!silent) {
                    MonkeyLoadingDialog.dismissInstance();
                }
                if (isUnavailable() || quickStartView == null) {
                    return;
                }
                quickStartView.setEvents(null, silent);

            }
        });
    }

    // 第三方开局，先获取赛事，再决定是打开关联的赛事还是打开第三方页面
    private void openAvailableMatch(EventsCategoryEntity entity, int from) {
        // Shows the loading dialog before asking ddzLatestMatch for the category's latest match;
        // every reply path dismisses it.
        MonkeyLoadingDialog.displayLoading(getContext());
        HttpClient.RequestBuilder requestBuilder = new HttpClient.RequestBuilder();
        requestBuilder.setUrl(ApiUrls.ddzLatestMatch)
                .addParam("cid", entity.getCid())
                .build().execute(new HttpCallback<ResultData<AvailableMatchBean>>() {
            @Override
            public void onSuccess(ResultData<AvailableMatchBean> response, String msg, int errCode) {
                handleResult(response, msg, errCode);
            }

            public void handleResult(ResultData<AvailableMatchBean> resultData, String msg, int errCode) {
                MonkeyLoadingDialog.dismissInstance();
                // A positive match id opens that match, while a null payload or a non-positive id
                // falls back to PrimaryEventsActivity. A non-zero code opens nothing.
                if (resultData.getCode() == 0) {
                    if (resultData.getData() != null) {
                        AvailableMatchBean matchBean = resultData.getData();
                        if (matchBean.getMatchId() > 0) {
                            MatchNavigator.getInstance().openMatch(getContext(), matchBean.getMatchId(), 0, entity.getCid(), entity.getCollectionName());
                        } else {
                            PrimaryEventsActivity.start(entity, from);
                        }
                    } else {
                        PrimaryEventsActivity.start(entity, from);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On a network failure the category screen opens anyway.
                MonkeyLoadingDialog.dismissInstance();
                PrimaryEventsActivity.start(entity, from);
            }
        });
    }
}
