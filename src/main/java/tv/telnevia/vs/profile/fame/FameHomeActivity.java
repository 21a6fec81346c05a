/*
 * Shows the user's reputation score as a number, a themed background with a Lottie animation, and
 * a circular progress bar, above two tabs for rights and rules. Each onResume, and each
 * pull-to-refresh, asks the presenter for the total; onReputationInfo then draws the header and
 * hands the same bean to both tab fragments. The fragments are created with the activity and
 * reused by the pager adapter, so data can reach them before their views exist. Loading and
 * refresh state is shown and cleared through the onFinish and onRetry callbacks.
 */
package tv.telnevia.vs.profile.fame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.profile.view.CircularProgressView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class FameHomeActivity extends BaseUIActivity implements ProfileContract.ProfileView {
    public static void start(Context context) {
        Intent intent = new Intent(context, FameHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "tab" extra is read in initialData: 1, also the default, opens the first page, and any
     * other value opens the second.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent(context, FameHomeActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    private ConstraintLayout containerLayout;
    private LottieAnimationView animationView;
    private ImageView backgroundView;
    private CircularProgressView progressView;
    private TextView countView;
    private MagicIndicator indicatorView;
    private ViewPager2 viewPager;
    private SmartRefreshLayout refreshLayout;

    /**
     * Created eagerly and kept in fields so onReputationInfo can always reach them, even before
     * the pager has attached them.
     */
    private FameRightsFragment rightsFragment = new FameRightsFragment();
    private FameRuleFragment ruleFragment = new FameRuleFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the views already exist when the super
        // call runs.
        setContentView(R.layout.activity_fame_home);
        super.onCreate(savedInstanceState);
    }

    private ProfilePresenter famePresenter;

    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, so the score is current after visiting the
        // record screen.
        super.onResume();
        loadReputation();
    }

    /**
     * 加载声望数据
     */
    private void loadReputation() {
        // The presenter is created on first use and then reused for every reload.
        if (null == famePresenter) {
            famePresenter = new ProfilePresenter(this);
        }

        famePresenter.loadTotal();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));
        getToolbar().setMiddleTitle(getString(R.string.my_fame));
        getToolbar().setRightTitleDrawable(R.drawable.ic_record_reward);

        bindViews();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(rightsFragment);
        fragments.add(ruleFragment);

        // createFragment returns the stored instances rather than new ones, so the fields above
        // stay the fragments actually shown.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(adapter);

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.fame_rights));
        titles.add(getResources().getString(R.string.count_rule));

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full indicator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleVuew = new ColorTransitionPagerTitleView(context);
                titleVuew.setNormalColor(getResources().getColor(R.color.color_666684));
                titleVuew.setSelectedColor(getResources().getColor(R.color.white));
                titleVuew.setHighlightColor(getResources().getColor(R.color.white));
                titleVuew.setText(titles.get(index));
                titleVuew.setTextSize(14);
                titleVuew.setOnClickListener(v -> {
                    selectTab(index, v);
                });
                return titleVuew;
            }

            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtils.dipToPx(FameHomeActivity.this, 16));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(getResources().getColor(R.color.color_5452ff));
                indicator.setRoundRadius(DensityUtils.dipToPx(FameHomeActivity.this, 2));
                return indicator;
            }
        });
        indicatorView.setNavigator(navigator);
        // ViewPager2 does not drive MagicIndicator on its own, so scroll and selection events are
        // forwarded to keep the underline in step with swipes.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.onPageSelected(position);
            }
        });
    }

    @Override
    protected void initialData() {
        super.initialData();
        int tab = getIntent().getIntExtra("tab", 1);
        if (tab == 1) {
            // The jump is made without animation, so the screen opens directly on the requested
            // tab.
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void initialEvent() {
        //跳转到声望记录
        getToolbar().setRightTitleClickListener(this::onRightClick);
        // The cast selects the OnRefreshListener form of the method reference for the refresh
        // layout.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) this::onRefresh);
    }

    private void onRightClick(View view) {
        FameRecordActivity.start(this);
    }

    private void onRefresh(@NonNull RefreshLayout k) {
        loadReputation();
    }

    @Override
    public void onReputationInfo(ReputationInfoBean result) {
        // Replies that arrive after the activity is gone are dropped before any view is touched.
        if (isDestroy(this)) return;
        containerLayout.setVisibility(View.VISIBLE);
        int reputation = result.getReputation();
        updateReputationView(reputation);
        // The score is mapped onto 0–100 against a full scale of 400: 150 gives 15000/400 = 37
        // after integer division, 500 gives 125 and is clamped to 100, and a negative score is
        // clamped to 0.
        int progress = reputation * 100 / 400;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        progressView.setProgress(progress, 500L);

        // The same bean goes to both tabs; each fragment decides whether to apply it now or keep
        // it for later.
        if (null != rightsFragment) {
            rightsFragment.setReputation(result);
        }

        if (null != ruleFragment) {
            ruleFragment.setReputationInfo(result);
        }
    }

    /**
     * Picks one of five themes by score: below 60 red, 60–119 green, 120–179 blue, 180–239 purple,
     * and 240 or more orange. For example, 130 lands in blue. Each branch sets the animation,
     * background, progress colors and count color together.
     */
    private void updateReputationView(int reputation) {
        countView.setText(String.valueOf(reputation));
        LottieResult<com.airbnb.lottie.LottieComposition> fameLottieTask = null;
        if (reputation < 60) {
            // fromAssetSync parses the animation on the calling thread and returns either a
            // composition or an exception inside the LottieResult.
            fameLottieTask = LottieCompositionFactory.fromAssetSync(this, "fame/fame_red.json");
            Glide.with(this).load(R.drawable.bg_fame_red).into(backgroundView);
            progressView.setBackColor(R.color.color_421111);
            progressView.setProgressColors(R.color.color_ff2929, R.color.color_ff5d6d);
            countView.setTextColor(getResources().getColor(R.color.color_f72727));
        } else if (reputation < 120) {
            fameLottieTask = LottieCompositionFactory.fromAssetSync(this, "fame/fame_green.json");
            Glide.with(this).load(R.drawable.bg_fame_green).into(backgroundView);
            progressView.setBackColor(R.color.color_0d2f2a);
            progressView.setProgressColors(R.color.color_0fa65e, R.color.color_00c768);
            countView.setTextColor(getResources().getColor(R.color.color_00c768));
        } else if (reputation < 180) {
            fameLottieTask = LottieCompositionFactory.fromAssetSync(this, "fame/fame_blue.json");
            Glide.with(this).load(R.drawable.bg_fame_blue).into(backgroundView);
            progressView.setBackColor(R.color.color_292b5f);
            progressView.setProgressColors(R.color.color_5452ff, R.color.color_8180FF);
            countView.setTextColor(getResources().getColor(R.color.color_9a99ff));
        } else if (reputation < 240) {
            fameLottieTask = LottieCompositionFactory.fromAssetSync(this, "fame/fame_purple.json");
            Glide.with(this).load(R.drawable.bg_fame_purple).into(backgroundView);
            progressView.setBackColor(R.color.color_32245c);
            progressView.setProgressColors(R.color.color_7d2fff, R.color.color_bd5fff);
            countView.setTextColor(getResources().getColor(R.color.color_a36fff));
        } else {
            fameLottieTask = LottieCompositionFactory.fromAssetSync(this, "fame/fame_orange.json");
            Glide.with(this).load(R.drawable.bg_fame_orange).into(backgroundView);
            progressView.setBackColor(R.color.color_402a23);
            progressView.setProgressColors(R.color.color_FF8400, R.color.color_ffac52);
            countView.setTextColor(getResources().getColor(R.color.color_FF8400));
        }
        //如果LottieTask已经解析完
        if (fameLottieTask != null && null != fameLottieTask.getValue()) {
            animationView.setComposition(fameLottieTask.getValue());
            animationView.playAnimation();//开始播放
        }
    }

    @Override
    public void onFinish() {
        // The loading overlay is shown from this callback and taken down in onRetry.
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void onRetry() {
        // Clears both the loading overlay and the pull-to-refresh spinner, whichever started the
        // request.
        MonkeyLoadingDialog.dismissLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResponse(Call call) {
        // Each request's Call is passed to addCallToList in the base activity.
        addCallToList(call);
    }

    private void bindViews() {
        containerLayout = findViewById(R.id.cl_fame);
        animationView = findViewById(R.id.lav);
        backgroundView = findViewById(R.id.iv_bg);
        progressView = findViewById(R.id.cpv);
        countView = findViewById(R.id.tv_count);
        indicatorView = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp);
        refreshLayout = findViewById(R.id.refresh_layout);
    }
}
