/*
 * Binds ticket entries into expandable rows of item_ticket_match: a title, a quantity shown only
 * above one, a new tag, an icon, an expiry date and a description panel that opens or closes
 * according to the entry's expanded flag. The bottom bar is registered as a child click, so taps
 * on it reach the adapter's item child click listener set by the host.
 */
package tv.telnevia.vs.ticket.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;

public class TicketListAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {
    /**
     * Set only through create; the same layout is used whatever its value.
     */
    private int viewType = 0;

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.ListBean item) {
        bindItem(helper, item);
    }

    private TicketListAdapter(int layout) {
        super(layout);
    }

    /**
     * The constructor is private, so rows are built through this factory, which always uses
     * item_ticket_match.
     */
    public static TicketListAdapter create(int viewType) {
        TicketListAdapter instance = new TicketListAdapter(R.layout.item_ticket_match);
        instance.viewType = viewType;
        return instance;
    }

    protected void bindItem(BaseViewHolder helper, TicketListBean.ListBean item) {
        if (item == null) {
            return;
        }
        // Parse errors from the count or expiry are caught and printed, so a malformed value stops
        // binding at that step and the rest of the row keeps whatever it showed before.
        try {
            ImageView iv = helper.getView(R.id.iv_ticket_logo);
            helper.setText(R.id.tv_title, item.getName());
            int itemCount;
            if (!TextUtils.isEmpty(item.getItemCount())) {
                itemCount = Integer.parseInt(item.getItemCount());
            } else {
                itemCount = 0;
            }
            // The quantity appears only above one: "3" shows 3 followed by the unit_sheet string,
            // while 1, 0 or an empty count hide the field.
            if (itemCount > 1) {
                helper.setText(R.id.tv_count, new StringBuilder()
                        .append(item.getItemCount())
                        .append(mContext.getResources().getString(R.string.unit_sheet)));
                helper.setGone(R.id.tv_count, true);
            } else {
                helper.setGone(R.id.tv_count, false);
            }
            // setGone shows the view when its flag is true and hides it when false.
            helper.setGone(R.id.iv_tag_new, item.isNew());

            if (item.isExpanded()) {
                helper.setGone(R.id.tv_describe, true);
                helper.setText(R.id.tv_collapse_bottom, mContext.getResources().getString(R.string.collapse_info));
                helper.setImageResource(R.id.iv_arrow_bottom, R.drawable.ic_arrow_up_small);
            } else {
                helper.setGone(R.id.tv_describe, false);
                helper.setText(R.id.tv_collapse_bottom, mContext.getResources().getString(R.string.detail_info));
                helper.setImageResource(R.id.iv_arrow_bottom, R.drawable.ic_arrow_down_small);
            }

            String description = item.getDescription();
            // Without a description, the whole bottom bar and its divider are hidden, so the
            // expand control cannot be reached for that row.
            if (TextUtils.isEmpty(description)) {
                helper.setGone(R.id.cl_bottom, false);
                helper.setGone(R.id.v_line_bottom, false);
                helper.setText(R.id.tv_describe, "");
            } else {
                helper.setGone(R.id.cl_bottom, true);
                helper.setGone(R.id.v_line_bottom, true);
                helper.setText(R.id.tv_describe, description);
            }

            ImageLoader2.loadImage(mContext, item.getIconUrl(), R.drawable.ic_ticket_daily_pre, R.drawable.ic_ticket_daily_pre, iv);

            if (!TextUtils.isEmpty(item.getExpireTime())) {
                // expire time is given in seconds
                long time = Long.parseLong(item.getExpireTime());
                // Seconds times 1000 gives milliseconds, so 1700000000 becomes 1700000000000; the
                // date is formatted in the device's default time zone.
                helper.setText(R.id.tv_time, mContext.getResources().getString(R.string.validity_to) + ":" +
                        new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time * 1000));
            } else {
                // Clearing the text stops a recycled row from showing another entry's date.
                helper.setText(R.id.tv_time, null);
            }

            helper.addOnClickListener(R.id.cl_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
