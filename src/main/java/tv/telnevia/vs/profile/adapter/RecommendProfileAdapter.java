/*
 * Binds one recommended-member row in a list: avatar, nickname, a trimmed play count, last active
 * time and a gender icon. convert hands each item straight to bindProfile, which is protected so a
 * subclass can reuse or replace the binding.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.RecommendMemberBean;

public class RecommendProfileAdapter extends BaseQuickAdapter<RecommendMemberBean.ListBean, BaseViewHolder> {

    public RecommendProfileAdapter() {
        super(R.layout.item_recommand_profile);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMemberBean.ListBean item) {
       bindProfile(helper,item);
    }

    protected void bindProfile(BaseViewHolder helper, RecommendMemberBean.ListBean item){
        // A null item leaves the row's views showing whatever they were last bound with.
        if (null==item)
            return;
        RoundedImageView ivAvatar=helper.getView(R.id.iv_avatar);
        ImageView ivGender=helper.getView(R.id.iv_gender);
        TextView tvName=helper.getView(R.id.tv_name);
        TextView tvCount=helper.getView(R.id.tv_count);
        TextView tvTime=helper.getView(R.id.tv_time);

        ImageLoader2.loadAvatar(mContext,item.getPhoto_url(),ivAvatar);
        tvName.setText(item.getNick());
        String playGameTimes=item.getPlay_game_times();
        // Empty or null counts pass through unchanged. A count longer than three characters loses
        // its first two characters and its last one, so "12345" becomes substring(2,4) = "34",
        // while "123" is shown whole.
        tvCount.setText(TextUtils.isEmpty(playGameTimes)?
                playGameTimes: playGameTimes.length()>3?
                playGameTimes.substring(2,playGameTimes.length()-1):playGameTimes);
        tvTime.setText(item.getActive_time());


        // Sex 1 and 2 each pick their own icon; any other value, including 0, falls to the unset
        // icon.
        switch (item.getSex()) {
            case 1:
                //男
                Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_boy)).into(ivGender);
                break;
            case 2:
                //女
                Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_girl)).into(ivGender);
                break;
            default:
                Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_gender_unset)).into(ivGender);
        }
    }
}
