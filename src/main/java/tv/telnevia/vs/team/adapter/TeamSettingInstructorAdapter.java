/*
 * Binds one instructor row in a team settings list: each TeamUserInfo gets its avatar loaded by
 * Glide with a fallback image, its nickname as text, and a gender icon picked from its sex value.
 * convert only delegates to bindItem, so a subclass can override the binding while the library
 * hook stays the same.
 */
package tv.telnevia.vs.team.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.TeamUserInfo;

public class TeamSettingInstructorAdapter extends BaseQuickAdapter<TeamUserInfo, BaseViewHolder> {

    /**
     * These fields hold only the views of the row bound most recently; each bindItem call
     * overwrites them.
     */
    private RoundedImageView avatarView;
    private TextView nicknameView;
    private ImageView genderView;

    public TeamSettingInstructorAdapter() {
        super(R.layout.item_rv_instructor_member_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamUserInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TeamUserInfo item) {
        avatarView = helper.getView(R.id.iv_avatar_instructor);
        nicknameView = helper.getView(R.id.tv_nick_instructor);
        genderView = helper.getView(R.id.iv_gender_instructor);
        Glide.with(mContext)
                .load(item.getPhotoUrl())
                .error(R.drawable.ic_avatar)
                .into(avatarView);
        nicknameView.setText(item.getNick());
        int gender = item.getSex();
        // Example: sex 1 loads ic_boy, 2 loads ic_girl, and 0 or any other value loads
        // ic_gender_unset, so a recycled row never keeps the previous row's icon.
        switch (gender) {
            case 1:
                Glide.with(mContext)
                        .load(R.drawable.ic_boy)
                        .into(genderView);
                break;
            case 2:
                Glide.with(mContext)
                        .load(R.drawable.ic_girl)
                        .into(genderView);
                break;
            default:
                Glide.with(mContext)
                        .load(R.drawable.ic_gender_unset)
                        .into(genderView);
                break;
        }
    }
}
