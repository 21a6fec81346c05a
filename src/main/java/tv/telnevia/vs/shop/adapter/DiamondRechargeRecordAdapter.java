/*
 * Renders one row of a diamond recharge history from a pay-list entry. convert calls bindItem,
 * which first repoints the shared view fields at the current row through bindViews. It then fills
 * the order number, remote icon, title, time, payment channel and amount. The order-number area is
 * registered as a child click target, so the adapter's child-click listener handles taps on it.
 */
package tv.telnevia.vs.shop.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.shop.UserPayListBean;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class DiamondRechargeRecordAdapter extends BaseQuickAdapter<UserPayListBean.ListDTO, BaseViewHolder> {

  /**
   * These view fields are overwritten for each row by bindViews, so they only refer to the row
   * that is currently being bound.
   */
  private LinearLayout llOrderNumber;
  private NumberRegularTextView tvOrderNumber;
  private View vLine;
  private RoundedImageView ivIcon;
  private TextView tvTitle;
  private NumberRegularTextView tvMoney;
  private NumberRegularTextView tvTime;
  private NumberRegularTextView tvType;
  private DecimalFormat priceFormat = new DecimalFormat("0.00");

  public DiamondRechargeRecordAdapter() {
    super(R.layout.item_diamond_recharge_record);
  }

  @Override
  protected void convert(BaseViewHolder helper, UserPayListBean.ListDTO item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, UserPayListBean.ListDTO item) {
    bindViews(helper);

    tvOrderNumber.setText(mContext.getString(R.string.order_number_colon) + item.getOutTradeNo());
    String imgUrl = item.getImgUrl();
    Glide.with(mContext).load(imgUrl).into(ivIcon);
    tvTitle.setText(item.getTitle());

    // Converts the seconds value to milliseconds before formatting; the L suffix keeps the
    // multiplication in long arithmetic.
    long createTime = item.getCreateTime() * 1000L;
    tvTime.setText(DateUtils.formatDateTime(createTime));

    int source = item.getSource();
    // Sources 1 to 5 map to a channel label. Any other value leaves typeText null, which a
    // TextView shows as empty.
    String typeText = null;
    switch (source) {
      case 1: {
        typeText = mContext.getString(R.string.pay_by_alipay);
        break;
      }
      case 2: {
        typeText = mContext.getString(R.string.pay_by_wechat);
        break;
      }
      case 3: {
        typeText = mContext.getString(R.string.pay_by_ios);
        break;
      }
      case 4: {
        typeText = mContext.getString(R.string.pay_by_self_support_bonus);
        break;
      }
      case 5: {
        typeText = mContext.getString(R.string.pay_by_brand_bonus);
        break;
      }
      default: {
        break;
      }
    }
    tvType.setText(typeText);

    long totalPrice = item.getTotalPrice();
    // The total is stored in hundredths, so 12345 becomes 123.45 and 500 becomes 5.00, always with
    // two decimals.
    String formatPrice = priceFormat.format(totalPrice * 1.0 / 100);
    tvMoney.setText("\u00a5" + formatPrice);

    helper.addOnClickListener(R.id.ll_order_number);
  }

  private void bindViews(BaseViewHolder holder) {
    llOrderNumber = holder.getView(R.id.ll_order_number);
    tvOrderNumber = holder.getView(R.id.tv_order_number);
    vLine = holder.getView(R.id.v_line);
    ivIcon = holder.getView(R.id.iv_icon);
    tvTitle = holder.getView(R.id.tv_title);
    tvMoney = holder.getView(R.id.tv_money);
    tvTime = holder.getView(R.id.tv_time);
    tvType = holder.getView(R.id.tv_type);
  }

}
