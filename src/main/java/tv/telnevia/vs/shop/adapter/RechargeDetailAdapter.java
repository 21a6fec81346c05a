/*
 * Shows two kinds of records: item type 0 uses item_consume_detail and type 1 uses
 * item_recharge_detail. bindItem formats the shared time column. For non-zero types it then fills
 * the count, amount and channel name, and for type 0 it fills only the count.
 */
package tv.telnevia.vs.shop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.RechargeBean;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class RechargeDetailAdapter extends BaseMultiItemQuickAdapter<RechargeBean, BaseViewHolder> {

  public RechargeDetailAdapter() {
    super(null);
    addItemType(0, R.layout.item_consume_detail);
    addItemType(1, R.layout.item_recharge_detail);
  }

  @Override
  protected void convert(BaseViewHolder helper, RechargeBean item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, RechargeBean item) {
    ImageView ivAvatar = helper.getView(R.id.iv_avatar);
    NumberRegularTextView tvCount = helper.getView(R.id.tv_count);
    TextView tvMoney = helper.getView(R.id.tv_money);
    TextView tvTime = helper.getView(R.id.tv_time);
    TextView tvType = helper.getView(R.id.tv_type);

    // create_time is a string of seconds. Long.parseLong throws on a non-numeric value, and the
    // product gives milliseconds for the fixed date pattern.
    ViewUtils.setTextSafe(tvTime, TimeUtils.millis2String(Long.parseLong(item.getCreate_time()) * 1000L, "yyyy.MM.dd HH:mm:ss"));

    // Any non-zero type takes the recharge branch.
    if (item.getItemType() != 0) {
      List<RechargeBean.ItemsBean> items = item.getItems();

      if (!ObjectUtils.isEmpty(items)) {
        ViewUtils.setUnreadCount(tvCount, items.get(0).getItem_count());
      }

      // Integer division drops the fraction of the hundredths amount, so 1999 shows as 19.
      ViewUtils.setTextSafe(tvMoney, Long.parseLong(item.getTotal_price()) / 100 + "元");

      // only sources 1-4 have their own name, everything else uses index 0
      int type = 0;
      switch (item.getSource()) {
        case 1:
        case 2:
        case 3:
        case 4:
          type = item.getSource();
          break;
      }
      // The resolved index, from 0 to 4, selects the channel name from the configured list.
      ViewUtils.setTextSafe(tvType, GameConfig.getInstance().getOrderNames().get(type));
    } else {
      ViewUtils.setUnreadCount(tvCount, item.getItem_count());
    }


  }

}
