/*
 * Binds each register-reward entry into a row of item_first_reward: the icon and ticket name come
 * from the entry, and the use-now image shows either a used or a use-now picture depending on the
 * entry's used flag, with its clickability following that same flag.
 */
package tv.telnevia.vs.ticket.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.login.RegisterRewardDialogBean;

public class FirstRewardAdapter extends BaseQuickAdapter<RegisterRewardDialogBean.ListBean, BaseViewHolder> {
    /**
     * These three fields are overwritten on every bind, so they hold the views of the last bound
     * row rather than those of any particular position.
     */
    private TextView titleView;
    private ImageView iconView;
    private ImageView useNowView;

    public FirstRewardAdapter() {
        super(R.layout.item_first_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterRewardDialogBean.ListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RegisterRewardDialogBean.ListBean item) {
        iconView = helper.getView(R.id.iv_icon);
        titleView = helper.getView(R.id.tv_title);
        useNowView = helper.getView(R.id.iv_use_now);

        Glide.with(mContext).load(item.getIconUrl()).into(iconView);

        titleView.setText(item.getTicketName());

        // Registers the use-now image as a child click; clickability is set below, after this, so
        // the used state decides whether the button reacts.
        helper.addOnClickListener(R.id.iv_use_now);

        ImageView mUseNowView = helper.getView(R.id.iv_use_now);
        if (item.isUsed()) {
            Glide.with(mContext).load(R.drawable.ic_already_used).into(mUseNowView);
            mUseNowView.setClickable(false);
        } else {
            Glide.with(mContext).load(R.drawable.ic_use_now).into(mUseNowView);
            mUseNowView.setClickable(true);
        }
    }
}
