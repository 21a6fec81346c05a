/*
 * Binds team members for selection, showing avatar, nick, badge, an optional role tag, and either
 * a checkbox or a reason text. A member with a non-empty disable string is dimmed, shows that
 * string and gets no click handler. Every other member shows the checkbox, which a row tap toggles
 * before informing MemberCheckListener. The checkbox itself is disabled and not clickable, so a
 * row tap is the only way to change it.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamEnrollUserBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class TeamMemberSelectAdapter extends BaseQuickAdapter<TeamEnrollUserBean, BaseViewHolder> {

    public TeamMemberSelectAdapter(@Nullable List<TeamEnrollUserBean> data) {
        super(R.layout.item_select_teammember, data);
    }

    private MemberCheckListener listener;

    public void setOnCheckStateChangedListener(MemberCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEnrollUserBean item) {
        // A null item leaves the row exactly as the recycled view had it.
        if (item == null) return;
        AvatarImageView logo = helper.getView(R.id.iv_user);
        NickTextView nick = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        CheckBox checkBox = helper.getView(R.id.checkbox_flag);
        TextView tvFlag = helper.getView(R.id.tv_flag);
        Context context = logo.getContext();
        // The checkbox only mirrors state. Its own touch handling is turned off so that the row
        // click drives it.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        // The checked state is restored from the bean on every bind.
        if (item.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        int layoutPosition = helper.getLayoutPosition();

        logo.setAvatar(item.getPhotoUrl());
        nick.setNick(item.getNick());
        // The role tag is shown only when a role string is present.
        if(TextUtils.isEmpty(item.getRole())){
            tvFlag.setVisibility(View.GONE);
        } else {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(item.getRole());
        }
        nick.setBadge(item.getBadge());
        // A null or empty disable string means the member can be picked, and the row is drawn at
        // full opacity.
        if (TextUtils.isEmpty(item.getDisable())) {
            if(!TextUtils.isEmpty(item.getRole())){
                tvFlag.setAlpha(1f);
            }
            logo.setAlpha(1f);
            nick.setTextColor(R.color.white);
            nick.setBadgeAlpha(1f);
            tvDesc.setText(context.getString(R.string.activity_num, item.getActive()));
            tvDesc.setTextColor(context.getResources().getColor(R.color.color_6D6BFF));
            checkBox.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
            // The old listener is cleared, then replaced with one bound to this row's checkbox and
            // item.
            helper.itemView.setOnClickListener(null);
            helper.itemView.setOnClickListener(v -> toggleCheck(checkBox, item, v));
        } else {
            if(!TextUtils.isEmpty(item.getRole())){
                tvFlag.setAlpha(.6f);
            }
            logo.setAlpha(.6f);
            nick.setTextColor(R.color.color_9191b0);
            nick.setBadgeAlpha(.6f);
            // The disable string itself becomes the visible description, shown in orange.
            tvDesc.setText(item.getDisable());
            tvDesc.setTextColor(context.getResources().getColor(R.color.color_FF8400));
            checkBox.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            // With no click listener, a disabled member cannot be toggled.
            helper.itemView.setOnClickListener(null);
        }
    }

    /**
     * Flips the checkbox and passes it, with the item, to the listener. The new state is not
     * written into the bean, so unless the listener updates the bean, the next bind restores the
     * bean's old value.
     */
    private void toggleCheck(CheckBox checkBox, TeamEnrollUserBean item, View v) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
        }
        if (listener != null) {
            listener.onCheckStateChanged(checkBox, item);
        }
    }

    public interface MemberCheckListener<T> {
        void onCheckStateChanged(CheckBox checkBox, TeamEnrollUserBean item);
    }

}
