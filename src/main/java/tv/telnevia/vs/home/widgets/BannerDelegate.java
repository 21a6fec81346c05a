/*
 * Drives a carousel of BannerInfo entries and routes taps on them. onViewCreated finds the
 * carousel and its empty-state image in contentView and configures the carousel once.
 * setBannerList then stores a list and either shows the empty image or loads the carousel with
 * autoplay. OnBannerClick reads the tapped entry from that same stored list by page position, so
 * the list order must match the pages shown. Type 1 entries open a URL in the in-app browser and
 * type 2 entries open a match.
 */
package tv.telnevia.vs.home.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.home.BannerViewLoader;
import tv.telnevia.vs.home.model.BannerInfo;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * @label UI-轮播图的代理
 */
public class BannerDelegate extends EventBusDelegate implements OnBannerListener {
    /**
     * Assigned in setupBanner only when contentView exists; showBanners dereferences it for a
     * non-empty list, so onViewCreated must have run with a view before setBannerList.
     */
    private Banner banner;
    /**
     * Last list given to setBannerList; both the carousel pages and click lookups use it, indexed
     * by page position.
     */
    private List<BannerInfo> bannerList;
    private ImageView emptyImage;
    private ImageView placeholderImage;


    public BannerDelegate(BaseCompatActivity activity) {
        super(activity);
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        initBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void OnBannerClick(View view, List<View> list, int position) {
        // When ApplicationUtils.checkAppFlag() fails, no navigation happens and the user gets the
        // network-unavailable toast instead.
        if (ApplicationUtils.checkAppFlag()) {
            // Guards an unset or empty list and a null entry, since position is used directly as
            // an index into bannerList.
            if (this.bannerList == null || bannerList.isEmpty() || this.bannerList.get(position) == null) {
                return;
            }

            BannerInfo bannerEntity = this.bannerList.get(position);
            int bannerType = bannerEntity.getType();
            // Type 1 opens the browser only with a non-empty URL, and type 2 opens the match by
            // id; any other type, or type 1 without a URL, does nothing.
            if ((1 == bannerType) && !TextUtils.isEmpty(bannerEntity.getUrl())) {
                BrowserActivity.openUrlWithTitle(getContext(), bannerEntity.getTitle(), bannerEntity.getUrl());
            } else if (bannerType == 2) {
                MatchNavigator.getInstance().openMatch(getContext(), bannerEntity.getMatchId());
            }

        } else {

            ToastUtil.showToast(getContext().getString(R.string.network_unavailable_try_again));
        }

    }



    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
        showBanners();
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        if (contentView != null) {
            setupBanner();

        }
    }

    /**
     * 初始化banner
     */
    private void setupBanner() {

        this.banner = contentView.findViewById(R.id.home_banner);
        this.emptyImage = contentView.findViewById(R.id.home_banner_empty_img);//失败占位图
        // Configures the carousel with an empty image list so it is ready before data arrives;
        // real entries come later through banner.update in showBanners and are drawn by
        // BannerViewLoader.
        banner.setImages(new ArrayList<Integer>()).setImageLoader(new BannerViewLoader()).setBannerAnimation(Transformer.Default);
        banner.setIndicatorGravity(BannerConfig.CENTER);

        banner.setOnBannerListener(this);
    }

    private void showBanners() {
        boolean empty = ObjectUtils.isEmpty(bannerList);
        // The empty-state image is visible exactly when the list is null or empty; in that case
        // the carousel itself is left as it was.
        ViewUtils.setVisibleOrHidden(emptyImage, empty);
        if (!empty) {
            banner.update(bannerList);
            // Keeps every page alive offscreen, e.g. five banners give a limit of 5, so no page is
            // torn down while swiping.
            banner.setOffscreenPageLimit(bannerList.size());
            banner.isAutoPlay(true).start();
            banner.getViewPager().setVisibility(View.VISIBLE);
            banner.setIndicatorVisibility(View.VISIBLE);
        }
    }




}
