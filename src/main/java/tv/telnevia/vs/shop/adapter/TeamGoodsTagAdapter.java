/*
 * Shows ExchangeItemBean.ExchangeTelDescDTO entries as tag rows, each with a text and an icon
 * loaded by Glide.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ExchangeItemBean;

public class TeamGoodsTagAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ExchangeItemBean.ExchangeTelDescDTO) item);
    }

    public TeamGoodsTagAdapter() {
        super(R.layout.item_goods_tag);
    }

    protected void bindItem(BaseViewHolder helper, ExchangeItemBean.ExchangeTelDescDTO item) {
        helper.setText(R.id.tv_tag, item.getText());
        ImageView ivIcon = helper.getView(R.id.iv_tag);
        // If the icon fails to load, a grey exclamation drawable is shown instead.
        Glide.with(mContext)
                .load(item.getIcon())
                .error(R.drawable.ic_exclamation_grey)
                .into(ivIcon);
    }

}
