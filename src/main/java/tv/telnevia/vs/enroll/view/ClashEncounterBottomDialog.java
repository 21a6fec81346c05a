/*
 * Bottom-sheet fragment that shows tournament stages as tabs over a ViewPager2, with one fragment
 * per stage. onCreateView builds the views and asks EventPresenter for the schedule. When
 * onClashScheduleStage delivers stages, it replaces stageList, notifies both the tab navigator and
 * the pager adapter, and moves to the stage flagged as current. Tab clicks set the pager item, and
 * page callbacks feed the MagicIndicator, so the two stay in step. gameId has to be set before
 * onCreateView, because it goes to the loader and to each page.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.hszz.StageConfigBean;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleStageBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ClashEncounterBottomDialog extends BaseBottomDialogFragment implements EventApi.EventListener {
    /**
     * Passed to showAvgRank and given to every stage fragment as its event id.
     */
    private int gameId;

    /**
     * Sets the no-title style with BottomDialogTheme and stores gameId before the fragment creates
     * its views.
     */
    public static ClashEncounterBottomDialog newInstance(AppCompatActivity activity, int gameId) {
        ClashEncounterBottomDialog dialog = new ClashEncounterBottomDialog(activity);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.setGameId(gameId);
        return dialog;
    }

    public ClashEncounterBottomDialog(AppCompatActivity activity) {
        super(activity);
    }

    private ConstraintLayout contentLayout;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private FragmentStateAdapter pagerAdapter;
    private CommonNavigator navigator;
    private EventPresenter scheduleLoader;
    /**
     * Starts empty, so both adapters report zero items until data arrives. The whole list is
     * replaced when a schedule loads.
     */
    private ArrayList<StageConfigBean> stageList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout bottomView = (ConstraintLayout) inflater.inflate(R.layout.dialog_bottom_clash_encounter, container, false);
        initViews(bottomView);
        // Runs on every onCreateView, and each run creates a new EventPresenter.
        loadSchedule();
        return bottomView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already assigned contentLayout by this point. The height is 85% of the
        // screen, truncated: a 2000 px screen gives 1700 px.
        contentLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
    }

    private void initViews(View bottomView) {
        contentLayout = bottomView.findViewById(R.id.cl_content);
        indicator = bottomView.findViewById(R.id.indicator);
        viewPager = bottomView.findViewById(R.id.vp_content);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return stageList.size();
            }

            @Override
            public Fragment createFragment(int position) {
                ClashEncouterBaseFragment clashEncounterFragment;
                // Structure 1 gets the tree fragment and any other structure gets the list
                // fragment, each with the stage id and gameId. A position past the list gets a
                // bare list fragment with no ids set.
                if (stageList.size() > position) {
                    StageConfigBean stage = stageList.get(position);
                    if (stage.getStructure() == 1) {
                        clashEncounterFragment = new ClashEncounterTreeFragment();
                    } else {
                        clashEncounterFragment = new ClashEncounterListFragment();
                    }
                    clashEncounterFragment.setGroupId(stage.getId());
                    clashEncounterFragment.setEventId(gameId);
                } else {
                    clashEncounterFragment = new ClashEncounterListFragment();
                }
                return clashEncounterFragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        navigator = new CommonNavigator(activity);
        // With adjust mode off, tabs keep their own width and scroll instead of sharing the width
        // equally.
        navigator.setAdjustMode(false);
        navigator.setLeftPadding(DensityUtils.dipToPx(activity, 16));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return stageList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View customContentView = inflater.inflate(R.layout.item_indicator_clash_royale, null);
                final TextView titleText = (TextView) customContentView.findViewById(R.id.tv_title);
                StageConfigBean stage = null;
                if (stageList.size() > position) {
                    stage = stageList.get(position);
                }
                if (stage != null) {
                    titleText.setText(stage.getStageName());
                }
                titleView.setContentView(customContentView);
                // The selected tab gets white text on the shape_5452ff_2dp background, and other
                // tabs get color_9191b0 text on the corner shape. onLeave and onEnter are empty,
                // so there is no in-between transition.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.white));
                        titleText.setBackground(getResources().getDrawable(R.drawable.shape_5452ff_2dp));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_9191b0));
                        titleText.setBackground(getResources().getDrawable(R.drawable.shape_corner_353554_2dp));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                titleView.setOnClickListener(v -> onTitleClick(position, v));
                return titleView;
            }

            private void onTitleClick(int position, View v) {
                // A click on the current tab is ignored. Other clicks jump without animation, and
                // only when the adapter has that position.
                if (viewPager.getCurrentItem() == position) {
                    return;
                }
                if (pagerAdapter.getItemCount() > position) {
                    viewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the tabs.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Forwarding selection and scroll offsets makes the tab highlight follow swipes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    private void loadSchedule() {
        scheduleLoader = new EventPresenter(this);
        scheduleLoader.showAvgRank(gameId);
    }


    @Override
    public void onClashScheduleStage(ClashScheduleStageBean schedule) {
        // Stops if the fragment is no longer active. A null or empty schedule also stops here and
        // keeps the previous tabs.
        if (isInactive() || schedule == null || schedule.getList() == null || schedule.getList().size() == 0) {
            return;
        }

        // Cache stage data before binding the tabs.
        stageList = schedule.getList();
        // Both adapters are notified after stageList is swapped, so tab titles and pages are
        // rebuilt from the same list.
        navigator.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        // Jump to the current stage after the data refresh.
        int stageSize = stageList.size();
        // Finds the first stage flagged as current. With 4 stages and index 3 current, the jump is
        // a smooth scroll after 500 ms. With index 1 current, it is an immediate jump without
        // animation.
        for (int i = 0; i < stageSize; i++) {
            StageConfigBean stageConfigBean = stageList.get(i);
            if (stageConfigBean.getIsCurrentStage() == 1) {
                if (i == stageSize - 1 && stageConfigBean.getIsCurrentStage() == 1) {
                    final int stageIndex = i;
                    // Delay the jump when the current stage is the last one.
                    App.postToMainThreadDelayed(() -> scrollToStage(stageIndex), 500);
                } else {
                    viewPager.setCurrentItem(i, false);
                }
                break;
            }
        }
    }

    /**
     * Checks again because the fragment may have become inactive during the 500 ms delay.
     */
    private void scrollToStage(int position) {
        if (isInactive()) return;
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(ClashEncounterBottomDialog::setupBottomSheet);
        return dialog;
    }

    private static void setupBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        // design_bottom_sheet is the Material bottom-sheet container. Its behavior opens expanded,
        // skips the collapsed state and can be hidden by dragging down.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        }
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * onFinish and onRetry both close the shared MonkeyLoadingDialog instance, but only while this
     * fragment is active.
     */
    @Override
    public void onFinish() {
        if (isInactive()) return;
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onRetry() {
        if (isInactive()) return;
        MonkeyLoadingDialog.dismissInstance();
    }
}
