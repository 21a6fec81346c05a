/*
 * Binds BrawlDataDetailBean.ListBean rows. Each row gets a Glide-loaded icon, a name, and either
 * the numeric value or a placeholder view. One adapter-wide flag, set through setShowNoneView,
 * chooses between count and placeholder for every row bound after it is set.
 */
package tv.telnevia.vs.game.events.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.BrawlDataDetailBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class BrawlDataDetailAdapter extends BaseQuickAdapter<BrawlDataDetailBean.ListBean, BaseViewHolder> {

    /**
     * These view fields are overwritten on each convert call, so they only point at the row being
     * bound at that moment.
     */
    private ImageView   ivIcon;
    private TextView    tvName;
    private NumberTextView tvCount;
    private TextView    tvNone;
    private boolean showNoneView;

    public BrawlDataDetailAdapter() {
        super(R.layout.item_brawl_data_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrawlDataDetailBean.ListBean res) {
        ivIcon = holder.getView(R.id.iv_icon);
        tvName = holder.getView(R.id.tv_name);
        tvCount = holder.getView(R.id.tv_count);
        tvNone = holder.getView(R.id.tv_none);

        ((RequestBuilder) Glide.with(mContext).load(res.getPic()).error(0)).into(ivIcon);
        tvName.setText(res.getName());

        // Both branches set both views' visibility because a recycled row keeps the state of the
        // row it showed before.
        if(showNoneView) {
            tvNone.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.GONE);
        } else {
            tvNone.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(res.getValue() + "");
        }

    }

    /**
     * The flag is read only inside convert, so rows already on screen change only when they are
     * rebound.
     */
    public void setShowNoneView(boolean showNoneView) {
        this.showNoneView = showNoneView;
    }
}
