/*
 * Binds ticket entries into rows of item_ticket_normal_deprecated, using the same title, quantity,
 * expand, description and expiry rules as the match list, but without the new tag and without an
 * error guard. The icon loads as a bitmap into a custom view target that passes it through
 * ImagePicker.transformBitmap before display. If the load fails, it falls back to the deprecated
 * ticket drawable.
 */
package tv.telnevia.vs.ticket.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ticket.TicketListBean;
import tv.telnevia.vs.utils.photo.ImagePicker;

public class TicketListDeprecatedAdapter extends BaseQuickAdapter<TicketListBean.ListBean, BaseViewHolder> {
    /**
     * Set only through create; the same layout is used whatever its value.
     */
    private int viewType = 0;

    @Override
    protected void convert(BaseViewHolder helper, TicketListBean.ListBean item) {
        bindItem(helper, item);
    }

    private TicketListDeprecatedAdapter(int layout) {
        super(layout);
    }

    /**
     * The constructor is private, so instances come only from this factory with the deprecated
     * layout.
     */
    public static TicketListDeprecatedAdapter create(int viewType) {
        TicketListDeprecatedAdapter instance = new TicketListDeprecatedAdapter(R.layout.item_ticket_normal_deprecated);
        instance.viewType = viewType;
        return instance;
    }

    /**
     * Unlike the match list adapter, there is no null check or try block, so a null item, or a
     * count or expiry that does not parse, throws out of the bind.
     */
    protected void bindItem(final BaseViewHolder helper, TicketListBean.ListBean item) {
        // Final so the Glide target callbacks below can set its image; loading into a target bound
        // to this view lets a later load on the same view replace the earlier one when the row is
        // rebound.
        final ImageView logoView = helper.getView(R.id.iv_ticket_logo);
        helper.setText(R.id.tv_title, item.getName());
        int itemCount;
        if (!TextUtils.isEmpty(item.getItemCount())) {
            itemCount = Integer.parseInt(item.getItemCount());
        } else {
            itemCount = 0;
        }
        // Example: count "2" shows 2 followed by unit_sheet, while "1" or an empty count hides the
        // field.
        if (itemCount > 1) {
            helper.setText(R.id.tv_count, new StringBuilder()
                    .append(item.getItemCount())
                    .append(mContext.getResources().getString(R.string.unit_sheet)));
            helper.setGone(R.id.tv_count, true);
        } else {
            helper.setGone(R.id.tv_count, false);
        }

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
        // An empty description hides the bottom bar and divider, which removes the expand control
        // for that row.
        if (TextUtils.isEmpty(description)) {
            helper.setGone(R.id.cl_bottom, false);
            helper.setGone(R.id.v_line_bottom, false);
            helper.setText(R.id.tv_describe, "");
        } else {
            helper.setGone(R.id.cl_bottom, true);
            helper.setGone(R.id.v_line_bottom, true);
            helper.setText(R.id.tv_describe, description);
        }

        if (!TextUtils.isEmpty(item.getExpireTime())) {
            // expire time is given in seconds
            long time = Long.parseLong(item.getExpireTime());
            // Seconds are multiplied by 1000 into milliseconds before formatting; for example,
            // 1600000000 becomes 1600000000000.
            helper.setText(R.id.tv_time, mContext.getResources().getString(R.string.validity_to) + ":" +
                    new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time * 1000));
        } else {
            // Clearing the text keeps a recycled row from showing another entry's date.
            helper.setText(R.id.tv_time, null);
        }
        // the loaded bitmap is transformed before it is shown
        Glide.with(mContext)
                .asBitmap()
                .load(item.getIconUrl())
                .placeholder(0)
                .error(R.drawable.ic_deprecated_ticket)
                .into(new CustomViewTarget<ImageView, Bitmap>(logoView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // When the transform returns null, nothing is set and the view keeps its
                        // current image.
                        Bitmap bitmap = ImagePicker.transformBitmap(resource);
                        if (bitmap != null) {
                            logoView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The error drawable here is the deprecated ticket drawable requested
                        // through error above.
                        logoView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // Runs when Glide clears this request; because placeholder is 0, no
                        // placeholder drawable is set here, so the old bitmap is removed from the
                        // view.
                        logoView.setImageDrawable(placeholder);
                    }
                });
        helper.addOnClickListener(R.id.cl_bottom);
    }

}
