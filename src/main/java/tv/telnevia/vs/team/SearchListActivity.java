/*
 * Shows paged search results for either users or teams, chosen once from the launching intent's
 * "type" extra, with the query prefilled from its "name" extra. Typing, the keyboard search action
 * and pull-to-refresh all go through searchFromStart, which asks TeamListPresenter for the first
 * page, while reaching the end of the list asks for the next page through loadMoreResults. The
 * presenter answers through the TeamView callbacks: showUserSearchResult and showTeamSearchResult
 * fill the adapter and set the load-more state, and hideLoading stops the indicators. Both
 * adapters always exist, but only the one matching searchType is attached, and the shared page
 * field holds the last page reported back.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchTeamListBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.search.SearchUserListBean;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.adapter.SearchTeamAdapter;
import tv.telnevia.vs.team.adapter.SearchUserAdapter;
import tv.telnevia.vs.team.mvp.contract.TeamContract;
import tv.telnevia.vs.team.mvp.contract.TeamUpdateViewHelper;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 团队，用户搜索结果页
 */
public class SearchListActivity extends BaseUIActivity implements TeamContract.TeamView {

    private View statusBarView;
    private ImageView backIcon;
    private EditText searchEdit;
    private TextView cancelText;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private SearchUserAdapter userAdapter;
    private SearchTeamAdapter teamAdapter;
    /**
     * Last requestPage reported by a result callback; loadMoreResults adds pageSize to it to form
     * the next request's second argument.
     */
    private int page = 0;
    /**
     * Results per request; a reply shorter than this is treated as the last page.
     */
    private final int pageSize = 20;
    private int searchType = 0; //接收到的。面页传过来是什么搜索类型 0 显示用户搜索结果 1显示团队搜索结果
    /**
     * Created in initialData; every search request goes through it, and its replies come back
     * through the TeamView methods below.
     */
    private TeamListPresenter presenter;

    void onBackClicked(View view) {
        finish();
    }

