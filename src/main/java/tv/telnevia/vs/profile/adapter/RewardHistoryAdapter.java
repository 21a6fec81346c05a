/*
 * Binds one bonus-record row: creation time, icon, title, description, a signed amount and a
 * colored status line. The status text starts as the server's statusDescription and may be
 * replaced by a countdown for pending withdrawals. When the record is cancelled, that description
 * is restored and the cancellation color overrides any other. The icon view is registered as a
 * child click target, so taps on it reach the adapter's child-click listener.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.profile.network.entity.BonusRecordListBean;

public class RewardHistoryAdapter extends BaseQuickAdapter<BonusRecordListBean.ListBean, BaseViewHolder> {
    /**
     * %1s only sets a minimum width of one, so the formatted amount is inserted unchanged.
     */
    private String incomeFormat = "+ ¥%1s";
    private String expenseFormat = "- ¥%1s";
    private DecimalFormat moneyFormat;

    public RewardHistoryAdapter() {
        super(R.layout.item_rv_reward_history);
        // No rounding mode is set, so DecimalFormat's default half-even rounding applies.
        moneyFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusRecordListBean.ListBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, BonusRecordListBean.ListBean item) {
        ImageView ivBrand = helper.getView(R.id.iv_brand);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvDetail = helper.getView(R.id.tv_detail);
        TextView tvStatus = helper.getView(R.id.tv_status);
        ImageView ivLine = helper.getView(R.id.iv_line_cancel);

        //生成时间
        long timeMillis = item.getCreateTime();
        // createTime is treated as Unix seconds; zero or below shows "- -".
        String timeStr = timeMillis > 0 ? DateUtils.formatUnixSecondsWithPattern(timeMillis, "yyyy-MM-dd HH:mm:ss") : "- -";
        tvTime.setText(timeStr);

        //图标
        Glide.with(mContext).load(item.getIcon())
                .error(R.drawable.ic_avatar)
                .into(ivIcon);

        //描述
        tvTitle.setText(item.getTitle());
        tvDetail.setText(item.getDescription());

        //收益 正、负数
        double money = item.getMoney();
        // Amounts are in hundredths. Negatives print with the minus prefix and their absolute
        // value, so -250 becomes "- ¥2.50", and 0 becomes "+ ¥0.00".
        String moneyStr = money >= 0 ? String.format(incomeFormat, moneyFormat.format(money / 100D)) :
                String.format(expenseFormat, moneyFormat.format(Math.abs(money) / 100D));
        tvMoney.setText(moneyStr);

        int type = item.getType();
        // Only type 5 shows the brand icon.
        if (type == 5) {
            //显示品牌图标
            ivBrand.setVisibility(View.VISIBLE);
        } else {
            ivBrand.setVisibility(View.GONE);
        }
        String tips = item.getStatusDescription();
        switch (type) {
            case 1:
            case 3:
            case 5:
                // Statuses other than 1 and 2 show gray text.
                switch (item.getStatus()) {
                    case 1://待到账
                        // For a pending withdrawal the text becomes a countdown of the remaining
                        // seconds. It is gray while time is left and turns green once the count
                        // reaches zero or below.
                        long timeInterval = item.getWithdrawSurplusSecond();
                        tips = formatWithdrawStatus(timeInterval * 1000L);
                        if (timeInterval > 0)
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_666684));//灰色
                        else{
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_00c768));//绿色
                        }
                        break;
                    case 2:
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_00c768));
                        break;
                    default:
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_666684));
                        break;
                }
                break;
            default:
                //其他：灰色文字
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_666684));
        }

        //已取消,显示白色文字
        if (item.getIsCancel() > 0) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            tips = item.getStatusDescription();
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);
        }
        tvStatus.setText(tips);

        helper.addOnClickListener(R.id.iv_icon);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, so 3725 s gives "01:02:05" followed by
     * after_into_account. Hours are not wrapped, so 90000 s gives "25:00:00". Zero or negative
     * input returns into_account.
     */
    private String formatWithdrawStatus(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            long seconds = millisUntilFinished / 1000L;
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
                    + mContext.getString(R.string.after_into_account);
        } else {
            return mContext.getResources().getString(R.string.into_account);
        }
    }
}
