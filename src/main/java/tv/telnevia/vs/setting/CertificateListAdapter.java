/*
 * Adapter whose items are drawable resource ids. Each id is loaded with Glide into the ImageView
 * of the item layout.
 */
package tv.telnevia.vs.setting;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class CertificateListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public CertificateListAdapter() {
        super(R.layout.item_certificate_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        loadImage(helper, item);
    }

    protected void loadImage(BaseViewHolder helper, Integer item) {
        // The Integer is passed to Glide as a resource id, using the adapter's context, and shown
        // in R.id.iv.
        Glide.with(mContext)
                .load(item)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