    /**
     * Finishes the screen and then posts an EventBus message with code 1208, which leaving through
     * onBackClicked does not do.
     */
    void onCancelClicked(View view) {
        finish();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1208));
    }

    /**
     * 搜索事件
     */
    boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The loading dialog is shown only for a non-empty query, because searchFromStart
            // sends no request for an empty one, so no reply would come to dismiss it.
            if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                showLoading();
            }
            searchFromStart();
            return true;
        }
        return false;
    }

    /**
     * 搜索词内容改变搜索
     */
    void onSearchTextChanged(CharSequence charSequence) throws Exception {
        // Runs for every emission of RxTextView.textChanges, including the one made on
        // subscription and the one caused by setText in initialEvent, so each edit restarts the
        // search at offset 0; the throws clause matches the Rx consumer this method is passed as.
        searchFromStart();
    }

    /**
     * 从头开始搜索
     */
    private void searchFromStart() {
        // The query is trimmed, so input made only of spaces counts as empty.
        String key = searchEdit.getText().toString().trim();
        // An empty query clears both adapters, not only the attached one, sends no request and
        // leaves the load-more state as it was.
        if (TextUtils.isEmpty(key)) {
            teamAdapter.setNewData(null);
            userAdapter.setNewData(null);
            return;
        }
        if (searchType == 0) {
            // The second argument is 0 here, while loadMoreResults passes page + pageSize.
            presenter.searchUsers(key, 0, pageSize);
        } else {
            presenter.searchTeams(key, 0, pageSize);
        }
    }

    /**
     * 显示空提示view
     */
    private void showEmptyViews() {
        // Each adapter gets its empty view only once, checked through getEmptyViewCount, so
        // repeated result callbacks do not rebuild it; both are prepared even though only one is
        // attached.
        if (userAdapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mContext);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setContent(getString(R.string.no_search_result));
            userAdapter.setEmptyView(emptyView);
        }
        if (teamAdapter.getEmptyViewCount() == 0) {
            EmptyView emptyView = new EmptyView(mContext);
            emptyView.setImage(R.drawable.ic_empty_search);
            emptyView.setContent(getString(R.string.no_search_result));
            teamAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Puts the query under "name" and the result kind under "type" (0 users, any other value
     * teams); initialEvent and initialView read them back with those keys.
     */
    public static void launch(Context context, String name, int type) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 显示用户搜索结果
     */
    @Override
    public void showUserSearchResult(SearchUserBean bean, int requestPage) {
        // Results that arrive after the activity is destroyed are dropped before any view is
        // touched.
        if (BaseCompatActivity.isDestroy(this)) return;
        // The page is taken from the callback rather than from the request that was sent, so
        // loadMoreResults builds its next offset from whatever the presenter reports.
        page = requestPage;
        showEmptyViews();
        ArrayList<SearchUserListBean> list = bean.getList();
        // Page 0 replaces the list: 15 hits are fewer than 20, so load-more is turned off, while
        // exactly 20 keeps it on. A null or empty first page clears the list and leaves the
        // load-more switch as it was.
        if (page == 0) {
            userAdapter.setNewData(list);
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                if (list.size() < pageSize) { //最后一页不足pagesize
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            // Later pages append: 20 more hits keep load-more available, while 7 hits or none mark
            // the footer as having no more data.
            if (list != null && list.size() > 0) {
                userAdapter.addData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else { // 最后一页list.size=0
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Most remaining TeamView callbacks, like this one, only forward to TeamUpdateViewHelper with
     * this activity as the view; the ones handled here directly are the two search results,
     * loading, disposal, toasts, errors and onEventReceived.
     */
    @Override
    public void onTeamDeleted() {
        TeamUpdateViewHelper.onTeamDeleted(this);
    }

    @Override
    public void showTeamApplyList(TeamInApplyListBean bean) {
        TeamUpdateViewHelper.showTeamApplyList(this, bean);
    }

    @Override
    public void showTeamList(TeamListBean bean) {
        TeamUpdateViewHelper.showTeamList(this, bean);
    }

    @Override
    public void onBlackListUpdated() {
        TeamUpdateViewHelper.onBlackListUpdated(this);
    }

    @Override
    public void onTeamCreated() {
        TeamUpdateViewHelper.onTeamCreated(this);
    }

    @Override
    public void onUpgradeStatusChanged(int status) {
        TeamUpdateViewHelper.onUpgradeStatusChanged(this, status);
    }

    @Override
    public void onTeamLeft() {
        TeamUpdateViewHelper.onTeamLeft(this);
    }

    @Override
    public void showTeamUpgradeList(TeamUpgradeListBean data, boolean refresh) {
        TeamUpdateViewHelper.showTeamUpgradeList(this, data, refresh);
    }

    @Override
    public void showSearchResult(SearchBean bean) {
        TeamUpdateViewHelper.showSearchResult(this, bean);
    }

    @Override
    public void showTeamMember(TeamMemberBean bean) {
        TeamUpdateViewHelper.showTeamMember(this, bean);
    }

    @Override
    public void showMemberList(List members) {
        TeamUpdateViewHelper.showMemberList(this, members);
    }

    @Override
    public void onTeamUpdated(TeamItemBean team) {
        TeamUpdateViewHelper.onTeamUpdated(this, team);
    }

    @Override
    public void showTeamRank(TeamRankBean bean) {
        TeamUpdateViewHelper.showTeamRank(this, bean);
    }

    @Override
    public void onWxPayResult(WXBean bean) {
        TeamUpdateViewHelper.onWxPayResult(this, bean);
    }

    @Override
    public void onTeamMemberLimit(int limit) {
        TeamUpdateViewHelper.onTeamMemberLimit(this, limit);
    }

    @Override
    public void onTeamNotFound() {
        TeamUpdateViewHelper.onTeamNotFound(this);
    }

    @Override
    public void showTeamInStatus(SearchTeamInStatusBean bean) {
        TeamUpdateViewHelper.showTeamInStatus(this, bean);
    }

    @Override
    public void onTeamNameChecked(String result) {
        TeamUpdateViewHelper.onTeamNameChecked(this, result);
    }

    @Override
    public void showTeamJoinResult(TeamInPostBean bean) {
        TeamUpdateViewHelper.showTeamJoinResult(this, bean);
    }

    @Override
    public void showToast(String msg) {
        CommonDialogs.showToast(this, msg);
    }

    @Override
    public void showDoNotDisturb(DoNotDisturbBean bean) {
        TeamUpdateViewHelper.showDoNotDisturb(this, bean);
    }

    @Override
    public void onRequestFinished() {
        TeamUpdateViewHelper.onRequestFinished(this);
    }

    @Override
    public void onTeamDetailLoaded() {
        TeamUpdateViewHelper.onTeamDetailLoaded(this);
    }

    @Override
    public void showBlackList(TeamBlackListBean bean) {
        TeamUpdateViewHelper.showBlackList(this, bean);
    }

    @Override
    public void onAliPayResult(AliBean bean) {
        TeamUpdateViewHelper.onAliPayResult(this, bean);
    }

    @Override
    public void showIsinStatus(IsinBean isinBean, int cost) {
        TeamUpdateViewHelper.showIsinStatus(this, isinBean, cost);
    }

    @Override
    public void onTeamNameChanged(String result) {
        TeamUpdateViewHelper.onTeamNameChanged(this, result);
    }

    @Override
    public void onMessageSent() {
        TeamUpdateViewHelper.onMessageSent(this);
    }

    @Override
    public void onTeamActionCompleted() {
        TeamUpdateViewHelper.onTeamActionCompleted(this);
    }

    @Override
    public void showSearchRecommendList(SearchRecommendListBean bean) {
        TeamUpdateViewHelper.showSearchRecommendList(this, bean);
    }

    @Override
    public void onTeamOperationCompleted() {
        TeamUpdateViewHelper.onTeamOperationCompleted(this);
    }

    @Override
    public void onTeamRequestCompleted() {
        TeamUpdateViewHelper.onTeamRequestCompleted(this);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    /**
     * 隐藏刷新动画
     */
    @Override
    public void hideLoading() {
        // Besides the dialog it ends both the pull-to-refresh and the load-more animations, so one
        // call stops whichever indicator belonged to the finished request.
        MonkeyLoadingDialog.dismissInstance();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void addDisposable(Call disposable) {
        addCallToList(disposable);
    }

    @Override
    public void showErrorMessage(String title, String msg) {
        CommonDialogs.showErrorMessage(this, title, msg);
    }

    @Override
    protected void initialData() {
        // Must exist before initialEvent sets the query text, since that text change calls
        // searchFromStart and thus the presenter.
        presenter = new TeamListPresenter(this);
    }

    @Override
    protected void initialEvent() {
        backIcon.setOnClickListener(this::onBackClicked);
        cancelText.setOnClickListener(this::onCancelClicked);
        searchEdit.setOnEditorActionListener(this::onSearchEditorAction);
        // textChanges emits the current text as soon as it is subscribed, while the field is still
        // empty, so that first emission only clears the adapters.
        RxTextView.textChanges(searchEdit).doOnNext(this::onSearchTextChanged).subscribe();
        userAdapter.setOnItemClickListener(this::onUserItemClicked);
        teamAdapter.setOnItemClickListener(this::onTeamItemClicked);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);

        String name = getIntent().getStringExtra("name");
        // Setting the extra as text fires another text change, which starts the first search; a
        // missing extra gives null, and the field stays empty.
        searchEdit.setText(name);
        // Places the cursor after the prefilled query so typing continues it.
        searchEdit.setSelection(searchEdit.length());
    }

    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        loadMoreResults();
    }

    /**
     * 加载下一页
     */
    private void loadMoreResults() {
        String key = searchEdit.getText().toString().trim();
        if (searchType == 0) {
            // The second argument is page + pageSize: page 0 gives 20, and page 20 gives 40.
            presenter.searchUsers(key, page + pageSize, pageSize);
        } else {
            presenter.searchTeams(key, page + pageSize, pageSize);
        }
    }

    private void onTeamItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped team's home, with its numeric id turned into a string for startWithId.
        TeamHomeActivity.startWithId(String.valueOf(teamAdapter.getItem(position).getTeamId()));
    }

    private void onUserItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile of the tapped user by uid.
        UserActivity.start(this, userAdapter.getItem(position).getUid());
    }

    @Override
    protected void initialView() {
        initView();
        // Gives the placeholder view the status bar's height so the header starts below it.
        statusBarView.getLayoutParams().height = ScreenUtils2.getStatusBarHeight(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both adapters are created whatever the type, since searchFromStart and showEmptyViews
        // touch both.
        userAdapter = new SearchUserAdapter();
        teamAdapter = new SearchTeamAdapter();
        // Read here because it decides which adapter is attached; 0, the default, means users, and
        // any other value means teams.
        searchType = getIntent().getIntExtra("type", 0);
        if (searchType == 0) {
            recyclerView.setAdapter(userAdapter);
        } else {
            recyclerView.setAdapter(teamAdapter);
        }
    }

    /**
     * 下拉刷新
     */
    private void onRefreshRequested(RefreshLayout refreshlayout) {
        searchFromStart();
        // searchFromStart sends no request for an empty query, so the refresh animation is
        // finished here; otherwise it runs until hideLoading.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            refreshlayout.finishRefresh();
        }
    }

    private void initView() {
        statusBarView = findViewById(R.id.status_bar);
        backIcon = findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        cancelText = findViewById(R.id.tv_cancel);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void onEventReceived(String event, int code, String msg) {
        // Ignored after destruction; events for either search URL install the empty prompts, and
        // all other events are dropped here.
        if (BaseCompatActivity.isDestroy(this)) return;
        if (event.equals(ApiUrls.SEARCH_USER_URL)
                || event.equals(ApiUrls.SEARCH_TEAM_URL)) {
            showEmptyViews();
        }
    }

    @Override
    public void showTeamInPost(TeamInPostBean bean, int cost, int goldCost) {
        TeamUpdateViewHelper.showTeamInPost(this, bean, cost, goldCost);
    }

    @Override
    public void showTeamItem(TeamItemBean bean) {
        TeamUpdateViewHelper.showTeamItem(this, bean);
    }

    @Override
    public void showDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
        TeamUpdateViewHelper.showDefaultBackgrounds(this, bean);
    }

    @Override
    public void onNoData() {
        TeamUpdateViewHelper.onNoData(this);
    }

    @Override
    public void showPaybadgeInfo(PaybadgeInfoBean paybadgeInfoBean) {
        TeamUpdateViewHelper.showPaybadgeInfo(this, paybadgeInfoBean);
    }

    @Override
    public void onTeamStatusChanged(int status) {
        TeamUpdateViewHelper.onTeamStatusChanged(this, status);
    }

    @Override
    public void onTeamQuit() {
        TeamUpdateViewHelper.onTeamQuit(this);
    }

    @Override
    public void onTeamJoined() {
        TeamUpdateViewHelper.onTeamJoined(this);
    }

    @Override
    public void onTeamInfoUpdated() {
        TeamUpdateViewHelper.onTeamInfoUpdated(this);
    }

    @Override
    public void onMemberCountChanged(int memberCount) {
        TeamUpdateViewHelper.onMemberCountChanged(this, memberCount);
    }

    @Override
    public void onMemberListLoaded() {
        TeamUpdateViewHelper.onMemberListLoaded(this);
    }

    @Override
    public void showIsinResult(IsinBean isinBean) {
        TeamUpdateViewHelper.showIsinResult(this, isinBean);
    }

    @Override
    public void showTeamSearchResult(SearchTeamBean bean, int requestPage) {
        // Mirrors showUserSearchResult for the team adapter: a destroyed activity drops the reply,
        // page 0 replaces the list and sets load-more by whether 20 items came back, and later
        // pages append or mark no more data.
        if (BaseCompatActivity.isDestroy(this)) return;
        page = requestPage;
        showEmptyViews();
        ArrayList<SearchTeamListBean> list = bean.getList();
        if (page == 0) {
            teamAdapter.setNewData(list);
            refreshLayout.resetNoMoreData();
            if (list != null && list.size() > 0) {
                if (list.size() < pageSize) { //最后一页不足pagesize
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                teamAdapter.addData(list);
                if (list.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.resetNoMoreData();
                    refreshLayout.setEnableLoadMore(true);
                }
            } else { // 最后一页list.size=0
                refreshLayout.setNoMoreData(true);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // Both search kinds use this one layout.
        return R.layout.activity_search_user;
    }
}
