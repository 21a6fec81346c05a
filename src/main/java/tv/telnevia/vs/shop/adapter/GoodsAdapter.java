/*
 * Lists ticket goods with their name and coin price, and highlights one selected row. The public
 * selectedPosition field picks that row. After changing it, the rows must be rebound for the
 * highlight to move.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.Commodity;

/**
 * 竞猜券商品列表适配器
 */
public class GoodsAdapter extends BaseQuickAdapter<Commodity.Goods, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.item_profile_shop_ticket);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Commodity.Goods objData) {
        bindGoods(baseViewHolder, objData);
    }
    protected void bindGoods(BaseViewHolder baseViewHolder, Commodity.Goods data) {
        TextView ticketNumbers = baseViewHolder.getView(R.id.tv_ticket_num);
        TextView coinNumbers = baseViewHolder.getView(R.id.tv_coin_num);
        // The row at layout position selectedPosition + 1 is highlighted, so with the default 0 it
        // is position 1. The price view's enabled flag is set alongside the background, so both
        // change together.
        if (selectedPosition == baseViewHolder.getLayoutPosition() - 1) {
            baseViewHolder.setBackgroundRes(R.id.ll_content, R.drawable.shape_purple_gradient_corner4dp);
            coinNumbers.setEnabled(true);
        } else {
            baseViewHolder.setBackgroundRes(R.id.ll_content, R.drawable.shape_corner_2a2a3a_4dp);
            coinNumbers.setEnabled(false);
        }
        ticketNumbers.setText(data.getCommodityName());
        // Price, then the coin label: a price of 30 gives "30 金币".
        coinNumbers.setText(MessageFormat.format("{0} {1}",String.valueOf(data.getPrice()), "金币"));

    }

    /**
     * Offset by one from layout positions; see bindGoods.
     */
    public int selectedPosition  = 0 ;
}
