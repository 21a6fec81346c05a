/*
 * Shows each prize as a row holding its name and an icon, which Glide loads from the bean's icon
 * value; convert hands every row straight to convertReward.
 */
package tv.telnevia.vs.match.peace.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;

public class PeaceMatchRewardAdapter extends BaseQuickAdapter<PeaceMatchListBean.PrizeSingleBean, BaseViewHolder> {

    public PeaceMatchRewardAdapter() {
        super(R.layout.item_match_reward_peace);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaceMatchListBean.PrizeSingleBean bean) {
        convertReward(holder, bean);
    }

    /**
     * The text is set at once, while Glide loads the image asynchronously, so the icon may appear
     * a little later.
     */
    protected void convertReward(BaseViewHolder holder, PeaceMatchListBean.PrizeSingleBean bean) {
        holder.setText(R.id.tv_reward, bean.getPrizeName());
        Glide.with(mContext).load(bean.getIcon()).into((ImageView) holder.getView(R.id.iv_reward));
    }
}
