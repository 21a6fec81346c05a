/*
 * Shows per-game team statistics as a carousel of stacked cards in a ViewPager2 with a dot
 * indicator. Tab data comes in through setTabs, which either parks it in the arguments until the
 * view exists or applies it at once; initialData reads the parked list. With more than one tab,
 * the adapter reports Integer.MAX_VALUE items and wraps each position by the real count, so paging
 * loops without end. The page callback folds positions back before passing them to the indicator,
 * and a page transformer keeps the current card flat while it shrinks, fades and tucks later cards
 * behind it.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.view.EmptyView1;

/**
 * 放置游戏数据的fragment
 */
public class TeamHomeDataFragment extends BaseFragment {
    private BaseQuickAdapter<TeamItemBean.TabBean, BaseViewHolder> tabAdapter;
    private ScaleCircleNavigator navigator;
    private DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    private ViewPager2 pager;
    private MagicIndicator indicator;

    /**
     * A null list is ignored. While pager is still null, meaning the view is not built yet, the
     * list is stored in the arguments under params for initialData; afterwards it replaces the
     * carousel data directly.
     */
    public void setTabs(ArrayList<TeamItemBean.TabBean> tabBeans) {
        if (tabBeans == null) {
            return;
        }
        if (pager == null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putParcelableArrayList("params", tabBeans);
            setArguments(arguments);
        } else {
            applyTabs(tabBeans);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_home_data, container,false);
    }

    @Override
    protected void initialView(View root) {
        bindViews(root);

        // The first child of a ViewPager2 is its internal RecyclerView; this turns off its
        // overscroll glow and keeps it out of nested scrolling.
        View child = pager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            child.setNestedScrollingEnabled(false);
        }

        tabAdapter = new BaseQuickAdapter<TeamItemBean.TabBean, BaseViewHolder>(R.layout.fragment_team_home_data_item) {

            @Override
            protected void convert(BaseViewHolder helper, TeamItemBean.TabBean tabBean) {
                ImageView icon = helper.getView(R.id.iv_game_icon);
                ImageView bg = helper.getView(R.id.iv_bg);
                Glide.with(mContext).load(tabBean.getIcon()).into(icon);
                Glide.with(mContext).load(tabBean.getBg()).into(bg);
                helper.setText(R.id.tv_game_name, GameInfo.getNameById(tabBean.getGameId()));

                // tv_rate is first set to the room count and then overwritten below with the win
                // percentage.
                String rate = tabBean.getRoomCount() + getString(R.string.unit_scene);
                helper.setText(R.id.tv_rate, rate);

                int roomCount = tabBean.getRoomCount();
                helper.setText(R.id.tv_count, roomCount + getString(R.string.unit_scene));

                // Zero rooms show 0%, which avoids dividing by zero. Otherwise the rate is wins
                // times 100 over rooms with one decimal place, so 3 wins in 8 rooms give 37.5%.
                if (roomCount == 0) {
                    rate = "0%";
                } else {
                    double temp = tabBean.getWinCount() * 100.0 / roomCount;
                    rate = oneDecimalFormat.format(temp) + "%";
                }

                helper.setText(R.id.tv_rate, rate);

                helper.setText(R.id.tv_reward, tabBean.getHaveMoneyCount() + getString(R.string.unit_count));
            }

            // Wraps any virtual position onto the real data, so position 7 with 3 tabs returns the
            // tab at index 1; with no data it returns null.
            @Override
            public TeamItemBean.TabBean getItem(int position) {
                if (getData().size() > 0) {
                    return getData().get(position % getData().size());
                }
                return null;
            }

            // More than one tab reports Integer.MAX_VALUE pages so the pager can loop; zero or one
            // tab falls back to the adapter's normal count.
            @Override
            public int getItemCount() {
                if (getData().size() > 1) {
                    return Integer.MAX_VALUE;
                } else {
                    return super.getItemCount();
                }
            }

            // Looks up the view type at the position modulo headers plus data, so very large
            // positions stay in range; the divisor is forced to at least 1 so an empty list does
            // not divide by zero.
            @Override
            public int getItemViewType(int position) {
                int realCount = getHeaderLayoutCount() + getData().size();
                realCount = realCount > 0 ? realCount : 1;
                return super.getItemViewType(position % realCount);
            }
        };
        pager.setAdapter(tabAdapter);
        // Keeps two pages built on each side, so the cards stacked behind the current one are
        // already laid out for the transformer.
        pager.setOffscreenPageLimit(2);

