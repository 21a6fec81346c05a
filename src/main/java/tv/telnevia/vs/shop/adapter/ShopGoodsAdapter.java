/*
 * Binds one ShopGoodsBean to a shop mall goods row, covering name, image, up to two flag labels, a
 * tag, a sold-out state, a countdown text, and a normal and a VIP price. `convert` casts each item
 * and passes it to `bindGoods`, which reads every view from the holder and then sets each part in
 * turn. Each part sets both its shown and its hidden state, because BaseQuickAdapter reuses row
 * views for other items.
 */
package tv.telnevia.vs.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.shop.ShopGoodsBean;
import tv.telnevia.vs.data.shop.SpecElemBean;
import tv.telnevia.vs.utils.AppUtils;

public class ShopGoodsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a ShopGoodsBean, or this cast throws ClassCastException
        // when the row is bound.
        bindGoods(helper, (ShopGoodsBean) item);
    }

    public ShopGoodsAdapter(List data) {
        super(R.layout.item_shop_mall_goods, data);
    }

    protected void bindGoods(BaseViewHolder helper, ShopGoodsBean bean) {
        View ivTimeLimit = helper.getView(R.id.lyt_time_limit);
        View lytGoodsFlags = helper.getView(R.id.lyt_goods_flags);
        TextView tvGoodsTag = helper.getView(R.id.tv_goods_tag);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        ImageView ivType = helper.getView(R.id.iv_type);//币种图标
        ImageView ivVipType = helper.getView(R.id.iv_vip_type);//vip价格的币种图标

        ImageView ivVip = helper.getView(R.id.iv_vip);//vip图标
        TextView tvCost = helper.getView(R.id.tv_cost);//价格数量
        TextView tvVipCost = helper.getView(R.id.tv_vip_cost);//vip价格数量
        TextView tvSuffix = helper.getView(R.id.tv_suffix);//‘w个’后缀
        TextView tvVipSuffix = helper.getView(R.id.tv_vip_suffix);//vip的‘w个’后缀
        ImageView ivGoods = helper.getView(R.id.iv_goods);//商品图
        ImageView ivGoodsCashedOut = helper.getView(R.id.iv_goods_cashed_out);
        View lytNormalPrice = helper.getView(R.id.lyt_normal_price);
        View lytVipPrice = helper.getView(R.id.lyt_vip_price);
        // The context comes from a view in the row and is used for all image loads below.
        Context context = ivTimeLimit.getContext();

        //商品名称和图片
        tvGoodsName.setText(bean.getExchangeName());
        ImageLoader2.loadImage(context, bean.getIconUrl(), ivGoods);

        // A null or empty teltag list hides the whole flag area.
        if (ListUtils.isNotEmpty(bean.getTeltag())) {
            lytGoodsFlags.setVisibility(View.VISIBLE);
            TextView tvFlag1 = helper.getView(R.id.tv_flag1);
            TextView tvFlag2 = helper.getView(R.id.tv_flag2);
            // With one entry only the first flag shows; with two or more, the first two are shown
            // and any further entries are ignored.
            if (bean.getTeltag().size() == 1) {
                tvFlag1.setText(bean.getTeltag().get(0));
                tvFlag1.setVisibility(View.VISIBLE);
                tvFlag2.setVisibility(View.GONE);
            } else {
                tvFlag1.setText(bean.getTeltag().get(0));
                tvFlag2.setText(bean.getTeltag().get(1));
                tvFlag1.setVisibility(View.VISIBLE);
                tvFlag2.setVisibility(View.VISIBLE);
            }
        } else {
            lytGoodsFlags.setVisibility(View.GONE);
        }

        // An empty or null tag hides the tag label.
        if (TextUtils.isEmpty(bean.getTag())) {
            tvGoodsTag.setVisibility(View.GONE);
        } else {
            tvGoodsTag.setVisibility(View.VISIBLE);
            tvGoodsTag.setText(bean.getTag());
        }

        //是否兑完
        if (bean.getRemainCount() > 0) {
            // A remaining count above zero shows the row at full opacity. Zero or a negative count
            // shows the cashed-out overlay and fades the row to half opacity. Both branches set
            // the alpha, so a reused row does not keep the faded look.
            ivGoodsCashedOut.setVisibility(View.GONE);
            helper.itemView.setAlpha(1f);
        } else {
            ivGoodsCashedOut.setVisibility(View.VISIBLE);
            helper.itemView.setAlpha(.5f);
        }

        //剩余时间
        if (TextUtils.isEmpty(bean.getTimingOfflineText())) {
            // The time-limit area shows only when the offline countdown text is non-empty.
            ivTimeLimit.setVisibility(View.GONE);
        } else {
            ivTimeLimit.setVisibility(View.VISIBLE);
            tvTime.setText(bean.getTimingOfflineText());
        }

        //价格与vip价格
        SpecElemBean elemBean = bean.getPrice();
        // With no price element, both price areas are hidden.
        if (elemBean != null) {
            // A normal price of zero or less hides the normal price area. Otherwise the count is
            // formatted by AppUtils.formatWanCount.
            if (elemBean.getFromItemCount() > 0) {
                lytNormalPrice.setVisibility(View.VISIBLE);
                tvCost.setText(AppUtils.formatWanCount(elemBean.getFromItemCount()));
                // The suffix shows only for 10000 and above. For example, 9999 has no suffix and
                // 10000 has one.
                if (elemBean.getFromItemCount() > 9999)
                    tvSuffix.setVisibility(View.VISIBLE);
                else
                    tvSuffix.setVisibility(View.GONE);
                // The normal price shows the currency icon from fromItemIdIcon.
                ImageLoader2.loadImage(context, elemBean.getFromItemIdIcon(), ivType);
            } else {
                lytNormalPrice.setVisibility(View.GONE);
            }
            // The VIP price follows the same rules as the normal price, using the VIP count and
            // its own suffix.
            if (elemBean.getFromItemCountVip() > 0) {
                lytVipPrice.setVisibility(View.VISIBLE);
                tvVipCost.setText(AppUtils.formatWanCount(elemBean.getFromItemCountVip()));
                if (elemBean.getFromItemCountVip() > 9999)
                    tvVipSuffix.setVisibility(View.VISIBLE);
                else
                    tvVipSuffix.setVisibility(View.GONE);
                // The VIP badge uses the VIP icon. The currency icon beside the VIP price reuses
                // the normal fromItemIdIcon.
                ImageLoader2.loadImage(context, elemBean.getFromItemIdVipIcon(), ivVip);
                ImageLoader2.loadImage(context, elemBean.getFromItemIdIcon(), ivVipType);
            } else {
                lytVipPrice.setVisibility(View.GONE);
            }
        } else {
            lytNormalPrice.setVisibility(View.GONE);
            lytVipPrice.setVisibility(View.GONE);
        }
    }
}
