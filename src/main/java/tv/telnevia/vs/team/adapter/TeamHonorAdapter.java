/*
 * Shows honor screenshots in a grid where type 0 items are photos and every other type is an add
 * tile drawn with a dashed outline. setEditable turns the delete button on photo items on or off
 * and rebinds every row. Delete and content taps go to the adapter's item-child click listener, so
 * the host tells an add tile from a photo by item type.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ScreenShotBean;

public class TeamHonorAdapter extends BaseQuickAdapter<ScreenShotBean, BaseViewHolder> {
    /**
     * Starts false, so delete buttons stay hidden until setEditable(true) is called.
     */
    private boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public TeamHonorAdapter() {
        super(R.layout.item_honor_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenShotBean item) {
        bindHonor(helper, item);
    }

    /**
     * These view fields and dashView hold only the views of the row bound last, and are
     * overwritten on every bind.
     */
    private RoundedImageView contentView;
    private ImageView addView;
    private ImageView deleteView;

    protected void bindHonor(BaseViewHolder helper, ScreenShotBean bean) {
        contentView = helper.getView(R.id.iv_content);

        addView = helper.getView(R.id.iv_add);
        deleteView = helper.getView(R.id.iv_delete);
        dashView = helper.getView(R.id.iv_dash);

        // The delete button shows only when the list is editable and the item is a photo, so the
        // add tile never gets one.
        if (editable) {
            if (bean.getType() == 0)
                deleteView.setVisibility(View.VISIBLE);
            else {
                deleteView.setVisibility(View.GONE);
            }
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // 类型 0 为图片，其他为添加项
        if (bean.getType() == 0) {
            Glide.with(mContext).load(bean.getPhotoUrl()).into(contentView);
            addView.setVisibility(View.GONE);
            dashView.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(0).into(contentView);
            addView.setVisibility(View.VISIBLE);
            dashView.setVisibility(View.VISIBLE);
        }
        // Content taps are registered for both photos and add tiles; the host has to check the
        // item type to decide what to do.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_content);
    }

    private ImageView dashView;
}
