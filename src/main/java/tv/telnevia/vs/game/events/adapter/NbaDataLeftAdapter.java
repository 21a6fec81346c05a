/*
 * Fills the left-hand player column of a result table with the avatar, role name, badge, user type
 * and a star name, using a placeholder when the star name is empty.
 */
package tv.telnevia.vs.game.events.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

/**
 * description：NBA赛事战绩左边
 */
public class NbaDataLeftAdapter extends BaseQuickAdapter<NbaResultBean.NbaTeamBean.UserListBean, BaseViewHolder> {

    /**
     * Reassigned from the holder on every bind, so they refer only to the row currently being
     * bound.
     */
    private AvatarImageView avatarView;
    private NickTextView nameView;
    private TextView signView;

    public NbaDataLeftAdapter() {
        super(R.layout.item_data_left_nba);
    }

    @Override
    protected void convert(BaseViewHolder helper, NbaResultBean.NbaTeamBean.UserListBean item) {
        bindData(helper, item);
    }

    protected void bindData(BaseViewHolder holder, NbaResultBean.NbaTeamBean.UserListBean data) {

        avatarView = (AvatarImageView) holder.getView(R.id.iv_avatar);
        nameView = (NickTextView) holder.getView(R.id.tv_member_name);
        signView = (TextView) holder.getView(R.id.tv_member_sign);

        avatarView.setAvatar(data.getImg());
        nameView.setNick(data.getRoleName());
        nameView.setBadge(data.getBadge());
        nameView.setUserType(data.getUserType());

        // TextUtils.isEmpty treats null and "" alike, so both show the "- -" placeholder.
        if (!TextUtils.isEmpty(data.getStar_name())) {
            signView.setText(data.getStar_name()); //nba赛事替换球星
        } else {
            signView.setText("- -");
        }

    }
}
