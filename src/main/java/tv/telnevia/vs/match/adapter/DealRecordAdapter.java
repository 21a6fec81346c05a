/*
 * Renders one bill (balance flow) record per list row, choosing icon, title, signed amount, colour
 * and status text from the record's type code. The adapter builds its date and money formatters
 * once and reuses them on every bind. convert casts each item and hands it to renderRecord.
 * renderRecord first resets shared row state (arrow visible, room-name title), then lets the type
 * switch override it. Amounts arrive in cents and are shown in yuan.
 */
package tv.telnevia.vs.match.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.BalanceListBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * @Description: 点券流水记录
 */

public class DealRecordAdapter extends BaseQuickAdapter {

    /**
     * Built once in the constructor and reused for every row instead of allocating a formatter per
     * bind; uses the device's default locale.
     */
    private SimpleDateFormat timeFormat;
    /**
     * DecimalFormat applies the interval after the last comma, so digits group in threes, with at
     * least one integer digit and exactly two decimals: 123456 cents becomes 1234.56, shown as
     * "1,234.56", and 5 cents shows as "0.05".
     */
    private DecimalFormat moneyFormat;

    public DealRecordAdapter() {
        super(R.layout.item_third_deal_record);

        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        moneyFormat = new DecimalFormat("###,##,##0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in this adapter's data must be a BalanceListBean.ListBean, or this cast
        // throws ClassCastException.
        renderRecord(helper, (BalanceListBean.ListBean) item);
    }

    protected void renderRecord(BaseViewHolder holder, BalanceListBean.ListBean bean) {
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        NumberRegularTextView tv_money = (NumberRegularTextView) holder.getView(R.id.tv_money);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        ImageView iv_arrow = (ImageView) holder.getView(R.id.iv_arrow);
        // Rows are recycled, and types 1 and 5 hide the arrow, so it must be made visible again on
        // every bind or a reused row would keep it hidden.
        iv_arrow.setVisibility(View.VISIBLE);

        // Default title; types 1 and 5 overwrite it below with a fixed string.
        tv_title.setText(bean.getRoomName());
        // createTime is in seconds. The cast runs before the multiply, so the product is computed
        // as a long: any value above about 2.1 million seconds would overflow int once multiplied
        // by 1000.
        tv_time.setText(timeFormat.format(new Date((long) bean.getCreateTime() * 1000)));
        // money is assigned in every branch, including default, so it is always set before use;
        // state starts empty, so a branch that never sets it leaves the status blank.
        String money, state = "";
        // 按流水类型设置图标、金额(分转元)和状态文字
        switch (bean.getType()) {
            // Types 6, 4 and 3 are all credits: orange amount with a "+" sign, and the match icon,
            // falling back to the local match avatar if the load fails.
            case 6:
                state = mContext.getString(R.string.flow_return_bonus);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
                money = "+" + moneyFormat.format((double) bean.getAmount() / 100);
                ((RequestBuilder) Glide
                        .with(mContext)
                        .load(bean.getMatchIcon())
                        .error(R.drawable.ic_avatar_third_match))
                        .into(iv_avatar);
                break;
            case 4:
                state = mContext.getString(R.string.kill_match_redundant_bonus);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
                money = "+" + moneyFormat.format((double) bean.getAmount() / 100);
                ((RequestBuilder) Glide
                        .with(mContext)
                        .load(bean.getMatchIcon())
                        .error(R.drawable.ic_avatar_third_match))
                        .into(iv_avatar);
                break;
            case 3:
                state = mContext.getString(R.string.audit_refused);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
                money = "+" + moneyFormat.format((double) bean.getAmount() / 100);
                ((RequestBuilder) Glide
                        .with(mContext)
                        .load(bean.getMatchIcon())
                        .error(R.drawable.ic_avatar_third_match))
                        .into(iv_avatar);
                break;
            // Type 2 is a debit: white amount with a "-" sign; its status text comes from the
            // match status, not from the flow type.
            case 2:
                tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
                money = "-" + moneyFormat.format((double) bean.getAmount() / 100);

                ((RequestBuilder) Glide
                        .with(mContext)
                        .load(bean.getMatchIcon())
                        .error(R.drawable.ic_avatar_third_match))
                        .into(iv_avatar);
                // Match statuses 0 to 11 each map to one string; any other value leaves state as
                // the empty string.
                switch (bean.getTpMatchStatus()){
                    case 0:
                        state = mContext.getString(R.string.wait_audit);
                        break;
                    case 1:
                        state = mContext.getString(R.string.audit_refused);
                        break;
                    case 2:
                        state = mContext.getString(R.string.wait_bind_match);
                        break;
                    case 3:
                        state = mContext.getString(R.string.event_waiting);
                        break;
                    case 4:
                        state = mContext.getString(R.string.ordering);
                        break;
                    case 5:
                        state = mContext.getString(R.string.applying);
                        break;
                    case 6:
                        state = mContext.getString(R.string.event_in_progress);
                        break;
                    case 7:
                        state = mContext.getString(R.string.wait_settle_accounts);
                        break;
                    case 8:
                        state = mContext.getString(R.string.match_ended);
                        break;
                    case 9:
                        state = mContext.getString(R.string.settle_accounts_exception);
                        break;
                    case 10:
                        state = mContext.getString(R.string.game_result_draw);
                        break;
                    case 11:
                        state = mContext.getString(R.string.match_tape_out);
                        break;
                }
                break;
            // Type 1 replaces the room name with a fixed charge title, loads a local down-arrow
            // drawable instead of a remote icon, and hides the detail arrow.
            case 1:
                state = mContext.getString(R.string.charge);
                tv_title.setText(mContext.getString(R.string.charge_earnest_money));
                Glide.with(mContext).load(R.drawable.ic_arrow_down_charge).into(iv_avatar);
                money = "+" + moneyFormat.format((double) bean.getAmount() / 100);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.color_f98629));
                iv_arrow.setVisibility(View.GONE);
                break;
            // Type 5 mirrors type 1 for deductions: fixed title, local up-arrow drawable, white
            // "-" amount, arrow hidden.
            case 5:
                state = mContext.getString(R.string.deduct);
                tv_title.setText(mContext.getString(R.string.deduct_earnest_money));
                Glide.with(mContext).load(R.drawable.ic_arrow_up_charge).into(iv_avatar);
                money = "-" + moneyFormat.format((double) bean.getAmount() / 100);
                tv_money.setTextColor(mContext.getResources().getColor(R.color.white));
                iv_arrow.setVisibility(View.GONE);
                break;
            // Unknown types still show the match icon but leave both the amount and the status
            // blank.
            default:
                ((RequestBuilder) Glide
                        .with(mContext)
                        .load(bean.getMatchIcon())
                        .error(R.drawable.ic_avatar_third_match))
                        .into(iv_avatar);
                money = "";
        }
        tv_money.setText(money);
        tv_state.setText(state);
    }
}
