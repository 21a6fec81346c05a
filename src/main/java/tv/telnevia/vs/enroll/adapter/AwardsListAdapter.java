/*
 * Renders bonus entries into item_game_award rows: each row shows the value followed by the score
 * unit in one text view, and the prize count followed by the prize name in another, with only the
 * count tinted.
 */
package tv.telnevia.vs.enroll.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.BonusConfBean;

/**
 * Adapter for displaying game awards/bonus configuration.
 * 游戏奖励配置适配器。
 */
public class AwardsListAdapter extends BaseQuickAdapter<BonusConfBean, BaseViewHolder> {

    public AwardsListAdapter(List<BonusConfBean> data) {
        super(R.layout.item_game_award, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusConfBean item) {
        bindAward(helper, item);
    }

    /**
     * 绑定奖励数据到视图
     */
    protected void bindAward(BaseViewHolder helper, BonusConfBean item) {
        if (item == null) return;
        TextView tvAwardType = helper.getView(R.id.tv_award_type);
        TextView tvAwardValue = helper.getView(R.id.tv_award_value);
        tvAwardValue.setText(item.getValue() + tvAwardValue.getContext().getString(R.string.score));
        SpannableString spannableString = new SpannableString(item.getPrize_count() + item.getPrize_name());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F98629"));
        // The span ends at the digit count of the prize count, so only the leading number is
        // colored; for a count of 12 and the name "coins", the text "12coins" is colored on
        // characters 0 to 2.
        spannableString.setSpan(colorSpan, 0, String.valueOf(item.getPrize_count()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvAwardType.setText(spannableString);
    }
}
