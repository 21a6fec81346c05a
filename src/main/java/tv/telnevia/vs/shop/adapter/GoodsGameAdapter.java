/*
 * Shows the games a goods item applies to as a set of icons. Each row only loads the entry's icon
 * URL into iv_icon through Glide.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ExchangeItemBean;

/**
 * 商品详情 - 适用游戏
 */
public class GoodsGameAdapter extends BaseQuickAdapter<ExchangeItemBean.ApplyGameDTO, BaseViewHolder> {

  public GoodsGameAdapter() {
    super(R.layout.item_goods_detail_game);
  }

  @Override
  protected void convert(BaseViewHolder helper, ExchangeItemBean.ApplyGameDTO item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, ExchangeItemBean.ApplyGameDTO item) {
    ImageView ivIcon = helper.getView(R.id.iv_icon);
    // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
    Glide.with(mContext).load(item.getIcon()).into(ivIcon);
  }

}
