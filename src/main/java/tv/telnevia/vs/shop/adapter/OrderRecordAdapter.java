/*
 * Binds one order history row from an OrderRecordBean. bindItem first resets the optional views.
 * It then fills the cover, order number, nature label, name, count, spec, time and cost. Depending
 * on type and nature it adds either a team line or a CDK block, and it maps the status to a label
 * or a button. Tapping the order number or the CDK copies it through AppUtils, and the status
 * button is registered as a child click target for the adapter's listener.
 */
package tv.telnevia.vs.shop.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.shop.OrderRecordBean;
import tv.telnevia.vs.utils.AppUtils;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordBean, BaseViewHolder> {

  public OrderRecordAdapter(List<OrderRecordBean> data) {
    super(R.layout.item_order_record, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, OrderRecordBean item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, OrderRecordBean item) {
    TextView tvOrderNumber = helper.getView(R.id.tv_order_number);
    TextView tvName = helper.getView(R.id.tv_name);
    TextView tvOrderTime = helper.getView(R.id.tv_order_time);
    TextView tvSpecs = helper.getView(R.id.tv_specs);
    TextView tvSpecsNumber = helper.getView(R.id.tv_specs_number);
    TextView tvExtraName = helper.getView(R.id.tv_extra_name);
    TextView tvOrderType = helper.getView(R.id.tv_order_type);
    TextView tvExchangeStatus = helper.getView(R.id.tv_exchange_status);
    TextView btnLogisticsStatus = helper.getView(R.id.btn_logistics_status);
    ImageView ivOrder = helper.getView(R.id.iv_order);
    View lytCdk = helper.getView(R.id.lyt_cdk);
    TextView tvCdk = helper.getView(R.id.tv_cdk);
    TextView tvOrderCost = helper.getView(R.id.tv_order_cost);
    // Both optional views are hidden first, so a recycled row shows them only when the branches
    // below turn them on again.
    lytCdk.setVisibility(View.GONE);
    tvExtraName.setVisibility(View.GONE);
    // All binding depends on this check and uses the CDK text view's context. If the layout has no
    // tv_cdk, the row only gets the two hides above.
    if (tvCdk != null) {
      Context context = tvCdk.getContext();
      ImageLoader2.loadRoundedImage(context, item.getImgUrl(), R.drawable.shape_55556e_4dp, R.drawable.shape_55556e_4dp, 4, ivOrder);
      tvOrderNumber.setText(context.getString(R.string.order_number, item.getOutTradeNo()));
      tvOrderNumber.setOnClickListener(v -> copyOrderNumber(context, item, v));
      // An empty or null nature text hides the label instead of showing a blank one.
      if (TextUtils.isEmpty(item.getNatureText())) {
        tvOrderType.setVisibility(View.GONE);
      } else {
        tvOrderType.setText(item.getNatureText());
        tvOrderType.setVisibility(View.VISIBLE);
      }
      tvName.setText(item.getExchangeName());
      tvSpecsNumber.setText("x" + item.getCount());
      tvSpecs.setText(context.getString(R.string.order_specs, item.getSpec()));
      // createTime is in seconds and is scaled to milliseconds before formatting.
      tvOrderTime.setText(context.getString(R.string.order_time1, DateUtils.formatDateTime(item.getCreateTime() * 1000L)));
      // Type 2 with nature 1 adds the team name line. Type 7 with nature 1 shows the CDK block,
      // which copies the key when tapped. Any other combination leaves both hidden.
      if (item.getType() == 2) {
        if (item.getNature() == 1) {
          tvExtraName.setVisibility(View.VISIBLE);
          tvExtraName.setText(context.getString(R.string.order_team, item.getTeamName()));
        }
      } else if (item.getType() == 7) {
        if (item.getNature() == 1) {
          lytCdk.setVisibility(View.VISIBLE);
          tvCdk.setText("CDK:" + item.getCdkey());
          tvCdk.setOnClickListener(v -> copyCdkey(context, item, v));
        }
      }
      // The cost line combines the paying item's text with its count; the count becomes a string
      // through concatenation.
      tvOrderCost.setText(context.getString(R.string.order_pay, item.getFromItemIdText(), "" + item.getFromItemCount()));
      // Statuses 1 and 4 show the text label in different colours. Statuses 2 and 3 show the
      // button with a disabled or a normal background. Any other status hides both views.
      switch (item.getStatus()) {
        case 1:
          tvExchangeStatus.setText(item.getStatusText());
          tvExchangeStatus.setVisibility(View.VISIBLE);
          tvExchangeStatus.setTextColor(context.getResources().getColor(R.color.color_00c768));
          btnLogisticsStatus.setVisibility(View.GONE);
          break;
        case 2:
          btnLogisticsStatus.setText(item.getStatusText());
          tvExchangeStatus.setVisibility(View.GONE);
          btnLogisticsStatus.setVisibility(View.VISIBLE);
          btnLogisticsStatus.setBackgroundResource(R.drawable.common_button_disabled3);
          break;
        case 3:
          btnLogisticsStatus.setText(item.getStatusText());
          tvExchangeStatus.setVisibility(View.GONE);
          btnLogisticsStatus.setVisibility(View.VISIBLE);
          btnLogisticsStatus.setBackgroundResource(R.drawable.common_button_normal3);
          break;
        case 4:
          tvExchangeStatus.setText(item.getStatusText());
          tvExchangeStatus.setVisibility(View.VISIBLE);
          tvExchangeStatus.setTextColor(context.getResources().getColor(R.color.color_9191b0));
          btnLogisticsStatus.setVisibility(View.GONE);
          break;
        default:
          tvExchangeStatus.setVisibility(View.GONE);
          btnLogisticsStatus.setVisibility(View.GONE);
          break;
      }
      // Registered on every bound row, even when the status hides the button, so the adapter's
      // child-click listener receives taps whenever the button is visible.
      helper.addOnClickListener(R.id.btn_logistics_status);
    }
  }

  /**
   * Copies the order number and shows a fixed confirmation message. The clicked view is not used.
   */
  private static void copyOrderNumber(Context context, OrderRecordBean item, View v) {
    AppUtils.copyToClipboard(context, item.getOutTradeNo(), "订单号已复制到粘贴板");
  }

  /**
   * Copies the CD key in the same way, with its own confirmation message.
   */
  private static void copyCdkey(Context context, OrderRecordBean item, View v) {
    AppUtils.copyToClipboard(context, item.getCdkey(), "CDK已复制到粘贴板");
  }

  private void copyToClipboard(String text, String msg) {
    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("Label", text);
    clipboard.setPrimaryClip(clip);
    ToastUtil.showToastAsync(msg + "已复制到粘贴板");
  }

}
