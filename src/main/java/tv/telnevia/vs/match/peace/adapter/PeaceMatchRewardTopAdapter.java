/*
 * Shows prizes like the plain reward list, but forces each cell's content to one third of the
 * screen width after 32dp is taken off, so three cells fit across. The width is worked out once,
 * when the adapter is created, and written to each cell as it binds.
 */
package tv.telnevia.vs.match.peace.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.PeaceMatchListBean;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class PeaceMatchRewardTopAdapter extends BaseQuickAdapter<PeaceMatchListBean.PrizeSingleBean, BaseViewHolder> {

    /**
     * For example, on a 1080 px wide screen where dipToPx(32) returns 96, the width is (1080 - 96)
     * / 3 = 328 px; integer division drops any remainder.
     */
    private int itemWidth = (ScreenUtils.getScreenWidth(App.getAppContext()) - DensityUtils.dipToPx(App.getAppContext(), 32)) / 3;

    public PeaceMatchRewardTopAdapter() {
        super(R.layout.item_match_reward_top_peace);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaceMatchListBean.PrizeSingleBean bean) {
        convertRewardTop(holder, bean);
    }

    protected void convertRewardTop(BaseViewHolder holder, PeaceMatchListBean.PrizeSingleBean bean) {
        ConstraintLayout constraintLayout = holder.getView(R.id.cl_content);
        // Written on every bind, so a recycled cell always has the fixed width.
        constraintLayout.getLayoutParams().width = itemWidth;

        holder.setText(R.id.tv_reward, bean.getPrizeName());
        Glide.with(mContext).load(bean.getIcon()).into((ImageView) holder.getView(R.id.iv_reward));
    }
}
