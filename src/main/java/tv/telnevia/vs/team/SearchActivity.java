/*
 * Runs a search screen for users and teams, with a default panel of search history and recommended
 * teams. initialView binds views and sets up the four lists, initialEvent attaches listeners, and
 * initialData creates the presenter, fills the history from UserSession and requests
 * recommendations. Each text change and each IME search action calls search(), which either asks
 * the presenter or falls back to the default panel. The presenter answers through the TeamView
 * callbacks: onSearchResult picks the content or empty panel, and onSearchRecommend fills the
 * recommendation card and list. onResume asks for the join status of the stored recommendations,
 * and onTeamInStatus patches them and redraws through onSearchRecommend.
 */
package tv.telnevia.vs.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.model.UserData;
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
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.adapter.SearchHistoryAdapter;
import tv.telnevia.vs.team.adapter.SearchRecommendTeamAdapter;
import tv.telnevia.vs.team.adapter.SearchTeamAdapter;
import tv.telnevia.vs.team.adapter.SearchUserAdapter;
import tv.telnevia.vs.team.mvp.contract.TeamUpdateViewHelper;
import tv.telnevia.vs.team.mvp.contract.view.TeamView;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.EmptyView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * Acts as the TeamView for a TeamListPresenter built with this activity, so search and
 * recommendation results come back through the overrides below. Callbacks this screen does not use
 * itself are passed to TeamUpdateViewHelper.
 */
public class SearchActivity extends BaseUIActivity implements TeamView {

    private EditText searchEdit;
    private ImageView clearImage;
    private TextView cancelText;

    private RecyclerView userRecycler;
    private SearchUserAdapter userAdapter;

    private RecyclerView teamRecycler;
    private SearchTeamAdapter teamAdapter;

    private RecyclerView historyRecycler;
    private SearchHistoryAdapter historyAdapter;

    private RecyclerView recommendRecycler;
    private SearchRecommendTeamAdapter recommendTeamAdapter;

    /**
     * initialView sets this spacer's height to the status bar height, so the layout starts below
     * the system bar.
     */
    protected View statusBarView;

    /**
     * These three panels are switched only by showContent, showDefault and showEmpty, and each of
     * those leaves exactly one of them visible.
     */
    private ConstraintLayout defaultLayout;
    private EmptyView emptyView;
    private ConstraintLayout contentLayout;

    private ConstraintLayout userLayout, teamLayout;
    private TextView userLeftText, teamLeftText;

    /**
     * Each "more" label is visible only when its result list had three or more entries;
     * onSearchResult then cuts the shown list to three.
     */
    private TextView userMoreText, teamMoreText;

    private TextView historyText;
    private ConstraintLayout historyLayout;
    private ImageView deleteImage;

    private LinearLayout changeLayout;
    private ConstraintLayout recommendContentLayout;
    private ConstraintLayout recommendLayout;
    private RoundedImageView recommendBgImage;
    private TextView recommendGameText;
    private NumberRegularTextView recommendMemberText;
    private TeamAvatarImageView recommendAvatar;
    private TeamNickTextView recommendNick;
    private TextView recommendSign;
    private TextView recommendJoinButton;
    private ImageView refreshImage;

    private TextView rankText;
    private RoundedImageView rankImage;

    /**
     * First entry of the latest recommendation list, shown in the large card. It is null when the
     * list is empty, which onRecommendClick checks before opening a team.
     */
    private SearchRecommendListBean.ListBean recommendItem;
    /**
     * Latest recommendation response, kept whole so onResume can ask for the join status of every
     * team in it, and onTeamInStatus can update isJoin in place and redraw. It stays null until
     * the first response arrives.
     */
    private SearchRecommendListBean recommendList;

    /**
     * Assigned only in initialData. search() with a non-empty query and loadRecommend both
     * dereference it.
     */
    private TeamListPresenter presenter;

