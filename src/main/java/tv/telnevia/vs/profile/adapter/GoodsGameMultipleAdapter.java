/*
 * Shows the games an exchange item applies to as icons. Each game whose own selected flag is set
 * is marked with a ring and a check image. Selection lives in the items rather than in the
 * adapter, so more than one game can be marked. The caller has to change the flags and refresh the
 * list for the marks to change.
 */
package tv.telnevia.vs.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.profile.network.entity.TabExchangeBean;

/**
 * 适用能兑换的多个游戏
 */
public class GoodsGameMultipleAdapter extends BaseQuickAdapter<TabExchangeBean.ApplyGameBean, BaseViewHolder> {

    public GoodsGameMultipleAdapter() {
        super(R.layout.item_goods_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabExchangeBean.ApplyGameBean item) {
        ImageView ringImage = helper.getView(R.id.iv_ring);
        ImageView selectedImage = helper.getView(R.id.iv_select);

        ImageView iconImage = helper.getView(R.id.iv_icon);

        // Falls back to the default avatar when the icon can't be loaded.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(mContext)
                .load(item.getIcon())
                .error(R.drawable.ic_avatar);
        requestBuilder.into(iconImage);

        // Both branches set visibility explicitly because a recycled row may still show the marks
        // of the item it held before.
        if (item.isSelected()) {
            ringImage.setVisibility(View.VISIBLE);
            selectedImage.setVisibility(View.VISIBLE);
        } else {
            ringImage.setVisibility(View.GONE);
            selectedImage.setVisibility(View.GONE);
        }
    }
}