        EmptyView1 emptyView = new EmptyView1(mActivity);
        emptyView.setImage(R.drawable.ic_empty_no_bonus);
        emptyView.setTvEmpty(R.string.no_data);
        tabAdapter.setEmptyView(emptyView);

        navigator = new ScaleCircleNavigator(mActivity);
        navigator.setSelectedCircleColor(getResources().getColor(R.color.color_6D6BFF));
        navigator.setNormalCircleColor(getResources().getColor(R.color.color_25263d));
        navigator.setCircleSpacing(DensityUtils.dipToPx(mActivity, 4));
        navigator.setMaxRadius(DensityUtils.dipToPx(mActivity, 2.5f));
        navigator.setMinRadius(DensityUtils.dipToPx(mActivity, 2));
        indicator.setNavigator(navigator);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Folds the virtual position onto the real page for the indicator; while pageCount
                // is still 0, the raw position is passed through.
                int realPosition = pageCount > 0 ? position % pageCount : position;
                indicator.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = pageCount > 0 ? position % pageCount : position;
                indicator.onPageSelected(realPosition);
            }
        });
    }

    @Override
    protected void initialData() {
        Bundle arguments = getArguments();
        ArrayList<TeamItemBean.TabBean> tabBeans = null;
        if (arguments != null) {
            tabBeans = arguments.getParcelableArrayList("params");
        }
        // Runs with null when nothing was stored, which clears the adapter but leaves the dot
        // count as it was.
        applyTabs(tabBeans);
    }

    @Override
    protected void initialEvent() {
        // Stacks the cards: a z translation of minus the position puts later pages behind earlier
        // ones. The current page and those to its left stay full size and opaque, and pages beyond
        // position 2 are made invisible.
        pager.setPageTransformer(new ViewPager2.PageTransformer() {
            final float baseScale = 0.9264f;
            float scaleDelta;

            @Override
            public void transformPage(View page, float position) {
                page.setTranslationZ(-position);
                if (position <= 0) {
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                    page.setAlpha(1);
                } else if (position > 2) {
                    page.setAlpha(0);
                } else {
                    // At position 0.5 the scale is 0.9264 + 0.5 × 0.0736 = 0.9632. It is 0.9264 at
                    // position 1 and 0.8528 at 2, while alpha, 2 minus position, reaches 0 at 2.
                    // Each page is pulled left by its width minus dp_23 per step, so it sticks out
                    // by that amount.
                    scaleDelta = (1 - Math.abs(position)) * 0.073599994f;
                    if (position <= 2) {
                        page.setAlpha(2 - position);
                    }
                    page.setTranslationX((page.getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_23)) * (-position));
                    page.setScaleX(baseScale + scaleDelta);
                    page.setScaleY(page.getScaleX());
                }
            }
        });
    }

    /**
     * The real number of tabs, used to fold virtual positions and to align the start page; it
     * keeps its previous value when applyTabs receives null.
     */
    private int pageCount = 0;

    private void applyTabs(ArrayList<TeamItemBean.TabBean> tabBeans) {
        pager.setAdapter(tabAdapter);
        tabAdapter.setNewData(tabBeans);
        if (tabBeans != null) {
            pageCount = tabBeans.size();
            navigator.setCircleCount(tabBeans.size());
            navigator.notifyDataSetChanged();
        }
        if (pageCount > 1) {
            // start near the middle of the virtual range, aligned to the first page
            int interval = 1073741823 - 1073741823 % pageCount;
            // For example, with 2 tabs 1073741823 % 2 is 1, so the pager starts unanimated at
            // 1073741822, whose remainder of 0 maps to the first tab.
            pager.setCurrentItem(interval, false);
        }
    }

    private void bindViews(View root) {
        pager = root.findViewById(R.id.vp_data);
        indicator = root.findViewById(R.id.indicator);
    }
}
