/*
 * Shows fame point history rows. Each row has a time formatted from seconds, an icon loaded with
 * Glide, the source name, an optional detail line, and a signed change coloured orange for zero or
 * gains and red for losses. Each bind first looks up the row's views into adapter fields and then
 * fills them. The fields therefore refer only to the row being bound at that moment.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.FameRecordBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class FameRecordAdapter extends BaseQuickAdapter<FameRecordBean.ListDTO, BaseViewHolder> {

    /**
     * Overwritten by bindViews on every bind.
     */
    private ConstraintLayout contentLayout;
    private TextView timeView;
    private ImageView lineView;

    private TextView titleView;
    private TextView detailView;
    private NumberTextView changeView;
    private ImageView iconView;

    /**
     * One shared pattern for every row; createTime is in seconds and is scaled to milliseconds
     * before formatting.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FameRecordAdapter() {
        super(R.layout.item_rv_fame_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FameRecordBean.ListDTO item) {
        convertFame(helper, item);
    }

    protected void convertFame(@NonNull BaseViewHolder holder, FameRecordBean.ListDTO item) {
        bindViews(holder);
        timeView.setText(dateFormat.format(item.getCreateTime() * 1000L));
        Glide.with(mContext).load(item.getIcon()).into(iconView);
        titleView.setText(item.getSourceName());
        // A null or empty name hides the detail line. Visibility is set both ways because recycled
        // views may arrive hidden.
        if (TextUtils.isEmpty(item.getName())) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(item.getName());
        }
        int change = item.getChange();
        String changeStr;
        // Zero counts as a gain, so 0 shows "+0" in orange. -5 shows "-5" in red, with the minus
        // sign coming from the int itself.
        if (change >= 0) {
            changeStr = "+" + change;
            changeView.setTextColor(mContext.getResources().getColor(R.color.color_FF8400));
        } else {
            changeStr = change + "";
            changeView.setTextColor(mContext.getResources().getColor(R.color.color_ff2929));

        }
        changeView.setText(changeStr);

    }

    /**
     * Must run before convertFame reads any of the view fields.
     */
    private void bindViews(@NonNull BaseViewHolder holder) {
        contentLayout = (ConstraintLayout) holder.getView(R.id.cl_content);
        timeView = (TextView) holder.getView(R.id.tv_time);
        lineView = (ImageView) holder.getView(R.id.iv_line);
        iconView = (ImageView) holder.getView(R.id.iv_icon);
        titleView = (TextView) holder.getView(R.id.tv_title);
        detailView = (TextView) holder.getView(R.id.tv_detail);
        changeView = (NumberTextView) holder.getView(R.id.tv_change);
    }
}