    /**
     * Starts the screen through ActivityUtils with no extras, so every search begins from an empty
     * query.
     */
    public static void start() {
        ActivityUtils.startActivity(SearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initialView() {
        initView();
        statusBarView.getLayoutParams().height = ScreenUtils2.getStatusBarHeight(getContext());

        userRecycler.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new SearchUserAdapter();
        userRecycler.setAdapter(userAdapter);

        teamRecycler.setLayoutManager(new LinearLayoutManager(this));
        teamAdapter = new SearchTeamAdapter();
        teamRecycler.setAdapter(teamAdapter);

        // A flex layout set to rows that wrap makes history entries flow left to right and
        // continue on a new line when a row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        historyRecycler.setLayoutManager(flexboxLayoutManager);
        // One decoration per axis, each with the value 12, spaces the entries both within a row
        // and between wrapped rows.
        historyRecycler.addItemDecoration(new CustomLinearDecoration(this, 12, RecyclerView.HORIZONTAL));
        historyRecycler.addItemDecoration(new CustomLinearDecoration(this, 12, RecyclerView.VERTICAL));
        historyAdapter = new SearchHistoryAdapter();
        historyRecycler.setAdapter(historyAdapter);

        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.addItemDecoration(new CustomLinearDecoration(this, 8));
        recommendTeamAdapter = new SearchRecommendTeamAdapter();
        recommendRecycler.setAdapter(recommendTeamAdapter);

        // The empty view is set up once here, and showEmpty only toggles its visibility
        // afterwards.
        emptyView.setImage(R.drawable.ic_empty_search);
        emptyView.setContent(getString(R.string.no_search_result));
    }

    @Override
    protected void initialEvent() {
        cancelText.setOnClickListener(this::onBackClick);
        clearImage.setOnClickListener(this::onClearClick);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        // textChanges emits the current text as soon as it is subscribed, so onSearchTextChanged
        // runs once right away. After that it runs on every edit, and each run sends a new search
        // for a non-empty query.
        RxTextView.textChanges(searchEdit)
                .doOnNext(this::onSearchTextChanged)
                .subscribe();

        userAdapter.setOnItemClickListener(this::onUserItemClick);
        teamAdapter.setOnItemClickListener(this::onTeamItemClick);

        userMoreText.setOnClickListener(this::onMoreUserClick);
        teamMoreText.setOnClickListener(this::onMoreTeamClick);

        changeLayout.setOnClickListener(this::onChangeClick);
        recommendLayout.setOnClickListener(this::onRecommendClick);
        rankImage.setOnClickListener(this::onRankClick);

        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        deleteImage.setOnClickListener(this::onDeleteHistoryClick);

        recommendTeamAdapter.setOnItemClickListener(this::onRecommendTeamClick);
    }

    @Override
    protected void initialData() {
        presenter = new TeamListPresenter(this);
        // The adapter gets a copy so that it and the session list stay separate lists.
        // onEditorAction appends to each one separately, so a shared list would get the same entry
        // twice.
        ArrayList<String> searchHistories = UserSession.getUserData().getSearchHistories();
        if (searchHistories == null || searchHistories.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            // Only the visibility and the adapter data are set here; nothing is requested from the
            // presenter for history.
            historyAdapter.setNewData(new ArrayList<>(searchHistories));
        }

        // Recommendations are requested on every open, whether or not any history exists.
        loadRecommend();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onClearClick(View v) {
        // Emptying the text fires the text-change listener, which hides this clear icon and shows
        // the default panel through search().
        searchEdit.setText("");
    }

    private void onRankClick(View v) {
        startActivity(new Intent(this, TeamRankListActivity.class));
        Analytics.onEvent("Search_Ranking_Click");
    }

    /**
     * Setting the text fires the text-change listener, which runs the search, so no direct
     * search() call is needed here. The cursor is moved to the end, and history order is not
     * changed.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        String item = historyAdapter.getItem(position);
        if (!TextUtils.isEmpty(item)) {
            showLoading();
            searchEdit.setText(item);
            searchEdit.setSelection(searchEdit.length());
        }
    }

    /**
     * Clears the shown list and stores null rather than an empty list in the session. initialData
     * and onEditorAction both treat null as no history.
     */
    private void onDeleteHistoryClick(View v) {
        historyAdapter.setNewData(null);
        historyLayout.setVisibility(View.GONE);
        UserData userData = UserSession.getUserData();
        userData.setSearchHistories(null);
        UserSession.saveUserData(userData);
    }

    /**
     * The label is position + 2 because the large card counts as recommendation 1 and this list
     * starts with the second entry. Adapter position 0 therefore becomes label "2".
     */
    private void onRecommendTeamClick(BaseQuickAdapter adapter, View view, int position) {
        TeamHomeActivity.startWithId(String.valueOf(recommendTeamAdapter.getItem(position).getTeamId()));
        Analytics.onEventWithLabel("Search_TeamRecommend_Click", String.valueOf(position + 2));
    }

    private void initView() {
        statusBarView = findViewById(R.id.status_bar);
        searchEdit = findViewById(R.id.et_search);
        clearImage = findViewById(R.id.iv_clear);
        cancelText = findViewById(R.id.tv_cancel);
        teamMoreText = findViewById(R.id.tv_team_more);
        teamRecycler = findViewById(R.id.rv_team);
        userMoreText = findViewById(R.id.tv_user_more);
        userRecycler = findViewById(R.id.rv_user);
        defaultLayout = findViewById(R.id.cl_default);
        emptyView = findViewById(R.id.empty_view);
        contentLayout = findViewById(R.id.cl_content);
        userLayout = findViewById(R.id.cl_user);
        userLeftText = findViewById(R.id.tv_user_left);
        teamLayout = findViewById(R.id.cl_team);
        teamLeftText = findViewById(R.id.tv_team_left);
        historyText = findViewById(R.id.tv_history);
        deleteImage = findViewById(R.id.iv_delete);
        historyRecycler = findViewById(R.id.rv_history);
        changeLayout = findViewById(R.id.ll_change);
        recommendLayout = findViewById(R.id.cl_recommend);
        recommendBgImage = findViewById(R.id.iv_bg_recommend);
        recommendGameText = findViewById(R.id.tv_recommend_game);
        recommendMemberText = findViewById(R.id.tv_recommend_member_count);
        recommendAvatar = findViewById(R.id.taiv_recommend);
        recommendNick = findViewById(R.id.ntv_recommend);
        recommendSign = findViewById(R.id.tv_recommend_sign);
        recommendJoinButton = findViewById(R.id.btn_recommend);
        recommendRecycler = findViewById(R.id.rv_recommend);
        rankText = findViewById(R.id.tv_rank);
        rankImage = findViewById(R.id.iv_rank);
        historyLayout = findViewById(R.id.cl_history);
        recommendContentLayout = findViewById(R.id.cl_recommend_content);
        refreshImage = findViewById(R.id.iv_refresh);
    }

    /**
     * Handles the keyboard search key. It runs the search first and then records the trimmed query
     * in history. The shown list skips an entry it already holds. The stored list keeps at most
     * five entries and drops the oldest one: with [a, b, c, d, e] stored, searching "f" gives [b,
     * c, d, e, f].
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // When the query is empty or only spaces, search() hides this loading dialog again at
            // once and shows the default panel.
            showLoading();
            search();
            String searchText = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(searchText)) {
                historyLayout.setVisibility(View.VISIBLE);
                if (!historyAdapter.getData().contains(searchText)) {
                    historyAdapter.addData(searchText);
                }
                UserData userData = UserSession.getUserData();
                ArrayList<String> searchHistories = userData.getSearchHistories();
                // the history is cleared to null by the delete button
                if (searchHistories == null) {
                    searchHistories = new ArrayList<>();
                    userData.setSearchHistories(searchHistories);
                }
                if (!searchHistories.contains(searchText)) {
                    // The check is for exactly five, the size this method itself never lets the
                    // list go past.
                    if (searchHistories.size() == 5) {
                        searchHistories.remove(0);
                    }
                    searchHistories.add(searchText);
                }
                // Saved whether or not the list changed, so a repeated query still rewrites the
                // same data.
                UserSession.saveUserData(userData);
            }
            // Returning true consumes the search action. Any other action returns false and is
            // left to the editor's own handling.
            return true;
        }
        return false;
    }

    /**
     * The declared Exception matches the RxJava consumer used by doOnNext. The clear icon follows
     * the raw text, but search() trims it, so text of only spaces shows the icon while the screen
     * stays on the default panel.
     */
    private void onSearchTextChanged(CharSequence charSequence) throws Exception {
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            clearImage.setVisibility(View.VISIBLE);
        } else {
            clearImage.setVisibility(View.GONE);
        }
        search();
    }

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the profile of the tapped user with its uid, taken from the at most three users
        // shown.
        UserActivity.start(this, userAdapter.getItem(position).getUid());
    }

    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int position) {
        TeamHomeActivity.startWithId(String.valueOf(teamAdapter.getItem(position).getTeamId()));
    }

