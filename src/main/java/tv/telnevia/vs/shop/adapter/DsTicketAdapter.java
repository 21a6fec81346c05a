/*
 * Lists ticket goods for a shop detail screen and highlights the one whose index matches the
 * public selectedPosition. Rows show a new selection only once they are rebound.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.Commodity;

public class DsTicketAdapter extends BaseQuickAdapter<Commodity.Goods, BaseViewHolder> {

  public int selectedPosition;

  public DsTicketAdapter() {
    super(R.layout.item_shop_detail_ticket);
  }


  @Override
  protected void convert(BaseViewHolder helper, Commodity.Goods item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, Commodity.Goods item) {
    TextView tvTicketNum = helper.getView(R.id.tv_ticket_num);
    TextView tvCoinNum = helper.getView(R.id.tv_coin_num);

    // Layout position runs one ahead of selectedPosition: layout position 3 matches
    // selectedPosition 2.
    if (selectedPosition == helper.getLayoutPosition() - 1) {
      helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_gradient_corner_6);
      tvCoinNum.setEnabled(true);
    } else {
      helper.setBackgroundRes(R.id.ll_content, R.drawable.shape_corner_2a2a3a_5);
      tvCoinNum.setEnabled(false);
    }

    tvTicketNum.setText(item.getCommodityName());
    // The price is turned into a string first so that MessageFormat does not group its digits;
    // 12000 stays 12000 rather than becoming 12,000.
    tvCoinNum.setText(MessageFormat.format("{0} {1}", (item.getPrice() + ""), "金币"));
  }

}
