/*
 * Binds each recommended team from a search into an item_search_recommend_team row. For every row,
 * convert first points the view fields at that row's itemView through initView, then fills the
 * badge, name, red flag, game name and member count, and picks the add icon from the join flag.
 * Because of this, the view fields only ever refer to the row bound most recently.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchRecommendListBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class SearchRecommendTeamAdapter extends BaseQuickAdapter<SearchRecommendListBean.ListBean, BaseViewHolder> {
    private TeamAvatarImageView avatarView;
    private TeamNickTextView nickView;
    private TextView gameNameView;
    private ImageView memberIcon;
    private NumberRegularTextView memberCountView;
    private ImageView addIcon;

    public SearchRecommendTeamAdapter() {
        super(R.layout.item_search_recommend_team);
    }

    private void initView(View view) {
        avatarView = view.findViewById(R.id.taiv);
        nickView = view.findViewById(R.id.tntv);
        gameNameView = view.findViewById(R.id.tv_name);
        memberIcon = view.findViewById(R.id.iv_member);
        memberCountView = view.findViewById(R.id.tv_recommend_member_count);
        addIcon = view.findViewById(R.id.iv_add);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchRecommendListBean.ListBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getBadgeUrl());
        nickView.setNick(item.getTeamName());
        nickView.setRed(item.getRed());
        gameNameView.setText(item.getGameName());
        // String.valueOf turns the count into text, so a count of 12 shows as "12".
        memberCountView.setText(String.valueOf(item.getMembersCount()));
        // Only an isJoin of exactly 1 picks the grey icon, and 0 or any other value shows the
        // normal add icon. Both branches set the image, so a recycled row never keeps the previous
        // team's icon.
        if (item.getIsJoin() == 1) {
            addIcon.setImageResource(R.drawable.ic_add_search_grey);
        } else {
            addIcon.setImageResource(R.drawable.ic_add_search);
        }
    }
}
