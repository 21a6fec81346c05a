/*
 * Shows one game's home modules as a vertical stack of views, built from a module-list request
 * keyed by gameId. gameId comes from the "game_id" argument in initialData or from setCategoryId,
 * and both paths end in loadData; the response reaches showModules on success and on failure.
 * showModules rebuilds moduleContainer from scratch, picking a layout per module type in
 * createModuleView, or fills emptyView when the list is empty. Each clickable tile and list item
 * ends in openModuleLink, which routes by link type. Pull-to-refresh and the retry button only
 * post a home refresh event, and login and logout events switch the fragment between onShow and
 * onHide.
 */
package tv.telnevia.vs.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.GameModuleBean;
import tv.telnevia.vs.home.adapter.GameModuleItemAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.peace.PeaceMatchActivity;
import tv.telnevia.vs.shop.permit.PermitDetailActivity;
import tv.telnevia.vs.shop.permit.PermitListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.SpacesItemDecoration;

public class GameCategoryFragment extends AbstractEventsFragment {
    protected LinearLayout moduleContainer;
    protected ImageView bgImage;
    protected EmptyView emptyView;
    /**
     * Holds the last non-empty module list that was rendered; it is replaced only when a response
     * brings a non-empty list.
     */
    List<GameModuleBean> modules;
    /**
     * Created on the first empty-list render and reused on later ones; clicking it posts the home
     * refresh event.
     */
    View.OnClickListener retryListener;
    /**
     * Stays 1 until initialData or setCategoryId overwrites it; 1 is the only value with its own
     * background in applyGameBackground and its own match screen in openMatch.
     */
    protected int gameId = 1;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView contentScroll;
    private boolean loading = false;

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Overwrites gameId and sends a request at once; when the response arrives, showModules drops
     * it if isUnavailable reports true.
     */
    public void setCategoryId(int categoryId) {
        gameId = categoryId;
        loadData();
    }

    @Override
    public void loadData() {
        requestModules(gameId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_game_modules, null);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // Login success calls onShow, while not-logged-in and logout both call onHide; other
        // message types change nothing here.
        switch (msg.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                onShow();
                break;
            case EventBusKey.EVENTBUS_NOT_LOGGED_IN_YET:
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                onHide();
                break;
            case EventBusKey.EVENTBUS_REFRESH_AVAILABLE_EVENTS:
                int currentGameId = gameId;
                break;
            default:
                break;
        }
    }

    @Override
    protected void initFragment() {
        super.initFragment();
    }

    @Override
    protected void initialView(View view) {
        moduleContainer = (LinearLayout) view.findViewById(R.id.ly_modules);
        bgImage = (ImageView) view.findViewById(R.id.iv_bg);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        contentScroll = (NestedScrollView) view.findViewById(R.id.nsv_content);

        // Pulling down does not request modules directly; the spinner is stopped by finishRefresh
        // in showModules.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> onRefresh(layout));
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout layout) {
        sendRefreshEvent();
    }

