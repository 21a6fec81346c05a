/*
 * Shows one row per level reward: the rank icon and name, a star display set from the level, and
 * an award line whose leading prize count is drawn in a highlight colour.
 */
package tv.telnevia.vs.enroll.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.HYLDLevelRewardBean;
import tv.telnevia.vs.view.HYLDStarLevelView;

public class HYLDAwardsListAdapter extends BaseQuickAdapter<HYLDLevelRewardBean, BaseViewHolder> {

    public HYLDAwardsListAdapter(List<HYLDLevelRewardBean> data) {
        super(R.layout.item_hyld_game_award, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HYLDLevelRewardBean item) {
        bindAward(helper, item);
    }

    protected void bindAward(BaseViewHolder helper, HYLDLevelRewardBean item) {
        // A null item leaves the row as it was last bound.
        if (null == item) {
            return;
        }
        HYLDStarLevelView ivStar = helper.getView(R.id.iv_star);
        ImageView ivRank = helper.getView(R.id.iv_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvAward = helper.getView(R.id.tv_award_type);
        ImageLoader2.loadImage(ivRank.getContext(), item.getIcon(), 0, 0, ivRank);
        tvRank.setText(item.getName());
        ivStar.setStar(item.getLevel());
        // The text starts with the prize count, so the span below can cover just that prefix.
        SpannableString spanString = new SpannableString(item.getPrizeCount() + item.getPrizeName());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F98629"));
        //setSpan时需要指定的flag,表示开始的地方是否包括
        spanString.setSpan(span, 0, String.valueOf(item.getPrizeCount()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAward.setText(spanString);
    }

}
