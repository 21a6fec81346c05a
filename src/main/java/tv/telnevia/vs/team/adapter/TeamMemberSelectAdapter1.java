/*
 * Renders member rows with avatar, nickname, role tag and checkbox for picking members. The
 * checkbox cannot be touched directly. A tap on the whole row flips it and hands the checkbox and
 * member to the listener, which is expected to store the choice. On bind, the checked state comes
 * only from member.isSelected(), so a flip that is not written back into the member is lost when
 * the row is rebound.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

/**
 * 成员选择列表适配器
 */

public class TeamMemberSelectAdapter1 extends BaseQuickAdapter<TeamChatMember, BaseViewHolder> {
    private OnCheckStateChangedListener listener;

    public TeamMemberSelectAdapter1(List<TeamChatMember> list) {
        super(R.layout.item_select_teammember1, list);
    }

    public void setListener(OnCheckStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamChatMember member) {
        bindItem(holder, member);
    }

    protected void bindItem(BaseViewHolder holder, TeamChatMember member) {
        // Null items are skipped, leaving the row's views as they were last bound.
        if (member == null) return;

        AvatarImageView avatarImageView = holder.getView(R.id.iv_user);
        NickTextView nickTextView = holder.getView(R.id.tv_name);
        CheckBox checkBox = holder.getView(R.id.checkbox_flag);
        TextView tvFlag = holder.getView(R.id.tv_flag);

        avatarImageView.getContext();
        // Disabled and non-clickable so touches go to the row's click listener instead of toggling
        // the box on their own.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        if (member.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        avatarImageView.setAvatar(member.getPhotoUrl());
        nickTextView.setNick(member.getNick());
        nickTextView.setBadge(member.getBadge());
        nickTextView.setUserType(member.getUserType());

        // Roles 1 and 5 show the captain and vice-captain tags, and role 0 hides the tag. Any
        // other value leaves the tag as the recycled view last had it.
        switch (member.getRole()) {
            case 1: {
                tvFlag.setText("队长");
                tvFlag.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                tvFlag.setText("副队长");
                tvFlag.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                tvFlag.setVisibility(View.GONE);
                break;
            }
        }

        checkBox.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnClickListener(v -> toggleCheck(checkBox, member, v));
    }

    private void toggleCheck(CheckBox checkBox, TeamChatMember member, View v) {
        // The box is flipped before the callback, so the listener can read the new state from
        // checkBox.isChecked().
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        if (listener != null) {
            listener.onCheckStateChanged(checkBox, member);
        }
    }

    public interface OnCheckStateChangedListener<T> {
        void onCheckStateChanged(CheckBox checkBox, TeamChatMember member);
    }
}
