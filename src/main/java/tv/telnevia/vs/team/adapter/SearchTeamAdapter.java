/*
 * Binds team search results into item_search_team rows. convert first points the view fields at
 * the row's itemView, then shows the badge, a name tagged with the team id, the red flag, and the
 * signature or a placeholder.
 */
package tv.telnevia.vs.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchTeamListBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class SearchTeamAdapter extends BaseQuickAdapter<SearchTeamListBean, BaseViewHolder> {
    private TeamAvatarImageView avatarView;
    private TeamNickTextView nickView;
    private TextView signView;

    public SearchTeamAdapter() {
        super(R.layout.item_search_team);
    }

    private void initView(View view) {
        avatarView = view.findViewById(R.id.aiv);
        nickView = view.findViewById(R.id.ntv);
        signView = view.findViewById(R.id.tv_sign);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchTeamListBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getBadgeUrl());
        nickView.setMaxEms(20);
        // The id is added in parentheses, so team name Alpha with id 42 shows as Alpha(42). The
        // setMaxEms call above caps the width of this longer text.
        nickView.setNick(item.getTeamName() + "(" + item.getTeamId() + ")");
        nickView.setRed(item.getRed());
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing signature
        // falls back to the temp_no_sign placeholder.
        if (!TextUtils.isEmpty(item.getSignature())) {
            signView.setText(item.getSignature());
        } else {
            signView.setText(mContext.getString(R.string.temp_no_sign));
        }
    }
}
