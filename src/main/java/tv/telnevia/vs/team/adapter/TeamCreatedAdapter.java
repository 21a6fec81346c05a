/*
 * Binds a list of teams into item_team_created rows, where the action button depends on one mode
 * shared by the whole adapter. convert points the view fields at each row's itemView, fills the
 * badge, name and red flag, then sets the button text and background. setMode changes the mode for
 * every row at once and makes all rows bind again. Taps on the iv_click icon and the button are
 * registered as child clicks, so they go to the adapter's item-child click listener rather than
 * being handled here.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamCreatedAdapter extends BaseQuickAdapter<TeamItemBean, BaseViewHolder> {
    private ConstraintLayout contentLayout;
    private TeamAvatarImageView avatarView;
    private TeamNickTextView nickView;
    private ImageView clickIcon;
    private TextView updateButton;
    // 0 shows the update button; any other value shows join or remind depending on the upgrade state
    private int mode = 0;
    public TeamCreatedAdapter() {
        super(R.layout.item_team_created);
    }

    private void initView(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        avatarView = view.findViewById(R.id.taiv);
        nickView = view.findViewById(R.id.tntv);
        clickIcon = view.findViewById(R.id.iv_click);
        updateButton = view.findViewById(R.id.btn_update);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamItemBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getBadgeUrl());
        nickView.setNick(item.getTeamName());
        nickView.setRed(item.getRed());
        if (mode == 0) {
            updateButton.setText(mContext.getString(R.string.update));
            updateButton.setBackgroundResource(R.drawable.default_button_selector5);
        } else {
            // In a non-zero mode, an upgraded team offers join on the normal background. A team
            // not yet upgraded offers a remind-the-leader action on a different background.
            if (item.isTeamUpgraded()) {
                updateButton.setText(mContext.getString(R.string.join1));
                updateButton.setBackgroundResource(R.drawable.default_button_selector5);
            } else {
                updateButton.setText(mContext.getString(R.string.remind_leader_update));
                updateButton.setBackgroundResource(R.drawable.default_button_selector_343552);
            }
        }
        helper.addOnClickListener(R.id.iv_click);
        helper.addOnClickListener(R.id.btn_update);
    }

    public void setMode(int mode) {
        this.mode = mode;
        // notifyDataSetChanged binds every visible row again, which is needed because convert
        // reads the mode when it binds rather than the mode being stored on each item.
        notifyDataSetChanged();
    }
}
