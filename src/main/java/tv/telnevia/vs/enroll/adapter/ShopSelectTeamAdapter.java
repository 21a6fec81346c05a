/*
 * Lists teams with badge avatar, badge colour and name, and marks one row as selected by position
 * with a checked image. setSelectedPosition rebinds every row so that only the stored index shows
 * as checked, and -1 leaves all rows unchecked. The adapter never changes the selection itself;
 * callers set it and read it back.
 */
package tv.telnevia.vs.enroll.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;

public class ShopSelectTeamAdapter extends BaseQuickAdapter<TeamItemBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public ShopSelectTeamAdapter() {
        super(R.layout.item_shop_select_team);
    }

    public void setSelectedPosition(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamItemBean item) {
        TeamAvatarImageView iconView = helper.getView(R.id.iv_avatar);
        TeamNickTextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv_select);
        iconView.setAvatar(item.getBadgeUrl());
        iconView.setBackgroundColor(item.getBadgeColor());
        textView.setNick(item.getTeamName());
        textView.setRed(item.getRed());
        // Both images are loaded explicitly, so a recycled row drops any stale check mark.
        if (helper.getAdapterPosition() == selectedPosition) {
            Glide.with(mContext).load(R.drawable.ic_checkbox_selected).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.ic_checkbox_unselect).into(imageView);
        }
    }
}
