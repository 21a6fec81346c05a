/*
 * Lists teams with badge, colour, name, member count and a "full" label, each row with a
 * display-only checkbox. A row tap checks an unchecked row and reports its bind-time position and
 * item to TeamsCheckListener; tapping a checked row does nothing. The bean's selected flag sets
 * the checkbox on each bind and is never written here, so whether one or many teams stay selected
 * depends on the listener.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.enroll.data.SelectableTeamItemBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamsListAdapter extends BaseQuickAdapter<SelectableTeamItemBean, BaseViewHolder> {

    public TeamsListAdapter(@Nullable List<SelectableTeamItemBean> data) {
        super(R.layout.item_team_optional, data);
    }

    private TeamsCheckListener listener;

    public void setOnCheckStateChangedListener(TeamsCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectableTeamItemBean item) {
        // A null item leaves the row untouched.
        if (item == null) return;
        TeamAvatarImageView logo = helper.getView(R.id.iv_avatar);
        TeamNickTextView nick = helper.getView(R.id.tv_name);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        CheckBox checkBox = helper.getView(R.id.checkbox_flag);
        TextView tvFull = helper.getView(R.id.tv_full);

        if (item != null) {
            logo.setAvatar(item.getBadgeUrl());
            logo.setBackgroundColor(item.getBadgeColor());
            // The "full" label shows only on exact equality, for example 20 members with a maximum
            // of 20. A count above the maximum shows no label.
            tvFull.setVisibility(item.getMembersCount() == item.getTeamMaxUserCount() ? View.VISIBLE : View.GONE);
            nick.setNick(item.getTeamName());
            nick.setRed(item.getRed());
            // The member count is formatted into a string resource.
            tvDesc.setText(mContext.getString(R.string.team_members_num, item.getMembersCount()));
        }
        // Checkbox input is off, so only the row listener changes it.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        if (item.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        int layoutPosition = helper.getLayoutPosition();

        // Installed on every row, so this list has no disabled state.
        helper.itemView.setOnClickListener(v -> selectItem(checkBox, layoutPosition, item, v));
    }

    /**
     * Only moves a row from unchecked to checked, and the listener is called just on that change.
     */
    private void selectItem(CheckBox checkBox, int position, SelectableTeamItemBean item, View v) {
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            if (listener != null) listener.onCheckStateChanged(position, item);
        }
    }

    public interface TeamsCheckListener {
        void onCheckStateChanged(int position, SelectableTeamItemBean bean);
    }

}
