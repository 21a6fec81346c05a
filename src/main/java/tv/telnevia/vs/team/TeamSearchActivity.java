/*
 * Implements a search screen that looks up teams or users by keyword and lists the results ten at
 * a time in a RecyclerView, with a header row and a per-mode empty view. Three actions start a
 * search: the keyboard search action, picking a mode in the drop-down menu (both go through
 * refresh with skip 0), and scrolling to the bottom (loadMore adds 10 to skip). Each path runs
 * searchWithCurrentKeyword and then fetchSearchResults; a success goes to showResults, which
 * replaces or appends the list, and a failure rolls skip back. The shared field searchType (0
 * team, 1 user) sets the request parameter, the item type, the header text, the empty view and
 * where a tapped result leads.
 */
package tv.telnevia.vs.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.TeamSearchBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.team.adapter.TeamSearchAdapter;
import tv.telnevia.vs.utils.PopupMenuUtils;
import tv.telnevia.vs.view.EmptyViewFactory;

public class TeamSearchActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Opens this screen through ActivityUtils with no extras, so it always starts in team mode
     * with an empty keyword.
     */
    public static void start() {
        com.blankj.utilcode.util.ActivityUtils.startActivity(TeamSearchActivity.class);
    }

    /**
     * The index here equals searchType: buildMenuItems turns the entries into menu rows in this
     * order, and a picked row's position becomes searchType.
     */
    private final String[] typeNames = new String[]{"战队", "用户"};

    private TextView leftText;
    private XEditText searchView;
    private TextView rightText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private TeamSearchAdapter adapter;
    private View headerView;
    private TextView headerTitle;

    private PowerMenu powerMenu;

    /// 0 为战队，1为用户
    private int searchType;
    /**
     * Paging offset sent to the server. It moves in steps of 10, and showResults relies on the
     * same page size of 10.
     */
    private int skip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_search;
    }

    @Override
    protected void initialView() {
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        leftText = findViewById(R.id.tv_left);
        searchView = findViewById(R.id.search_view);
        rightText = findViewById(R.id.tv_right);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv);

        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        ViewUtils.requestEditFocus(searchView);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a search. Returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    return true;
                }
                return false;
            }
        });

        refreshLayout.setEnableRefresh(false); // 不支持下拉刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamSearchAdapter();
        // The header is only inflated here. showResults adds it once the first page has results.
        createHeaderView();
        // Must run after the adapter is created, since it calls setEmptyView on it.
        updateEmptyView();
        adapter.setHeaderAndEmpty(true); // 为了在空布局中显示头部布局
        adapter.isUseEmpty(false); // 用来控制显示/隐藏空的布局
        recyclerView.setAdapter(adapter);
        // Waits 100 ms before focusing and showing the keyboard, and skips this if the activity is
        // already destroyed by then, so views of a finished screen are never touched.
        App.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!BaseCompatActivity.isDestroy(TeamSearchActivity.this)) {
                    ViewUtils.requestEditFocus(searchView);
                    ApplicationUtils.showSoftKeyboard(TeamSearchActivity.this, searchView);
                }
            }
        }, 100L);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> onResultItemClick(adapter, view, position));
    }

    private void onResultItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<TeamSearchBean> items = this.adapter.getData();
        // The uid string is parsed as an int, so a non-numeric uid makes Integer.valueOf throw. In
        // team mode it becomes the "team_id" extra for TeamHomeActivity; in user mode it is passed
        // to UserActivity.start.
        TeamSearchBean searchItem = items.get(position);
        int targetId = Integer.valueOf(searchItem.getUid());
        Bundle bundle = new Bundle();
        if(this.isTeamMode()){
            Intent intent = new Intent(this, TeamHomeActivity.class);
            bundle.putInt("team_id", targetId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            UserActivity.start(this, targetId);
        }
    }

    private void searchWithCurrentKeyword() {
        // The keyboard is hidden before the keyword check, so it also closes when the keyword is
        // empty.
        KeyboardUtils.hideSoftInput(this);
        String target = searchView.getTextTrimmed();
        LogUtils.log(TAG, "target===" + target);
        // An empty or blank keyword sends no request. It only hides the empty view and ends the
        // load-more spinner, and any results already shown stay on screen.
        if (StringUtils.isEmpty((CharSequence) target)) {
            this.adapter.isUseEmpty(false);
            refreshLayout.finishLoadMore(); // 重置刷新状态
            return;
        }
        fetchSearchResults(target);
    }

    private void fetchSearchResults(String target) {
        // Keeps the offset this request was sent with, so onFail can tell whether skip has changed
        // since then.
        final int requestSkip = skip;
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.searchTeamData)
                .addParam("key_name", target)
                .addParam("search_type", this.isTeamMode() ? 2 : 1)
                .addParam("skip", skip)
                .build()
                .execute(new HttpCallback<ResultData<ResultListData<TeamSearchBean>>>() {

            @Override
            public void onSuccess(ResultData<ResultListData<TeamSearchBean>> o, String s, int i) {
                handleSuccess(o, s, i);
            }

            public void handleSuccess(ResultData<ResultListData<TeamSearchBean>> resultData, String message, int code) {
                // A non-zero result code goes to onFail, which logs the message and ends loading.
                if (resultData.getCode() == 0) {
                    ResultListData<TeamSearchBean> searchResult = resultData.getData();
                    List<TeamSearchBean> list = searchResult.getList();
                    showResults(list);
                } else {
                    onFail(code, message);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.log(TeamSearchActivity.this.TAG, msg);
                // Rolls back only a later page whose offset is still current. For example,
                // loadMore sets skip to 20 and the request fails, so skip goes back to 10 and the
                // next loadMore asks for 20 again. A failed first page (0), or one that a refresh
                // has since reset, is left alone.
                if (requestSkip > 0 && skip == requestSkip) {
                    skip -= 10; // 回退到上一页,下次加载重新请求这一页
                }
                // Passing false ends the load-more animation as failed.
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private boolean isTeamMode() {
        return searchType == 0;
    }

    /**
     * Chooses between replacing and appending by the value skip holds when the response arrives.
     * With skip 0 it replaces the list; with a later offset it appends.
     */
    private void showResults(List<TeamSearchBean> list) {
        List<TeamSearchBean> result = markItemType(list);
        if(skip == 0){
            refreshLayout.finishRefresh(); // 隐藏加载图标
            refreshLayout.resetNoMoreData(); // 重置加载状态
            // 更新视图
            if (!ObjectUtils.isEmpty(result)) {
                // Removing every header before adding this one keeps the header from being added
                // twice across repeated searches.
                adapter.removeAllHeaderView();
                adapter.addHeaderView(headerView); // 先删除,再添加,避免重复添加头部
                adapter.setNewData(result);
            } else {
                // Clears the adapter's list in place and drops the header, so the empty view is
                // shown alone after notifyDataSetChanged.
                adapter.getData().clear();
                adapter.removeHeaderView(headerView);
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged(); // 刷新以显示空布局
            }
        } else {
            if (!ObjectUtils.isEmpty(result)) {
                refreshLayout.finishLoadMore(); // 必须重置
                // A short page marks the end. For example, 7 results at skip 20 disables further
                // loading until the next refresh runs resetNoMoreData.
                if(result.size() < 10){
                    refreshLayout.setNoMoreData(true); // 最后一页不到10个了
                }
                adapter.addData(result); // 默认会自动更新
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData(); // 没有数据了,就不再刷新
            }
        }
    }

    /**
     * Sets each bean's item type to the current searchType in place and returns the same list. A
     * null or empty list is returned unchanged.
     */
    private List<TeamSearchBean> markItemType(List<TeamSearchBean> list) {
        if(!ObjectUtils.isEmpty(list)){
            ListIterator<TeamSearchBean> iterator = list.listIterator();
            while (iterator.hasNext()){
                iterator.next().setItemType(searchType);
            }
        }
        return list;
    }

    private View createHeaderView(){
        // Inflated with no parent. headerTitle is kept so updateHeaderText can change it after a
        // mode switch.
        headerView = getLayoutInflater().inflate(R.layout.header_team_search, null);
        headerTitle = headerView.findViewById(R.id.tv_head);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_left:
                toggleMenu();
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }

    /**
     * The menu is built lazily on first use and then reused. The arrow flips up while the menu is
     * shown, and the dismiss listener flips it back down.
     */
    private void toggleMenu() {
        if (powerMenu == null) {
            createPowerMenu();
        }
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        }
        leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_search_arrow_up, 0);
        // Shows the menu below the label, offset down by half of the label's measured height.
        powerMenu.showAsDropDown(leftText, 0, leftText.getMeasuredHeight()/2);
    }

    private void createPowerMenu() {
        ArrayList<PowerMenuItem> menuItems = buildMenuItems();
        powerMenu = PopupMenuUtils.getInstance().addItemList(menuItems)
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT)
                .setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
                    @Override
                    public void onItemClick(int position, PowerMenuItem item) {
                        selectItem(position, item);
                    }
                    // Picking the mode that is already active does nothing. Otherwise searchType
                    // must be set first, because the empty view, header text and refresh all read
                    // it; the search then restarts from offset 0 with the new mode.
                    private void selectItem(int position, PowerMenuItem item) {
                        if(searchType == position){
                            return;
                        }
                        searchType = position;
                        powerMenu.setSelectedPosition(position);
                        powerMenu.dismiss();

                        leftText.setText(item.getTitle());
                        updateEmptyView();

                        updateHeaderText();
                        refresh();
                    }
                })
                .build();
        // Runs on every dismissal, whether from picking a row or tapping outside, so the arrow
        // always returns to pointing down.
        powerMenu.setOnDismissedListener(() -> {
            resetArrow();
        });
    }

    private void resetArrow() {
        if(leftText != null){
            leftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_search_arrow_down, 0);
        }
    }

    private void refresh() {
        // Resetting skip to 0 makes showResults replace the list rather than append to it.
        skip = 0;
        searchWithCurrentKeyword();
    }

    private void loadMore() {
        skip += 10;
        searchWithCurrentKeyword();
    }

    private void updateHeaderText() {
        if(headerTitle != null){
            // Builds the header prompt from the type name at index searchType.
            String prompt = "为您找到以下" + typeNames[this.searchType];
            headerTitle.setText(prompt);
        }
    }

    /**
     * Replaces the adapter's empty view for the current mode. Team mode offers an action that
     * opens team creation; user mode shows an icon and a message only.
     */
    private void updateEmptyView() {
        if (this.isTeamMode()) {
            adapter.setEmptyView(EmptyViewFactory.createEmptyViewWithAction(this, "没有找到相关的战队，您可以", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmptyViewFactory.openTeamCreate();
                }
            }));
        } else {
            adapter.setEmptyView(EmptyViewFactory.createEmptyView(this, R.drawable.ic_empty_member, "没有找到相关的用户"));
        }
    }

    private ArrayList<PowerMenuItem> buildMenuItems(){
        ArrayList<PowerMenuItem> items = new ArrayList<>();
        int length = typeNames.length;
        for(int i=0;i<length;i++){
            String name = typeNames[i];
            // Only the row for the current searchType starts out marked as selected. The items are
            // built once, because the menu is cached, and later picks update the mark through
            // setSelectedPosition.
            boolean selected = (i == searchType);
            items.add(new PowerMenuItem(name, selected));
        }
        return items;
    }
}
