/*
 * Binds each ranked points entry to a row in the permit rank list. Each row shows a zero-padded
 * rank, the avatar, the nickname, and the points with thousands separators, cut to two decimals. A
 * row whose uid matches the logged-in user is highlighted and shows a rise or fall indicator with
 * the size of its rank change. Binding that row also asks the host activity, set through
 * setActivity, to hide its own self item.
 */
package tv.telnevia.vs.shop.permit;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.permit.PointsListBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.login.session.UserSession;

public class PermitRankListAdapter extends BaseQuickAdapter<PointsListBean.ListBean, BaseViewHolder> {
    private PermitRankListActivity activity;
    /**
     * Read once in the constructor and never refreshed; it stays 0 when no user is logged in at
     * that moment.
     */
    private int selfUid;
    private DecimalFormat scoreFormat;

    /**
     * Resolved from resources on the first bind and then reused for every rank-change text.
     */
    private String unitLabel;

    public PermitRankListAdapter() {
        super(R.layout.item_permit_rank_list);

        MKUser user = UserSession.getUser();
        if (user != null) {
            selfUid = user.getUid();
        }

        // Groups thousands and, with RoundingMode.DOWN, truncates past two decimals. For example,
        // 1234.567 becomes "1,234.56" and 5.0 becomes "5"; separators follow the default locale.
        scoreFormat = new DecimalFormat("###,###.##");
        scoreFormat.setRoundingMode(RoundingMode.DOWN);
    }

    public void setActivity(PermitRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PointsListBean.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, PointsListBean.ListBean listBean) {
        if (TextUtils.isEmpty(unitLabel)) {
            unitLabel = mContext.getResources().getString(R.string.unit_rank);
        }

        TextView rankView = baseViewHolder.getView(R.id.tv_rank);

        // displayed rank is offset from the list position by 3
        int rank = baseViewHolder.getLayoutPosition() + 3;
        // Worked example: layout position 6 gives rank 9, shown as "09"; position 7 gives rank 10,
        // shown as "10".
        if (rank < 10) {
            rankView.setText("0" + rank);
        } else {
            rankView.setText(String.valueOf(rank));
        }

        Glide.with(mContext).load(listBean.getImg()).placeholder(R.drawable.ic_avatar_blue).into((ImageView) baseViewHolder.getView(R.id.iv_avatar));
        TextView nameView = baseViewHolder.getView(R.id.tv_name);
        nameView.setText(listBean.getNick());
        baseViewHolder.setText(R.id.tv_score, scoreFormat.format(listBean.getPoints()));

        // In this adapter's setGone, true makes the view visible and false makes it gone. So this
        // branch shows the highlight background and the change views, and the other branch hides
        // them.
        if (listBean.getUid() == selfUid) {
            if (!BaseCompatActivity.isDestroy(activity)) {
                activity.hideSelfItem();
            }

            rankView.setAlpha(1f);
            baseViewHolder.setGone(R.id.iv_bg_current, true);
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_f1c289));

            // 显示排名变化
            int rankChange = listBean.getRankChange();
            if (rankChange != 0) {
                baseViewHolder.setGone(R.id.tv_rank_change_self, true);
                baseViewHolder.setGone(R.id.iv_rank_change_self, true);
                baseViewHolder.setGone(R.id.tv_rank_change_self_right, true);

                // For a rankChange of -4 the text is "(4" followed by the unit label; the sign is
                // carried only by the icon chosen below.
                baseViewHolder.setText(R.id.tv_rank_change_self,  "(" + Math.abs(rankChange) + unitLabel);
                if (rankChange > 0) {
                    Glide.with(mContext).load(R.drawable.ic_rise_permit).into((ImageView) baseViewHolder.getView(R.id.iv_rank_change_self));
                } else {
                    Glide.with(mContext).load(R.drawable.ic_fall_permit).into((ImageView) baseViewHolder.getView(R.id.iv_rank_change_self));
                }
            } else {
                baseViewHolder.setGone(R.id.tv_rank_change_self, false);
                baseViewHolder.setGone(R.id.iv_rank_change_self, false);
                baseViewHolder.setGone(R.id.tv_rank_change_self_right, false);
            }
        } else {
            // Row views are recycled, so every self-only style is reset here. Without this, a row
            // reused from the user's entry would keep the highlight, the name colour and the
            // change indicator.
            rankView.setAlpha(0.6f);
            nameView.setTextColor(mContext.getResources().getColor(R.color.white));
            baseViewHolder.setGone(R.id.iv_bg_current, false);
            baseViewHolder.setGone(R.id.tv_rank_change_self, false);
            baseViewHolder.setGone(R.id.iv_rank_change_self, false);
            baseViewHolder.setGone(R.id.tv_rank_change_self_right, false);
        }
    }
}
