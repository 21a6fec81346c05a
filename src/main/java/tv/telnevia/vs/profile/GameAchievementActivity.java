/*
 * Hosts three swipeable tabs backed by TeamDataFragment, TeamRecordFragment and
 * TeamAchievementFragment, opening on the tab index passed through start(). onCreate sets the
 * layout, then initViews wires the toolbar, reads the starting index and builds the fragment
 * array. Only after that does it hand the pages to SwipeDelegate, which needs both the fragments
 * and selectedIndex ready. A toolbar drop-down built with PowerMenu offers two labels, and the
 * chosen label replaces the title text. The title's trailing icon shows a close drawable while the
 * menu is open.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.delegate.SwipeDelegate;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.team.TeamAchievementFragment;
import tv.telnevia.vs.team.TeamDataFragment;
import tv.telnevia.vs.team.TeamRecordFragment;
import tv.telnevia.vs.utils.PowerMenuFactory;

public class GameAchievementActivity extends BaseUIActivity implements SwipeDelegate.PageChangeListener {
    /**
     * Extra key read by readIntent; its int value picks the tab shown first.
     */
    public static final String SELECTED_INDEX_KEY = "selected_index";
    /**
     * These constants double as indexes into fragments and titles. They must stay 0 to 2 and match
     * the order in which pages are added to the builder.
     */
    private static final int TAB_DATA = 0;
    private static final int TAB_RECORD = 1;
    private static final int TAB_ACHIEVEMENT = 2;
    private static final String FRAGMENT_DATA_TAG = "frg_data";
    private static final String FRAGMENT_RECORD_TAG = "frg_record";
    private static final String FRAGMENT_ACHIEVEMENT_TAG = "frg_achievement";

    private BaseFragment[] fragments;
    private List<CharSequence> titles;
    private SwipeDelegate swipeDelegate;

    private TextView titleText;
    private ImageView gameIcon;
    private View sortsView;
    private PowerMenu powerMenu;

    /**
     * Stays 0 when the intent has no extras. Bundle.getInt also returns 0 when the key is missing,
     * so either way the data tab opens.
     */
    private int selectedIndex = 0;

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, GameAchievementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(GameAchievementActivity.SELECTED_INDEX_KEY, index);
        intent.putExtras(bundle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_achievement);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.txt_sorts_game_name);
        gameIcon = findViewById(R.id.img_sorts_game);
        // Top padding equal to the status bar height pushes the content below the status bar.
        findViewById(R.id.content).setPadding(0, ScreenUtils2.getStatusBarHeight(this),0,0);
        findViewById(R.id.tool_bar_left_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sortsView = findViewById(R.id.tool_bar_game_sorts);
        sortsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu();
            }
        });

        // readIntent and initFragments must both run before initTabs. initTabs applies
        // selectedIndex and reads fragments.length as well as each fragment entry.
        this.readIntent(this.getIntent());
        this.initFragments();
        this.initTabs();
    }

    private void readIntent(Intent intent) {
        if(intent != null && intent.getExtras() != null){
            selectedIndex = intent.getExtras().getInt(GameAchievementActivity.SELECTED_INDEX_KEY);
        }
    }

    private void initFragments() {
        fragments = new BaseFragment[3];
        fragments[TAB_DATA] = new TeamDataFragment();
        fragments[TAB_RECORD] = new TeamRecordFragment();
        fragments[TAB_ACHIEVEMENT] = new TeamAchievementFragment();
    }

    private void initTabs() {
        titles = new ArrayList<>();
        titles.add("数据");
        titles.add("战绩");
        titles.add("成就");

        swipeDelegate = new SwipeDelegate(this, this);
        swipeDelegate.setViewIds(R.id.tab_view, R.id.view_page);
        // The page count comes from the array length, which is 3 here.
        swipeDelegate.setPageCount(fragments.length);

        SwipeDelegate.PageBuilder builder = new SwipeDelegate.PageBuilder ();
        builder.add(fragments[TAB_DATA], titles.get(TAB_DATA), FRAGMENT_DATA_TAG);
        builder.add(fragments[TAB_RECORD], titles.get(TAB_RECORD), FRAGMENT_RECORD_TAG);
        builder.add(fragments[TAB_ACHIEVEMENT], titles.get(TAB_ACHIEVEMENT), FRAGMENT_ACHIEVEMENT_TAG);

        swipeDelegate.setPages(builder);
        swipeDelegate.setCurrentItem(selectedIndex, false);
    }

    private void showSortMenu() {
        // The menu is built on the first tap and reused after that.
        if (powerMenu == null) {
            createSortMenu();
        }

        // A second tap while the menu is showing closes it, so the toolbar item works as a toggle.
        // The dismiss listener then puts the title icon back.
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
            return;
        }
        // The close icon is set before showing. restoreTitleIcon switches it back on every
        // dismissal, including one made by a selection.
        titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_close, 0);
        // The menu is offset 20 px to the left and a quarter of the anchor's height down; a 48 px
        // anchor, for example, drops it 12 px.
        powerMenu.showAsDropDown(sortsView, -20, sortsView.getHeight() / 4);
    }

    private void createSortMenu() {
        List<PowerMenuItem> menus = new ArrayList<>();
        // The second argument marks the first entry as selected at the start.
        menus.add(new PowerMenuItem("和平精英", true));
        menus.add(new PowerMenuItem("王者荣耀", false));

        powerMenu = PowerMenuFactory.create(this, menus, (position, item) -> onSortSelected(position, item));
        powerMenu.setOnDismissedListener(this::restoreTitleIcon);
    }

    private void onSortSelected(int position, PowerMenuItem item) {
        // The highlighted row follows the last choice. Only the title text changes here, and no
        // tab content is reloaded.
        powerMenu.setSelectedPosition(position);
        powerMenu.dismiss();

        titleText.setText(item.getTitle());
    }

    private void restoreTitleIcon() {
        // Guards against a dismissal callback arriving before initViews has assigned the view.
        if (titleText != null) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spanner_more, 0);
        }
    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onPageScrolled(int index, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
