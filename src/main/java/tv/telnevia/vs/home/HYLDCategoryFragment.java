/*
 * Extends the events category screen with a header that shows a level badge, rank name and stars
 * fetched from hylMatchLevel. initHeader builds that header, takes the inherited header views from
 * it and adds it to the adapter, and bindDanLevel later writes into those views. The level request
 * is sent again after every loadData, onShow and onHide, each time after the superclass step.
 * updateEmptyState also hides the adapter's empty view when there is no data but the category
 * stored by onCategoriesLoaded has a non-empty ddz cover.
 */
package tv.telnevia.vs.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameCategoryBean;
import tv.telnevia.vs.data.HYLDLevelBean;
import tv.telnevia.vs.home.view.QuickTakePartView;
import tv.telnevia.vs.view.HYLDStarLevelView;

public class HYLDCategoryFragment extends EventsCategoryFragment {

    private View danRootView;
    private ImageView danIcon;
    private TextView danRankText;
    private HYLDStarLevelView starLevelView;
    private GameCategoryBean category;

    @Override
    protected void initHeader() {
        // Besides its own level views, it assigns the inherited hot label, arena label, hot
        // container and quick-start view from this header layout.
        View headerView = getLayoutInflater().inflate(R.layout.layout_hyld_category_head, null);
        danRootView = headerView.findViewById(R.id.dan_root);
        danIcon = (ImageView) headerView.findViewById(R.id.iv_dan);
        danRankText = (TextView) headerView.findViewById(R.id.tv_dan_rank);
        starLevelView = (HYLDStarLevelView) headerView.findViewById(R.id.dan_layout);
        hotLabel = (TextView) headerView.findViewById(R.id.tv_hot_label);
        arenaLabel = (TextView) headerView.findViewById(R.id.tv_arena_label);
        hotContainer = (ViewGroup) headerView.findViewById(R.id.fl_hot_container);
        quickStartView = (QuickTakePartView) headerView.findViewById(R.id.view_quick_start);
        adapter.addHeaderView(headerView);
        // The rule icon opens levelMsgPage through BrowserActivity.
        headerView.findViewById(R.id.iv_dan_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.openUrl(mContext, ApiUrls.levelMsgPage);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        addScrollListener();
    }

    @Override
    public void onShow() {
        super.onShow();
        addScrollListener();
    }

    @Override
    public void onHide() {
        super.onHide();
        addScrollListener();
    }

    public void addScrollListener() {
        // Requests hylMatchLevel with no parameters and binds a code-0 result through
        // bindDanLevel.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.hylMatchLevel).build().execute(new HttpCallback<ResultData<HYLDLevelBean>>() {
            @Override
            public void onSuccess(ResultData<HYLDLevelBean> result, String alert, int cached) {
                if (result.getCode() == 0) {
                    bindDanLevel(result.getData());
                } else {
                    // A non-zero code goes to onFail with the callback's third argument as the
                    // error; onFail is empty, so the header keeps its previous state.
                    onFail(cached, result.getMessage());
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    private void bindDanLevel(HYLDLevelBean dan) {
        // The section is hidden first and shown only for non-null data with a non-empty name; e.g.
        // a null result or an empty rank name leaves the whole section hidden.
        ViewUtils.setVisibleOrGone(danRootView, false);
        if (dan != null) {
            ImageLoader2.loadImage(mContext, dan.getIcon(), danIcon);
            String rankName = dan.getName();
            if (!StringUtils.isEmpty(rankName)) {
                ViewUtils.setTextSafe(danRankText, rankName);
                if (starLevelView != null) {
                    // The star view gets both the level and the star count.
                    starLevelView.setStars(dan.getLevel(), dan.getStars());
                }
                ViewUtils.setVisibleOrGone(danRootView, true);
            }
        }
    }

    @Override
    protected void updateEmptyState() {
        super.updateEmptyState();
        // The empty view is hidden only when the adapter data and entities are both empty and the
        // category has a ddz cover; category stays null until onCategoriesLoaded runs, so earlier
        // calls leave the empty view as super set it.
        if (adapter != null
                && ListUtils.isEmpty(adapter.getData())
                && ListUtils.isEmpty(entities)
                && category != null
                && !TextUtils.isEmpty(category.getDdzCover())
                && adapter.getEmptyView() != null) {
            adapter.getEmptyView().setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCategoriesLoaded(GameCategoryBean dto) {
        // Only stores the category for updateEmptyState and does not refresh the empty state
        // itself.
        this.category = dto;
    }
}
