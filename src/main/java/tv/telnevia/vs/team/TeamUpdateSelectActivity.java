/*
 * Shows the team-upgrade notice screen: a highlighted notice text above two swipeable pages
 * listing the teams the user created and the teams they joined. It can refresh that list or
 * dissolve or quit all of those teams at once. The list arrives as a TeamUpgradeListBean passed
 * through start() and is shown at once in initialData. Later network work goes through
 * TeamListPresenter, which reports back through the TeamView methods. initialView must run before
 * initialData, because initialData writes to the notice view and fills the two page fragments that
 * initialView assigns; most other TeamView callbacks are handed to TeamUpdateViewHelper.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchBean;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.api.model.search.SearchTeamBean;
import tv.telnevia.vs.api.model.search.SearchTeamInStatusBean;
import tv.telnevia.vs.api.model.search.SearchUserBean;
import tv.telnevia.vs.api.model.team.DoNotDisturbBean;
import tv.telnevia.vs.api.model.team.IsinBean;
import tv.telnevia.vs.api.model.team.TeamInApplyListBean;
import tv.telnevia.vs.api.model.team.TeamInPostBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.api.model.team.TeamUpgradeListBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.DialogActions;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.TeamDefaultBackgroundsBean;
import tv.telnevia.vs.data.TeamListBean;
import tv.telnevia.vs.data.TeamMemberBean;
import tv.telnevia.vs.shop.pay.model.AliBean;
import tv.telnevia.vs.shop.pay.model.WXBean;
import tv.telnevia.vs.team.network.entity.PaybadgeInfoBean;
import tv.telnevia.vs.team.network.entity.TeamBlackListBean;
import tv.telnevia.vs.team.network.entity.TeamRankBean;
import tv.telnevia.vs.team.mvp.view.contract.TeamView;
import tv.telnevia.vs.team.mvp.view.TeamUpdateViewHelper;
import tv.telnevia.vs.team.mvp.presenter.TeamListPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.vshome.MainActivity;

public class TeamUpdateSelectActivity extends BaseUIActivity implements TeamView {

    /**
     * Created in initialData; both click handlers dereference it, so they assume initialData has
     * already run.
     */
    private TeamListPresenter presenter;
    private TextView mTvNotice;
    private MagicIndicator mIndicator;
    private ViewPager2 mVp;
    /**
     * Page 0 and page 1 of the pager; null until initialView assigns them, which is why
     * showTeamLists checks both before updating.
     */
    private TeamListFragment createdTeamFragment;
    private TeamListFragment attendTeamFragment;
    private Button mBtn;

    /**
     * 刷新
     */
    private void onRefreshClick(View view) {
        // Passing true marks a user-triggered reload: showTeamLists shows a success toast only
        // when its refresh argument is true, unlike the first render in initialData, which passes
        // false.
        presenter.loadUpgradeList(true);
    }

    /**
     * 弹窗确认解散或退出所有相关战队
     */
    private void onDissolveAllClick(View view) {
        ConfirmDialogHelper.show(this, getString(R.string.confirm_dissolve_or_quit_all_teams_question), getString(R.string.confirm_dissolve_or_quit_all_teams_hint), getString(R.string.confirm), getString(R.string.think_again), true, new ConfirmDialogHelper.DialogListener() {
            @Override
            public void onConfirm(DialogInterface dialog, Editable text) {
                // Confirming sends the dissolve-all request straight to the presenter, with no
                // second prompt; any outcome is reported through the TeamView callbacks.
                presenter.teamUpgradeDissolveAll();
            }
            @Override
            public void onCancel(DialogInterface dialog) {
                // Inside this anonymous listener, this is the DialogListener instance, not the
                // activity.
                DialogActions.cancel(this, dialog);
            }
        });
    }

    public static void start(Context context, @NonNull TeamUpgradeListBean teamUpgradeListBean) {
        Intent intent = new Intent(context, TeamUpdateSelectActivity.class);
        // initialData reads the bean back with getParcelableExtra under the same "param" key, so
        // the key must match on both sides and the bean must be Parcelable.
        intent.putExtra("param", teamUpgradeListBean);
        context.startActivity(intent);
    }

    private void initView() {
        mTvNotice = findViewById(R.id.tv_notice);
        mIndicator = findViewById(R.id.indicator);
        mVp = findViewById(R.id.vp);
        mBtn = findViewById(R.id.btn);
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.displayLoading(this);
    }

    @Override
    public void navigateToMain() {
        // Presenter callbacks can arrive after the screen has closed, so navigation happens only
        // while the activity is still alive; finish() then removes this screen so it is not left
        // behind MainActivity.
        if (!BaseCompatActivity.isDestroy(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("game_id", 1);
            MainActivity.start(this, intent, null);
            finish();
        }
    }

    @Override
    public void showTeamLists(TeamUpgradeListBean bean, boolean refresh) {
        // Skips all work once the activity is destroyed. bean must be non-null, because it is
        // dereferenced whenever either fragment exists.
        if (BaseCompatActivity.isDestroy(this)) return;
        if (refresh) {
            ToastUtils.show(getString(R.string.refresh_succeed));
        }
        // Created teams go to page 0 and joined teams go to page 1, matching the title order built
        // in initialView.
        if (createdTeamFragment != null) {
            createdTeamFragment.updateTeamItems(bean.getCreateTeam());
        }
        if (attendTeamFragment != null) {
            attendTeamFragment.updateTeamItems(bean.getJoinTeam());
        }
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void addCall(Call call) {
        // Hands the presenter's OkHttp call to the base activity's call list rather than keeping
        // it here.
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        presenter = new TeamListPresenter(this);
        // Renders the list passed in by start() right away, with refresh false so no toast appears
        // on entry.
        TeamUpgradeListBean teamListBean = getIntent().getParcelableExtra("param");
        showTeamLists(teamListBean, false);

        String tipDate = "2022年4月30日 23:59:59前";

        String createdAndJoined = getString(R.string.created_team_and_joined_team);
        String joined = getString(R.string.joined_team);

        // The format resource must take three string arguments in this order: the deadline text,
        // the created-and-joined label, then the joined label.
        String string = String.format(getResources().getString(R.string.team_update_notice_description), tipDate, createdAndJoined, joined);

        // Each indexOf finds the first occurrence, and each piece must appear verbatim in the
        // formatted text; otherwise indexOf returns -1 and setSpan rejects a negative start. If
        // the joined label also occurs inside the created-and-joined label earlier in the text,
        // start2 lands inside that first phrase. For example, with labels "created and joined" and
        // "joined", the first "joined" is the one inside "created and joined", so span2 would
        // recolor part of the first label.
        int indexDate = string.indexOf(tipDate);
        int start1 = string.indexOf(createdAndJoined);
        int end1 = start1 + createdAndJoined.length();
        int start2 = string.indexOf(joined);
        int end2 = start2 + joined.length();

        // Three separate span objects are needed, because attaching one span instance again to a
        // Spannable only moves it to the new range. Reusing a single span would leave only the
        // last range colored.
        ForegroundColorSpan spanDate = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8400));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8400));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.color_ff8400));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored; the string is
        // only displayed here, so the flag matters only if this text is edited.
        spannableString.setSpan(spanDate, indexDate, indexDate + tipDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvNotice.setText(spannableString);
    }

    @Override
    protected void initialEvent() {
        // The toolbar's right icon, set to the cycle drawable in initialView, acts as the refresh
        // button.
        getToolbar().getRightTitle().setOnClickListener(view -> {
            onRefreshClick(view);
        });
        // The bottom button starts the dissolve-or-quit-all confirmation.
        mBtn.setOnClickListener(view -> {
           onDissolveAllClick(view);
        });
    }

    @Override
    protected void initialView() {
        // Swipe-back tracking is limited to the left edge, so horizontal drags elsewhere stay with
        // the pager.
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.team_update_notice));
        getToolbar().setLeftTitleDrawable(R.drawable.ic_close_white2);
        getToolbar().setRightTitleDrawable(R.drawable.ic_cycle_white);
        initView();
        // Lets a notice longer than its view scroll inside the TextView instead of being clipped.
        mTvNotice.setMovementMethod(ScrollingMovementMethod.getInstance());

        // ViewPager2 bind fragment
        List<Fragment> fragments = new ArrayList<>();
        // Looks up restored fragments before creating new ones. After recreation, these fields
        // point at the fragments the pager actually displays, so showTeamLists updates the visible
        // pages.
        createdTeamFragment = findOrCreateTeamFragment(0);
        attendTeamFragment = findOrCreateTeamFragment(1);
        fragments.add(createdTeamFragment);
        fragments.add(attendTeamFragment);
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances by index; the adapter's count and this list both
                // hold exactly the two fragments.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        mVp.setAdapter(adapter);
        // With two pages and an offscreen limit of 1, the page not on screen stays attached as
        // well, so both fragments are live when showTeamLists pushes data.
        mVp.setOffscreenPageLimit(1);
        // 添加指示器 indicator
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.team_i_created1));
        titles.add(getResources().getString(R.string.team_i_joined));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the indicator width equally between the two titles instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at this fixed 16dp width under the selected
                // title, not the title's full width; 2dp rounds its ends.
                indicator.setLineWidth(DensityUtils2.dpToPx(TeamUpdateSelectActivity.this, 16));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(DensityUtils2.dpToPx(TeamUpdateSelectActivity.this, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // ColorTransitionPagerTitleView blends from this normal color toward the selected
                // white as the pager scrolls between pages.
                titleView.setNormalColor(getResources().getColor(R.color.color_666684));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setHighlightColor(getResources().getColor(R.color.white));
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                // Tapping a title only changes the pager page; the indicator then follows through
                // the page-change callback registered below.
                titleView.setOnClickListener(v -> selectPage(index, v));
                return titleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        //将indicator与viewpager2绑定
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
            }
        });
    }

    private void selectPage(int index, View itemView) {
        // setCurrentItem scrolls with animation by default, so the indicator receives the same
        // scroll events as a manual swipe.
        mVp.setCurrentItem(index);
    }

    /**
     * Reuses the page fragment that the pager restored after recreation, tagged "f" + position.
     */
    private TeamListFragment findOrCreateTeamFragment(int position) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
        // If no fragment has that tag, or the tagged fragment is not a TeamListFragment, a new
        // instance is built for the position.
        return restored instanceof TeamListFragment ? (TeamListFragment) restored : TeamListFragment.newInstance(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist if the base onCreate
        // reaches initialView and its findViewById calls.
        setContentView(R.layout.activity_team_update_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base handler runs first; either of the two message types then closes this screen,
        // unless the activity is already destroyed.
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case 803:
            case 804:
                if (!BaseCompatActivity.isDestroy(this)) finish();
                break;
        }
    }

    @Override
    public void showTeamInPost(TeamInPostBean teamInPostBean, int action, int gameId) {
        // This and the TeamView callbacks below mostly forward to TeamUpdateViewHelper with this
        // activity as the context; only showTeamLists, navigateToMain and the loading methods act
        // on this screen directly.
        TeamUpdateViewHelper.showTeamInPost(this, teamInPostBean, action, gameId);
    }

    @Override
    public void showTeamItem(TeamItemBean teamItemBean) {
        TeamUpdateViewHelper.showTeamItem(this, teamItemBean);
    }

    @Override
    public void showDefaultBackgrounds(TeamDefaultBackgroundsBean bean) {
        TeamUpdateViewHelper.showDefaultBackgrounds(this, bean);
    }

    @Override
    public void showSearchTeam(SearchTeamBean bean, int searchType) {
        TeamUpdateViewHelper.showSearchTeam(this, bean, searchType);
    }

    @Override
    public void showNoData() {
        TeamUpdateViewHelper.showNoData(this);
    }

    @Override
    public void showPaybadgeInfo(PaybadgeInfoBean bean) {
        TeamUpdateViewHelper.showPaybadgeInfo(this, bean);
    }

    @Override
    public void showFailure() {
        TeamUpdateViewHelper.showFailure(this);
    }

    @Override
    public void showStatusCode(int code) {
        TeamUpdateViewHelper.showStatusCode(this, code);
    }

    @Override
    public void showDisbandResult() {
        TeamUpdateViewHelper.showDisbandResult(this);
    }

    @Override
    public void showQuitResult() {
        TeamUpdateViewHelper.showQuitResult(this);
    }

    @Override
    public void showJoinResult() {
        TeamUpdateViewHelper.showJoinResult(this);
    }

    @Override
    public void showMemberCount(int count) {
        TeamUpdateViewHelper.showMemberCount(this, count);
    }

    @Override
    public void showEmptyList() {
        TeamUpdateViewHelper.showEmptyList(this);
    }

    @Override
    public void showIsin(IsinBean bean) {
        TeamUpdateViewHelper.showIsin(this, bean);
    }

    @Override
    public void showApplyList(TeamInApplyListBean applyListBean) {
        TeamUpdateViewHelper.showApplyList(this, applyListBean);
    }

    @Override
    public void showTeamList(TeamListBean teamListBean) {
        TeamUpdateViewHelper.showTeamList(this, teamListBean);
    }

    @Override
    public void showRefreshing() {
        TeamUpdateViewHelper.showRefreshing(this);
    }

    @Override
    public void showSuccess() {
        TeamUpdateViewHelper.showSuccess(this);
    }

    @Override
    public void showProgress(int progress) {
        TeamUpdateViewHelper.showProgress(this, progress);
    }

    @Override
    public void showRetry() {
        TeamUpdateViewHelper.showRetry(this);
    }

    @Override
    public void showSearchResult(SearchBean bean) {
        TeamUpdateViewHelper.showSearchResult(this, bean);
    }

    @Override
    public void showMember(TeamMemberBean bean) {
        TeamUpdateViewHelper.showMember(this, bean);
    }

    @Override
    public void showList(List data) {
        TeamUpdateViewHelper.showList(this, data);
    }

    @Override
    public void showTeamDetail(TeamItemBean bean) {
        TeamUpdateViewHelper.showTeamDetail(this, bean);
    }

    @Override
    public void showTeamRank(TeamRankBean bean) {
        TeamUpdateViewHelper.showTeamRank(this, bean);
    }

    @Override
    public void showSearchUser(SearchUserBean bean, int searchType) {
        TeamUpdateViewHelper.showSearchUser(this, bean, searchType);
    }

    @Override
    public void showWxPay(WXBean bean) {
        TeamUpdateViewHelper.showWxPay(this, bean);
    }

    @Override
    public void showDialogResult(int code) {
        TeamUpdateViewHelper.showDialogResult(this, code);
    }

    /**
     * Does nothing on this screen; the two names are ignored.
     */
    @Override
    public void showTwoMessages(String mCurrentName, String mLastName) {

    }

    @Override
    public void showCreateResult() {
        TeamUpdateViewHelper.showCreateResult(this);
    }

    @Override
    public void showSearchTeamStatus(SearchTeamInStatusBean bean) {
        TeamUpdateViewHelper.showSearchTeamStatus(this, bean);
    }

    @Override
    public void showTeamName(String teamName) {
        TeamUpdateViewHelper.showTeamName(this, teamName);
    }

    @Override
    public void showPost(TeamInPostBean bean) {
        TeamUpdateViewHelper.showPost(this, bean);
    }

    @Override
    public void showToast(String message) {
        // Toasts go through CommonDialogs rather than the team helper, like showDialogMessage
        // further down.
        CommonDialogs.showToast(this, message);
    }

    @Override
    public void showDoNotDisturb(DoNotDisturbBean bean) {
        TeamUpdateViewHelper.showDoNotDisturb(this, bean);
    }

    @Override
    public void showBlank() {
        TeamUpdateViewHelper.showBlank(this);
    }

    @Override
    public void showOpenResult() {
        TeamUpdateViewHelper.showOpenResult(this);
    }

    @Override
    public void showBlackList(TeamBlackListBean bean) {
        TeamUpdateViewHelper.showBlackList(this, bean);
    }

    @Override
    public void showAliPay(AliBean bean) {
        TeamUpdateViewHelper.showAliPay(this, bean);
    }

    @Override
    public void showIsinResult(IsinBean bean, int type) {
        TeamUpdateViewHelper.showIsinResult(this, bean, type);
    }

    @Override
    public void showUrl(String url) {
        TeamUpdateViewHelper.showUrl(this, url);
    }

    @Override
    public void showDialogMessage(String does, int status, String ext) {
        // The three values are passed unchanged to CommonDialogs, which decides how status and ext
        // are shown.
        CommonDialogs.showDialogMessage(this, does, status, ext);
    }

    @Override
    public void showNetworkError() {
        TeamUpdateViewHelper.showNetworkError(this);
    }

    @Override
    public void showRecommendList(SearchRecommendListBean recommendListBean) {
        TeamUpdateViewHelper.showRecommendList(this, recommendListBean);
    }

    @Override
    public void showEmptyState() {
        TeamUpdateViewHelper.showEmptyState(this);
    }

    @Override
    public void showCompleted() {
        // The last forwarded callback; like the others, it does not touch the pager or the notice
        // text.
        TeamUpdateViewHelper.showCompleted(this);
    }
}
