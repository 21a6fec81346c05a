/*
 * Binds each shipping address entry to an item_receiving_address row. convert hands the row to
 * bindItem, which fills the name, formatted phone and formatted address, sets the default badge,
 * and wires the edit button to open the address editor for that entry.
 */
package tv.telnevia.vs.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.AddressBean;
import tv.telnevia.vs.shop.ReceivingAddressEditActivity;

public class AddressItemAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

  public AddressItemAdapter(List<AddressBean> data) {
    super(R.layout.item_receiving_address, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AddressBean item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, AddressBean item) {
    TextView tvDefault = helper.getView(R.id.tv_default);
    TextView tvName = helper.getView(R.id.tv_name);
    TextView tvExpressNumber = helper.getView(R.id.tv_express_number);
    TextView tvAddressDetail = helper.getView(R.id.tv_address_detail);
    ImageView btnEdit = helper.getView(R.id.btn_edit);
    // Only a flag of exactly 1 shows the default badge. Any other value hides it with GONE, so the
    // row gives up the badge's space.
    if (item.getDefaultX() == 1) {
      tvDefault.setVisibility(View.VISIBLE);
    } else {
      tvDefault.setVisibility(View.GONE);
    }
    tvName.setText(item.getName());
    tvExpressNumber.setText(item.getFormatPhone());
    tvAddressDetail.setText(item.getFormatAddress());
    btnEdit.setOnClickListener(v -> startEditAddress(btnEdit, item, v));
  }

  /**
   * Starts the editor with the edit button's own context and passes it the tapped entry.
   */
  private static void startEditAddress(ImageView ivEdit, AddressBean item, View v) {
    ReceivingAddressEditActivity.start(ivEdit.getContext(), item);
  }
}
