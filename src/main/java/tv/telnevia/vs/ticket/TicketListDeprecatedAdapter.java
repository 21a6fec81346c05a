/*
 * Fills R.layout.item_ticket_deprecated rows for ticket entries through BaseQuickAdapter, with
 * convert delegating to bindTicket. Unlike the other ticket adapter, it loads the icon with Glide
 * as a Bitmap and passes it through BitmapProcessor before display, and it sets no new-tag view.
 */
package tv.telnevia.vs.ticket;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.utils.bitmap.BitmapProcessor;

public class TicketListDeprecatedAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {
    public TicketListDeprecatedAdapter() {
        super(R.layout.item_ticket_deprecated);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.ListBean item) {
        bindTicket(helper, item);
    }

    protected void bindTicket(BaseViewHolder helper, TicketListBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_count, item.getItemCount());
        ImageView ivLogo = (ImageView) helper.getView(R.id.iv_ticket_logo);
        // Loading asBitmap makes Glide deliver a Bitmap to this target, and overriding setResource
        // replaces the target's default of putting the raw bitmap straight into the view.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getIconUrl())
                .into(new BitmapImageViewTarget(ivLogo) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // Glide can pass null to setResource; returning early keeps null away from
                        // BitmapProcessor and leaves the view unchanged.
                        if (bitmap == null) {
                            return;
                        }
                        // If process returns null, the ImageView stays empty.
                        Bitmap circleBitmap = BitmapProcessor.process(bitmap);
                        if (circleBitmap != null) {
                            // ivLogo is the effectively final local captured from bindTicket, so
                            // it is the same view the target was built with.
                            ivLogo.setImageBitmap(circleBitmap);
                        }
                    }
                });
        // An empty or null expire time clears tv_time, while a non-numeric value makes
        // Long.valueOf throw NumberFormatException during binding.
        if (!TextUtils.isEmpty(item.getExpireTime())) {
            // expire time is given in seconds
            long time = Long.valueOf(item.getExpireTime());
            // Seconds times 1000 gives milliseconds, e.g. 3600 becomes 3600000, formatted in the
            // device's default time zone.
            helper.setText(R.id.tv_time, "有效期至: " + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time * 1000));
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }
}
