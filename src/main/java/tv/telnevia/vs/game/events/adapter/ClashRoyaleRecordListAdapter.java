/*
 * Binds match records to rows of a list built on the BaseQuickAdapter library. The library calls
 * convert for each row it shows, convert hands off to bindData, and bindData first looks up the
 * row's views and then fills in the icon, title, id and mode name.
 */
package tv.telnevia.vs.game.events.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.game.events.network.entity.ClashRecordListBean;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * <p>description：皇室战争,用户赛事记录列表适配器类<p>
 */
public class ClashRoyaleRecordListAdapter extends BaseQuickAdapter<ClashRecordListBean.ListBean, BaseViewHolder> {

    /**
     * These view fields are reassigned from the holder at the start of every bind, so they only
     * ever refer to the row currently being bound and carry nothing from one row to the next.
     */
    private RoundedImageView iconImage;
    private ImageView arrowView;
    private TextView titleView;
    private NumberRegularTextView modeView;
    private NumberRegularTextView idView;

    public ClashRoyaleRecordListAdapter() {
        super(R.layout.item_clash_royale_list_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClashRecordListBean.ListBean item) {
        bindData(helper, item);
    }

    /**
     * findViews must run first; without it the fields would still point at the views of the row
     * bound before.
     */
    protected void bindData(BaseViewHolder holder, ClashRecordListBean.ListBean data) {
        findViews(holder);

        // If the icon URL fails to load, the default avatar drawable is shown instead.
        Glide.with(mContext).load(data.getMatchIcon()).error(R.drawable.ic_avatar).into(iconImage);
        titleView.setText(data.getMatchName());
        idView.setText(String.valueOf(data.getMatchId()));
        modeView.setText(GameInfo.getModeName(data.getRoomMode()));

    }

    private void findViews(BaseViewHolder holder) {
        iconImage = holder.getView(R.id.iv_icon);
        arrowView = holder.getView(R.id.iv_arrow);
        titleView = holder.getView(R.id.tv_title);
        modeView = holder.getView(R.id.tv_mode);
        idView = holder.getView(R.id.tv_id);
    }


}
