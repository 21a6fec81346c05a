/*
 * Binds score-based reward entries into list rows: convert delegates to bindScoreReward. That
 * method builds the reward text from the prize type, as the rank reward list does, then fills a
 * score line according to the item's rank type. The score line is formatted through the
 * point_limit string resource, and its leading value is coloured with a span.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.peace.RankedBonusBean;

public class EventScoreRewardItemAdapter extends BaseQuickAdapter<RankedBonusBean, BaseViewHolder> {
    private int eventMode;

    public EventScoreRewardItemAdapter(@Nullable List<RankedBonusBean> data) {
        super(R.layout.item_score_event_reward, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankedBonusBean item) {
        bindScoreReward(helper, item);
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

    protected void bindScoreReward(BaseViewHolder holder, RankedBonusBean item) {
        if (item == null)
            return;

        TextView txt_tips = holder.getView(R.id.txt_tips);

        ImageView iv_type = holder.getView(R.id.iv_type);
        TextView tv_scores_tips = holder.getView(R.id.tv_scores_tips);
        TextView tv_scores_content = holder.getView(R.id.tv_scores_content);
        TextView tv_reward = holder.getView(R.id.tv_reward);
        Context context = txt_tips.getContext();
        StringBuilder totalReward = new StringBuilder(item.getPrize_count() + "");
        // Reset on every bind because rows are recycled; only type 1 turns the tip back on.
        txt_tips.setVisibility(View.GONE);
        // Type 9 replaces the count with the prize name. Types other than 7, 4, 2, 1 and 9 show
        // the count alone, e.g. "3".
        switch (item.getType()) {
            case 7:
                totalReward.append(context.getString(R.string.unit_diamond));
                break;
            case 4:
                totalReward.append(context.getString(R.string.unit_gold));
                break;
            case 2:
                totalReward.append(context.getString(R.string.unit_sheet));
                totalReward.append(item.getPrize_name());
                break;
            case 1:
                totalReward.append(context.getString(R.string.unit_cny));
                txt_tips.setVisibility(View.VISIBLE);
                break;
            case 9:
                totalReward = new StringBuilder(item.getPrize_name());
                break;
        }

        ImageLoader2.loadImage(context, item.getIcon(), iv_type);
        tv_reward.setText(totalReward);

        // Rank types other than 1 and 2 leave tv_scores_tips and tv_scores_content with whatever a
        // recycled row last held.
        switch (item.getRankType()) {
            //积分排名
            case 1: // 积分名次
                tv_scores_tips.setText(context.getString(R.string.score_tips1));
                // The kill score is turned into text before formatting so that its length can
                // bound the coloured span.
                String coolEndRank = String.valueOf(item.getKillScore());
                String coolEndLimitStr = mContext.getString(R.string.point_limit, coolEndRank);

                SpannableString rankStrSpan = new SpannableString(coolEndLimitStr);
                // Colours the first coolEndRank.length() characters, which relies on point_limit
                // putting its argument first. For example, a score of 120 colours characters 0 to 3.
                rankStrSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF8400)), 0, coolEndRank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_scores_content.setText(rankStrSpan);

                break;
            case 2: // 积分达标
                tv_scores_tips.setText(context.getString(R.string.score_tips2));
                // Prefixes a full-width less-than sign, so a kill score of 50 yields "＜50" of
                // length 3. The span below colours those three characters, which again assumes
                // point_limit puts its argument first.
                String coolLimit = "＜" + item.getKillScore();
                String coolLimitStr = mContext.getString(R.string.point_limit, coolLimit);

                SpannableString spannableString = new SpannableString(coolLimitStr);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF8400)), 0, coolLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_scores_content.setText(spannableString);

                break;
        }
    }
}
