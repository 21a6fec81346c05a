/*
 * Shows one season's rank screen. It has a header with background, title, season time and a closed
 * marker, then the caller's own rank row or a team rank row, then two pager tabs: a rank list and
 * a reward list. The start method passes the season id and mode as extras, and initialView reads
 * them, picks the rank page by mode and links the tab indicator to the pager. Pages call back into
 * bindRankInfo with loaded data to fill the header. Sharing adds a footer below the pager, renders
 * the content into a bitmap, saves it off the main thread and gives the path to the share dialog.
 */
package tv.telnevia.vs.match.peace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ImageUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * Row visibility is set only in bindRankInfo, and only for modes 1, 3 and 4; any other mode leaves
 * both the self row and the team row as the layout defines them.
 */
public class PeaceMatchRankActivity extends BaseUIActivity {
    private ConstraintLayout contentLayout;
    private View statusBarView;
    private ImageView backgroundImage;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView titleText;
    private TextView timeText;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private ImageView closedImage;

    private ConstraintLayout selfLayout;
    private ImageView rankImage;
    private NumberTextView rankText;
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView roundTopText, scoreTopText;
    private NumberTextView roundText, scoreText;

    private ConstraintLayout teamLayout;
    private ImageView teamRankImage;
    private NumberTextView teamRankText;
    private TeamAvatarImageView teamAvatarView;
    private TeamNickTextView teamNickView;
    private TextView roundTopTeamText;
    private NumberTextView roundTeamText;

    /**
     * Defaults used when the intent has no extras or lacks a key: season 0, and mode 1, which
     * selects the profile rank page and the self row.
     */
    private int seasonId = 0;
    private int mode = 1;

    /**
     * Stores the season and mode under the extras "season_id" and "mode", the same keys
     * initialView reads back; renaming one side alone would silently fall back to the defaults.
     */
    public static void start(Context context, int seasonId, int mode) {
        Intent intent = new Intent(context, PeaceMatchRankActivity.class);
        intent.putExtra("season_id", seasonId);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_peace;
    }

