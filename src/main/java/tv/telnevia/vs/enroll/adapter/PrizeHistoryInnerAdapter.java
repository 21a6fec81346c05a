/*
 * Binds one ranked user row inside a prize-history card: a three-digit rank, an avatar, a
 * nickname, and a prize amount with a unit chosen by prizeType. The owning card sets prizeType
 * before handing over the rows, and that value then applies to every row this adapter binds.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.PrizeHistoryBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class PrizeHistoryInnerAdapter extends BaseQuickAdapter<PrizeHistoryBean.DataBean.UserRankListBean, BaseViewHolder> {

    public PrizeHistoryInnerAdapter() {
        super(R.layout.item_prize_history_inner);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrizeHistoryBean.DataBean.UserRankListBean userRankListBean) {
        bindInnerItem(baseViewHolder, userRankListBean);
    }

    /**
     * 0 is cash, 1 is coin and 2 is ticket, matching the outer adapter's type. It defaults to 0,
     * so rows bound before setPrizeType are formatted as cash.
     */
    private int prizeType;

    protected void bindInnerItem(BaseViewHolder helper, PrizeHistoryBean.DataBean.UserRankListBean bean) {
        TextView tvNo = helper.getView(R.id.tv_no);
        RoundedImageView ivNoAvatar = helper.getView(R.id.iv_no_avatar);
        TextView tvNoName = helper.getView(R.id.tv_no_name);
        NumberTextView tvNoCount = helper.getView(R.id.tv_no_count);
        TextView tvNoUnit = helper.getView(R.id.tv_no_unit);

        ViewUtils.setTextSafe(tvNo, String.format("%03d", bean.getRank()));

        ImageLoader2.loadImage(mContext, bean.getImg(), ivNoAvatar);
        ViewUtils.setTextSafe(tvNoName, bean.getNick());

        String prize_count = bean.getPrize_count();

        String unit = "元";
        switch (prizeType) {
            case 0:
            // For cash and unknown types, the amount is converted from hundredths to whole 元 and
            // truncated, so "250" shows "2". A non-numeric value is logged and becomes "0".
            default:
                if(!StringUtils.isEmpty(prize_count)){
                    int money = 0;
                    try {
                        money = Integer.parseInt(prize_count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    prize_count = String.valueOf(money / 100);
                }
                break;
            // Coin and ticket counts are shown as given; only the unit changes.
            case 1:
                unit = "枚";
                break;
            case 2:
                unit = "张";
                break;
        }


        // A missing or empty amount shows "-", and the unit is still shown beside it.
        ViewUtils.setTextSafe(tvNoCount, StringUtils.isEmpty(prize_count) ? "-" : prize_count);
        ViewUtils.setTextSafe(tvNoUnit, unit);
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }
}
