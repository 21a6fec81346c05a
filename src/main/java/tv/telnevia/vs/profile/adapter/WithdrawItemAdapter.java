/*
 * Binds each withdrawal amount option to a tile, showing the amount, a VIP badge when the option
 * is VIP, and a highlighted background with a ring when it is selected. convert passes each item
 * to bindItem, which first calls bindViews to refresh the adapter's view fields for the current
 * tile before writing to them.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.WithdrawItemBean;

public class WithdrawItemAdapter extends BaseQuickAdapter<WithdrawItemBean, BaseViewHolder> {
    private ConstraintLayout contentLayout;
    private TextView unitText;
    private TextView moneyText;
    private TextView vipText;
    private ImageView vipIcon;
    private ImageView ringIcon;

    public WithdrawItemAdapter() {
        super(R.layout.item_withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawItemBean item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, WithdrawItemBean data) {
        bindViews(baseViewHolder);
        // The amount is divided by 100 and printed through String.valueOf, with no fixed decimal
        // format.
        moneyText.setText(String.valueOf(data.getMoney() / 100));

        if (data.isVip()) {
            vipText.setVisibility(View.VISIBLE);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipText.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }

        // Selection is read from the item, so choosing another tile means changing isSelected on
        // the beans and refreshing the rows. Both branches set the background, so a reused tile
        // never keeps the other look.
        if (data.isSelected()) {
            contentLayout.setBackground(mContext.getDrawable(R.drawable.shape_corner_353554_2dp));
            ringIcon.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setBackground(mContext.getDrawable(R.drawable.shape_corner_25263d_2));
            ringIcon.setVisibility(View.GONE);
        }
    }

    private void bindViews(BaseViewHolder baseViewHolder) {
        contentLayout = baseViewHolder.getView(R.id.cl_content);
        unitText = baseViewHolder.getView(R.id.tv_unit);
        moneyText = baseViewHolder.getView(R.id.tv_money);
        vipText = baseViewHolder.getView(R.id.tv_vip);
        vipIcon = baseViewHolder.getView(R.id.iv_vip);
        ringIcon = baseViewHolder.getView(R.id.iv_ring);
    }
}
