/*
 * Shows one badge's levels as a bottom sheet carousel, with details for the level in the centre
 * slot. The constructor puts the badge id in the arguments, shows the sheet and asks the view
 * model to load the badge. onInfoLoaded keeps the result and calls render, either at once if the
 * dialog is already showing or later from onCreateView. render pads the level list with a null at
 * each end so every real level can sit in the middle of three one-third-width pages, and
 * BadgePagerAdapter turns each entry into a BadgeFragment. Settling on a level updates the detail
 * texts, and when the view model's isSelf returns true a button can share a screenshot of the
 * sheet.
 */
package tv.telnevia.vs.my.user.badge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.BadgeInfo;
import tv.telnevia.vs.api.model.my.BadgeLevel;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.DialogBadgeBinding;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.my.user.UserVM;
import tv.telnevia.vs.utils.ViewModelHelper;

public class BadgeDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView; render and its listeners write through it, so render must not run
     * before the view exists, which onInfoLoaded guards by checking that the dialog is showing.
     */
    private DialogBadgeBinding binding;
    /**
     * Null until the load succeeds; render adds two nulls to its levels list, so pager and
     * indicator indexes are shifted by one from the loaded list.
     */
    private BadgeInfo badgeInfo;

    /** For the system, which rebuilds the dialog on a configuration change or process restore. */
    public BadgeDialog() {
    }

    /**
     * show commits its fragment transaction asynchronously, so the load result can arrive before
     * or after onCreateView, and both paths lead to render; consumer receives true only after a
     * successful load.
     */
    public BadgeDialog(FragmentManager manager, UserVM vm, Consumer<Boolean> consumer, int badgeId) {
        Bundle args = new Bundle();
        args.putInt("badgeId", badgeId);
        setArguments(args);
        show(manager, getClass().getName());
        vm.loadBadge(ViewModelHelper.lifecycleCallback(this, badgeInfo -> onInfoLoaded(consumer, badgeInfo)), badgeId);
    }


    /**
     * A non-null result is handed to consumer synchronously through Observable.just after
     * rendering; a null result shows a failure toast and dismisses only while a context is
     * attached, and otherwise nothing happens and consumer is never called.
     */
    private void onInfoLoaded(Consumer<Boolean> consumer, BadgeInfo info) {
        if (info != null) {
            badgeInfo = info;
            if (getDialog() != null && getDialog().isShowing()) {
                render();
            }
            Observable.just(true).subscribe(consumer);
        } else if (getContext() != null) {
            ToastUtil.showToast(getContext().getString(R.string.get_data_fail));
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onStart later forces the root height to the sheet's peek
        // height.
        binding = DialogBadgeBinding.inflate(LayoutInflater.from(getContext()));

        if (badgeInfo != null) {
            render();
        } else if (savedInstanceState != null && getActivity() != null) {
            // Rebuilt by the system: the info was not kept, so it is loaded again for the badge id
            // in the arguments. The list that opened the dialog was rebuilt too, so nothing waits
            // for the result.
            Class<? extends UserVM> vmClass = getActivity() instanceof UserActivity ? UserVM.class : BadgeWallVM.class;
            // Same view model choice as in render: UserVM inside UserActivity, BadgeWallVM
            // anywhere else.
            ViewModelHelper.getViewModel(getActivity(), vmClass).loadBadge(ViewModelHelper.lifecycleCallback(this,
                    info -> onInfoLoaded(loaded -> { }, info)), requireArguments().getInt("badgeId"));
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            View bottomSheetView = getDialog().getWindow().findViewById(R.id.design_bottom_sheet);
            if (bottomSheetView != null) {
                // Clears the sheet container's default background so only the inflated layout
                // draws behind the content.
                bottomSheetView.setBackgroundResource(android.R.color.transparent);

                BottomSheetBehavior<View> behaviour = BottomSheetBehavior.from(bottomSheetView);
                // Peek height is the display height less the dp_122 dimension, e.g. a 2000 px
                // display and a 300 px dimension give 1700 px, and the root takes the same height
                // so the sheet opens fully.
                behaviour.setPeekHeight(getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.dp_122));
                binding.getRoot().getLayoutParams().height = behaviour.getPeekHeight();
            }
        }
    }

    /**
     * Needs binding and badgeInfo set; with null levels only the caption is filled and there is no
     * pager, indicator or share button.
     */
    private void render() {
        binding.captionText.setText(badgeInfo.name);
        if (badgeInfo.levels != null) {
            badgeInfo.levels.add(null);
            badgeInfo.levels.add(0, null); //头尾占位 fragment
            // Keeps the pages on both sides of the centre slot built, including the null
            // placeholders.
            binding.viewPager.setOffscreenPageLimit(2);
            binding.viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
                final float minScale = 0.6667f;
                int pageWidth = getResources().getDisplayMetrics().widthPixels / 3;

                @Override
                public void transformPage(@NonNull View view, float position) {
                    // Every page is forced to a third of the screen width, computed once when the
                    // transformer is made, so three pages fill the row.
                    view.getLayoutParams().width = pageWidth;
                    view.setLayoutParams(view.getLayoutParams());

                    // Position 1 is the centre slot; between the edges scale grows linearly, e.g.
                    // position 0.5 gives 0.3333 * 0.5 + 0.6667 ≈ 0.8333, and 1.5 gives the same
                    // from the other side; alpha is 1 only exactly at position 1.
                    if (position <= 0 || position >= 2) {
                        view.setScaleX(minScale);
                        view.setAlpha(0.5f);
                    } else if (1F == position) {
                        view.setScaleX(1);
                        view.setAlpha(1f);
                    } else {
                        if (position < 1) {
                            view.setScaleX(0.3333f * position + 0.6667f);
                            view.setAlpha(0.5f);
                        } else {
                            view.setScaleX(0.3333f * (2 - position) + minScale);
                            view.setAlpha(0.5f);
                        }
                    }
                    view.setScaleY(view.getScaleX());
                }
            });
            binding.viewPager.setAdapter(new BadgePagerAdapter(getChildFragmentManager(), getLifecycle()));
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

                    // Acts only once scrolling settles and at least one real level exists;
                    // position + 1 picks the centred page, e.g. position 0 reads levels.get(1),
                    // the first real level.
                    if (badgeInfo.levels.size() > 2 && positionOffset == 0) {
                        BadgeLevel level = badgeInfo.levels.get(position + 1);

                        if (level.time > 0) { //已达成
                            binding.numberTextTertiary.setVisibility(View.VISIBLE);
                            binding.hintText.setVisibility(View.VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            // level.time is treated as seconds; 1000L makes the product a long
                            // before it becomes milliseconds.
                            binding.numberTextTertiary.setText(sdf.format(new Date(level.time * 1000L)));
                            // The button is restyled only while visible, which render allows only
                            // for isSelf; onShareClick later matches the show_off text set here.
                            if (binding.numberTextPrimary.getVisibility() == View.VISIBLE) {
                                binding.numberTextPrimary.setBackgroundResource(R.drawable.shape_gradient_8180ff_5452ff_40dp);
                                binding.numberTextPrimary.setTextColor(getResources().getColor(R.color.white));
                                binding.numberTextPrimary.setText(R.string.show_off);
                            }
                        } else { //未达成
                            binding.numberTextTertiary.setVisibility(View.GONE);
                            binding.hintText.setVisibility(View.GONE);
                            if (binding.numberTextPrimary.getVisibility() == View.VISIBLE) {
                                binding.numberTextPrimary.setBackgroundResource(R.drawable.shape_corner_343552_32dp);
                                binding.numberTextPrimary.setTextColor(getResources().getColor(R.color.color_55556E));
                                // Combines the badge's overall taskProgress with this level's task
                                // target.
                                binding.numberTextPrimary.setText(getString(R.string.no_obtain, badgeInfo.taskProgress, level.task));
                            }
                        }
                        binding.descText.setText(level.note); //页面切换时更新文案
                        if (level.prizeItemId != 0) { //有奖品
                            binding.titleText.setVisibility(View.VISIBLE);
                            binding.numberTextSecondary.setVisibility(View.VISIBLE);
                            // Prize id 7 gets the diamond unit and any other non-zero id the gold
                            // unit, e.g. count 50 with id 7 shows "50" followed by the diamond
                            // unit text.
                            binding.numberTextSecondary.setText(level.prizeItemCount + getString(level.prizeItemId != 7 ? R.string.unit_gold : R.string.unit_diamond));
                        } else {
                            binding.titleText.setVisibility(View.GONE);
                            binding.numberTextSecondary.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    binding.magicIndicator.onPageScrollStateChanged(state);
                }
            });

            // More than one real level is needed: three levels give size 5 and 3 circles, while a
            // single level gives size 3 and the indicator is hidden.
            if (badgeInfo.levels.size() > 3) {
                ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(binding.getRoot().getContext());
                circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.color_5452ff));
                circleNavigator.setNormalCircleColor(0xFF000000);
                circleNavigator.setFollowTouch(true);
                circleNavigator.setMinRadius(getResources().getDimensionPixelSize(R.dimen.dp_2));
                circleNavigator.setMaxRadius(getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                circleNavigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dp_4));
                circleNavigator.setCircleCount(badgeInfo.levels.size() - 2);
                binding.magicIndicator.setNavigator(circleNavigator);
            } else {
                binding.magicIndicator.setVisibility(View.GONE);
            }

            // A null activity fails the instanceof and picks BadgeWallVM, but the null check below
            // skips it; the cast to UserVM holds because vmClass is bounded by UserVM.
            Class<? extends UserVM> vmClass = getActivity() instanceof UserActivity ? UserVM.class : BadgeWallVM.class;

            if (getActivity() != null && ((UserVM) ViewModelHelper.getViewModel(getActivity(), vmClass)).isSelf()) {
                binding.numberTextPrimary.setVisibility(View.VISIBLE);
                binding.numberTextPrimary.setOnClickListener(this::onShareClick);
            }
        }
    }

    private void onShareClick(View view) {
        // Only achieved levels carry the show_off text, so taps on levels not yet obtained do
        // nothing.
        if (getString(R.string.show_off).equals(binding.numberTextPrimary.getText().toString())) {
            // INVISIBLE keeps the button's space but stops it drawing, so it stays out of the
            // captured bitmap.
            binding.numberTextPrimary.setVisibility(View.INVISIBLE);
            // The drawing cache stays enabled until showShareDialog turns it off after the file is
            // written, or the error handler below does.
            binding.getRoot().setDrawingCacheEnabled(true);
            // Without subscribeOn, the capture runs on the clicking main thread; only writing the
            // PNG moves to the io scheduler, and the path returns on the main thread.
            Observable.fromCallable(() -> binding.getRoot().getDrawingCache())
                    .observeOn(Schedulers.io())
                    .map(bitmap -> ImageUtils.saveBitmap("shareProfile.png", bitmap).getAbsolutePath())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer<String>) this::showShareDialog, throwable -> {
                        binding.getRoot().setDrawingCacheEnabled(false);
                        binding.numberTextPrimary.setVisibility(View.VISIBLE);
                    });
        }
    }

    /**
     * Turns the cache off before opening the share dialog; the hidden button comes back only when
     * that dialog is dismissed.
     */
    private void showShareDialog(String path) throws Exception {
        binding.getRoot().setDrawingCacheEnabled(false);

        ShareProfileDialog dialog = new ShareProfileDialog(getActivity());
        dialog.setOnDismissListener(this::onShareDismissed);
        dialog.setImagePath(path);
        dialog.show();
    }

    private void onShareDismissed(DialogInterface dialog) {
        binding.numberTextPrimary.setVisibility(View.VISIBLE);
    }

    public static class BadgeFragment extends Fragment {
        /**
         * One Gson instance shared by every BadgeFragment.
         */
        private static Gson gson = new Gson();
        private LinearLayout linearLayout;

        /**
         * The level travels as JSON under its class name so a recreated fragment can rebuild it;
         * null placeholders get no arguments and end up as an empty LinearLayout.
         */
        public static BadgeFragment newInstance(BadgeLevel level) {
            BadgeFragment fragment = new BadgeFragment();
            if (level != null) {
                Bundle args = new Bundle();
                args.putString(BadgeLevel.class.getName(), gson.toJson(level));
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The layout is built on the first call only and returned as is on later calls for the
            // same fragment instance.
            if (linearLayout == null) {
                Bundle args = getArguments();
                linearLayout = new LinearLayout(inflater.getContext());
                if (args != null) {
                    BadgeLevel level = gson.fromJson(args.getString(BadgeLevel.class.getName()), BadgeLevel.class);
                    TextView titleText = new TextView(inflater.getContext());
                    titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                    // A non-zero time gives a white title and zero a grey one, while the icon
                    // below switches to the active image only for time greater than zero.
                    titleText.setTextColor(getResources().getColor(level.time != 0 ? R.color.color_white : R.color.color_9191b0));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                    titleText.setSingleLine(true);

                    ImageView iconImage = new ImageView(inflater.getContext());
                    // The icon is a fixed dp_120 square, centred, with a dp_8 gap above the title.
                    final int size = getResources().getDimensionPixelSize(R.dimen.dp_120);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.addView(iconImage, params);
                    linearLayout.addView(titleText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (level.time > 0) {
                        ImageLoader2.loadImage(inflater.getContext(), level.icon, R.drawable.img_badge_placeholder, R.drawable.img_badge_placeholder, iconImage);
                    } else {
                        // badge not obtained yet
                        ImageLoader2.loadInactiveImage(inflater.getContext(), level.icon, R.drawable.img_badge_placeholder, R.drawable.img_badge_placeholder, iconImage);
                    }
                    titleText.setText(level.name);
                }
            }
            return linearLayout;
        }
    }

    class BadgePagerAdapter extends FragmentStateAdapter {
        public BadgePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions include the placeholders, so the first and last positions pass null.
            return BadgeFragment.newInstance(badgeInfo.levels.get(position));
        }

        @Override
        public int getItemCount() {
            // Counts the two placeholders as well, e.g. three levels give five pages.
            return badgeInfo.levels.size();
        }
    }
}
