/*
 * Binds one reward-income row: the room title and match icon, the amount converted from
 * hundredths, the time it was earned, and a countdown to when it becomes available. bindReward
 * fills the views, and formatAvailable turns the remaining milliseconds into the countdown text.
 */
package tv.telnevia.vs.profile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.FutureMoneyListBean;
import tv.telnevia.vs.common.utils.DateUtils;

public class RewardAdapter extends BaseQuickAdapter<FutureMoneyListBean.ListBean, BaseViewHolder> {
    /**
     * Formats to exactly two decimals. Because the constructor sets RoundingMode.DOWN, it
     * truncates instead of rounding, so 1.239 shows as 1.23.
     */
    private DecimalFormat moneyFormat;

    public RewardAdapter() {
        super(R.layout.item_reward);
        moneyFormat = new DecimalFormat("0.00");
        moneyFormat.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    protected void convert(BaseViewHolder helper, FutureMoneyListBean.ListBean item) {
        bindReward(helper,item);
    }

    protected void bindReward(BaseViewHolder helper,FutureMoneyListBean.ListBean item){

        helper.setText(R.id.tv_title,item.getRoomName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).load(item.getMatchIcon())
                .error(R.drawable.ic_avatar)
                .into(ivIcon);

        //收益
        String money = "- -";
        // If formatting throws, the text stays "- -".
        try {
            money = "+ " + moneyFormat.format(item.getMoney() / 100D);
        } catch (Exception ignored) {
        }

        helper.setText(R.id.tv_count,money);

        long createdTime=item.getCreateTime();
        // createTime is in seconds; zero or a negative value falls to the "- -" branch.
        long timeMillis=createdTime*1000L;
        if (timeMillis>0){
            String timeStr = DateUtils.formatChineseDateTimeSeconds(timeMillis);
            helper.setText(R.id.tv_date_get,String.format(mContext.getResources().getString(R.string.reward_time_placeholder),timeStr));

        }else{
            String timeStr = "- -";
            helper.setText(R.id.tv_date_get,String.format(mContext.getResources().getString(R.string.reward_time_placeholder),timeStr));
        }
        //预计到账，72小时到账
        timeMillis = timeMillis - System.currentTimeMillis() + 72*60*60*1000L;
        TextView tvDate = helper.getView(R.id.tv_date_available);
        tvDate.setText(formatAvailable(timeMillis + 60 * 1000L));//显示时多加1分钟

    }

    /**
     * Anything above one minute prints as hours and minutes of whole minutes. For example, 90.5
     * minutes left plus the added minute gives 91 minutes, shown as "01:31". Hours are not capped
     * at 24.
     */
    private String formatAvailable(long willTimeMillis) {
        if (willTimeMillis > 60 * 1000L) {
            long totalMinutes = willTimeMillis / (60 * 1000L);
            String timeStr = String.format(Locale.getDefault(), "%02d:%02d", totalMinutes / 60, totalMinutes % 60);
            return String.format(mContext.getString(R.string.placeholder_available_after), timeStr);
        } else {
            return mContext.getResources().getString(R.string.into_account);
        }
    }
}
