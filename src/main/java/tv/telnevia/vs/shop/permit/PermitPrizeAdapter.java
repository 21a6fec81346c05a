/*
 * Binds one prize entry. It picks an icon by prize type, where types 2, 4 and 7 have their own
 * icons and every other type gets a default, then shows the prize name and count. The prize list
 * is supplied to the constructor.
 */
package tv.telnevia.vs.shop.permit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PermitGradeBean;

public class PermitPrizeAdapter extends BaseQuickAdapter<PermitGradeBean.InnerBean, BaseViewHolder> {

  public PermitPrizeAdapter(List<PermitGradeBean.InnerBean> dataList) {
    super(R.layout.item_permit_prize, dataList);
  }

  @Override
  protected void convert(BaseViewHolder helper, PermitGradeBean.InnerBean item) {
    int type = item.getType();
    int iconId;
    switch (type) {
      case 2: {
        iconId = R.drawable.icon_permit_prize_ticket;
        break;
      }
      case 4: {
        iconId = R.drawable.icon_permit_prize_coin;
        break;
      }
      case 7: {
        iconId = R.drawable.icon_permit_prize_diamond;
        break;
      }
      default: {
        iconId = R.drawable.ic_cash_red;
        break;
      }
    }
    helper.setImageResource(R.id.iv, iconId);
    helper.setText(R.id.tv_name, item.getPrize_name());
    // The count is joined to an empty string so setText receives text; a bare int would be treated
    // as a string resource id.
    helper.setText(R.id.tv_num, item.getPrize_count() + "");
  }
}