    @Override
    protected void initialView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            seasonId = bundle.getInt("season_id", 0);
            mode = bundle.getInt("mode", 1);
        }
        getToolbar().setVisibility(View.GONE);
        bindViews();

        // The spacer is sized to the real status bar height so the header starts below it, since
        // the toolbar is hidden just above.
        statusBarView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);

        // Exactly two pages are built, matching the two tab titles in initIndicator: mode 1 gets
        // the profile rank list, every other mode the team rank list, and the reward page is
        // always second.
        List<Fragment> fragments = new ArrayList<>();
        if (mode == 1) {
            fragments.add(PeaceRankProfileFragment.newInstance(seasonId));
        } else {
            fragments.add(PeaceRankTeamFragment.newInstance(seasonId, mode));
        }
        fragments.add(PeaceRewardFragment.newInstance(seasonId, mode));
        // The adapter returns the prebuilt fragment instances by position, so each position maps
        // to the same object for the life of this adapter.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        initIndicator();
    }

    @Override
    protected void initialEvent() {
        backImage.setOnClickListener(this::onBackClick);
        selfLayout.setOnClickListener(this::onUserClick);
        shareImage.setOnClickListener(this::onShareClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onUserClick(View view) {
        // Opens the profile for the uid held in the current session rather than reading a uid from
        // the bound rank data.
        UserActivity.start(this, UserSession.getUserData().getUid());
    }

    private void onShareClick(View view) {
        showShareDialog();
    }

    /**
     * Fills the header from loaded rank data. It returns early when the activity is destroyed or
     * the bean is null, so a late callback from a page changes nothing. It can run many times, and
     * each call resets row visibility for modes 1, 3 and 4.
     */
    public void bindRankInfo(PeaceRankBean bean) {
        if (isDestroy(this) || bean == null) return;
        ((RequestBuilder) Glide.with(this).load(bean.getBackUrl())
                .error(R.drawable.img_placeholder_category_hot_l))
                .into(backgroundImage);
        titleText.setText(bean.getCollectionName());
        String season = bean.getSeason();
        // A null or empty season shows a placeholder instead, so the time label never ends right
        // after the colon.
        if (TextUtils.isEmpty(season)) season = "- -";
        timeText.setText(getString(R.string.score_statistics_time_colon) + season);
        // The closed marker shows only when isBonused is exactly 1; any other value hides it.
        if (bean.getIsBonused() == 1) {
            closedImage.setVisibility(View.VISIBLE);
        } else {
            closedImage.setVisibility(View.GONE);
        }
        // Mode 1 hides the team row and shows the self row only when rank info exists with a
        // nonzero uid; a zero uid is treated as no entry.
        if (mode == 1) {
            teamLayout.setVisibility(View.GONE);
            if (bean.getRankInfo() != null && bean.getRankInfo().getUid() != 0) {
                selfLayout.setVisibility(View.VISIBLE);
                PeaceRankBean.RankInfoBean info = bean.getRankInfo();
                // Ranks 1 to 3 load a medal drawable and hide the number; any other value,
                // including 0 or negatives, shows the plain number, e.g. rank 7 displays "7".
                switch (info.getRank()) {
                    case 1:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_champion)
                                .into(rankImage);
                        rankImage.setVisibility(View.VISIBLE);
                        rankText.setVisibility(View.GONE);
                        break;
                    case 2:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_runner_up)
                                .into(rankImage);
                        rankImage.setVisibility(View.VISIBLE);
                        rankText.setVisibility(View.GONE);
                        break;
                    case 3:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_second_runner_up)
                                .into(rankImage);
                        rankImage.setVisibility(View.VISIBLE);
                        rankText.setVisibility(View.GONE);
                        break;
                    default:
                        rankImage.setVisibility(View.GONE);
                        rankText.setVisibility(View.VISIBLE);
                        rankText.setText(String.valueOf(info.getRank()));
                        break;
                }
                avatarView.setAvatar(info.getPhotoUrl());
                avatarView.setFrameUrl(info.getFrameUrl());
                nickView.setNick(info.getNick());
                nickView.setBadge(info.getBadge());
                nickView.setUserType(info.getUserType());
                // Score and round count are shown as their String.valueOf text, e.g. a point value
                // of 1250 shows "1250".
                scoreText.setText(String.valueOf(info.getPoint()));
                roundText.setText(String.valueOf(info.getRoomC()));
            } else {
                selfLayout.setVisibility(View.GONE);
            }
        } else if (mode == 3 || mode == 4) {
            selfLayout.setVisibility(View.GONE);
            if (bean.getTeamInfo() != null && bean.getTeamInfo().getTeamId() != 0) {
                teamLayout.setVisibility(View.VISIBLE);
                PeaceRankBean.TeamInfoBean info = bean.getTeamInfo();
                // Same medal rule as the self row: ranks 1 to 3 use images, anything else shows
                // the number.
                switch (info.getRank()) {
                    case 1:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_champion)
                                .into(teamRankImage);
                        teamRankImage.setVisibility(View.VISIBLE);
                        teamRankText.setVisibility(View.GONE);
                        break;
                    case 2:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_runner_up)
                                .into(teamRankImage);
                        teamRankImage.setVisibility(View.VISIBLE);
                        teamRankText.setVisibility(View.GONE);
                        break;
                    case 3:
                        Glide.with(mContext)
                                .load(R.drawable.ic_peace_second_runner_up)
                                .into(teamRankImage);
                        teamRankImage.setVisibility(View.VISIBLE);
                        teamRankText.setVisibility(View.GONE);
                        break;
                    default:
                        teamRankImage.setVisibility(View.GONE);
                        teamRankText.setVisibility(View.VISIBLE);
                        teamRankText.setText(String.valueOf(info.getRank()));
                        break;
                }
                // The team avatar takes the badge image, the master pendant as its frame and the
                // badge color as its background.
                teamAvatarView.setAvatar(info.getBadgeUrl());
                teamAvatarView.setFrameUrl(info.getMasterPendantUrl());
                teamAvatarView.setBackgroundColor(info.getBadgeColor());
                teamNickView.setNick(info.getTeamName());
                teamNickView.setRed(info.getRed());
                roundTeamText.setText(String.valueOf(info.getRoomC()));
            } else {
                teamLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Order matters: the dialog and loading indicator go up first, then the footer is added to the
     * content layout anchored below the pager, so it becomes part of what shareScreenshot draws.
     */
    private void showShareDialog() {
        ShareProfileDialog shareDialog = new ShareProfileDialog(this);
        shareDialog.show();
        MonkeyLoadingDialog.displayLoading(this);
        ImageView bottomLayout = (ImageView) View.inflate(this, R.layout.layout_share_bottom, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topToBottom = R.id.vp_content;
        contentLayout.addView(bottomLayout, layoutParams);
        // Posting defers the capture until after a layout pass has measured the footer and resized
        // the content layout; capturing at once would read zero sizes for the new view.
        bottomLayout.post(() -> shareScreenshot(bottomLayout, shareDialog));
    }

    /**
     * Every outcome dismisses the loading indicator. Unless the activity was destroyed first,
     * every outcome also removes the footer, so the screen returns to its normal layout whether or
     * not saving works.
     */
    private void shareScreenshot(ImageView bottomLayout, ShareProfileDialog shareDialog) {
        // Draws the content with the attached share footer into a bitmap on the main thread, then
        // saves it on a worker thread and emits the saved file path
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // Bitmap height is the content height plus the footer's measured height; e.g. 1800 px
            // of content and a 240 px footer give a 2040 px tall ARGB_8888 image.
            Bitmap bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight() + bottomLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            contentLayout.draw(canvas);
            emitter.onNext(bitmap);
        }).observeOn(Schedulers.computation())
                .map(o -> (Object) ImageUtils.saveBitmap("sharePeaceScoreRank.png", (Bitmap) o).getAbsolutePath())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The single value arriving here is the saved file's absolute path from the map
                // step.
                handleResult((String) o);
            }

            @Override
            public void onError(Throwable e) {
                MonkeyLoadingDialog.dismissInstance();
                // The loading indicator is dismissed before the destroyed check so it does not
                // stay up after a failure; the toast, dialog and footer steps are skipped once the
                // activity is gone.
                if (isDestroy(PeaceMatchRankActivity.this)) return;
                ToastUtil.showToast(getString(R.string.create_share_image_failed));
                shareDialog.dismiss();
                contentLayout.removeView(bottomLayout);
            }

            @Override
            public void onComplete() {

            }

            // A non-empty path lets the dialog show the saved image; a null or empty path is
            // handled like a failure, with a toast and a closed dialog.
            public void handleResult(@androidx.annotation.Nullable String filePath) {
                MonkeyLoadingDialog.dismissInstance();
                if (isDestroy(PeaceMatchRankActivity.this)) return;
                if (!TextUtils.isEmpty(filePath)) {
                    shareDialog.setImagePath(filePath);
                } else {
                    ToastUtil.showToast(getString(R.string.create_share_image_failed));
                    shareDialog.dismiss();
                }
                // The footer is removed in both branches, so it stays on screen only while the
                // capture is in progress.
                contentLayout.removeView(bottomLayout);
            }
        });
    }

    /**
     * Builds two equal-width tabs from the rank and reward titles and keeps them in step with the
     * pager both ways: tapping a title moves the pager, and pager scrolls move the indicator.
     */
    private void initIndicator() {
        final String[] mDataList = {
                getResources().getString(R.string.real_time_rank),
                getResources().getString(R.string.rank_reward),
        };
        List<String> tabs = new ArrayList<>();
        Collections.addAll(tabs, mDataList);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, together with a title weight of 1 for every position, splits the bar evenly
        // between the tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666684));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(tabs.get(index));
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return simplePagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtils.dipToPx(PeaceMatchRankActivity.this, 16f));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_5452ff));
                linePagerIndicator.setRoundRadius(DensityUtils.dipToPx(PeaceMatchRankActivity.this, 2f));
                // MODE_EXACTLY keeps the underline at the fixed 16 dp width set above instead of
                // matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int position) {
                return 1.0f;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Forwards pager scroll and selection to the indicator; onPageScrollStateChanged is not
        // overridden, so scroll state changes never reach it.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    /**
     * Must run before any other view access in initialView, since every view field is null until
     * it does; all ids come from the activity_rank_peace layout.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.cl_content);
        statusBarView = findViewById(R.id.status_bar);
        backgroundImage = findViewById(R.id.iv_background);
        backImage = findViewById(R.id.iv_back);
        shareImage = findViewById(R.id.iv_share);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);
        closedImage = findViewById(R.id.iv_closed);

        selfLayout = findViewById(R.id.cl_self);
        rankImage = findViewById(R.id.iv_rank);
        rankText = findViewById(R.id.tv_rank);
        avatarView = findViewById(R.id.aiv);
        nickView = findViewById(R.id.ntv_nick);
        roundTopText = findViewById(R.id.tv_round_top);
        scoreTopText = findViewById(R.id.tv_score_top);
        roundText = findViewById(R.id.tv_round);
        scoreText = findViewById(R.id.tv_score);

        teamLayout = findViewById(R.id.cl_team);
        teamRankImage = findViewById(R.id.iv_rank_team);
        teamRankText = findViewById(R.id.tv_rank_team);
        teamAvatarView = findViewById(R.id.team_aiv);
        teamNickView = findViewById(R.id.team_tv_nick);
        roundTopTeamText = findViewById(R.id.tv_round_top_team);
        roundTeamText = findViewById(R.id.tv_round_team);
    }
}
