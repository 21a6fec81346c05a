/*
 * Fills one recommended-member row: avatar, nickname, active time, four counts formatted by
 * DateUtils.formatCount, prize rate and a gender icon. The adapter keeps no state of its own, and
 * each row is filled from its own item.
 */
package tv.telnevia.vs.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.RecommendMemberBean;

public class RecommendUserAdapter extends BaseQuickAdapter<RecommendMemberBean.ListBean, BaseViewHolder> {

    public RecommendUserAdapter() {
        super(R.layout.item_recommended_user);
    }


    /**
     * The layout passed in must contain every view id that bindUser looks up.
     */
    public RecommendUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendMemberBean.ListBean userBean) {
        bindUser(holder, userBean);
    }

    protected void bindUser(BaseViewHolder helper, RecommendMemberBean.ListBean userBean) {
        RoundedImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView txtNick = helper.getView(R.id.tv_nick);
        TextView txtLoginTime = helper.getView(R.id.txt_login_time);
        TextView txtKillNum = helper.getView(R.id.txt_kill_num);
        TextView txtWinTimes = helper.getView(R.id.txt_win_times);
        TextView txtBonus = helper.getView(R.id.txt_bonus);
        TextView txtInvited = helper.getView(R.id.txt_invited);
        TextView txtBonusRate = helper.getView(R.id.txt_bonus_rate);
        // A null item skips binding altogether, so a recycled row keeps whatever it showed before.
        if (userBean != null) {
            ImageLoader2.loadImage(mContext,
                    userBean.getPhoto_url(), ivAvatar);
            txtLoginTime.setText(userBean.getActive_time());
            txtNick.setText(userBean.getNick());
            txtKillNum.setText(DateUtils.formatCount(userBean.getKill_count()));
            txtWinTimes.setText(DateUtils.formatCount(userBean.getChiji_count()));
            txtBonus.setText(DateUtils.formatCount(userBean.getSum_money()));
            txtInvited.setText(DateUtils.formatCount(userBean.getUid_apply_count()));
            txtBonusRate.setText(userBean.getPrize_rate());
            ImageView ivGender = helper.getView(R.id.iv_gender);
            // Sex 1 loads ic_boy, sex 2 loads ic_girl, and any other value loads the unset icon.
            // Each one is loaded through Glide with the adapter's context.
            switch (userBean.getSex()) {
                case 1:
                    Glide.with(mContext).load(R.drawable.ic_boy).into(ivGender);
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.ic_girl).into(ivGender);
                    break;
                default:
                    Glide.with(mContext).load(R.drawable.ic_gender_unset).into(ivGender);
                    break;
            }
        }
    }
}
