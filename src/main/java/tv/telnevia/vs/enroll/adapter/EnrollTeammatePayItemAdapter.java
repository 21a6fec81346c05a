/*
 * Lists teammates with their payment state. Each row shows avatar, nickname, badge and user type,
 * a player label numbered from the row's layout position, and a flag that reads paid or awaiting
 * payment.
 */
package tv.telnevia.vs.enroll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.peace.UserRoomBean;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.NickTextView;

/**
 * Adapter for displaying teammate payment status in the enroll screen.
 * 报名页队友支付状态适配器。
 */
public class EnrollTeammatePayItemAdapter extends BaseQuickAdapter<UserRoomBean, BaseViewHolder> {

    public EnrollTeammatePayItemAdapter(List<UserRoomBean> data) {
        super(R.layout.item_independent_payment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRoomBean item) {
        bindTeammate(helper, item);
    }

    /**
     * 绑定队友支付信息
     */
    protected void bindTeammate(BaseViewHolder helper, UserRoomBean item) {
        if (item == null) return;

        AvatarImageView ivUserHead = helper.getView(R.id.iv_user_head);
        NickTextView tvName = helper.getView(R.id.tv_name);
        TextView tvUserTips = helper.getView(R.id.tv_user_tips);
        TextView tvFlag = helper.getView(R.id.tv_flag);

        Context context = ivUserHead.getContext();
        int pos = helper.getLayoutPosition();
        tvName.setNick(item.getNick());
        // Any positive isPay counts as paid, while zero or negative shows the pending style. Each
        // branch sets text, alpha, color and background, so a recycled flag never keeps the other
        // state's look.
        if (item.getIsPay() > 0) {
            tvFlag.setText("已支付");
            tvFlag.setAlpha(1);
            tvFlag.setTextColor(Color.parseColor("#00C768"));
            // Resource 0 removes the gradient background left behind by the pending style.
            tvFlag.setBackgroundResource(0);
        } else {
            tvFlag.setText("待支付");
            tvFlag.setAlpha(0.3f);
            tvFlag.setTextColor(context.getResources().getColor(R.color.white));
            tvFlag.setBackgroundResource(R.drawable.shape_gradient_514dff_3dp);
        }
        // Layout position plus one, so the row at position 0 shows as player 1.
        tvUserTips.setText(context.getString(R.string.player) + (pos+1));
        ivUserHead.setAvatar(item.getPhotoUrl());
        tvName.setNick(item.getNick());
        tvName.setBadge(item.getBadge());
        tvName.setUserType(item.getUserType());
    }

}
