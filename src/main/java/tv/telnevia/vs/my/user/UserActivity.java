/*
 * Shows a user's profile page: a collapsing header with the user card, a stats row, and three tab
 * pages in a pager driven by a tab indicator. onCreate wires the views and listeners and requests
 * the preset backgrounds. Each onStart, each finished background upload and each nick-colour event
 * goes through refreshUser, which loads the card and hands it to bindUser to fill the views. The
 * UserVM obtained through ViewModelHelper holds the shared state: the viewed uid, the isSelf
 * check, the team id and the team list. On the own profile the header background can come from a
 * preset or from a camera or gallery image. On other profiles the page offers reporting and team
 * invites, and a share renders the page with a footer into a PNG.
 */
package tv.telnevia.vs.my.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import eightbitlab.com.blurview.RenderScriptBlur;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.UserCard;
import tv.telnevia.vs.api.model.my.UserDefBg;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.databinding.ActivityUserBinding;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.my.stats.StatsAdapter;
import tv.telnevia.vs.my.user.dialog.BackgroundDialog;
import tv.telnevia.vs.my.user.dialog.SettingsDialog;
import tv.telnevia.vs.my.user.dialog.TeamInviteDialog;
import tv.telnevia.vs.profile.ProfileEditActivity;
import tv.telnevia.vs.profile.ReportUserActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class UserActivity extends BaseUIActivity {
    /**
     * Opens the profile for uid; without a teamId extra, bindUser reads the invite team id as 0.
     */
    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Like start, but also passes teamId, which bindUser copies into the view model before loading
     * teams.
     */
    public static void startWithTeam(Context context, int uid, int teamId) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Data-binding object; bindUser stores the loaded card in it, and later handlers treat a null
     * card as not yet loaded.
     */
    private ActivityUserBinding binding;
    /**
     * Tab titles; their length sets both the indicator count and the pager's page count, so the
     * array must be filled before either adapter is attached.
     */
    private String[] titles;
    /**
     * When true, the next onStart returns without refreshing the card; it is set just before the
     * camera-or-gallery chooser opens and cleared by that onStart.
     */
    private boolean skipNextStart;

    /**
     * Preset background URLs, appended once the defaults load and passed to BackgroundDialog; it
     * starts empty, so a dialog opened before the load gets no presets from it.
     */
    private List<String> backgroundList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays content out behind the now transparent status bar, so the header image reaches the
        // top of the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        UserVM vm = ViewModelHelper.get(this, UserVM.class);
        // The uid must be set before vm.isSelf() is called below; a missing extra gives 0.
        vm.userId = getIntent().getIntExtra("uid", 0);
        
        titles = new String[]{
            getString(R.string.honor_badge),
            getString(R.string.match_data),
            getString(R.string.team_info)
        };
        // Picked images are cropped and written at 750 by 375, a 2:1 ratio; imagePicker is a field
        // initialised at construction, so it already exists here.
        imagePicker.setAspectRatio(750, 375);
        imagePicker.setOutputSize(750, 375);
        
        binding = ActivityUserBinding.inflate(LayoutInflater.from(this));
        
        // Ties toolbar colour and description alpha to how far the app bar has collapsed;
        // verticalOffset is 0 when expanded and grows negative as it collapses.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int maxOffset;
            
            {
                // The heights are only known after the first layout pass, so they are read in a
                // posted task; until then maxOffset stays 0 and the toolbar stays transparent.
                binding.getRoot().post(() -> updateMaxOffset());
            }

            private void updateMaxOffset() {
                View offsetView = binding.appBarLayout.getChildAt(0);
                // Collapsible distance: height of the first app bar child minus the toolbar
                // height.
                maxOffset = offsetView.getHeight() - binding.toolBar.getHeight();
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar turns to the theme colour only in the last dp_20 of collapse.
                // Example: maxOffset 300 px and dp_20 of 40 px give a threshold of -260, so offset
                // -250 stays transparent and -270 turns coloured.
                binding.toolBar.setBackgroundColor(
                        maxOffset == 0 || verticalOffset > (-maxOffset + getResources().getDimensionPixelSize(R.dimen.dp_20)) ?
                                Color.TRANSPARENT :
                                getResources().getColor(R.color.colorTheme));

                // The description fades in with collapse: offset -150 over maxOffset 300 gives
                // alpha 0.5, so a text alpha of 127 out of 255.
                double alpha = Math.abs(verticalOffset) * 1.0 / maxOffset;
                binding.txtDesc.setTextColor(Color.argb((int) (alpha * 255.0), 255, 255, 255));
            }
        });

        // Blurs the parent of imgSetting, the view bindUser loads backgrounds into, and keeps the
        // blur updated as it changes.
        binding.blurView.setupWith((ViewGroup) binding.imgSetting.getParent())
            .setBlurAlgorithm(new RenderScriptBlur(getContext()))
            .setBlurRadius(15.0F)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false);
        
        // These four views share onViewClicked, which acts by the clicked view's id.
        binding.imgVip.setOnClickListener(v -> onViewClicked(v));
        binding.imgCertified.setOnClickListener(v -> onViewClicked(v));
        binding.imgLevel.setOnClickListener(v -> onViewClicked(v));
        binding.imgBackground.setOnClickListener(v -> onViewClicked(v));
        
        // Only the own profile opens the fame page from the score view.
        if (vm.isSelf()) {
            binding.txtScore.setOnClickListener(v -> openFameHome(v));
        }

        binding.txtCount.setOnClickListener(v -> copyUid(v));

        // Stats row: a half-dp divider between items, inset by dp_20 at top and bottom so it does
        // not span the full height; 0x1EFFFFFF is white at alpha 30 of 255.
        int margin20 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(0x1EFFFFFF);
        dividerDrawable.setSize(getResources().getDimensionPixelSize(R.dimen.dp_0_5), 0);
        matchAdapter.lineSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        binding.layoutStats.setDividerDrawable(new InsetDrawable(dividerDrawable, 0, margin20, 0, margin20));
        binding.layoutStats.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        binding.layoutStats.setAdapter(matchAdapter);
        
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                // Title taps are the only way to change pages, because swiping is turned off
                // below.
                titleView.setOnClickListener(v -> selectTab(index, v));
                titleView.setNormalColor(getResources().getColor(R.color.color_666684));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setText(titles[index]);
                return titleView;
            }

            private void selectTab(int index, View v) {
                // Smooth-scrolls to the tapped page; the page callback below then moves the
                // indicator.
                binding.viewPager.setCurrentItem(index, true);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(getResources().getDimensionPixelSize(R.dimen.dp_1));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.dp_2));
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.dp_16));
                // MODE_EXACTLY draws the line at the fixed dp_16 width instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        binding.tabIndicator.setNavigator(navigator);

        binding.viewPager.setAdapter(new UserPagerAdapter(this));
        // Forwards each pager event to the indicator so its line and colours follow the pager.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                binding.tabIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                binding.tabIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                binding.tabIndicator.onPageScrollStateChanged(i);
            }
        });
        binding.viewPager.setUserInputEnabled(false);
        // A limit of 3 keeps every page alive once created, so switching tabs does not rebuild
        // them.
        binding.viewPager.setOffscreenPageLimit(3);

        setContentView(binding.getRoot());

        // Fills backgroundList with the presets for the background dialog.
        vm.loadDefaultBackgrounds(ViewModelHelper.observer(this, bg -> {
            addBackgrounds(bg);
        }));
    }


    private void onViewClicked(View v) {
        // Returns early when AppUtils.isRapidClick(1000) reports a rapid click.
        if (AppUtils.isRapidClick(1000)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_settings) {
            // The settings dialog gets two callbacks: one opens the background chooser, the other
            // the profile editor.
            new SettingsDialog(v.getContext(),
                    b -> showBackgroundDialog(v, b),
                    b -> openProfileEdit(b));
        } else if (id == R.id.btn_share) {
            // The loading dialog stays up until showShareDialog or the error handler dismisses it.
            // subscribeOn(io) only moves the emission of the root view; each observeOn hands the
            // following steps to the main thread, so prepareShare and captureShareImage both run
            // there, in that order.
            MonkeyLoadingDialog.displayLoading(this);
            Observable.just(binding.getRoot())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(shareView -> prepareShare(shareView))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(shareView -> captureShareImage(shareView))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(imagePath -> showShareDialog(imagePath), throwable -> {
                        // On any failure while preparing, capturing or saving, undoes
                        // prepareShare's layout changes for other users' profiles, as
                        // showShareDialog does on success.
                        if (ViewModelHelper.get(this, UserVM.class).isNotSelf()) {
                            binding.viewPager.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_64));
                            binding.layoutContainer.setVisibility(View.VISIBLE);
                        }
                        MonkeyLoadingDialog.dismissInstance();
                    });
        } else if (id == R.id.btn_open) {
            // Rotates around half the view's width on both axes; the division is on ints, so a 45
            // px wide view pivots at 22.
            float pivot = v.getWidth() / 2;
            // The loaded flag picks the direction: true turns 180 back to 0, false turns 0 to 180.
            RotateAnimation animation = binding.isLoaded() ?
                    new RotateAnimation(180f, 0f, pivot, pivot) :
                    new RotateAnimation(0f, 180f, pivot, pivot);
            animation.setDuration(300);
            // fillAfter keeps the final angle once the animation ends.
            animation.setFillAfter(true);
            v.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Flips the flag only after the rotation finishes, so the next tap animates
                    // the opposite way.
                    binding.setLoaded(!binding.isLoaded());
                }
            });
        }
    }

    /**
     * Needs a loaded card to pass its current backgrounds; loadBackground is the dialog's preview
     * callback, and the choice is acted on when the dialog closes.
     */
    private void showBackgroundDialog(View v, View b) {
        if (binding.getUserCard() == null) {
            return;
        }
        new BackgroundDialog(v.getContext(), backgroundList, binding.getUserCard().getBackgrounds(), this::loadBackground)
            .setOnDismissListener(dialog -> onBackgroundDialogDismissed(dialog));
    }

    /**
     * Loads a background into imgSetting, showing the placeholder while loading and on error.
     */
    private void loadBackground(String bg) throws Exception {
        ImageLoader2.load(
                getContext(),
                bg,
                R.drawable.img_placeholder_category_hot_l,
                R.drawable.img_placeholder_category_hot_l,
                binding.imgSetting);
    }

    private void onBackgroundDialogDismissed(DialogInterface dialog) {
        String selectedItem = ((BackgroundDialog) dialog).getSelectedItem();
        if (selectedItem == null) { // no preset chosen: offer camera or gallery
            // Suppresses the card refresh in the onStart that follows the camera or gallery flow;
            // the card is refreshed after the upload, in showUpdateResult. If the chooser is
            // cancelled, the flag stays set until the next onStart.
            skipNextStart = true;

            BottomDialog1 bottomDialog = new BottomDialog1(this);
            bottomDialog.addItem(new DialogTextItem(getContext().getResources().getString(R.string.take_photo)));
            bottomDialog.addItem(new DialogTextItem(getContext().getResources().getString(R.string.select_from_phone_photo)));
            bottomDialog.setShowTitle(false);
            bottomDialog.setShowCancel(true);
            bottomDialog.setOnItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    switch (item.getStyle()) {
                        case 0: // take photo
                            imagePicker.takePhoto(UserActivity.this);
                            break;
                        case 1: // select from album
                            imagePicker.pickFromAlbum(UserActivity.this);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    
                }
            });
            bottomDialog.show();
        } else if (binding.getUserCard().getBackgrounds() == null
                || binding.getUserCard().getBackgrounds().isEmpty()
                || !binding.getUserCard().getBackgrounds().get(0).equals(selectedItem)) {
            // Reached only for a chosen preset that differs from the card's current first
            // background, or when the card has none; choosing the current one sends nothing.
            MonkeyLoadingDialog.displayLoading(this);
            // The observer gets an error message, which is empty on success.
            ViewModelHelper.get(this, UserVM.class)
                    .setBackground(ViewModelHelper.observer(
                            this,
                            errMsg -> showSetResult(errMsg)), selectedItem);
        }
    }

    /**
     * A null or empty message shows the success text, anything else is shown as is; unlike
     * showUpdateResult, no card refresh follows.
     */
    private void showSetResult(String message) {
        ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.set_succeed) : message);
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * Its results arrive through onActivityResult below.
     */
    private ImagePicker imagePicker = new ImagePicker(new ImagePicker.PickCallback() {
        
        @Override
        public void onCancel() {
        }

        @Override
        public void onPicked(Uri resultUri) {
            // Results without a file path are dropped.
            if (resultUri == null || resultUri.getPath() == null) {
                return;
            }

            // Shows the picked file at once, then uploads it; showUpdateResult reloads the card
            // afterwards.
            ImageLoader2.load(UserActivity.this, resultUri.getPath(),
                R.drawable.img_placeholder_category_hot_l,
                R.drawable.img_placeholder_category_hot_l,
                binding.imgSetting);
            MonkeyLoadingDialog.displayLoading(UserActivity.this);
            ViewModelHelper.get(UserActivity.this, UserVM.class)
                .uploadBackground(ViewModelHelper.observer(UserActivity.this, code -> showUpdateResult(code)),
                    resultUri.getPath());
        }
    });

    /**
     * Same toast rule as showSetResult, then reloads the card and the badge page.
     */
    private void showUpdateResult(String message) {
        ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.set_succeed) : message);
        refreshUser();
        MonkeyLoadingDialog.dismissInstance();
    }

    private void openProfileEdit(View b) {
        ProfileEditActivity.start(this);
    }

    /**
     * For other users' profiles, hides the bottom container and clears the pager's bottom padding
     * so they stay out of the capture; INVISIBLE keeps the container's space in the layout.
     * showShareDialog or the error handler restores both.
     */
    private void prepareShare(View target) throws Exception {
        if (ViewModelHelper.get(this, UserVM.class).isNotSelf()) {
            binding.viewPager.setPadding(0, 0, 0, 0);
            binding.layoutContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The bitmap is the root view plus a dp_104 footer. Example: a 1080 by 2000 root and a 312 px
     * footer give 1080 by 2312 at 4 bytes each, 9,987,840 bytes. A zero width makes createBitmap
     * throw, which ends in the error handler.
     */
    private String captureShareImage(View target) throws Exception {
        Resources resources = getResources();
        int bottomHeight = resources.getDimensionPixelSize(R.dimen.dp_104);
        Bitmap shareBitmap = Bitmap.createBitmap(
                target.getWidth(),
                target.getHeight() + bottomHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        target.draw(canvas);

        // Moves the origin below the drawn view so the footer drawable fills the extra rows.
        canvas.translate(0, target.getHeight());
        Drawable drawable = resources.getDrawable(R.drawable.ic_share_profile_bottom);
        drawable.setBounds(0, 0, target.getWidth(), bottomHeight);
        drawable.draw(canvas);

        // Saved under a fixed file name; the absolute path is what the share dialog receives.
        return ImageUtils.saveBitmap("shareProfile.png", shareBitmap).getAbsolutePath();
    }

    private void showShareDialog(String imagePath) throws Exception {
        getWindow().getDecorView().setDrawingCacheEnabled(false);

        ShareProfileDialog dialog = new ShareProfileDialog(this);
        // Restores what prepareShare changed before the dialog appears.
        if (ViewModelHelper.get(this, UserVM.class).isNotSelf()) {
            binding.viewPager.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_64));
            binding.layoutContainer.setVisibility(View.VISIBLE);
        }
        dialog.setImagePath(imagePath);
        dialog.show();
        MonkeyLoadingDialog.dismissInstance();
    }

    private void openFameHome(View b) {
        FameHomeActivity.start(this);
    }

    /**
     * Taps before the card has loaded are ignored; the toast shows before the clip is set.
     */
    private void copyUid(View v) {
        if (binding.getUserCard() == null) {
            return;
        }
        ToastUtil.showToast(getString(R.string.uid_copy_to_clipboard));

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip text is the card's uid in decimal.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("星河UID", String.valueOf(binding.getUserCard().getUid())));
    }

    private void addBackgrounds(UserDefBg userDefBg) {
        // Appends the preset URLs; nothing in this class clears the list.
        backgroundList.addAll(userDefBg.imgs);
    }

    /**
     * Page order matches titles: badges, then UserDataInfoFragment with true, then with false.
     * Positions past 2 also get the false page, and the count comes from the outer titles array.
     */
    class UserPagerAdapter extends FragmentStateAdapter {
        public UserPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new HonorBadgeFragment();
                case 1:
                    return UserDataInfoFragment.newInstance(true);
                case 2:
                default:
                    return UserDataInfoFragment.newInstance(false);
            }
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }

    /**
     * Initialised at construction, so onCreate can configure it; bindUser replaces its items.
     */
    private StatsAdapter matchAdapter = new StatsAdapter();

    @Override
    protected void onStart() {
        super.onStart();
        // Every start refreshes the card, except the single start right after the
        // camera-or-gallery chooser is opened.
        if (skipNextStart) {
            skipNextStart = false;
            return;
        }

        refreshUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes 2 to 4 belong to the image picker
        boolean code2 = requestCode == 2;
        if (code2
                || requestCode == 3
                || requestCode == 4) {
            // Other request codes go only to super.
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private void refreshUser() {
        // Reloads the card into bindUser and asks every attached HonorBadgeFragment to reload; a
        // page the pager has not yet created is not in the fragment list and is skipped.
        ViewModelHelper.get(this, UserVM.class).loadUserCard(ViewModelHelper.observer(this, userCard -> bindUser(userCard)));

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HonorBadgeFragment) {
                ((HonorBadgeFragment) fragment).loadAchieve();
            }
        }
    }

    private void bindUser(UserCard userCard) {
        UserVM vm = ViewModelHelper.get(this, UserVM.class);
        
        // Only the first background is shown; a null or empty list leaves the current image in
        // place.
        if (userCard.getBackgrounds() != null && userCard.getBackgrounds().size() > 0) {
            ImageLoader2.load(
                    this,
                    userCard.getBackgrounds().get(0),
                    R.drawable.img_placeholder_category_hot_l,
                    R.drawable.img_placeholder_category_hot_l,
                    binding.imgSetting);
        }
        
        // Sex 1 and 2 pick the gendered icons; any other value gets the unset icon.
        switch (userCard.getSex()) {
            case 1:
                binding.imgMessage.setImageResource(R.drawable.img_gender_boy);
                break;
            case 2:
                binding.imgMessage.setImageResource(R.drawable.img_gender_girl);
                break;
            default:
                binding.imgMessage.setImageResource(R.drawable.img_gender_unset);
                break;
        }

        binding.txtNick.setNick(userCard.getNick());
        binding.txtNick.setBadge(userCard.getBadge());
        binding.txtNick.setUserType(userCard.getUserType());

        binding.imgBack.setVisibility(userCard.isVip() ? View.VISIBLE : View.GONE);

        // Reputation icons at the start; the right-hand icon only appears on the own profile,
        // which is also the only case where onCreate makes the score view clickable.
        binding.txtScore.setBackgroundResource(userCard.getReputationIconBg());
        binding.txtScore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                userCard.getReputationIconId(),
                0,
                vm.isSelf() ? userCard.getReputationRightIconId() : 0,
                0
                );

        // The stats are rebuilt only when match data is present; otherwise the previous items
        // stay.
        if (userCard.getMatch() != null) {
            // A local list whose constructor adds exactly three rows, each a string resource id
            // paired with its value, in display order.
            class MatchStatList extends ArrayList<Pair<Integer, Number>> {
                MatchStatList(int initialCapacity) throws RuntimeException, Error {
                    super(initialCapacity);

                    // The win rate arrives as text; null or unparsable text falls back to 0.
                    // Example: "56.5" gives 56.5f.
                    float winRate = 0f;
                    try {
                        winRate = Float.parseFloat(userCard.getMatch().getWinRate());
                    } catch (NullPointerException | NumberFormatException e) {
                    }

                    add(Pair.create(R.string.add_up_match, userCard.getMatch().getRoomNum())); // 累计赛事
                    add(Pair.create(R.string.overall_winning_rate, winRate)); // 整体胜率
                    add(Pair.create(R.string.cumulative_awards, userCard.getMatch().getHaveMoneyCount())); // 累计奖金
                }
            }

            // Assigns the new list, then notifies so the row redraws.
            matchAdapter.items = new MatchStatList(3);
            matchAdapter.notifyDataSetChanged();
        }

        // The own profile always shows the vip and certified views and its avatar.
        if (vm.isSelf()) {
            binding.imgVip.setVisibility(View.VISIBLE);
            binding.imgCertified.setVisibility(View.VISIBLE);
            ImageLoader2.loadCircle(
                    this,
                    userCard.getPhotoUrl(),
                    R.drawable.ic_avatar,
                    R.drawable.ic_avatar,
                    binding.imgShare);
        } else {
            // A cancelled account gets its nick and introduction replaced on the card object
            // itself, a default avatar, and no bottom container or padding. It is checked before
            // the ban, so an account that is both shows as cancelled.
            if (userCard.getUnregister() > 0) {
                userCard.setNick(getString(R.string.this_user_cancelled));
                userCard.setIntroduction(getString(R.string.user_cancelled));
                binding.imgShare.setImageResource(R.drawable.ic_avatar);
                binding.imgCertified.setVisibility(View.INVISIBLE);
                binding.layoutContainer.setVisibility(View.GONE);
                binding.viewPager.setPadding(0, 0, 0, 0);
            } else if (1 == userCard.forbidden) {
                userCard.setIntroduction(App.getAppContext().getString(R.string.user_ban));
                binding.imgShare.setImageResource(R.drawable.img_user_ban);

                binding.imgCertified.setVisibility(View.VISIBLE);
                binding.layoutContainer.setVisibility(View.VISIBLE);
                binding.viewPager.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_64));
            } else {
                binding.layoutContainer.setVisibility(View.VISIBLE);
                binding.imgCertified.setVisibility(View.VISIBLE);
                binding.viewPager.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_64));
                ImageLoader2.loadCircle(
                        this,
                        userCard.getPhotoUrl(),
                        R.drawable.ic_avatar,
                        R.drawable.ic_avatar,
                        binding.imgShare);
            }

            // Runs on every bindUser for another user, so each refresh resets these listeners and
            // reloads the teams.
            binding.txtUserId.setOnClickListener(v -> reportUser(v));
            vm.teamId = getIntent().getIntExtra("teamId", 0);
            vm.loadTeams();
            binding.txtNickname.setOnClickListener(v -> inviteTeam(v));
        }

        // Set last so the binding picks up the nick and introduction changes made above.
        binding.setUserCard(userCard);
    }

    private void reportUser(View v) {
        UserVM vm = ViewModelHelper.get(this, UserVM.class);
        // Reports by the uid from the intent, not the card's uid.
        ReportUserActivity.start(String.valueOf(vm.userId), "");
    }

    private void inviteTeam(View v) {
        UserVM vm = ViewModelHelper.get(this, UserVM.class);
        // A null team list shows the data failure toast; an empty one shows a fixed notice.
        if (vm.teamList == null) {
            ToastUtil.showToast(getString(R.string.get_data_fail));
            return;
        }

        if (vm.teamList.isEmpty()) {
            ToastUtil.showToast("当前暂无可邀请的战队");
            return;
        }

        // The dialog gets sendTeamInvite as its callback, along with the team list.
        new TeamInviteDialog(this, this::sendTeamInvite, vm.teamList);
    }

    private void sendTeamInvite(TeamInviteDialog dialog, int teamId) {
        MonkeyLoadingDialog.displayLoading(this);
        UserVM vm = ViewModelHelper.get(this, UserVM.class);
        // An empty error message means the invite went through and plays the dialog's entry
        // animation; otherwise the message is shown.
        vm.addMember(ViewModelHelper.observer(this, errMsg -> {
            MonkeyLoadingDialog.dismissInstance();
            if (TextUtils.isEmpty(errMsg)) {
                dialog.playEntryAnimation();
            } else {
                ToastUtil.showToast(errMsg);
            }
        }), teamId);
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Events reaching a destroyed activity are ignored; of the rest, only the nick colour
        // change triggers a refresh.
        if (isDestroy(this)) {
            return;
        }

        if (msg.getType() == EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED) {
            refreshUser();
        }
    }
}
