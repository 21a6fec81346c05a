/*
 * Binds VIP price options and highlights the option whose layout position equals selectedPosition
 * by showing its background image. Callers change the choice through setSelectedPosition, which
 * refreshes both the old and the new row so only one stays highlighted.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.vip.VipPriceBean;

public class VipPayAdapter extends BaseQuickAdapter<VipPriceBean.ListBean, BaseViewHolder> {
    /**
     * These view fields are overwritten on every bind, so they refer to the most recently bound
     * row.
     */
    private TextView currentPrice;
    private TextView originalPrice;
    private TextView tagView;
    private TextView describeView;
    private ImageView bgImage;
    /**
     * Starts at 0, so the first option is highlighted before any selection.
     */
    private int selectedPosition=0;
    public VipPayAdapter() {
        super(R.layout.item_vip_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPriceBean.ListBean item) {
        bindPrice(helper,item);
    }

    protected void bindPrice(BaseViewHolder helper,VipPriceBean.ListBean item){
        bgImage=helper.getView(R.id.iv_bg_content);
        currentPrice=helper.getView(R.id.tv_price_current);
        originalPrice=helper.getView(R.id.tv_price_original);
        tagView=helper.getView(R.id.tv_tag);
        describeView=helper.getView(R.id.tv_describe);

        // Prices are parsed as whole integers. An empty value means 0, and non-numeric text makes
        // Integer.valueOf throw.
        int oPrice=TextUtils.isEmpty(item.getOriginPrice())?0:Integer.valueOf(item.getOriginPrice());
        int fPrice=TextUtils.isEmpty(item.getFavourPrice())?0:Integer.valueOf(item.getFavourPrice());
        // If the favour price is lower, it is shown as current with the origin price beside it;
        // origin 30 and favour 18 show 18 and 30. Otherwise only the origin price is shown.
        if (oPrice<=fPrice){
            currentPrice.setText(String.valueOf(oPrice));
            originalPrice.setVisibility(View.GONE);
        }else{
            currentPrice.setText(String.valueOf(fPrice));
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.setText(String.valueOf(oPrice));
        }
        if (!TextUtils.isEmpty(item.getTag())){
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.getTag());
        }else{
            tagView.setVisibility(View.GONE);
        }
        describeView.setText(item.getDesc());

        int position=helper.getLayoutPosition();
        if (selectedPosition==position){
            bgImage.setVisibility(View.VISIBLE);
        }else{
            bgImage.setVisibility(View.INVISIBLE);
        }

    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
    public void setSelectedPosition(int selectedPosition) {
        int b4Position=this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are re-bound; selecting the same position refreshes that row twice.
        notifyItemChanged(b4Position);
        notifyItemChanged(this.selectedPosition);
    }
}
