/*
 * Lists ranked users. It marks the signed-in user's row, gives the first three positions image
 * badges and every later position a 1-based number, and then fills in rounds, points, avatar,
 * frame and nick details. The current user's uid is read once in the constructor and compared with
 * each bean's uid.
 */
package tv.telnevia.vs.match.peace.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.peace.PeaceRankBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class PeaceRankProfileAdapter extends BaseQuickAdapter<PeaceRankBean.RankBean, BaseViewHolder> {

    /**
     * Captured at construction, so if the session user changes later this adapter still compares
     * against the old uid.
     */
    private int myUid;

    public PeaceRankProfileAdapter() {
        super(R.layout.item_rank_profile_peace);

        myUid = UserSession.getUserData().getUid();
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaceRankBean.RankBean bean) {
        convertProfile(holder, bean);
    }

    protected void convertProfile(BaseViewHolder holder, PeaceRankBean.RankBean bean) {
        ImageView rankingImgView = holder.getView(R.id.iv_ranking);
        NumberRegularTextView rankingNumberTextView = holder.getView(R.id.tv_ranking);
        AvatarImageView avatarImageView = holder.getView(R.id.aiv_avatar);
        NickTextView nickTextView = holder.getView(R.id.ntv_nick);
        NumberRegularTextView totalScoreText = holder.getView(R.id.tv_total_score);
        NumberRegularTextView totalRoundText = holder.getView(R.id.tv_total_round);
        ImageView myBgImgView = holder.getView(R.id.iv_bg_my);
        TextView myTextView = holder.getView(R.id.tv_my);

        // Both branches set visibility because rows are recycled and would otherwise keep another
        // row's highlight.
        if (bean.getUid() == myUid) {
            myBgImgView.setVisibility(View.VISIBLE);
            myTextView.setVisibility(View.VISIBLE);
        } else {
            myBgImgView.setVisibility(View.GONE);
            myTextView.setVisibility(View.GONE);
        }

        // The rank shown comes from the row's adapter position, not from the bean, so the order of
        // the list decides the placing.
        switch (holder.getAdapterPosition()) {
            case 0:
                Glide.with(mContext).load(R.drawable.ic_peace_champion).into(rankingImgView);
                rankingImgView.setVisibility(View.VISIBLE);
                rankingNumberTextView.setVisibility(View.GONE);
                break;
            case 1:
                Glide.with(mContext).load(R.drawable.ic_peace_runner_up).into(rankingImgView);
                rankingImgView.setVisibility(View.VISIBLE);
                rankingNumberTextView.setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.ic_peace_second_runner_up).into(rankingImgView);
                rankingImgView.setVisibility(View.VISIBLE);
                rankingNumberTextView.setVisibility(View.GONE);
                break;
            default:
                rankingImgView.setVisibility(View.GONE);
                rankingNumberTextView.setVisibility(View.VISIBLE);

                // Positions are zero-based, so position 3 is shown as "4".
                rankingNumberTextView.setText(String.valueOf(holder.getAdapterPosition() + 1));
                break;
        }

        // Converted with String.valueOf because setText given an int treats it as a string
        // resource id.
        totalRoundText.setText(String.valueOf(bean.getRoomC()));
        totalScoreText.setText(String.valueOf(bean.getPoint()));

        avatarImageView.setAvatar(bean.getPhotoUrl());
        avatarImageView.setFrameUrl(bean.getFrameUrl());
        nickTextView.setNick(bean.getNick());
        nickTextView.setBadge(bean.getBadge());
        nickTextView.setUserType(bean.getUserType());
    }
}
