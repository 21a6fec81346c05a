/*
 * Binds teams waiting for audit into item_team_wait_audit rows. convert points the view fields at
 * each row's itemView, fills the badge, name and red flag, then shows either the official-auth
 * text or the signature line, never both.
 */
package tv.telnevia.vs.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class TeamWaitAuditAdapter extends BaseQuickAdapter<TeamItemBean, BaseViewHolder> {
    private TeamAvatarImageView avatarView;
    private TeamNickTextView nickView;
    private TextView signView;
    private TextView authView;

    public TeamWaitAuditAdapter() {
        super(R.layout.item_team_wait_audit);
    }

    private void initView(View view) {
        avatarView = view.findViewById(R.id.taiv);
        nickView = view.findViewById(R.id.tntv);
        signView = view.findViewById(R.id.tv_sign);
        authView = view.findViewById(R.id.tv_auth);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeamItemBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getBadgeUrl());
        nickView.setNick(item.getTeamName());
        nickView.setRed(item.getRed());
        // Non-empty auth text takes priority, showing tv_auth and hiding tv_sign. Visibility is
        // set in both branches so a recycled row does not keep the previous team's state.
        if (!TextUtils.isEmpty(item.getOfficialAuthText())) {
            authView.setVisibility(View.VISIBLE);
            signView.setVisibility(View.GONE);
            authView.setText(item.getOfficialAuthText());
        } else {
            authView.setVisibility(View.GONE);
            signView.setVisibility(View.VISIBLE);
            // A null or empty signature shows the temp_no_sign placeholder instead.
            if (!TextUtils.isEmpty(item.getSignature())) {
                signView.setText(item.getSignature());
            } else {
                signView.setText(mContext.getString(R.string.temp_no_sign));
            }
        }
    }
}
