/*
 * Lists ranked teams the same way the user ranking lists players. The difference is that the
 * highlight comes from the bean's owner flag, and the avatar shows the team badge on the badge
 * colour. It also fills the team name and the getRed value into a team nick view. The first three
 * positions get image badges and later positions show their 1-based number.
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
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class PeaceRankTeamAdapter extends BaseQuickAdapter<PeaceRankBean.RankBean, BaseViewHolder> {

    public PeaceRankTeamAdapter() {
        super(R.layout.item_rank_team_peace);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeaceRankBean.RankBean bean) {
        convertTeam(holder, bean);
    }

    protected void convertTeam(BaseViewHolder holder, PeaceRankBean.RankBean bean) {
        ImageView rankingImgView = holder.getView(R.id.iv_ranking);
        NumberRegularTextView rankingNumberTextView = holder.getView(R.id.tv_ranking);
        TeamAvatarImageView avatarImageView = holder.getView(R.id.taiv_avatar);
        TeamNickTextView nickTextView = holder.getView(R.id.tntv_nick);
        NumberRegularTextView totalScoreText = holder.getView(R.id.tv_total_score);
        NumberRegularTextView totalRoundText = holder.getView(R.id.tv_total_round);
        ImageView myBgImgView = holder.getView(R.id.iv_bg_my);
        TextView myTextView = holder.getView(R.id.tv_my);

        // The highlight comes from the bean's isOwner flag, so this adapter needs no session
        // lookup; both branches set visibility so recycled rows reset.
        if (bean.isOwner()) {
            myBgImgView.setVisibility(View.VISIBLE);
            myTextView.setVisibility(View.VISIBLE);
        } else {
            myBgImgView.setVisibility(View.GONE);
            myTextView.setVisibility(View.GONE);
        }

        // The placing comes from the adapter position, so the order of the list decides which team
        // gets each badge.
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

                // Zero-based position 5 is shown as "6".
                rankingNumberTextView.setText(String.valueOf(holder.getAdapterPosition() + 1));
                break;
        }

        // Converted with String.valueOf because setText given an int treats it as a string
        // resource id.
        totalRoundText.setText(String.valueOf(bean.getRoomC()));
        totalScoreText.setText(String.valueOf(bean.getPoint()));

        // The team's badge image is used as the avatar, and getBadgeColor is passed as an int
        // color to the view's background.
        avatarImageView.setAvatar(bean.getBadgeUrl());
        avatarImageView.setFrameUrl(bean.getFrameUrl());
        avatarImageView.setBackgroundColor(bean.getBadgeColor());
        nickTextView.setNick(bean.getTeamName());
        nickTextView.setRed(bean.getRed());
    }
}
