/*
 * Shows a row of reward chests, each tied to a win count, and animates a chest turning from its
 * unclaimed look to its claimed look. The constructor fixes one cell width from the screen width.
 * bindItem picks a unit label from the reward type and draws the normal or claimed style. When the
 * item asks for animation, a Lottie rotation plays over the cell while a 333 ms ValueAnimator
 * fades the texts and icon out, swaps in the claimed style while they are hidden, and fades them
 * back in.
 */
package tv.telnevia.vs.enroll.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.enroll.data.BrawlArenaItemBean;

/**
 * 推爆竞技场奖励列表
 */
public class BrawlArenaAdapter extends BaseQuickAdapter<BrawlArenaItemBean, BaseViewHolder> {

    private int itemWidth;
    private String winUnit;

    // 由 setWinShown 设置；每个动画自行记录是否已切换为领取样式，不读此标志
    private boolean winShown = false;

    /**
     * Reassigned on every bind; because convert runs for each visible row, these point only at the
     * views of the row bound last.
     */
    private ConstraintLayout contentLayout;
    private ImageView bgImage;
    private LottieAnimationView lottieView;
    private TextView winCountText;
    private ImageView awardImage;
    private TextView awardText;

    public BrawlArenaAdapter() {
        super(R.layout.item_brawl_areana);
        Context context = App.getAppContext();
        winUnit = context.getResources().getString(R.string.unit_win);
        // Four cells share the screen width minus 90 dp of margins; a 1080 px screen at density 3
        // gives (1080 - 270) / 4 = 202 px per cell.
        itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dipToPx(context, 90)) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrawlArenaItemBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, BrawlArenaItemBean item) {
        contentLayout = helper.getView(R.id.cl_content);
        bgImage = helper.getView(R.id.iv_bg);
        lottieView = helper.getView(R.id.lav);
        winCountText = helper.getView(R.id.tv_win_count);
        awardImage = helper.getView(R.id.iv_award);
        awardText = helper.getView(R.id.tv_award);

        //1-现金，2-门票，4-黄金，7-钻石
        String unit;
        // Types 1, 2, 4 and 7 each map to their own unit label; any other type falls back to the
        // gold unit, the same as type 4.
        switch (item.getType()) {
            case 4:
                unit = mContext.getResources().getString(R.string.unit_gold);
                break;
            case 7:
                unit = mContext.getResources().getString(R.string.unit_diamond);
                break;
            case 1:
                unit = mContext.getResources().getString(R.string.unit_cny);
                break;
            case 2:
                unit = mContext.getResources().getString(R.string.match_ticket);
                break;
            default:
                unit = mContext.getResources().getString(R.string.unit_gold);
                break;
        }

        // 设置整体宽度
        contentLayout.getLayoutParams().width = itemWidth;

        // 判断玩家是否领取
        if (!item.isDrawn() || item.isPlayAnim()) {

            // 未领取或需要播放动画，显示胜场数和宝箱
            winCountText.setText(item.getValue() + winUnit);
            Glide.with(mContext).load(R.drawable.bg_item_brawl_normal).into(bgImage);
            // Only gold rewards use the normal box; every other type shows the advanced box.
            if (item.getType() == 4) {
                Glide.with(mContext).load(R.drawable.ic_item_brawl_box_normal).into(awardImage);
            } else {
                Glide.with(mContext).load(R.drawable.ic_item_brawl_box_advanced).into(awardImage);
            }
            winCountText.setTextColor(mContext.getResources().getColor(R.color.color_9ca0ba));
            awardText.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
        } else {
            // 玩家已经领取,设置背景、已领取文字和奖励图标
            winCountText.setText(mContext.getResources().getString(R.string.drawn));
            Glide.with(mContext).load(R.drawable.bg_item_brawl_win).into(bgImage);
            if (item.getType() == 4) {
                Glide.with(mContext).load(R.drawable.ic_item_gold_brawl).into(awardImage);
            } else if (item.getType() == 7) {
                Glide.with(mContext).load(R.drawable.ic_item_diamond_brawl).into(awardImage);
            } else if (item.getType() == 1) {
                Glide.with(mContext).load(R.drawable.ic_cash_red).into(awardImage);
            } else if (item.getType() == 2) {
                Glide.with(mContext).load(R.drawable.ic_item_ticket_brawl).into(awardImage);
            }

            winCountText.setTextColor(mContext.getResources().getColor(R.color.color_dfcbff));
            awardText.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // 初始化状态隐藏动画控件，设置各个显示控件为不透明
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
        winCountText.setAlpha(1);
        awardText.setAlpha(1);
        awardImage.setAlpha(1);

        if (item.isPlayAnim()) {
            lottieView.setImageAssetsFolder("brwal/arena_item_award");
            // 设置播放文件
            LottieResult<LottieComposition> compositionResult = LottieCompositionFactory.fromAssetSync(mContext, "brwal/arena_item_award/rotate.json");
            LottieComposition composition = compositionResult.getValue();
            if (composition == null) return;

            bgImage.setVisibility(View.GONE);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setComposition(composition);
            lottieView.playAnimation();

            // These local copies pin this row's views, so a later bind that reassigns the fields
            // cannot redirect this animator to another row.
            final TextView winCountText = this.winCountText;
            final TextView awardText = this.awardText;
            final ImageView bgImage = this.bgImage;
            final ImageView awardImage = this.awardImage;
            // A one-element array lets the lambda flip the flag; it limits the style swap to one
            // run per animation, independent of winShown.
            final boolean[] styleSwitched = {false};
            // 设置动画属性，这里设置播放1/3秒
            ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
            // Progress runs from 0 to 100 over 333 ms, separately from the Lottie animation's own
            // length.
            animator.setDuration(333);
            animator.addUpdateListener(va -> {

                // 此方法会在动画每次绘制的时候回调，得到当前进度值(0~100)
                float value = (float) va.getAnimatedValue();
                float alpha = 0;

                // Alpha falls from 1 to 0 over 0–40, stays 0 over 40–60, rises from 0 to 1 over
                // 60–90, then stays 1; at value 75, alpha = 1 - (90 - 75) / 30 = 0.5.
                if (value >= 0 && value < 40) {
                    // 逐渐淡出
                    alpha = 1 - (value / 40);
                } else if (value >= 40 && value < 60) {
                    // 保持隐藏
                    alpha = 0;
                } else if (value >= 60 && value < 90) {
                    // 逐渐淡入，并切换为已领取样式
                    alpha = 1 - ((90 - value) / 30);
                    // The swap runs on the first frame whose progress falls in 60–90, while alpha
                    // is near zero, so the change is hidden. Frames can skip values, so a flag
                    // guards the swap rather than an exact value.
                    if (!styleSwitched[0]) {
                        // 首次进入该区间时切换为已领取样式
                        winCountText.setTextColor(mContext.getResources().getColor(R.color.color_dfcbff));
                        awardText.setTextColor(mContext.getResources().getColor(R.color.white));
                        Glide.with(mContext).load(R.drawable.bg_item_brawl_win).into(bgImage);
                        if (item.getType() == 4) {
                            Glide.with(mContext).load(R.drawable.ic_item_gold_brawl).into(awardImage);
                        } else if (item.getType() == 7) {
                            Glide.with(mContext).load(R.drawable.ic_item_diamond_brawl).into(awardImage);
                        } else if (item.getType() == 1) {
                            Glide.with(mContext).load(R.drawable.ic_cash_red).into(awardImage);
                        } else if (item.getType() == 2) {
                            Glide.with(mContext).load(R.drawable.ic_item_ticket_brawl).into(awardImage);
                        }
                        winCountText.setText(mContext.getResources().getString(R.string.drawn));
                        // 设置标志位，避免重复
                        styleSwitched[0] = true;
                    }
                } else {
                    // 完全显示
                    alpha = 1;
                }
                winCountText.setAlpha(alpha);
                awardText.setAlpha(alpha);
                awardImage.setAlpha(alpha);
            });
            animator.start();
        } else {
            // 不播放动画，直接显示背景
            bgImage.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);
            winCountText.setAlpha(1);
            awardText.setAlpha(1);
            awardImage.setAlpha(1);
        }
        // The label is the prize count followed by the unit chosen above, for example 50 followed
        // by the gold unit.
        awardText.setText(item.getPrize_count() + unit);
    }

    /**
     * 设置动画标识
     */
    public void setWinShown(boolean winShown) {
        // Each animation tracks its own style switch, so this flag does not gate the animator.
        this.winShown = winShown;
    }

}
