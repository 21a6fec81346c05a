/*
 * Hosts the team screen: a collapsing app bar header above a tab strip and a pager of four team
 * fragments. As the app bar scrolls, its reported state swaps between the expanded header (team
 * info, title, right action) and a compact toolbar showing team details. The left toolbar title
 * closes the page, and the right one opens an edit dialog whose exit action leads to a quit
 * confirmation. The back key first closes an open menu on the data tab's fragment before leaving.
 */
package tv.telnevia.vs.team;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Arrays;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragmentPagerAdapter;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ViewPagerParent;
import tv.telnevia.vs.team.helper.AppBarLayoutStateChangeListener;
import tv.telnevia.vs.view.TabView;

/**
 * 战队页面
 */
public class TeamActivity extends BaseUIActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        initViews();
    }

    // 各个 tab 的标题
    private static final String[] tabTitles = new String[]{"数据", "战绩", "成就", "队员"};
    // 与 tabTitles 一一对应
    private final static Class<?>[] pageClasses = {
            TeamDataFragment.class,
            TeamRecordFragment.class,
            TeamAchievementFragment.class,
            TeamMemberFragment.class
    };

    /**
     * Log tag for the app bar offset debug output.
     */
    private final String tag = TeamActivity.class.getSimpleName();

    /**
     * 启动战队页面
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, TeamActivity.class);
        context.startActivity(intent);
    }

    // 界面

    private AppBarLayout appBar;
    private CoordinatorLayout coordinatorLayout;

    private LinearLayout teamInfoLayout; // 顶部展开的团队信息布局
    private TextView titleText; // ToolBar 中的标题，展开状态下显示
    private LinearLayout titleTeamLayout; // toolbar 团队信息布局，收缩状态下显示队伍信息
    private TextView rightTitle;
    private ConstraintLayout teamMessageLayout;

    private TabView tabView;
    private ViewPagerParent viewPager;

    /**
     * A fixed-size list over tabTitles, read by the adapter's getPageTitle.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);

    private void initViews() {
        // bar
        appBar = (AppBarLayout) findViewById(R.id.appbar_ly);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_ly);

        // 顶部留出状态栏高度
        coordinatorLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);

        teamInfoLayout = (LinearLayout) findViewById(R.id.team_info_ly);
        tabView = (TabView) findViewById(R.id.tab_view);

        // toolbar
        titleText = (TextView) findViewById(R.id.tool_bar_title_txt);
        titleTeamLayout = (LinearLayout) findViewById(R.id.tool_bar_team_title_ly);
        rightTitle = (TextView) findViewById(R.id.tool_bar_right_title);
        teamMessageLayout = (ConstraintLayout) findViewById(R.id.tool_bar_team_message_ly);

        // Switches header visibility from the reported state. EXPANDED shows the full header and
        // COLLAPSED the compact bar. INTERMEDIATE switches to compact only once the offset reaches
        // -30 or lower: e.g. -10 keeps whatever was shown last, while -45 collapses.
        appBar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout,
                                       int verticalOffset,
                                       State state) {
                Log.d(tag, "verticalOffset:" + verticalOffset);
                switch (state) {
                    case EXPANDED:
                        //展开状态
                        showExpandedState();
                        break;
                    case INTERMEDIATE:
                        //中间状态
                        if (verticalOffset <= -30) {
                            showCollapsedState();
                        }
                        break;
                    case COLLAPSED:
                        //折叠状态
                        showCollapsedState();
                        break;
                    default:
                        break;
                }
            }

            // In the full header, team info, title and right action are visible, and the compact
            // team title and message views are gone. showCollapsedState sets the exact opposite.
            private void showExpandedState() {
                teamInfoLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                titleTeamLayout.setVisibility(View.GONE);
                rightTitle.setVisibility(View.VISIBLE);
                teamMessageLayout.setVisibility(View.GONE);
            }

            private void showCollapsedState() {
                teamInfoLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                titleTeamLayout.setVisibility(View.VISIBLE);
                rightTitle.setVisibility(View.GONE);
                teamMessageLayout.setVisibility(View.VISIBLE);
            }
        });

        // view pager

        pagerAdapter = new BaseFragmentPagerAdapter(this) {
            @Override
            public Class<?>[] getPageClasses() {
                return pageClasses;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TeamActivity.this.tabTitleList.get(position);
            }
        };

        viewPager = (ViewPagerParent) findViewById(R.id.team_view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3); // 缓存 fragment
        viewPager.setPagingEnabled(true);
        viewPager.setEnableIntercept(true);

        tabView.bindPager(viewPager);

        rightTitle.setOnClickListener(this);
        findViewById(R.id.tool_bar_left_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two toolbar titles register this listener; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.tool_bar_left_title:
                this.finish();
                break;
            case R.id.tool_bar_right_title:
                showEditDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 展示编辑弹窗
     */
    private void showEditDialog() {
        // The dialog's exit action opens the quit confirmation.
        TeamEditDialog editDialog = new TeamEditDialog(getContext());
        editDialog.setExitListener(this::showQuitDialog);
        editDialog.show();
    }

    /**
     * 退出弹窗
     */
    private void showQuitDialog() {
        // Shows a text dialog built by DialogHelper with cancel and confirm buttons.
        DialogHelper.showTextDialog(getContext(),
                null, "确定退出战队？", "取消", false, "确定", true, true,
                new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }

                    @Override
                    public void onConfirmWithText(DialogInterface dialog, Editable text) {

                    }
                }
        );
    }

    //------ fragments ----------------------------

    // base pager adapter
    private BaseFragmentPagerAdapter pagerAdapter;

    // 获取数据页的 fragment

    private TeamDataFragment currentDataFragment() {
        // Returns the adapter's cached fragment at position 0, which pageClasses makes the data
        // tab. Returns null until initViews has created the adapter.
        if (pagerAdapter != null) {
            return (TeamDataFragment) pagerAdapter.getCachedFragment(0);
        }
        return null;
    }

    // 事件处理

    @Override
    public void onBackPressed() {
        // 页面中点击返回键, 要先关闭显示的 popup
        if (currentDataFragment() != null && currentDataFragment().getPowerMenu().isShowing()) {
            currentDataFragment().getPowerMenu().dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
