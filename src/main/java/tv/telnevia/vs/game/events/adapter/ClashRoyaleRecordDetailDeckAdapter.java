/*
 * Fills each card cell of a deck grid from a CardsDTO, loading the card icon into iv_card with
 * Glide.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.game.events.network.entity.ClashRecordDetailListBean;

public class ClashRoyaleRecordDetailDeckAdapter
        extends BaseQuickAdapter<ClashRecordDetailListBean.ListBean.UserDataDTO.CardsDTO, BaseViewHolder> {

    public ClashRoyaleRecordDetailDeckAdapter() {
        super(R.layout.item_clash_royale_detail_deck_record);
    }

    @Override
    protected void convert(BaseViewHolder holder,
            ClashRecordDetailListBean.ListBean.UserDataDTO.CardsDTO item) {
        // When the icon fails to load, Glide shows the shape_corner_353554_4dp drawable instead.
        ImageView ivIcon = holder.getView(R.id.iv_card);
        ((RequestBuilder) Glide.with(mContext).load(item.getIcon()).error(R.drawable.shape_corner_353554_4dp)).into(ivIcon);
    }
}
