/*
 * Shows a ranking screen that puts either a personal or a team ranking fragment into the content
 * frame, starting with the personal one. A drop-down menu anchored to the selector row switches
 * between the two by replacing the fragment. Each new fragment is given the current rankType,
 * which event-bus messages can change. A type change affects only fragments created after it,
 * because the fragment on screen is not replaced.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.utils.PopupMenuUtils;

public class TeamRankListActivity extends BaseUIActivity {
    private View topBgView;
    private TextView backTextView;
    private RelativeLayout selectLayout;
    private TextView selectText;
    private FrameLayout contentLayout;
    private PowerMenu powerMenu;

    /**
     * Ranking type passed to every fragment this screen creates; it starts at 3 and is replaced
     * only by a type-70 event message.
     */
    private int rankType = 3;

    /**
     * Index of the menu entry in use; 0 matches the personal fragment shown at start and the first
     * menu item, which is created selected.
     */
    private int selectedIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_rank_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        topBgView = findViewById(R.id.v_bg_top);
        // Grows the top background by the status bar height so it reaches under the status bar;
        // editing the params in place works because the view has not been laid out yet.
        topBgView.getLayoutParams().height += statusBarHeight;
        backTextView = findViewById(R.id.tv_back_current);
        selectLayout = findViewById(R.id.rl_select);
        selectText = findViewById(R.id.tv_select);
        contentLayout = findViewById(R.id.fl_content);

        // 默认显示个人排行榜
        ProfileRankListFragment profileRankListFragment = new ProfileRankListFragment();
        profileRankListFragment.setRankType(rankType);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, profileRankListFragment);
        // commitNow runs the replace at once, so the fragment is attached before the menu is
        // built.
        ft.commitNow();

        initPowerMenu();
    }

    /**
     * 初始化下拉菜单
     */
    private void initPowerMenu() {
        List<PowerMenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new PowerMenuItem("个人", true));
        menuItemList.add(new PowerMenuItem("战队", false));
        powerMenu = PopupMenuUtils.createPowerMenu(this, menuItemList, (position, item) -> onMenuItemSelected(position, item));
        powerMenu.setWidth(DensityUtils.dipToPx(this, 116.0F));
        powerMenu.setTextGravity(Gravity.CENTER);
    }

    private void onMenuItemSelected(int position, PowerMenuItem item) {
        // Picking the entry already in use returns here, so the fragment is not rebuilt.
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        powerMenu.setSelectedPosition(position);
        powerMenu.dismiss();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (position == 0) {
            // 个人
            selectText.setText("个人");
            ProfileRankListFragment profileRankListFragment = new ProfileRankListFragment();
            profileRankListFragment.setRankType(rankType);
            ft.replace(R.id.fl_content, profileRankListFragment);
        } else {
            // 战队
            selectText.setText("战队");
            TeamRankListFragment teamRankListFragment = new TeamRankListFragment();
            teamRankListFragment.setRankType(rankType);
            ft.replace(R.id.fl_content, teamRankListFragment);
        }
        // The old fragment is dropped and rebuilt, so switching back builds a new one with the
        // latest rankType.
        ft.commitNow();
    }

    /**
     * 展开菜单
     */
    private void showPowerMenu() {
        // Rebuilds the menu if it is null, which keeps the selection state set in initPowerMenu.
        if (null == powerMenu) {
            initPowerMenu();
        }
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        }
        // Drops 20 pixels to the left of the selector row.
        powerMenu.showAsDropDown(selectLayout,-20, 0);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initialEvent() {
        backTextView.setOnClickListener(view -> onBackClick(view));
        selectLayout.setOnClickListener(view -> onSelectClick(view));
    }

    /**
     * 下拉菜单选择
     */
    private void onSelectClick(View view) {
        showPowerMenu();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> cMsg) {
        super.onEventMainThread(cMsg);
        if (isDestroy(this)) {
            return;
        }
        // 排行榜类型变更消息
        if (70 == cMsg.getType()) {
            try {
                // Casting Object to int unboxes an Integer; any other payload throws, is caught,
                // and rankType keeps its old value.
                rankType = (int)cMsg.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
