/*
 * Binds each matching user to one grid cell by loading the user's photo into the round avatar and
 * showing a cover over it unless the user is ready.
 */
package tv.telnevia.vs.enroll.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.data.MatchingUserBean;

public class PopkartMappingAvatarAdapter extends BaseQuickAdapter<MatchingUserBean, BaseViewHolder>  {

    public PopkartMappingAvatarAdapter(List<MatchingUserBean> data) {
        super(R.layout.dialog_popkart_mapping_avatar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingUserBean item) {
        bindAvatar(helper, item);
    }

    protected void bindAvatar(BaseViewHolder holder, MatchingUserBean userBean) {
        CircleImageView avatarView = holder.getView(R.id.iv_avatar);
        ImageView coverView = holder.getView(R.id.iv_cover);

        ImageLoader.loadImage(avatarView.getContext(), userBean.getPhotoUrl(), avatarView);

        // 已准备的玩家隐藏遮罩
        if (userBean.getReady() == 1) {
            coverView.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because holders are recycled; only a ready value of
            // exactly 1 hides the cover, and any other value shows it.
            coverView.setVisibility(View.VISIBLE);
        }
    }


}
