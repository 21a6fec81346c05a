/*
 * Binds user search results into item_search_user rows. For each row, convert points the view
 * fields at the itemView, then shows the avatar, a name tagged with the uid, the user type and the
 * badge. It fills one of two lines that never show together: the official-auth title when there is
 * one, or else the introduction or a placeholder.
 */
package tv.telnevia.vs.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.search.SearchUserListBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserListBean, BaseViewHolder> {
    private AvatarImageView avatarView;
    private NickTextView nickView;
    private TextView authView;
    private TextView signView;

    public SearchUserAdapter() {
        super(R.layout.item_search_user);
    }

    private void initView(View view) {
        avatarView = view.findViewById(R.id.aiv);
        nickView = view.findViewById(R.id.ntv);
        authView = view.findViewById(R.id.tv_auth);
        signView = view.findViewById(R.id.tv_sign);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchUserListBean item) {
        initView(helper.itemView);
        avatarView.setAvatar(item.getImg());
        nickView.setMaxEms(20);
        // The uid is added in parentheses, so name player with uid 1001 shows as player(1001).
        nickView.setNick(item.getName() + "(" + item.getUid() + ")");
        nickView.setUserType(item.getUserType());
        nickView.setBadge(item.getBadge());
        // The null check on getOfficialAuth runs first, so getTitle is only called on an auth
        // object that is present. An auth object with an empty title takes the else branch.
        if (item.getOfficialAuth() != null && !TextUtils.isEmpty(item.getOfficialAuth().getTitle())) {
            // Visibility is set in both branches because a recycled row may still show the other
            // line from its previous user.
            authView.setVisibility(View.VISIBLE);
            signView.setVisibility(View.GONE);
            authView.setText(item.getOfficialAuth().getTitle());
        } else {
            authView.setVisibility(View.GONE);
            signView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getIntroduction())) {
                signView.setText(item.getIntroduction());
            } else {
                // A null or empty introduction shows the temp_no_sign_user placeholder instead.
                signView.setText(mContext.getString(R.string.temp_no_sign_user));
            }
        }
    }
}
