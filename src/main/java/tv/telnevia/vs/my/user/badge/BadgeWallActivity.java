/*
 * Shows a user's badge wall as a tab strip over a ViewPager2, with one page for each entry in
 * badgeEntries: a fixed milestone entry plus one for each game that DataManager returns. The uid
 * extra picks whose wall is shown. When it is the signed-in user, the toolbar's right title
 * switches every BadgeFragment between edit mode and save, and a switch controls whether the badge
 * count is shown. A save round is counted through BadgeWallVM: pendingCount is set to the number
 * of tabs, and saveResult fires onSaveDone once onSaveFinished has counted it down to zero. The
 * guide overlay's dismissal is kept in SpUtils and the switch state in UserSession.
 */
package tv.telnevia.vs.my.user.badge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.databinding.ActivityBadgeWallBinding;
import tv.telnevia.vs.home.view.ScaledPageTitleViewWithRedPoint;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class BadgeWallActivity extends BaseUIActivity {

    private ActivityBadgeWallBinding binding;

    /**
     * Tab list of (title, id) pairs. Index i gives both the tab title and the page that
     * BadgePagerAdapter builds, whose id is passed to BadgeFragment.newInstance. It starts with
     * the milestone entry, id 101, and addGames appends one entry per game, so two games give
     * three tabs.
     */
    private ArrayList<Pair<String, Integer>> badgeEntries = new ArrayList<Pair<String, Integer>>() {{
        add(Pair.create(App.getAppContext().getString(R.string.e_sports_milestone), 101));
    }};

    /**
     * Opens the wall for uid; onCreate reads it back and uses 0 when the extra is missing.
     */
    public static void start(Context context, int uid) {
        Intent i = new Intent(context, BadgeWallActivity.class);
        i.putExtra("uid", uid);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BadgeWallVM vm = ViewModelHelper.getViewModel(this, BadgeWallVM.class);
        vm.userId = getIntent().getIntExtra("uid", 0);
        // Static flag shared by every BadgeFragment, set here before the pager below creates any
        // page.
        BadgeFragment.isEditMode = vm.isSelf();

        // The navigator, the pager adapter and the offscreen limit below all read
        // badgeEntries.size(), so each sees the entries that exist when it is asked.
        DataManager.getInstance().getGames(this::addGames, false);

        binding = ActivityBadgeWallBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorTheme));

        if (vm.isSelf()) {
            getToolbar().setRightTitleText(getString(R.string.edit));
            getToolbar().setMiddleTitle(getString(R.string.my_badge_wall));
            getToolbar().setRightTitleClickListener(new View.OnClickListener() {
                private boolean saveObserved;

                @Override
                public void onClick(View v) {
                    BadgeWallVM vm = ViewModelHelper.getViewModel(BadgeWallActivity.this, BadgeWallVM.class);
                    if (vm.editMode) {
                        //保存
                        vm.changed = true;
                        // One pending save per tab; BadgeWallVM.onSaveFinished decrements this and
                        // publishes saveResult when it reaches zero.
                        vm.pendingCount = badgeEntries.size();
                        if (!saveObserved) {
                            // Created once per activity instance and reused on later saves, so
                            // onSaveDone is not registered twice.
                            vm.saveResult = ViewModelHelper.createLiveData(BadgeWallActivity.this, this::onSaveDone);
                            saveObserved = true;
                        }
                        // The loading dialog stays up until onSaveDone dismisses it, whether the
                        // save succeeded or failed.
                        MonkeyLoadingDialog.displayLoading(v.getContext());
                        updateBadgeFragments(1);
                    } else {
                        updateBadgeFragments(0);
                        vm.editMode = true;
                        getToolbar().setRightTitleText(getString(R.string.save));
                        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6D6BFF));
                        binding.nicknameBadge.setVisibility(View.GONE);
                        binding.btnGuide.setVisibility(View.GONE);
                    }
                }

                // Runs once per completed save round. On success it leaves edit mode, restores the
                // nickname badge and shows the guide again only if it was never dismissed. On
                // failure editMode stays true, so the next click saves again.
                private void onSaveDone(Boolean result) {
                    if (result) {
                        updateBadgeFragments(2);
                        getToolbar().setRightTitleText(getString(R.string.edit));
                        getToolbar().setRightTitleColor(getResources().getColor(R.color.white));
                        binding.nicknameBadge.setVisibility(View.VISIBLE);
                        if (SpUtils.getBoolean("badge_wall_guide", true)) {
                            binding.btnGuide.setVisibility(View.VISIBLE);
                        }
                        ViewModelHelper.getViewModel(BadgeWallActivity.this, BadgeWallVM.class).editMode = false;
                        ToastUtil.showToast(getString(R.string.change_succeed));
                    } else {
                        ToastUtil.showToast(getString(R.string.operation_fail));
                    }
                    MonkeyLoadingDialog.dismissInstance();
                }

                // Applies one action to every BadgeFragment the fragment manager holds and skips
                // any other fragment. The offscreen limit set below keeps every page created, so
                // this reaches all tabs.
                void updateBadgeFragments(int action) {
                    List<Fragment> fgs = getSupportFragmentManager().getFragments();
                    for (Fragment f : fgs) {
                        if (f instanceof BadgeFragment) {
                            switch (action) {
                                case 0://进入编辑模式
                                    ((BadgeFragment) f).enterEditMode();
                                    break;
                                case 1://保存数据
                                    ((BadgeFragment) f).saveOrder();
                                    break;
                                case 2://退出编辑模式
                                    ((BadgeFragment) f).exitEditMode();
                                    break;
                            }
                        }
                    }
                }
            });
            if (SpUtils.getBoolean("badge_wall_guide", true)) {
                binding.btnGuide.setVisibility(View.VISIBLE);
                // Only a press that starts inside hitArea is consumed. A release within slop of
                // the press on both axes counts as a tap: it clears badge_wall_guide for good and
                // hides the guide. For example, with slop at 40 px, a press at (200, 60) and a
                // release at (205, 63) move 5 and 3 px, so the guide is dismissed.
                binding.btnGuide.setOnTouchListener(new View.OnTouchListener() {
                    float downX;
                    float downY;
                    int slop = getResources().getDimensionPixelSize(R.dimen.dp_15);
                    RectF hitArea = new RectF();

                    {
                        // hitArea is a square, radius pixels on a side, whose top-left corner sits
                        // at dp_174 across and dp_22 down in the guide view's own coordinates,
                        // since getX and getY are view-relative.
                        int radius = getResources().getDimensionPixelSize(R.dimen.dp_24);
                        hitArea.left = getResources().getDimensionPixelSize(R.dimen.dp_174);
                        hitArea.right = hitArea.left + radius;
                        hitArea.top = getResources().getDimensionPixelSize(R.dimen.dp_22);
                        hitArea.bottom = hitArea.top + radius;
                    }

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                // Returning false lets presses outside hitArea fall through to the
                                // view's normal touch handling.
                                return hitArea.contains(downX, downY);
                            case MotionEvent.ACTION_UP:
                                if (Math.abs(event.getX() - downX) <= slop
                                        && Math.abs(event.getY() - downY) <= slop) {
                                    SpUtils.putBoolean("badge_wall_guide", false);
                                    binding.btnGuide.setVisibility(View.GONE);
                                }
                                return true;
                        }
                        return true;
                    }
                });
            }
        } else {
            binding.btnGuide.setVisibility(View.GONE);
            binding.nicknameBadge.setVisibility(View.GONE);
            getToolbar().setMiddleTitle(getString(R.string.ta_badge_wall));
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return badgeEntries.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaledPageTitleViewWithRedPoint simplePagerTitleView = new ScaledPageTitleViewWithRedPoint(context);
                simplePagerTitleView.setText(badgeEntries.get(index).first);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setBoldOnSelected(false);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_9191b0));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));

                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                binding.viewPager.setCurrentItem(index, true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles.
                return null;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weight 2 for the first tab, 1.2 for the second and 1 for every later tab.
                float scale = 1;
                if (index == 0) {
                    scale = 2f;
                } else if (index == 1) {
                    scale = 1.2f;
                }
                return scale;
            }
        });
        binding.tabLayout.setNavigator(commonNavigator);

        // Keeps every page alive, so updateBadgeFragments reaches each BadgeFragment and every tab
        // can report its save.
        binding.viewPager.setOffscreenPageLimit(badgeEntries.size());
        binding.viewPager.setAdapter(new BadgePagerAdapter(this));
        // Forwards pager scroll events so the tab strip follows swipes, while title clicks drive
        // the pager the other way through onTitleClick.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                binding.tabLayout.onPageScrollStateChanged(state);
            }
        });

        // The switch shows as on only when the session user has a badge object whose show is 1.
        MKUser user = UserSession.getUser();
        binding.switchEdit.setImageResource(user.badge != null && 1 == user.badge.show
                ? R.drawable.btn_switch_selected
                : R.drawable.btn_switch_unselected);
        binding.switchEdit.setOnClickListener(this::onSwitchClick);
    }

    /**
     * Appends one (gameName, gameId) pair per game, in list order, after the existing entries.
     */
    private void addGames(List<GameInfo> list) {
        for (GameInfo g : list) {
            badgeEntries.add(Pair.create(g.gameName, g.gameId));
        }
    }

    /**
     * Flips the show flag and updates the switch image before the request is sent; user.badge.show
     * itself changes only after the server accepts. For example, show 0 sends 1 and shows the
     * switch as selected, and on failure onShowBadgeResult sets it back to unselected.
     */
    private void onSwitchClick(View view) {
        MKUser user = UserSession.getUser();
        if (user.badge == null) {
            // A user with no badge object counts as show 0, so the first click requests 1.
            user.badge = new Badge();
        }
        int show = user.badge.show == 0 ? 1 : 0;
        binding.switchEdit.setImageResource(show != 0
                ? R.drawable.btn_switch_selected
                : R.drawable.btn_switch_unselected);

        BadgeWallVM vm = ViewModelHelper.getViewModel(this, BadgeWallVM.class);
        vm.saveShowBadge(ViewModelHelper.createLiveData(this, result -> onShowBadgeResult(show, user, result)), show);
    }

    /**
     * On success the new flag is stored in the cached user and the session is saved. On failure
     * the image is set back to match the old state, and user.badge.show is left unchanged.
     */
    private void onShowBadgeResult(int show, MKUser user, Boolean result) {
        if (result) {
            if (show != 0) {
                ToastUtil.showToast(getString(R.string.put_show_badge_count_success));
            } else {
                ToastUtil.showToast(getString(R.string.put_no_show_badge_count_success));
            }
            user.badge.show = show;
            UserSession.saveUser(user);
        } else {
            if (show != 0) {
                ToastUtil.showToast(getString(R.string.put_show_badge_count_failed));
                binding.switchEdit.setImageResource(R.drawable.btn_switch_unselected);
            } else {
                ToastUtil.showToast(getString(R.string.put_no_show_badge_count_failed));
                binding.switchEdit.setImageResource(R.drawable.btn_switch_selected);
            }
        }
    }

    /**
     * Builds one BadgeFragment per tab from that entry's id; the page count follows badgeEntries.
     */
    class BadgePagerAdapter extends FragmentStateAdapter {
        public BadgePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return BadgeFragment.newInstance(badgeEntries.get(position).second);
        }

        @Override
        public int getItemCount() {
            return badgeEntries.size();
        }
    }
}
