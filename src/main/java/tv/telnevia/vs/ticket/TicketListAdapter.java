/*
 * Fills R.layout.item_ticket rows for a list of ticket entries. BaseQuickAdapter calls convert
 * once per visible row, and convert hands the work to bindTicket, which sets the title, count,
 * icon, expiry text and new-tag visibility.
 */
package tv.telnevia.vs.ticket;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader;

public class TicketListAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {
    public TicketListAdapter() {
        super(R.layout.item_ticket);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.ListBean item) {
        bindTicket(helper, item);
    }

    /**
     * Protected so a subclass can change the row binding while convert stays the single entry
     * point.
     */
    protected void bindTicket(BaseViewHolder helper, TicketListBean.ListBean item) {
        ImageView iconIv = (ImageView) helper.getView(R.id.iv_ticket_logo);
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_count, item.getItemCount());
        // The same drawable is passed for both fallback image arguments.
        ImageLoader.loadImage(mContext, item.getIconUrl(), R.drawable.ic_ticket_daily_pre, R.drawable.ic_ticket_daily_pre, iconIv);
        // An empty or null expire time clears tv_time. A non-numeric value makes
        // Long.valueOf throw.
        if (!TextUtils.isEmpty(item.getExpireTime())) {
            // expire time is given in seconds
            long time = Long.valueOf(item.getExpireTime());
            // Seconds are multiplied by 1000 to get the milliseconds SimpleDateFormat expects,
            // e.g. 86400 becomes 86400000; the default time zone applies, since Locale.CHINA only
            // sets the formatting symbols.
            helper.setText(R.id.tv_time, "有效期至: " + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time * 1000));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // In BaseViewHolder, setGone shows the view when the flag is true and hides it as GONE
        // otherwise, so the tag appears only for new items.
        helper.setGone(R.id.iv_tag_new, item.isNew());
    }
}