    @Override
    protected void initialData() {
        // Without arguments nothing is loaded and gameId keeps its default of 1; a bundle without
        // "game_id" sets gameId to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.gameId = bundle.getInt("game_id", 0);
            // The background is set before the request, so it is in place while the list loads.
            applyGameBackground();
            loadData();
        }
    }

    @Override
    protected void initialEvent() {
        bindScrollListener();
    }

    private void bindScrollListener() {
        contentScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The values are current scroll offsets, not deltas: with scrollX 0 and scrollY 5 this
        // fires, with scrollY 2 it does not, so once the content sits more than 2 px down every
        // further scroll event calls playWelfareAnimation(false) again.
        if (Math.abs(scrollY) > Math.abs(scrollX) && Math.abs(scrollY) > 2) {
            // Only a HomeFragment parent is told; any other parent is ignored.
            if (getParentFragment() instanceof HomeFragment) {
                ((HomeFragment) getParentFragment()).playWelfareAnimation(false);
            }
        }
    }

    private void applyGameBackground() {
        // Only gameId 1 gets a drawable; other ids keep whatever the layout sets on iv_bg.
        if (gameId == 1) {
            bgImage.setImageResource(R.drawable.bg_game_peace);
        }
    }

    private void requestModules(int gameId) {
        // Each call starts a fresh request, and responses are applied in the order they arrive.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.homeModuleList)
                .addParam("game_id", gameId).build().execute(new HttpCallback<ResultData<ResultListData<GameModuleBean>>>() {
            @Override
            public void onSuccess(ResultData<ResultListData<GameModuleBean>> resp, String msg, int code) {
                // A non-zero code or null data passes null to showModules, so the previous modules
                // stay on screen.
                if (resp.getCode() == 0 && resp.getData() != null) {
                    showModules(resp.getData());
                } else {
                    showModules(null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request also passes null, which only stops the refresh spinner.
                showModules(null);
            }
        });
    }

    private void showModules(ResultListData<GameModuleBean> data) {
        // Returns before touching any view when isUnavailable is true, so the refresh spinner is
        // then left running.
        if (isUnavailable()) return;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // Null data changes nothing beyond stopping the refresh; non-null data always clears the
        // container first, so an empty list replaces the old modules with the empty view.
        if (moduleContainer != null && data != null) {
            moduleContainer.removeAllViews();
            if (ListUtils.isNotEmpty(data.getList())) {
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
                modules = data.getList();
                int index = 0;
                // index counts only views actually added, so a module skipped for a null view does
                // not take the first slot's margin; e.g. modules A (null), B, C give B 12 dp and C
                // 24 dp.
                for (GameModuleBean item : modules) {
                    View v = createModuleView(item);
                    if (v == null) continue;
                    LinearLayout.LayoutParams params = null;
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 第一项的上边距较小
                    if (index == 0) {
                        params.topMargin = ImageLoader2.dp2px(getContext(), 12);
                    } else {
                        params.topMargin = ImageLoader2.dp2px(getContext(), 24);
                    }
                    v.setLayoutParams(params);
                    moduleContainer.addView(v);
                    index++;
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (retryListener == null) {
                    retryListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRefreshEvent();
                        }
                    };
                }
                // When checkAppFlag returns false, the empty view shows the network-error text and
                // a reload button wired to retryListener; otherwise it shows the coming-soon text
                // and hides the button.
                if (!ApplicationUtils.checkAppFlag()) {
                    emptyView.setImage(R.drawable.ic_no_network);
                    emptyView.setContent(getString(R.string.network_error));
                    emptyView.setButton(getString(R.string.reload), retryListener);
                } else {
                    emptyView.setImage(R.drawable.ic_empty_no_events);
                    emptyView.setContent(getString(R.string.events_coming_soon));
                    emptyView.getBtnEmpty().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns null when the module has no items, and showModules skips it. Each image stores its
     * ModuleBean as a tag keyed by that image's own id, because handleModuleClick reads it back
     * with v.getTag(v.getId()).
     */
    private View createModuleView(GameModuleBean item) {
        LayoutInflater inflater = getLayoutInflater();
        TextView tvName = null;
        View v = null;
        View headerView = getLayoutInflater().inflate(R.layout.layout_ddz_category_head, null);
        List<GameModuleBean.ModuleBean> moduleDatas = item.getList();
        if (ListUtils.isNotEmpty(moduleDatas)) {
            switch (item.getModuleType()) {
                // Type 5 is a single tile bound by bindModuleItem, which also fills the pass-check
                // notice; its click logs no analytics event.
                case 5:
                    v = inflater.inflate(R.layout.item_game_module_4, null);
                    ImageView iv = (ImageView) v.findViewById(R.id.iv_module_1);
                    GameModuleBean.ModuleBean bean = moduleDatas.get(0);
                    tvName = (TextView) v.findViewById(R.id.tv_module_name);
                    tvName.setText(item.getName());
                    bindModuleItem(v, bean);
                    iv.setOnClickListener(v1 -> onClickModule(v1));
                    break;
                // Type 4 is one image with the hot-category placeholder; its click logs
                // GFP_M_New_Click.
                case 4:
                    v = inflater.inflate(R.layout.item_game_module_0, null);
                    iv = (ImageView) v.findViewById(R.id.iv_module_1);
                    tvName = (TextView) v.findViewById(R.id.tv_module_name);
                    tvName.setText(item.getName());
                    bean = moduleDatas.get(0);
                    Glide.with(this).load(bean.getPic()).placeholder(R.drawable.img_placeholder_category_hot_l)
                            .error(R.drawable.img_placeholder_category_hot_l).into(iv);
                    iv.setTag(R.id.iv_module_1, bean);
                    iv.setOnClickListener(v1 -> onNewClick(v1));
                    break;
                case 3:
                    v = inflater.inflate(R.layout.item_game_module_3, null);
                    iv = (ImageView) v.findViewById(R.id.iv_module_1);
                    ImageView iv2 = (ImageView) v.findViewById(R.id.iv_module_2);
                    ImageView iv3 = (ImageView) v.findViewById(R.id.iv_module_3);
                    tvName = (TextView) v.findViewById(R.id.tv_module_name);
                    tvName.setText(item.getName());
                    // With fewer than three items the view is still returned with its title, but
                    // without images or click listeners.
                    if (moduleDatas.size() < 3) break;
                    GameModuleBean.ModuleBean left = moduleDatas.get(0);
                    GameModuleBean.ModuleBean top = moduleDatas.get(1);
                    GameModuleBean.ModuleBean bottom = moduleDatas.get(2);
                    Glide.with(this).load(left.getPic()).placeholder(R.drawable.ic_module_default)
                            .error(R.drawable.ic_module_default).into(iv);
                    Glide.with(this).load(top.getPic()).placeholder(R.drawable.ic_module_default)
                            .error(R.drawable.ic_module_default).into(iv2);
                    Glide.with(this).load(bottom.getPic()).placeholder(R.drawable.ic_module_default)
                            .error(R.drawable.ic_module_default).into(iv3);
                    iv.setTag(R.id.iv_module_1, left);
                    iv2.setTag(R.id.iv_module_2, top);
                    iv3.setTag(R.id.iv_module_3, bottom);
                    iv.setOnClickListener(v1 -> onTripleClickLeft(v1));
                    iv2.setOnClickListener(v1 -> onTripleClickTopRight(v1));
                    iv3.setOnClickListener(v1 -> onTripleClickBottomRight(v1));
                    break;
                case 2:
                    v = inflater.inflate(R.layout.item_game_module_2, null);
                    tvName = (TextView) v.findViewById(R.id.tv_module_name);
                    tvName.setText(item.getName());
                    iv = (ImageView) v.findViewById(R.id.iv_module_1);
                    iv2 = (ImageView) v.findViewById(R.id.iv_module_2);
                    // As with type 3, fewer than two items give a titled view with no images or
                    // clicks.
                    if (moduleDatas.size() < 2) break;
                    left = moduleDatas.get(0);
                    top = moduleDatas.get(1);
                    Glide.with(this).load(left.getPic()).placeholder(R.drawable.ic_module_default)
                            .error(R.drawable.ic_module_default).into(iv);
                    Glide.with(this).load(top.getPic()).placeholder(R.drawable.ic_module_default)
                            .error(R.drawable.ic_module_default).into(iv2);
                    iv.setTag(R.id.iv_module_1, left);
                    iv2.setTag(R.id.iv_module_2, top);
                    iv.setOnClickListener(v1 -> onDoubleClickLeft(v1));
                    iv2.setOnClickListener(v1 -> onDoubleClickRight(v1));
                    break;
                // Type 1 and any unknown type fall back to a vertical list of all the module's
                // items.
                case 1:
                default:
                    v = inflater.inflate(R.layout.item_game_module_1, null);
                    tvName = (TextView) v.findViewById(R.id.tv_module_name);
                    tvName.setText(item.getName());
                    setupRecycler(v, item);
                    break;
            }
            // Visibility is set after the switch, so every layout hides its title when the module
            // name is empty.
            if (tvName != null) {
                if (TextUtils.isEmpty(item.getName())) {
                    tvName.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                }
            }
        }
        return v;
    }

    /**
     * Each tile handler opens the link first and then logs an event labelled with the image that
     * was tapped.
     */
    private void onDoubleClickLeft(View v) {
        handleModuleClick(v);
        Analytics.onEventWithLabel("GFP_M_Double_Click", "左图");
    }

    private void onDoubleClickRight(View v) {
        handleModuleClick(v);
        Analytics.onEventWithLabel("GFP_M_Double_Click", "右图");
    }

    private void onTripleClickLeft(View v) {
        handleModuleClick(v);
        Analytics.onEventWithLabel("GFP_M_Tripple_Click", "左图");
    }

    private void onTripleClickTopRight(View v) {
        handleModuleClick(v);
        Analytics.onEventWithLabel("GFP_M_Tripple_Click", "右上图");
    }

    private void onTripleClickBottomRight(View v) {
        handleModuleClick(v);
        Analytics.onEventWithLabel("GFP_M_Tripple_Click", "右下图");
    }

    private void onNewClick(View v) {
        handleModuleClick(v);
        Analytics.onEvent("GFP_M_New_Click");
    }

    private void onClickModule(View v) {
        handleModuleClick(v);
    }


    /**
     * Builds the list for type-1 modules; onItemClick takes the bean from the adapter data by
     * position, not from a view tag.
     */
    private void setupRecycler(View view, GameModuleBean bean) {
        RecyclerView rvList = view.findViewById(R.id.recycler_view);
        GameModuleItemAdapter adapter = new GameModuleItemAdapter(bean.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter.setHeaderAndEmpty(true);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new SpacesItemDecoration(ImageLoader2.dp2px(getContext(), 12)));
        rvList.setNestedScrollingEnabled(true);
        rvList.setHasFixedSize(true);
        // With isFirstOnly(false) the slide-in animation replays each time an item is bound, not
        // only on its first appearance.
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation(new SlideInBottomAnimation());
        adapter.setNotDoAnimationCount(2);
        adapter.setOnItemClickListener((adapter1, v, po) -> onItemClick(adapter1, v, po));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int po) {
        // Positions outside the data are dropped; e.g. po 3 with three items returns here.
        if (adapter.getData() == null || adapter.getData().size() <= po) return;
        // The label is 1-based: position 0 logs "1".
        Analytics.onEventWithLabel("GFP_M_Single_Click", (po + 1) + "");
        openModuleLink((GameModuleBean.ModuleBean) adapter.getData().get(po));
    }

    /**
     * Expects tv_notice and tv_notice_arrow in the layout whenever the bean has pass-check tips;
     * the cover is tagged under its own id to match handleModuleClick.
     */
    private void bindModuleItem(View view, GameModuleBean.ModuleBean bean) {
        ImageView ivCover = (ImageView) view.findViewById(R.id.iv_module_1);
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        TextView tvNoticeArrow = (TextView) view.findViewById(R.id.tv_notice_arrow);
        if (ivCover != null) {
            ImageLoader2.loadRoundedImage(this.getContext(), bean.getPic(), 0, 0, 4, ivCover);
            ivCover.setTag(R.id.iv_module_1, bean);
        }
        GameModuleBean.PassCheckTips passCheckTips = bean.getPassCheckTips();
        // Tip types 1 to 4 each set both texts, with type 2 formatting in the point and type 3 the
        // point and prize name; type 4 clears the arrow text, and any other type or null tips keep
        // the layout's text.
        if (passCheckTips != null) {
            switch (passCheckTips.getType()) {
                case 1:
                    tvNotice.setText(getString(R.string.pass_check_tips));
                    tvNoticeArrow.setText(getString(R.string.open_pass_check));
                    break;
                case 2:
                    tvNotice.setText(getString(R.string.pass_check_tips1, passCheckTips.getPoint()));
                    tvNoticeArrow.setText(getString(R.string.view_now));
                    break;
                case 3:
                    tvNotice.setText(getString(R.string.pass_check_tips2, passCheckTips.getPoint(), passCheckTips.getPrizeName()));
                    tvNoticeArrow.setText(getString(R.string.view_now));
                    break;
                case 4:
                    tvNotice.setText(getString(R.string.pass_check_tips3));
                    tvNoticeArrow.setText("");
                    break;
            }
        }
    }

    /**
     * Reads the ModuleBean stored under the clicked view's own id; any exception from the cast or
     * from opening the link is swallowed, so the tap does nothing.
     */
    private void handleModuleClick(View v) {
        if (v != null) {
            try {
                openModuleLink((GameModuleBean.ModuleBean) v.getTag(v.getId()));
            } catch (Exception e) {
            }
        }
    }

    private void openModuleLink(GameModuleBean.ModuleBean bean) {
        if (bean != null) {
            // Link types 2 and 3 pass the raw link id to DeepLinkRouter, 1 opens a match, 5 opens
            // match details for a numeric id and 4 opens the permit pages; any other type does
            // nothing.
            switch (bean.getLinkType()) {
                case 2:
                case 3:
                    DeepLinkRouter.handleUriString(this.getContext(), bean.getLinkId());
                    break;
                case 1:
                    // Always passes click position 0, since this path has no list position.
                    openMatch(bean, 0);
                    break;
                case 5:
                    try {
                        MatchNavigator.getInstance().openMatchDetail(this.getContext(), Integer.parseInt(bean.getLinkId()));
                    } catch (NumberFormatException e) {
                        // 非数字的 id 忽略
                    }
                    break;
                case 4:
                    // Type 4 needs a login: a logged-in user gets the permit detail for the parsed
                    // id, or the permit list when the id is empty, and everyone else gets the
                    // one-key login flow.
                    if (UserSession.isLogin()) {
                        if (!TextUtils.isEmpty(bean.getLinkId())) {
                            PermitDetailActivity.launch(Integer.parseInt(bean.getLinkId()));
                        } else {
                            PermitListActivity.launch();
                        }
                    } else {
                        UserSession.oneKeyLogin(this.getContext());
                    }
                    break;
            }
        }
    }

    private void sendRefreshEvent() {
        // Posts EVENTBUS_REFRESH_HOME with gameId as payload. This method does not request data itself.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_REFRESH_HOME, gameId));
    }

    private void openMatch(GameModuleBean.ModuleBean bean, int clickPosition) {
        if (bean == null || TextUtils.isEmpty(bean.getLinkId())) return;

        // A parse failure leaves cid at 0, so nothing opens; e.g. link id "42" with gameId 1 calls
        // PeaceMatchActivity.start(42, 1), while with gameId 3 it builds an EventsCategoryEntity
        // with cid 42 and gameId 3 for PrimaryEventsActivity.
        long cid = 0;
        try {
            cid = Long.parseLong(bean.getLinkId());
        } catch (Exception e) {
        }
        if (cid > 0) {
            if (gameId == 1) {
                PeaceMatchActivity.start((int) cid, 1);
            } else {
                EventsCategoryEntity eventCategory = new EventsCategoryEntity();
                eventCategory.setCid(cid);
                eventCategory.setGameId(gameId);
                PrimaryEventsActivity.start(eventCategory, clickPosition);
            }
        }
    }
}
