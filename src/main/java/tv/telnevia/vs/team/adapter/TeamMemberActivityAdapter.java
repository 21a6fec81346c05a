/*
 * Binds team member rows with avatar, nickname, badge and user type. For each row it decides from
 * the member's role and the two host-set flags whether the action dot is shown. Taps on the avatar
 * and the dot are registered as child clicks, so the host handles them through the base adapter's
 * child click listener. The flags are read only while binding, so a change shows up once rows are
 * rebound.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class TeamMemberActivityAdapter extends BaseQuickAdapter<TeamChatMember, BaseViewHolder> {
    /**
     * When true, the dot shows for vice leaders and for ordinary members.
     */
    private boolean manageable;
    /**
     * When true, the dot shows for ordinary members only.
     */
    private boolean editable;

    public TeamMemberActivityAdapter() {
        super(R.layout.item_team_member_manager);
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamChatMember item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, TeamChatMember item) {
        AvatarImageView iv_avatar = (AvatarImageView)holder.getView(R.id.aiv);
        NickTextView ntv_nick = (NickTextView)holder.getView(R.id.ntv_nick);
        ImageView iv_dot = (ImageView)holder.getView(R.id.iv_dot);
        ImageView iv_line_bottom = (ImageView)holder.getView(R.id.iv_line_bottom);

        iv_avatar.setAvatar(item.getPhotoUrl());
        ntv_nick.setNick(item.getNick());
        ntv_nick.setBadge(item.getBadge());
        ntv_nick.setUserType(item.getUserType());

        boolean isLeader = item.isLeader();
        boolean isViceLeader = item.isViceLeader();

        // Leader is checked first, so the leader never gets a dot whatever the flags are, even if
        // also marked as vice leader.
        if (isLeader) {
            iv_dot.setVisibility(View.GONE);
        } else if (isViceLeader) {
            if (manageable) {
                iv_dot.setVisibility(View.VISIBLE);
            } else {
                iv_dot.setVisibility(View.GONE);
            }
        } else {
            if (manageable || editable) {
                iv_dot.setVisibility(View.VISIBLE);
            } else {
                iv_dot.setVisibility(View.GONE);
            }
        }
        // Hides the bottom divider only on the last item. With 5 members, only adapter position 4
        // drops its line.
        if (holder.getAdapterPosition() == getData().size()-1) {
            iv_line_bottom.setVisibility(View.GONE);
        } else {
            iv_line_bottom.setVisibility(View.VISIBLE);
        }

        holder.addOnClickListener(R.id.aiv);
        holder.addOnClickListener(R.id.iv_dot);
    }
}
