/*
 * Fills a matching-room grid with avatars. A null or empty slot gets the default avatar and no
 * border. An occupied slot loads the player's photo, with a 1.5 dp white border only when its uid
 * equals the logged-in user's uid.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.CircleImageView;
import tv.telnevia.vs.data.MatchingUserBean;
import tv.telnevia.vs.login.session.UserSession;

/**
 * Adapter for displaying DDZ room member avatars.
 * 比赛房间成员头像适配器。
 */
public class DDZRoomMemberAdapter extends BaseQuickAdapter<MatchingUserBean, BaseViewHolder> {

    public DDZRoomMemberAdapter(List<MatchingUserBean> data) {
        super(R.layout.item_ddz_matching_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingUserBean item) {
        bindMember(helper, item);
    }

    /**
     * 绑定成员头像
     */
    protected void bindMember(BaseViewHolder helper, MatchingUserBean item) {
        Context context = helper.itemView.getContext();
        CircleImageView ivHead = helper.getView(R.id.iv_user_head);

        // Border width and color are set in every branch, because a recycled holder may still
        // carry the current user's border from another slot.
        if (item == null || item.isEmpty()) {
            ivHead.setBorderWidth(0);
            ivHead.setBorderColor(0);
            ivHead.setImageResource(R.drawable.ic_ddz_default_avatar);
        } else {
            // 当前登录用户的头像带白色边框
            if (UserSession.getUser() != null) {
                int uid = UserSession.getUser().getUid();
                // The slot's uid is a string, so the session's numeric uid is converted before
                // comparing; for uid 1024 the slot must hold exactly "1024".
                if (item.getUid().equals(String.valueOf(uid))) {
                    ivHead.setBorderWidth(ApplicationUtils.dipToPx(1.5f));
                    ivHead.setBorderColor(Color.WHITE);
                } else {
                    ivHead.setBorderWidth(0);
                    ivHead.setBorderColor(0);
                }
            } else {
                ivHead.setBorderWidth(0);
                ivHead.setBorderColor(0);
            }
            ImageLoader2.loadImage(context, item.getPhotoUrl(), ivHead);
        }
    }

}