    /**
     * Passes the trimmed query with 0 from the user section; onMoreTeamClick passes 1 from the
     * team section.
     */
    private void onMoreUserClick(View v) {
        SearchListActivity.launch(this, searchEdit.getText().toString().trim(), 0);
    }

    private void onMoreTeamClick(View v) {
        SearchListActivity.launch(this, searchEdit.getText().toString().trim(), 1);
    }

    /**
     * Both callers rely on this branch: a blank query never reaches the presenter, and the result
     * of a non-blank query comes back through onSearchResult or, on failure, onRequestError.
     */
    private void search() {
        String searchText = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            presenter.search(searchText);
        } else {
            hideLoading();
            showDefault();
        }
    }

    /**
     * The fast-click guard skips taps that come too close together, so repeated taps do not stack
     * animations or recommendation requests.
     */
    private void onChangeClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Spins the refresh icon one full turn about its own center (pivot 0.5 of its width and
        // height) over 1000 ms, speeding up as it goes.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        refreshImage.startAnimation(mRotateAnimation);

        loadRecommend();
        Analytics.onEvent("Search_Change_Click");
    }

    private void onRecommendClick(View v) {
        // recommendItem is null when the last recommendation list was empty, and then the tap does
        // nothing. Label "1" marks the card as the first recommendation.
        if (recommendItem != null) {
            TeamHomeActivity.startWithId(String.valueOf(recommendItem.getTeamId()));
            Analytics.onEventWithLabel("Search_TeamRecommend_Click", "1");
        }
    }

    private void loadRecommend() {
        presenter.searchRecommend();
    }

    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        defaultLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showDefault() {
        contentLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * In this class it is called from the history tap and the IME search action, and this class
     * hides it itself only in search() when the query is blank.
     */
    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Network calls reported through the TeamView interface are stored with addCallToList from the
     * base activity.
     */
    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    /**
     * Answers to a search. It ignores a destroyed activity and returns to the default panel if the
     * box was cleared while the request was running. Each list is cut to three: 5 users show the
     * first 3 with "more", exactly 3 also shows "more", and 2 show both without it. A section is
     * hidden when its list is null or empty. The content panel appears if either section has
     * entries, and otherwise the empty view.
     */
    @Override
    public void onSearchResult(SearchBean result) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            showDefault();
            return;
        }
        ArrayList<SearchUserListBean> users = result.getUserList();
        if (users != null && users.size() >= 3) {
            // subList is copied into a new list so the adapter holds its own three-item list.
            users = new ArrayList<>(users.subList(0, 3));
            userMoreText.setVisibility(View.VISIBLE);
        } else {
            userMoreText.setVisibility(View.GONE);
        }
        userAdapter.setNewData(users);
        ArrayList<SearchTeamListBean> teams = result.getTeamList();
        if (teams != null && teams.size() >= 3) {
            teams = new ArrayList<>(teams.subList(0, 3));
            teamMoreText.setVisibility(View.VISIBLE);
        } else {
            teamMoreText.setVisibility(View.GONE);
        }
        teamAdapter.setNewData(teams);

        if (users == null || users.size() == 0) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
        }
        if (teams == null || teams.size() == 0) {
            teamLayout.setVisibility(View.GONE);
        } else {
            teamLayout.setVisibility(View.VISIBLE);
        }

        if ((users != null && users.size() != 0) || (teams != null && teams.size() != 0)) {
            showContent();
        } else {
            showEmpty();
        }
    }

    /**
     * Stores the response and shows its first team in the large card. The next up to three teams
     * go to the list: with 6 teams, team 0 fills the card and teams 1 to 3 fill the list. An
     * isJoin value of 1 shows the joined style, and any other value shows the join style.
     */
    @Override
    public void onSearchRecommend(SearchRecommendListBean result) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        recommendList = result;
        ArrayList<SearchRecommendListBean.ListBean> list = result.getList();
        if (list == null || list.size() == 0) {
            recommendItem = null;
            recommendContentLayout.setVisibility(View.GONE);
        } else {
            recommendContentLayout.setVisibility(View.VISIBLE);
            recommendItem = list.get(0);
            Glide.with(this).load(recommendItem.getGameImg()).into(recommendBgImage);
            recommendGameText.setText(recommendItem.getGameName());
            recommendMemberText.setText(String.valueOf(recommendItem.getMembersCount()));
            recommendAvatar.setAvatar(recommendItem.getBadgeUrl());
            recommendNick.setNick(recommendItem.getTeamName());
            recommendNick.setRed(recommendItem.getRed());
            String signature = recommendItem.getSignature();
            // An empty or null signature falls back to the stored no-signature text.
            if (!TextUtils.isEmpty(signature)) {
                recommendSign.setText(signature);
            } else {
                recommendSign.setText(getString(R.string.temp_no_sign));
            }
            if (recommendItem.getIsJoin() == 1) {
                recommendJoinButton.setBackgroundResource(R.drawable.shape_corner_353554_4dp);
                recommendJoinButton.setTextColor(getResources().getColor(R.color.color_55556E));
                recommendJoinButton.setText(getString(R.string.joined));
            } else {
                recommendJoinButton.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_4dp);
                recommendJoinButton.setTextColor(getResources().getColor(R.color.white));
                recommendJoinButton.setText(getString(R.string.join1));
            }

            // The list is copied before removing the first entry, so the list kept in
            // recommendList still holds every team for onResume and onTeamInStatus.
            ArrayList<SearchRecommendListBean.ListBean> recommendTeams = new ArrayList<>(list);
            if (recommendTeams.size() > 0) {
                recommendTeams.remove(0);
            }
            if (recommendTeams.size() > 3) {
                recommendTeams = new ArrayList<>(recommendTeams.subList(0, 3));
            }
            recommendTeamAdapter.setNewData(recommendTeams);
        }
    }

    /**
     * Copies each returned isJoin onto the stored recommendation with the same team id by
     * comparing every pair. It then redraws the card and list through onSearchRecommend. It
     * returns without change if nothing is stored yet or either list is null or empty.
     */
    @Override
    public void onTeamInStatus(SearchTeamInStatusBean result) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        if (recommendList == null) {
            return;
        }
        ArrayList<SearchRecommendListBean.ListBean> recommendList = this.recommendList.getList();
        ArrayList<SearchTeamInStatusBean.ListBean> list = result.getList();
        if (recommendList == null || recommendList.size() <= 0) {
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        for (SearchRecommendListBean.ListBean teamItem : recommendList) {
            for (SearchTeamInStatusBean.ListBean inItem : list) {
                if (teamItem.getTeamId() == inItem.getTeamId()) {
                    teamItem.setIsJoin(inItem.getIsJoin());
                }
            }
        }
        onSearchRecommend(this.recommendList);
    }

    /**
     * Only a failure of the search URL changes this screen, by showing the empty view; errors from
     * other requests leave the panels as they are.
     */
    @Override
    public void onRequestError(String url, int errCode, String desc) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        if (url.equals(ApiUrls.SEARCH)) {
            showEmpty();
        }
    }

    /**
     * The base handler runs first. An event whose type is 1208 then closes this screen.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        super.onEventMainThread(event);
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        if (event.getType() == 1208) {
            finish();
        }
    }

    /**
     * On each resume after recommendations have arrived, this asks for the join status of every
     * stored team, including the card's, so the buttons can change after the user returns. Ids 7,
     * 12 and 30 give "7,12,30": a comma follows each id, and the last one is deleted. The size
     * check above ensures there is at least one character to delete. The answer comes back in
     * onTeamInStatus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (recommendList == null) {
            return;
        }
        ArrayList<SearchRecommendListBean.ListBean> recommendList = this.recommendList.getList();
        if (recommendList == null || recommendList.size() <= 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (SearchRecommendListBean.ListBean item : recommendList) {
            stringBuilder.append(item.getTeamId());
            stringBuilder.append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        presenter.loadTeamInStatus(stringBuilder.toString());
    }

    /**
     * This and the other TeamView callbacks below only pass their arguments unchanged to
     * TeamUpdateViewHelper, together with this activity.
     */
    @Override
    public void onTeamInfo(TeamItemBean result) {
        TeamUpdateViewHelper.onTeamInfo(this, result);
    }

    @Override
    public void onTeamList(TeamListBean result) {
        TeamUpdateViewHelper.onTeamList(this, result);
    }

    @Override
    public void onSearchTeamWatch(SearchTeamBean result, int watch) {
        TeamUpdateViewHelper.onSearchTeamWatch(this, result, watch);
    }

    @Override
    public void onSearchUserWatch(SearchUserBean result, int watch) {
        TeamUpdateViewHelper.onSearchUserWatch(this, result, watch);
    }

    @Override
    public void onTextResult(String result) {
        TeamUpdateViewHelper.onTextResult(this, result);
    }

    @Override
    public void onUnblockSuccess() {
        TeamUpdateViewHelper.onUnblockSuccess(this);
    }

    @Override
    public void onTeamInPost(TeamInPostBean result) {
        TeamUpdateViewHelper.onTeamInPost(this, result);
    }

    @Override
    public void onDoNotDisturb(DoNotDisturbBean result) {
        TeamUpdateViewHelper.onDoNotDisturb(this, result);
    }

    @Override
    public void onQuitSuccess() {
        TeamUpdateViewHelper.onQuitSuccess(this);
    }

    @Override
    public void onSetAdminSuccess() {
        TeamUpdateViewHelper.onSetAdminSuccess(this);
    }

    @Override
    public void onTeamMember(TeamMemberBean result) {
        TeamUpdateViewHelper.onTeamMember(this, result);
    }

    @Override
    public void onUpdateSuccess() {
        TeamUpdateViewHelper.onUpdateSuccess(this);
    }

    @Override
    public void onSignInSuccess() {
        TeamUpdateViewHelper.onSignInSuccess(this);
    }

    @Override
    public void onCancelAdminSuccess() {
        TeamUpdateViewHelper.onCancelAdminSuccess(this);
    }

    @Override
    public void onJoinSuccess() {
        TeamUpdateViewHelper.onJoinSuccess(this);
    }

    @Override
    public void onTransferSuccess() {
        TeamUpdateViewHelper.onTransferSuccess(this);
    }

    @Override
    public void onDeleteSuccess() {
        TeamUpdateViewHelper.onDeleteSuccess(this);
    }

    @Override
    public void onInviteSuccess() {
        TeamUpdateViewHelper.onInviteSuccess(this);
    }

    @Override
    public void onReportSuccess() {
        TeamUpdateViewHelper.onReportSuccess(this);
    }

    @Override
    public void onTeamBlackList(TeamBlackListBean result) {
        TeamUpdateViewHelper.onTeamBlackList(this, result);
    }

    @Override
    public void onPaySuccess() {
        TeamUpdateViewHelper.onPaySuccess(this);
    }

    /**
     * The two dialog requests go to CommonDialogs instead, with this activity as host.
     */
    @Override
    public void showMessageDialog(String title, String message) {
        CommonDialogs.showMessageDialog(this, title, message);
    }

    @Override
    public void showTeamDialog(String teamId) {
        CommonDialogs.showTeamDialog(this, teamId);
    }

    @Override
    public void onIsInTeam(IsinBean result) {
        TeamUpdateViewHelper.onIsInTeam(this, result);
    }

    @Override
    public void onTeamRank(TeamRankBean result) {
        TeamUpdateViewHelper.onTeamRank(this, result);
    }

    @Override
    public void onIsInTeamWatch(IsinBean result, int watch) {
        TeamUpdateViewHelper.onIsInTeamWatch(this, result, watch);
    }

    @Override
    public void onDisbandSuccess() {
        TeamUpdateViewHelper.onDisbandSuccess(this);
    }

    @Override
    public void onNumberResult(int result) {
        TeamUpdateViewHelper.onNumberResult(this, result);
    }

    @Override
    public void onBlockSuccess() {
        TeamUpdateViewHelper.onBlockSuccess(this);
    }

    @Override
    public void onTeamInApplyList(TeamInApplyListBean result) {
        TeamUpdateViewHelper.onTeamInApplyList(this, result);
    }

    @Override
    public void onMemberResultCode(int code) {
        TeamUpdateViewHelper.onMemberResultCode(this, code);
    }

    @Override
    public void onKickSuccess() {
        TeamUpdateViewHelper.onKickSuccess(this);
    }

    /**
     * isCurrent is passed on as received; this screen does not read it.
     */
    @Override
    public void onTeamUpgradeList(TeamUpgradeListBean result, boolean isCurrent) {
        TeamUpdateViewHelper.onTeamUpgradeList(this, result, isCurrent);
    }

    @Override
    public void onListLoaded(List result) {
        TeamUpdateViewHelper.onListLoaded(this, result);
    }

    @Override
    public void onTeamDetail(TeamItemBean result) {
        TeamUpdateViewHelper.onTeamDetail(this, result);
    }

    @Override
    public void onDefaultBackgrounds(TeamDefaultBackgroundsBean result) {
        TeamUpdateViewHelper.onDefaultBackgrounds(this, result);
    }

    @Override
    public void onTypeChanged(int type) {
        TeamUpdateViewHelper.onTypeChanged(this, type);
    }

    @Override
    public void onToken(String token) {
        TeamUpdateViewHelper.onToken(this, token);
    }

    @Override
    public void onTeamResultCode(int code) {
        TeamUpdateViewHelper.onTeamResultCode(this, code);
    }

    /**
     * The course type and amount are passed on together with the post result, in the same order.
     */
    @Override
    public void onTeamInPostPage(TeamInPostBean result, int courseType, int courseAmount) {
        TeamUpdateViewHelper.onTeamInPostPage(this, result, courseType, courseAmount);
    }

    @Override
    public void onPayBadgeInfo(PaybadgeInfoBean result) {
        TeamUpdateViewHelper.onPayBadgeInfo(this, result);
    }

    /**
     * Both payment results go to the helper as received.
     */
    @Override
    public void onAliPay(AliBean result) {
        TeamUpdateViewHelper.onAliPay(this, result);
    }

    @Override
    public void onWxPay(WXBean result) {
        TeamUpdateViewHelper.onWxPay(this, result);
    }

    /**
     * As with the other pass-through callbacks, no view state of this screen changes here.
     */
    @Override
    public void onApplySuccess() {
        TeamUpdateViewHelper.onApplySuccess(this);
    }
}
