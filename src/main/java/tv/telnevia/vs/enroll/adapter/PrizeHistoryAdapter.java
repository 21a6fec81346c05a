/*
 * Renders one card per prize-history record: the record's rank and rank change, a prize-type label
 * and icon, a top-three podium for cash records, and a nested list of user rankings. Each card's
 * RecyclerView keeps its own PrizeHistoryInnerAdapter, which is created on the first bind and
 * reused afterwards. Each bind passes that adapter the record's prize type and then its
 * user_rank_list. Cash amounts arrive as integer strings and are shown divided by 100, truncated,
 * with a 元 suffix.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.PrizeHistoryBean;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.textview.NumberTextView;

public class PrizeHistoryAdapter extends BaseQuickAdapter<PrizeHistoryBean.DataBean, BaseViewHolder> {

    public PrizeHistoryAdapter() {
        super(R.layout.item_prize_history_avatar);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrizeHistoryBean.DataBean dataBean) {
        bindPrizeHistory(baseViewHolder, dataBean);
    }

    protected void bindPrizeHistory(BaseViewHolder helper, PrizeHistoryBean.DataBean bean) {
        TextView tvValue = helper.getView(R.id.tv_value);
        ImageView ivOffset = helper.getView(R.id.iv_offset);
        NumberTextView tvOffset = helper.getView(R.id.tv_offset);
        View avatarLayout = helper.getView(R.id.avatar_layout);
        RoundedImageView ivAvatar2 = helper.getView(R.id.iv_avatar_2);
        TextView tvName2 = helper.getView(R.id.tv_name_2);
        TextView tvCount2 = helper.getView(R.id.tv_count_2);
        RoundedImageView ivAvatar1 = helper.getView(R.id.iv_avatar_1);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        TextView tvName1 = helper.getView(R.id.tv_name_1);
        TextView tvCount1 = helper.getView(R.id.tv_count_1);
        RoundedImageView ivAvatar3 = helper.getView(R.id.iv_avatar_3);
        TextView tvName3 = helper.getView(R.id.tv_name_3);
        TextView tvCount3 = helper.getView(R.id.tv_count_3);
        TextView tvType = helper.getView(R.id.tv_type);
        RecyclerView rv = helper.getView(R.id.rv);

        // The layout manager and inner adapter are attached only when absent, so rebinding a card
        // reuses them rather than creating new ones each time.
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(mContext));
        }

        PrizeHistoryInnerAdapter prizeHistoryInnerAdapter = (PrizeHistoryInnerAdapter) rv.getAdapter();
        if (prizeHistoryInnerAdapter == null) {
            prizeHistoryInnerAdapter = new PrizeHistoryInnerAdapter();
            rv.setAdapter(prizeHistoryInnerAdapter);
        }

        // 奖励类型：0现金，1金币，2券
        int type = bean.getType();

        // 是否显示头像区域，仅 type == 0 显示
        ViewUtils.setVisibleOrGone(avatarLayout, type == 0);

        // 排名
        int now_rank = bean.getNow_rank();
        // Pads the rank to three digits: rank 7 becomes "007", and rank 123 stays "123".
        ViewUtils.setTextSafe(tvValue, String.format("%03d", now_rank));

        // 升降状态
        int up_rank = bean.getUp_rank();
        // A negative up_rank means the rank dropped, so -3 shows the down icon with "3"; zero and
        // positive values show the up icon.
        ViewUtils.setImageResourceSafe(ivOffset, up_rank < 0 ? R.drawable.icon_prize_history_down : R.drawable.icon_prize_history_up);

        ViewUtils.setTextSafe(tvOffset, String.valueOf(Math.abs(up_rank)));
        // The label is looked up by using the prize type as an index into the configured group
        // names list.
        ViewUtils.setTextSafe(tvType, GameConfig.getInstance().getGroupNames().get(type));

        List<PrizeHistoryBean.DataBean.UserRankListBean> user_rank_list = bean.getUser_rank_list();
        // The type is set before setNewData so that the inner rows bound by the refresh already
        // read this record's type.
        prizeHistoryInnerAdapter.setPrizeType(type);
        prizeHistoryInnerAdapter.setNewData(user_rank_list);

        int iconRes;
        switch (type) {
            case 0: // 现金
            // Unknown types are handled as cash, so they get the money icon and the podium
            // binding.
            default:
                iconRes = R.drawable.icon_prize_history_money;
                List<PrizeHistoryBean.DataBean.RankListBean> rank_list = bean.getRank_list();
                // The podium is filled only when there are at least three entries; otherwise all
                // three slots are blanked so a reused card shows no leftover names.
                if (!ObjectUtils.isEmpty(rank_list) && rank_list.size() >= 3) {
                    bindRankItem(ivAvatar1, tvName1, tvCount1, rank_list.get(0));
                    bindRankItem(ivAvatar2, tvName2, tvCount2, rank_list.get(1));
                    bindRankItem(ivAvatar3, tvName3, tvCount3, rank_list.get(2));
                } else {
                    clearRankItem(ivAvatar1, tvName1, tvCount1);
                    clearRankItem(ivAvatar2, tvName2, tvCount2);
                    clearRankItem(ivAvatar3, tvName3, tvCount3);
                }
                break;
            case 1: // 金币
                iconRes = R.drawable.icon_prize_history_coin;
                break;
            case 2: // 券
                iconRes = R.drawable.icon_prize_history_ticket;
                break;
        }
        // This is set after the switch because every branch assigns iconRes.
        helper.setImageResource(R.id.iv_type, iconRes);
    }

    /**
     * Empties one podium slot, clearing its avatar, name and amount.
     */
    private void clearRankItem(RoundedImageView ivAvatar, TextView tvName, TextView tvCount) {
        ivAvatar.setImageDrawable(null);
        tvName.setText("");
        tvCount.setText("");
    }

    private void bindRankItem(RoundedImageView ivAvatar, TextView tvName, TextView tvCount, PrizeHistoryBean.DataBean.RankListBean listBean) {
        if (listBean == null) {
            return;
        }
        ImageLoader2.loadImage(mContext, listBean.getImg(), ivAvatar);

        ViewUtils.setTextSafe(tvName, listBean.getNick());

        String prize_count = listBean.getPrize_count();
        // An empty amount leaves tvCount as it was. A non-numeric amount is logged and shown as 0.
        // An amount of "1250" shows "12 元", since integer division drops the remainder.
        if(!StringUtils.isEmpty(prize_count)){
            int money = 0;
            try {
                money = Integer.parseInt(prize_count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewUtils.setTextSafe(tvCount, (money / 100) + " 元");
        }
    }
}
