/*
 * Shows the top home-screen carousel of BannerInfo entries and routes taps on them. onViewCreated
 * finds the card, the carousel and the empty image in contentView and configures the carousel with
 * no images. setBannerList stores a list, hands it to DataManager and refreshes the view.
 * OnBannerClick looks up the tapped entry in the stored list and, depending on its type, opens a
 * match, a deep link, a browser page or the coach list. A Runnable sizes the card from its width
 * and is removed from the main-thread queue in onDestroy.
 */
package tv.telnevia.vs.home.widgets;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.home.BannerViewLoader;
import tv.telnevia.vs.home.model.BannerInfo;
import tv.telnevia.vs.team.CoachListActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.MatchNavigator;

/**
 * @description 首页上方的banner轮播图
 */


public class HomeBannerDelegate extends EventBusDelegate implements OnBannerListener {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND =2;
    private  CardView  cardView;
    private  Banner banner;
    private ImageView  emptyImage;
    private int bannerType;
    private List<BannerInfo> bannerList;


    /**
     * The type is kept in bannerType; views are not touched here because contentView is available
     * only from onViewCreated onward.
     */
    public HomeBannerDelegate(Activity activity,int type) {
        super(activity);
        bannerType=type;
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        initBanner();
    }



    @Override
    public void OnBannerClick(View view, List<View> views, int position) {
        if (ApplicationUtils.checkAppFlag()) {
            // ObjectUtils.isEmpty covers both null and an empty list, so taps before setBannerList
            // do nothing.
            if (ObjectUtils.isEmpty(bannerList)) {
                return;
            }

            // Position indexes bannerList directly, so the list must match the pages shown; a null
            // entry is skipped.
            BannerInfo info = bannerList.get(position);if(info==null){return;}
            // Types other than 1, 2 and 3 match no case and the tap does nothing.
            switch(info.getType()){
                case 2://跳转到比赛页面
                    MatchNavigator.getInstance().openMatch(getContext(),info.getMatchId());
                    break;
                case 1://跳转到外链
                    // getUrl() is checked for empty before the prefix check, so a type-1 banner
                    // may lack a URL.
                    if(!StringUtils.isEmpty(info.getUrl()) && info.getUrl().startsWith("dsvs")){//深度链接
                        DeepLinkRouter.handleUriString(getContext(), info.getUrl());
                    }
                    else if(!StringUtils.isEmpty(info.getUrl())) BrowserActivity.openUrlWithTitle(getContext(),info.getTitle(),info.getUrl());

                    break;
                case 3://跳转到教练页面
                    CoachListActivity.start();
                    break;

            }
        } else {

            ToastUtil.showToast(getContext().getString(R.string.network_unavailable_try_again));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending post of the resize task from the main thread, so it cannot run against
        // this delegate after destruction.
        if (updateSizeTask != null) {
            App.removeMainCallbacks(updateSizeTask);
        }

    }

    public void setBannerList(List<BannerInfo> list){
        bannerList = list;
        // The same list reference goes to DataManager before the view refresh, so it is recorded
        // there even when the list is empty.
        DataManager.getInstance().setInitData(bannerList);
        refreshBanner();
    }

    private void initBanner() {
        if (contentView == null) return;
        cardView=contentView.findViewById(R.id.card_view);
        banner = contentView.findViewById(R.id.home_banner);
        emptyImage=contentView.findViewById(R.id.home_banner_empty_img);
        // Starts with an empty image list; content arrives only through banner.update in
        // refreshBanner.
        banner.setImages(new ArrayList<Integer>()).setImageLoader(new BannerViewLoader()).setBannerAnimation(Transformer.Default);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(this);

    }


    private void refreshBanner() {
        boolean empty = ObjectUtils.isEmpty(bannerList);
        // The empty image is visible exactly for a null or empty list; in that case the carousel
        // is left untouched.
        ViewUtils.setVisibleOrHidden(emptyImage,empty);
        if (!empty) {
            banner.update(bannerList);
            // Sets the offscreen limit to the banner count, e.g. 4 banners give a limit of 4, so
            // every page stays built.
            banner.setOffscreenPageLimit(bannerList.size());
            banner.isAutoPlay(true).start();
            banner.getViewPager().setVisibility(View.VISIBLE);
            banner.setIndicatorVisibility(View.VISIBLE);
        }

    }

    // 按卡片宽度调整banner高度
    private Runnable updateSizeTask = new Runnable() {
        @Override
        public void run() {
            // Skips the resize when no card was found or the activity is already destroyed.
            if (cardView != null && !isActivityDestroyed()) {
                // Only a card whose parent uses ConstraintLayout params has its height changed.
                if (cardView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    // The height is 14dp plus about a third of the measured width: a 1053px card
                    // gives 348px plus 14dp in pixels. Before layout the measured width is 0,
                    // which leaves only the 14dp.
                    int height = ImageLoader2.dp2px(getContext(),14f)+(int)(cardView.getMeasuredWidth() * 0.33048433F);
                    lp.height =height;
                    Log.d("updateBannerSize:"," "+height+" ,"+ cardView.getHeight());
                    // Reassigning the params is what makes the new height take effect through a
                    // relayout.
                    cardView.setLayoutParams(lp);
                }
            }
        }
    };

}
