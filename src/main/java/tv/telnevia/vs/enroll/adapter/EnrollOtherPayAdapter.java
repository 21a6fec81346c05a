/*
 * Lists the other players in a room with avatar, nickname, badge, user type and in-game nickname,
 * labelling each row with the player string followed by its one-based position.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.peace.UserRoomBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

/**
 * Adapter for displaying other player payment details.
 * 其他玩家支付详情适配器。
 */
public class EnrollOtherPayAdapter extends BaseQuickAdapter<UserRoomBean, BaseViewHolder> {

    public EnrollOtherPayAdapter(List<UserRoomBean> data) {
        super(R.layout.item_enroll_other_payment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRoomBean item) {
        bindPayer(helper, item);
    }

    /**
     * 绑定其他玩家支付信息
     */
    protected void bindPayer(BaseViewHolder helper, UserRoomBean item) {
        if (item == null) return;

        AvatarImageView ivUserHead = helper.getView(R.id.iv_user_head);
        NickTextView tvName = helper.getView(R.id.tv_name);
        TextView tvUserTips = helper.getView(R.id.tv_user_tips);
        TextView tvGameNick = helper.getView(R.id.tv_game_nick);

        // The context is taken from the avatar view, so string lookups need no adapter field.
        Context context = ivUserHead.getContext();
        // Numbering follows layout position rather than any item field, so the first displayed row
        // reads as player 1 and the fifth as player 5.
        int pos = helper.getLayoutPosition();
        tvName.setNick(item.getNick());
        tvGameNick.setText(item.getUserGameNick());
        tvUserTips.setText(context.getString(R.string.player) + (pos+1));
        ivUserHead.setAvatar(item.getPhotoUrl());
        tvName.setNick(item.getNick());
        tvName.setBadge(item.getBadge());
        tvName.setUserType(item.getUserType());
    }

}
